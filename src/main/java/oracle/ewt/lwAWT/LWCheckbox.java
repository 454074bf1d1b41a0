package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ColorUtils;
import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.graphics.frame.ArmedButtonFramePainter;

//-----------------------------------------------------------------------------
/** A Checkbox.

    <p><b>Optimized Repainting</b>

    <p>Checkboxes repaint carefully.  If the state of the checkbox changes,
    only the check part of the checkbox is repainted, not the text.
    If the checkbox changes from unarmed to armed, only the checkbox part is
    repainted.
    
    <p><b>Keyboard Interaction</b>  

    <p>Checkboxes and radio buttons have the same keyboard interaction.  The
    ENTER or SPACE keystroke activates the checkbox; the keystroke is consumed.

    @see oracle.ewt.lwAWT.LWCheckboxGroup
 */
public class LWCheckbox extends LWComponent implements ItemSelectable
{
  //---------------------------------------------------------------------------
  /** Create an LWCheckbox initially unchecked and not part of any group. */
  public LWCheckbox()
  {
    // The empty label keeps text measurement and painting working when no label is given.
    this("", false, null);
  }
  
  //---------------------------------------------------------------------------
  /** Create an LWCheckbox with the specified label, initially unchecked and not
    part of any group.
   */
  public LWCheckbox(String label)
  {
    this(label, false, null);
  }
  
  //---------------------------------------------------------------------------
  /** Create an LWCheckbox with the specified label, initially unchecked or
    checked, and not part of any group
   */
  public LWCheckbox(String label, boolean state)
  {
    this(label, state, null);
  }
  
  //---------------------------------------------------------------------------
  /** Create an LWCheckbox with the specified label, initially unchecked or
    checked, and part of the specified group
   */
  public LWCheckbox(String label, boolean state, LWCheckboxGroup group)
  {
    // Enable appropriate events
    enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
                 AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    // Item events must be enabled so that the ItemEvent built in setStateInternal reaches
    // processEventImpl and then the listeners.
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
    
    _label = label;
    _state = state;
    // _group must be set before the group is told below, because the group ignores any checkbox
    // whose getCheckboxGroup() is not itself.
    _group = group;
    
    // if we belong to a group and our state is true, tell the group
    if (state && group != null)
      group.setSelectedCheckbox(this);
    
    // Get the images
    _getImages();
  }
  
  //---------------------------------------------------------------------------
  /** Create an LWCheckbox with the specified label, initially unchecked or
    checked, and part of the specified group
   */
  public LWCheckbox(String label, LWCheckboxGroup group, boolean state)
  {
    this(label, state, group);
  }
  
  //---------------------------------------------------------------------------
  /** Get the checkbox's label */
  public String getLabel()
  {
    return _label;
  }
  
  //---------------------------------------------------------------------------
  /** Set the checkbox's label */
  public void setLabel(String label)
  {
    _label = label;
    invalidate();
    repaint();
  }
  
  //---------------------------------------------------------------------------
  /** Get the checkbox's state */
  public boolean getState()
  {
    return _state;
  }
  
  //---------------------------------------------------------------------------
  /** Set the checkbox's state */
  public void setState(boolean state)
  {
    // Update group first, then our own state.
    LWCheckboxGroup group = _group;
    
    // The group is told first: it unchecks the old selection without notifying and checks this
    // one, so the setStateInternal call below finds nothing to change. With state false the group
    // is not told.
    if (group != null && state)
      group.setSelectedCheckbox(this);
    
    setStateInternal(state, false);
  }
  
  //---------------------------------------------------------------------------
  /** Implements ItemSelectable */
  public Object[] getSelectedObjects()
  {
    // Follows ItemSelectable: a checked box returns a one-element array holding its label, and an
    // unchecked one returns null.
    if (getState())
    {
      Object[] objects = new Object[1];
      objects[0] = getLabel();
      return objects;
    }
    else
      return null;
  }
  
  //---------------------------------------------------------------------------
  /** Get the group this checkbox belongs to */
  public LWCheckboxGroup getCheckboxGroup()
  {
    return _group;
  }
  
  //---------------------------------------------------------------------------
  /** Set the group this checkbox belongs to */
  public void setCheckboxGroup(LWCheckboxGroup group)
  {
    // If this belongs to a group and it is checked, clear the old group's
    // selection
    LWCheckboxGroup oldGroup = _group;
    // The state is read before the old group is cleared, because clearing the old group unchecks
    // its selected box, which is this one when checked. The saved value lets the new group check
    // it again.
    boolean state = getState();
    
    if (oldGroup != null && state)
      oldGroup.setSelectedCheckbox(null);
    
    // Change group
    _group = group;
    
    // If this will belong to a group and it is checked, tell the new group
    if (group != null && state)
      group.setSelectedCheckbox(this);
    
    // If we switched from no group to have a group or back, then the
    // check/radio box size changes which affects lots of other stuff
    int oldBoxSize = (oldGroup == null) ? _CHECK_SIZE : _RADIO_SIZE;
    // Box sizes are 13 for a checkbox and 12 for a radio button. Moving from one group to another
    // keeps the size, so no relayout happens.
    int newBoxSize = (group == null) ? _CHECK_SIZE : _RADIO_SIZE;
    
    if (oldBoxSize != newBoxSize)
    {
      invalidate();
      repaint();
    }
  }
  
  //---------------------------------------------------------------------------
  /**  Add an ItemListener */
  public synchronized void addItemListener(ItemListener listener)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();
    
    // The manager is created on first add. Until then processItemEvent has nothing to deliver.
    _listeners.addListener(listener);
  }
  
  //---------------------------------------------------------------------------
  /** Remove an ItemListener */
  public synchronized void removeItemListener(ItemListener listener)
  {
    if (_listeners != null)
      _listeners.removeListener(listener);
  }
  
  //--------------------------------------------------------------------------- 
  /** Component is focus traversable */
  public boolean isFocusTraversable()
  {
    return true;
  }
  
  //--------------------------------------------------------------------------- 
  /** Disable this checkbox */
  public void disable()
  {
    if (isEnabled())
    {
      super.disable();
      // A disabled box cannot be released by the user, so it is disarmed here to keep the pressed
      // look from staying.
      if(isArmed())
        setArmed(false);
      repaint();
    }
  }
  
  //--------------------------------------------------------------------------- 
  /** Enable this checkbox */
  public void enable()
  {
    if (!isEnabled())
    {
      super.enable();
      repaint();
    }
  }
  
  //---------------------------------------------------------------------------
  /** Paint the interior of the component */
  public void paintInterior(Graphics g)
  {
    Dimension size = getSize();
    // The box is centred vertically, e.g. height 20 and box 13 give top 3.
    int w = getBoxSize();
    
    // Paint the checkbox or radio button
    if( _group != null )
      paintRadio(g, 0, (size.height - w)/2, w, w);
    else
      paintCheckbox(g, 0, (size.height - w)/2, w, w);
    
    // Paint the text
    String label = _label;
    
    FontMetrics fm = g.getFontMetrics();
    int textWidth = fm.stringWidth(label);
    int textHeight = fm.getHeight();
    
    int x = w + _TEXT_MARGIN;
    // With height 20, margin 2 and text height 14, the focus rect starts at y 1 and x 15 for a
    // 13-pixel box. The text goes at x 17 with its baseline at 3 plus the ascent.
    int y = (size.height - 2*_TEXT_MARGIN - textHeight)/2;
    
    // Paint the focus rect
    if( hasFocus() )
      GraphicUtils.drawFocusRect(g, x+1, y+1, textWidth+1, textHeight);
    
    // Now paint the actual text
    x += _TEXT_MARGIN;
    y += (_TEXT_MARGIN + fm.getAscent());
    
    if( isEnabled() )
      g.drawString(label, x, y);
    else
      GraphicUtils.drawDisabledString(g, label, x, y);
  }
  
  //--------------------------------------------------------------------------- 
  /** Get the preferred size of this checkbox. */
  public Dimension getPreferredSize()
  {
    int boxSize = getBoxSize();
    Font font = getFont();
    
    if (font != null)
    {
      FontMetrics fm = getFontMetrics(font);
      // For example, a 50-pixel label beside a 13-pixel checkbox gives 50 + 4 + 13 + 1 = 68.
      int width = fm.stringWidth(_label) + 2*_TEXT_MARGIN + boxSize + 1;
      int height = fm.getHeight() + 2*_TEXT_MARGIN;
      
      // The height is never less than the box, so a small font cannot clip the box.
      return new Dimension(width, (height < boxSize) ? boxSize : height);
    }
    else
      return new Dimension(boxSize, boxSize);
  }
  
  //--------------------------------------------------------------------------- 
  /** Get the minimum size of this checkbox. */
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
  
  //--------------------------------------------------------------------------- 
  /** Set the font of this component */
  public void setFont(Font font)
  {
    Font oldFont = getFont();
    super.setFont(font);
    
    // This compares references, so only a different Font object triggers relayout.
    if (oldFont != getFont())
    {
      invalidate();
      repaint();
    }
  }
  
  //---------------------------------------------------------------------------
  /** Process ItemEvent and pass all other to super */
  protected void processEventImpl(AWTEvent event)
  {
    if (event instanceof ItemEvent)
      processItemEvent((ItemEvent)event);
    else
      super.processEventImpl(event);
  }
  
  //---------------------------------------------------------------------------
  /** Process ItemEvent */
  protected void processItemEvent(ItemEvent event)
  {
    ListenerManager listeners = _listeners;
    if (listeners != null)
    {
      // A null enumeration is treated as having no listeners.
      for (Enumeration e = listeners.getListeners(); e != null && e.hasMoreElements();)
      {
        ItemListener listener = (ItemListener)e.nextElement();
        listener.itemStateChanged(event);
      }
    }
  }
  
  //---------------------------------------------------------------------------
  /** Process FocusEvent */
  protected void processFocusEvent(FocusEvent event)
  {
    super.processFocusEvent(event);
    
    // Losing or gaining focus while a key holds the box armed disarms it. The whole component is
    // repainted because both the box and the focus rect change.
    if( _keyDown )
    {
      setArmed(false);
      _keyDown = false;
      
      // The box is no longer armed, so repaint everything
      repaint();
    }
    else
      _repaintNotBox();
  }
  
  //--------------------------------------------------------------------------- 
  /** Process KeyEvent */
  protected void processKeyEvent(KeyEvent event)
  {
    // Allow super to handle first
    super.processKeyEvent(event);
    
    // If not consumed and we are enabled
    if( !event.isConsumed() && isEnabled() )
    {
      int id = event.getID();
      
      if (id == KeyEvent.KEY_PRESSED)
      {
        // If this button is not already armed
        if (!isArmed())
        {
          int code = event.getKeyCode();
          
          // If RETURN or SPACE was typed
          if ((code == KeyEvent.VK_ENTER) || (code == KeyEvent.VK_SPACE))
          {
            // Consume this event
            event.consume();
            
            // Update status
            setArmed(true);
            _keyDown = true;
            
            // Repaint immediately
            _paintBoxImmediate();
          }
        }
      }
      else if (id == KeyEvent.KEY_RELEASED)
      {
        // If the armed state was made true by the keyboard
        if( _keyDown )
        {
          // Consume this event
          event.consume();
          
          // Update status
          setArmed(false);
          _keyDown = false;
          
          // Repaint immediately
          _paintBoxImmediate();
          
          // Activate
          activate();
        } 
      }
    }
    
    return;
  }
  
  //--------------------------------------------------------------------------- 
  /** Process MouseEvent */
  protected void processMouseEvent(MouseEvent event)
  {
    // Allow super to handle first
    super.processMouseEvent(event);
    
    // If there is no key down and the event was not consumed, process
    // right away.
    if (!event.isConsumed() && !_keyDown)
    {
      boolean consumed = false;
      
      int x = event.getX();
      int y = event.getY();
      
      switch (event.getID())
      {
        case MouseEvent.MOUSE_PRESSED:  
        // Only a press inside the bounds arms the box. Presses are never consumed, because
        // processMousePressed always returns false.
        if (contains(x, y))
          consumed = processMousePressed(event, x, y);  
        break;
        
        case MouseEvent.MOUSE_RELEASED: 
          // A release is handled wherever it happens, so the armed state always clears.
          consumed = processMouseReleased(event, x, y);
          break;
        
        case MouseEvent.MOUSE_EXITED:   
          consumed = processMouseExited(event, x, y);
          break;
      }
      
      if (consumed)
        event.consume();
    }
    
    return;
  }
  
  //--------------------------------------------------------------------------- 
  /** Process MouseMotionEvent */
  protected void processMouseMotionEvent(MouseEvent event)
  {
    // Allow super to handle first
    super.processMouseMotionEvent(event);
    
    // If there is no key down and the event was not consumed, process
    // right away.
    if( !event.isConsumed() && !_keyDown )
    {
      boolean consumed = false;
      
      int x = event.getX();
      int y = event.getY();
      
      switch( event.getID() )
      {
        case MouseEvent.MOUSE_DRAGGED:  
        consumed = processMouseDragged(event, x, y);  
        break;
      }
      
      if( consumed )
        event.consume();
    }
    
    return;
  }
  
  //---------------------------------------------------------------------------
  /** Process MousePressed */
  protected boolean processMousePressed(MouseEvent event, int x, int y)
  {
    boolean consumed = false;
    
    // If we are enabled and are the primary mouse button
    if( isEnabled() && (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0 )
    {
      // If focus is traversable
      if( isFocusTraversable() )
      {
        // Then request focus
        requestFocus();
      }
      
      // Update status
      setArmed(true);
      // _mouseDown lets drags re-arm the box after the pointer leaves and comes back.
      _mouseDown = true;
      
      // Repaint immediately
      _paintBoxImmediate();
    }
    
    return consumed;
  }
  
  //---------------------------------------------------------------------------
  /** Process MouseReleased */
  protected boolean processMouseReleased(MouseEvent event, int x, int y)
  {
    boolean consumed = false;
    
    // At this point the mouse is release so we can clear mouseDown
    _mouseDown = false;
    
    // If we are armed
    if (isArmed())
    {
      // Consume this event
      consumed = true;
      
      // Update status
      setArmed(false);
      
      // Now actually do the work
      if (contains(x, y))
        activate();
    }
    
    return consumed;
  }
  
  //---------------------------------------------------------------------------
  /** Process MouseDragged */
  protected boolean processMouseDragged(MouseEvent event, int x, int y)
  {
    boolean consumed = false;
    
    // If we are enabled and the mouse is down
    if (isEnabled() && _mouseDown)
    {
      // Consume this event
      consumed = true;
      
      boolean contains = contains(x, y);
      
      // Arming follows whether the pointer is inside, and the box is repainted only when that
      // changes.
      if (isArmed() != contains)
      {
        // Update status and repaint
        setArmed(contains);
        _paintBoxImmediate();
      }
    }
    
    return consumed;
  }
  
  //---------------------------------------------------------------------------
  /** Process MouseExited */
  protected boolean processMouseExited(MouseEvent event, int x, int y)
  {
    // Leaving disarms the box without clearing _mouseDown, so dragging back inside arms it again.
    if (isArmed())
    {
      // Update status and repaint
      setArmed(false);
      _paintBoxImmediate();
    }
    
    return false;
  }
  
  //---------------------------------------------------------------------------
  /** The checkbox changed state, either through keyboard, mouse, or the group
    and we need to act and notify accordingly
   */
  protected void activate()
  {
    // Update the state and notify listeners (if any)
    LWCheckboxGroup group = _group;
    
    // A radio button cannot be unchecked by the user. Clicking a selected one only repaints the
    // box so that the armed look clears, since setArmed does not repaint.
    if (group != null)
    {
      // If already selected, then do nothing
      if (getState())
        _repaintBox();
      else
      {
        // Update the group and notify listeners (if any)
        // Use internal method so handles no notify in setState later 
        group.setSelectedCheckboxInternal(this, true);
        // The group has already checked this box with notification, so this call finds no change
        // and fires no second event.
        setStateInternal(true, true);
      }
    }
    else
      setStateInternal(!getState(), true);
  }
  
  //---------------------------------------------------------------------------
  /** Super puts important params in string and we return string of Class name
    and params.
   */
  protected String paramString()
  {
    String params = super.paramString();
    
    String label = _label;
    if (label != null)
      params += ",label=" + label;
    
    params += ",state=" + _state;
    
    return params;
  }
  
  //---------------------------------------------------------------------------
  /** Get armed state */
  protected boolean isArmed()
  {
    return _armed;
  }
  
  //---------------------------------------------------------------------------
  /** Set the armed state */
  protected void setArmed(boolean armed)
  {
    _armed = armed;
  }
  
  //---------------------------------------------------------------------------
  /** Get the size of the checkbox box (or radio box) */
  protected int getBoxSize()
  {
    // A checkbox in a group is drawn and sized as a radio button.
    return (_group == null) ? _CHECK_SIZE : _RADIO_SIZE;
  }
  
  //--------------------------------------------------------------------------- 
  /** This allows a subclass to visually simulate a push, activating the
    checkbox or radio button.
   */
  protected void simulatePush()
  {
    setArmed(true);
    _paintBoxImmediate();
    
    // This blocks the calling thread for 100 ms. An interrupt ends the pause early and is
    // swallowed.
    try { Thread.sleep(_SIMULATE_PUSH_PAUSE); } catch(InterruptedException ie) {}
    
    setArmed(false);
    activate();
  }
  
  //---------------------------------------------------------------------------
  /** Paint a box style checkbox */
  protected void paintCheckbox(Graphics g, int x, int y, int w, int h)
  {
    Color color = g.getColor();   // save
    
    // paint the check box frame
    g.setColor(getBackground());
    // The frame is 2 pixels wide, so the interior is inset by 2 on each side, e.g. 13 becomes 9 by
    // 9.
    ArmedButtonFramePainter.getFramePainter().paint(g, x, y, w, h, 2);
    
    x += 2;
    y += 2;
    w -= 4;
    h -= 4;
    
    // paint background
    g.setColor(isArmed()?Color.lightGray:Color.white);
    g.fillRect(x, y, w, h);
    
    // restore
    g.setColor(color);
    
    // paint the check if 'on'
    if( getState() )
    {
      // The shared images load on the first paint of a checked box, and the check is scaled to the
      // interior.
      _loadImages();
      g.drawImage(isEnabled()?_check:_disabledCheck, x, y, w, h, this);
    }
  }
  
  //---------------------------------------------------------------------------
  /** Paint a radio style button */
  protected void paintRadio(Graphics g, int x, int y, int w, int h)
  {
    Color color = g.getColor();
    Color backgroundColor = getBackground();
    
    // 1. Draw shadow
    g.setColor(ColorUtils.shadeColor(backgroundColor, -102));
    // The shadow arc covers the upper-left half starting at 45 degrees, and the background arc
    // below covers the lower-right half.
    g.fillArc(x, y, w, h, 45, 180);
    
    // 2. Background
    g.setColor(backgroundColor);
    g.fillArc(x, y, w, h, 45, -180);
    
    // 3. Highlight
    g.setColor(ColorUtils.lighterShadeColor(backgroundColor));
    g.drawArc(x, y, w, h, 45, -180);
    
    // 4. White space
    x += 2;
    y += 2;
    w -= 4;
    h -= 4;
    
    g.setColor(isArmed()?backgroundColor:Color.white);
    g.fillOval(x, y, w, h);
    
    if( getState() )
    {
      if( !isEnabled() )
        g.setColor(ColorUtils.lighterShadeColor(Color.black));
      else
        g.setColor(Color.black);
      
      // The dot is inset 2 more, e.g. a 12-pixel radio gives an 8-pixel interior and a 4-pixel
      // dot.
      g.fillOval(x+2, y+2, w-4, h-4);
    }
    
    // restore
    g.setColor(color);
  }
  
  //--------------------------------------------------------------------------- 
  /** Get the default name for this component */
  protected String getDefaultName()
  {
   if (_sDefaultName == null)
    _sDefaultName = getBaseClassName();
    
    // The counter is static, so numbering is shared by all checkboxes and rises on every call.
    return _sDefaultName + _sInstanceCounter++;
  }
  
  //---------------------------------------------------------------------------
  /** Sets the checkbox state internally, notifying listeners only when the
    notify parameter is true.
   */
  synchronized void setStateInternal(boolean state, boolean notify)
  {
    // Setting the same state again fires no event and causes no repaint.
    if (state != _state)
    {
      _state = state;
      
      // Notify listeners 
      if (notify)
        processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, 
          _label, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
      
      _repaintBox();
    }
  }
  
  //---------------------------------------------------------------------------
  /** Immediately repaints the box (for keys and mouse listeners) */
  private void _paintBoxImmediate()
  {
    Dimension size = getSize();
    int boxSize = getBoxSize();
    
    // This paints synchronously rather than queuing, so the armed look shows before activate or
    // the pause in simulatePush.
    paintImmediate(0, (size.height-boxSize)/2, boxSize, boxSize);
  }
  
  //---------------------------------------------------------------------------
  /** Repaints the box */
  private void _repaintBox()
  {
    Dimension size = getSize();
    int boxSize = getBoxSize();
    
    repaint(0, (size.height-boxSize)/2, boxSize, boxSize);
  }
  
  //---------------------------------------------------------------------------
  /** Repaints the part of the component that is not the box (used for Focus) */
  private void _repaintNotBox()
  {
    Dimension size = getSize();
    int boxSize = getBoxSize();
    
    // This covers everything right of the box, where the label and focus rect are drawn.
    repaint(boxSize, 0, size.width-boxSize, size.height);
  }
  
  //---------------------------------------------------------------------------
  /** Load the images */
  private static void _loadImages()
  {
    if (!_loaded)
    {
      // The flag is set before loading, so loading is attempted only once per class, even if it
      // fails.
      _loaded = true;
      ImageUtils.loadImages(new Image[] {_check, _disabledCheck});
    }
  }
  
  //---------------------------------------------------------------------------
  /** Get the images */
  private void _getImages()
  {
    // The images are static, so only the first instance creates them and every checkbox shares
    // them.
    if (_check == null)
    {
      _check = ImageUtils.getCommonImage("check");
      _disabledCheck = ImageUtils.createDisabledImage(_check);
      prepareImage(_disabledCheck, this);
    }    
  }
  
  /**
   * The margin is applied on both sides of the label, in painting and in the preferred size.
   */
  private static int _TEXT_MARGIN     = 2;
  private static int _CHECK_SIZE      = 13;
  private static int _RADIO_SIZE      = 12;
  
  private static String _sDefaultName     = null;
  private static int    _sInstanceCounter = 0;
  
  private static final int _SIMULATE_PUSH_PAUSE = 100;
  
  private String   _label;
  private boolean  _state;
  private LWCheckboxGroup _group;
  private boolean  _armed;
  private boolean  _mouseDown;
  /**
   * This is true only between a keyboard press that armed the box and its release or a focus
   * change.
   */
  private boolean  _keyDown;
  
  private ListenerManager _listeners;
  
  private static Image  _check;
  private static Image  _disabledCheck;
  private static boolean _loaded = false;
}
