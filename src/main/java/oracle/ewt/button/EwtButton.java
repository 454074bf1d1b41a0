package oracle.ewt.button;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Enumeration;

import oracle.ewt.border.Border;
import oracle.ewt.border.BorderManager;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ColorUtils;
import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.graphics.frame.ArmedButtonFramePainter;
import oracle.ewt.graphics.frame.ButtonFramePainter;
import oracle.ewt.lwAWT.LWComponent;

/**
 * A lightweight push button component whose label is supplied by a
 * ButtonContent.
 *
 * <P>A button has a border, which is swapped for a pressed border while
 * the button is drawn pressed, and an interior holding the content.
 * When the button is focusable, a focus margin is left around the
 * content and a focus rectangle is drawn while the button has focus.
 *
 *<A NAME="Behavior"></A>
 * <HR>
 * <STRONG><EM>Behavior</EM></STRONG>
 *<P>Button will generate ACTION_PERFORMED events whenever the
 * button is pushed.</P>
 *
 * <A NAME="Properties"></A>
 * <HR>
 * <STRONG><EM>EwtButton</EM></STRONG>
 *<P>  The preferred size of a Button is the size of its content plus the
 * border insets and the focus margin on each side.
 *
 * @see ButtonContent
 *
 */
public class EwtButton extends LWComponent implements ImageObserver, BorderManager {



    ///////////////////////////
    // static


    
    /** 
     * Get the default Border used by a Button.
     */ 
    static public Border getDefaultBorder () {
  // Created on first use, then shared by every button that uses the default border.
  if (_sDefaultBorder == null) {
      _sDefaultBorder = new FrameBorder (_DEFAULT_BORDER_THICKNESS, 
                                         ButtonFramePainter.getFramePainter());
  }
  return _sDefaultBorder;
    }
   

    
    /** 
     * Get the default pressed-state Border used by a Button.
     */ 
    static public Border getDefaultPressedBorder () {
  if (_sDefaultPressedBorder == null) {
      _sDefaultPressedBorder = new FrameBorder (_DEFAULT_BORDER_THICKNESS, 
                                                ArmedButtonFramePainter.getFramePainter());
  }
  return _sDefaultPressedBorder;
    }
    
    
    
   
    
    ////////////////////////////////////
    // constructor and creation methods

    


    /**
     * Create a new Button.
     * The default content is a single line label with the String "".
     */
    public EwtButton () {
  this ("");
    }



    /**
     * Create a new Button with the supplied ButtonContent.
     *
     * @param content the ButtonContent this Button will display
     */
    public EwtButton (ButtonContent content) {
        this (content, getDefaultBorder(), getDefaultPressedBorder());
    }
    
    
    
    /**
     * Create a new Button with an Image as a label.
     *
     * @param image the Image this Button will display
     */
    public EwtButton (Image image) {
  this (new ImageContent (image));
    }
    
    
    
    /**
     * Create a new Button with a String as a label.
     *
     * @param label the label for this Button
     */
    public EwtButton (String label) {
  this (new TextContent (label));
    }
    
    
    
    /**
     * A null border is allowed and gives zero insets. The content is stored first, so it already
     * has this button as parent when the borders are set up.
     */
    public EwtButton (ButtonContent content, Border border, Border pressedBorder) {
        setContent (content);       
  _initializeBorders (border, pressedBorder);

  // Enabling these events makes the process*Event overrides run even when no listener is
  // registered.
  enableEvents (AWTEvent.FOCUS_EVENT_MASK |
    AWTEvent.KEY_EVENT_MASK |
    AWTEvent.MOUSE_EVENT_MASK |
    AWTEvent.MOUSE_MOTION_EVENT_MASK);

  setForeground (SystemColor.controlText);
      setBackground (SystemColor.control);      
    }




  

    /////////////////
    // new methods
    
        
    public boolean isArmed () {
  return _armed;
    }



    /**
     * Send an ACTION_PERFORMED event to the action listeners.
     */
    public void activate () {
  // Delivered synchronously through processEvent. It carries the modifiers of the most recent key
  // or mouse event.
  processEvent (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, 
                                 null, _lastModifiers));
    }


  
    /**
     * Set the content of this button.
     * @param content the new content for this Button
     */
    public void setContent(ButtonContent content) {
        storeContent (content);
        // The minimum size depends on the content, so layout must be redone.
        invalidate();
        repaint();
    }
    /**
     * Get the content of this button.
     */
    public ButtonContent getContent() {
        return _content;
    }
    
    /**
     * Add an action listener.<BR>
     *
     * @see ActionEvent
     */
    public void addActionListener (ActionListener listener) {
  if (_listeners == null) {
      _listeners = new ListenerManager();
  }
  _listeners.addListener (listener);
    }


    
    /** 
     * Remove an action listener.
     */
    public void removeActionListener (ActionListener listener) {
  // Must follow an addActionListener call, because the listener manager is created only there.
  _listeners.removeListener (listener);
    }



    /**
     * Simulate a button press. This will cause a change in the button and
     * it will also generate any appropriate listener events.
     * <P>The implementation of this method is guaranteed to return after
     * the button and push simulation has completed.
     */
    public void simulatePush () {
  // Arms and paints synchronously, holds for _SIMULATE_PUSH_PAUSE ms on the calling thread, then
  // disarms, paints and fires. An interrupt only shortens the pause.
  setInteracting (true);
  setArmed (true);
  _doSyncPaint();
  try {
      Thread.sleep (_SIMULATE_PUSH_PAUSE);
  } catch (InterruptedException e) {}
  setArmed (false);
  setInteracting (false);
  _doSyncPaint();
  activate();
    }


  
    /**
     * Set whether the button can take the focus.
     *
     * @param focusable true if the button can take the focus
     */
    public void setFocusable (boolean focusable) {
        if (focusable != _focusable) {
           _focusable = focusable;
           // The focus margin enters the minimum size, so layout must be redone.
           invalidate();
        }
    }
     
    
    
    /**
     * Check if the button is focusable.
     */
    public boolean isFocusable () {
        return _focusable;
    }
    
   
 
    /////////////////////////
    // overridden methods


    public void disable() {
        if (isEnabled()) {
            super.disable();
            // Cancels any press in progress so a disabled button cannot fire. An immediate paint
            // is needed only if it was drawn pressed.
            if (terminateInteraction()) {
               _doSyncPaint();
            } else {
               repaint();
            }
        }
    }
    

    public void enable() {
        if (!isEnabled()) {
            super.enable();
            repaint();
        }
    }
    
    
    public boolean imageUpdate(Image image, 
             int infoflags, 
             int i, int j, int k, int l) {
        // A size change needs relayout. New frame data only needs the area inside the border and
        // focus margin repainted. For a 60x30 button with insets of 2 and a focus margin of 2,
        // that is repaint(2, 2, 52, 22).
        if ((infoflags & (ImageObserver.WIDTH|ImageObserver.HEIGHT)) != 0) {
            invalidate();
            repaint();
        } else if ((infoflags & (ImageObserver.FRAMEBITS|ImageObserver.ALLBITS)) != 0) {
            Dimension dim = getSize();
            Insets insets = _insets;
            if (insets != null) {
                int focusMargin = 2 * getFocusMargin();
                repaint(insets.left,insets.top, 
                        dim.width - (insets.left + insets.right + focusMargin), 
                        dim.height - (insets.top + insets.bottom + focusMargin));
            }
            else {
                repaint();
            }
        } 
        
        // Returning false tells the image producer that no further updates are wanted once the
        // image is complete or loading was aborted.
        if ((infoflags & (ImageObserver.ABORT | ImageObserver.ALLBITS)) != 0) {
            return false;
        }
        
        return true;
    }
    
    

    public void setFont(Font f) {
        Font old = getFont();
        super.setFont(f);
  // Compares references, so only a different Font object triggers relayout.
  if (old != getFont()) {
      invalidate();
      repaint();
  }
    }



    public Dimension getPreferredSize () {
  return getMinimumSize();
    }

    

    public Dimension getMinimumSize () {
  Dimension result = new Dimension (0,0);
  ButtonContent content = getContent();
  // With no content the size is 0x0, even when there is a border.
  if (content != null) {
      Dimension dim = content.getPreferredSize();
      Insets insets = _insets;
      int focusMargin = 2 * getFocusMargin();
      // Content 50x16 with insets of 2 on each side and a focus margin of 2 gives 58x24.
      result.width = dim.width + insets.left + insets.right + focusMargin;
      result.height = dim.height + insets.top + insets.bottom + focusMargin;
  }
  return result;
    }




    //
    //  focus traversable implementation
    //
    

    public boolean isFocusTraversable() {
        return isFocusable();
    }
    

    //
    //  border manager implementation
    //

    
    public Color getBorderBackground () {
       return (getBackground());
    } 

    
    public Color getBorderForeground () {
      return (getForeground());
    } 
    
    
    //
    //  behavior overrides
    //
       
        
    /**
     * Override of <CODE>requestFocus</CODE>, that will only set focus
     * to this button if <CODE>isFocusable()</CODE> returns true.
     */
    public void requestFocus() {
        // Focus requests are ignored while the button is not focusable.
        if (isFocusable()) {
            super.requestFocus();
        }
    }
    
    

    /**
     * Process focus events. This handles things like aborting a
     * button press if the focus is lost.
     *
     * @param event the focus event
     */ 
    protected void processFocusEvent (FocusEvent event) {
        super.processFocusEvent (event);

        if (!hasFocus()) {
            // Losing focus cancels a press, so a later key release cannot fire the button.
            terminateInteraction();
        }    
        
        repaint();
    }
    


    /**
     * Override of keystroke processing. Pressing the Space Bar or the
     * Enter key arms the button, releasing it activates the button.
     * Subclasses should call <CODE>super()</CODE> first in their
     * implementation of this method.
     *
     * @param event the keystroke to process
     */
    protected void processKeyEvent (KeyEvent event) {
        super.processKeyEvent (event);        
        
        // Recorded even for consumed events, so activate always reports the latest modifiers.
        _lastModifiers = event.getModifiers();
        if (!event.isConsumed() && isEnabled()) {
            int id = event.getID();

            // A press is ignored while already interacting, so key auto-repeat or a key during a
            // mouse press does not restart the push.
            if ((id == KeyEvent.KEY_PRESSED) && !isInteracting()) {
                int keyCode = event.getKeyCode();

                // Check if this is a space or enter key.
                if ((keyCode == KeyEvent.VK_ENTER) || 
                    (keyCode == KeyEvent.VK_SPACE)) {
                    event.consume();
                    setInteracting (true);
                    setArmed (true);
                    _keyDown = true;
                    _doSyncPaint();
                }
            } else if ((id == KeyEvent.KEY_RELEASED) && _keyDown) {
                setInteracting (false);
                setArmed (false);
                _keyDown = false;                
                _doSyncPaint();
                activate();
            }
        }
    }

 

    /**
     * Process all mouse events not consumed by component type specific
     * processing.
     * <P>
     * Subclasses may wish to override <CODE>processMouseEvent()</CODE>
     * or the methods it calls to handle specialized situations.
     *
     * @param event the MouseEvent to process
     *
     * @see #processMousePressed
     * @see #processMouseReleased
     * @see #processMouseExited
     */
    protected void processMouseEvent (MouseEvent event) {
        super.processMouseEvent (event);
        
        _lastModifiers = event.getModifiers();
        // Mouse input is ignored during a key push, so the mouse cannot disarm it.
        if (!event.isConsumed() && !_keyDown) {
            boolean consume = false;
            int mx = event.getX();
            int my = event.getY();

            switch (event.getID()) {
            case MouseEvent.MOUSE_PRESSED: 
                consume = processMousePressed (event, mx, my); 
                break;

            case MouseEvent.MOUSE_RELEASED: 
                consume = processMouseReleased (event, mx, my); 
                break;

            case MouseEvent.MOUSE_EXITED:   
                consume = processMouseExited (event, mx, my);
                break;
            }

            if (consume) {
                event.consume();
            }
        }
    }
    
    

    /**
     * Process all mouse motion events not consumed by component type specific
     * processing.
     * <P>
     * Subclasses may wish to override <CODE>processMouseMotionEvent()</CODE>
     * or the methods it calls to handle specialized situations.
     *
     * @param event the MouseMotionEvent to process
     * @see #processMouseDragged
     * @see #processMouseMoved
     */
    protected void processMouseMotionEvent (MouseEvent event) {
        super.processMouseMotionEvent (event);
        
        _lastModifiers = event.getModifiers();
        if (!event.isConsumed() && !_keyDown) {
            boolean consume = false;
            int mx = event.getX();
            int my = event.getY();
 
            switch (event.getID()) {
            case MouseEvent.MOUSE_DRAGGED:  
                consume = processMouseDragged (event, mx, my);  
                break;

            case MouseEvent.MOUSE_MOVED:    
                consume = processMouseMoved (event, mx, my);    
                break;
            }

            if (consume) {
                event.consume();
            }
        }
    }



    /**
     * Process mouse button presses for this button. If the button is
     * enabled and the first mouse button is pressed, the button takes the
     * focus (when focusable), starts interacting and is armed.
     *
     * @param event the MouseEvent which caused this call
     * @param x the x coord. of this event
     * @param y the y coord. of this event
     */
    protected boolean processMousePressed (MouseEvent event, int x, int y) {
        int mods = event.getModifiers();

       // Only the first mouse button starts a push. Returning false leaves the press unconsumed.
       if (isEnabled() && (mods&MouseEvent.BUTTON1_MASK) != 0) {
            if (isFocusable()) {
                requestFocus();
            }
            setInteracting (true);
            setArmed (true);
            _doSyncPaint();
        }
    
        return false;
    }
        


    /**
     * Process mouse button releases for this button. Releases must be handled
     * differently than presses, since a button will still be handling a release
     * if the mouse button is released outside the button, but the button 
     * was pressed inside the button.
     * 
     * @param event the MouseEvent that caused this call
     * @param x the x coord. of this event
     * @param y the y coord. of this event
     */
    protected boolean processMouseReleased (MouseEvent event, int x, int y) {
       // Handles a release even outside the button if the press began inside. The release is
       // consumed, but the button fires only when the release point is inside.
       if (isEnabled() && isInteracting()) {
            boolean wasPressed = isArmed();
            setArmed (false);

            if (wasPressed) {
                _doSyncPaint();
            }
      
      setInteracting (false);

            // Only activate if the release happened inside the button.
            if (contains( x, y)) {
                activate();
            }
      
      return true;        
        }

        return false;
    }
    
    

    /**
     * Process mouse button drags for this button. While interacting, the
     * button is armed only while the mouse is inside it.
     * 
     * @param event the MouseEvent that caused this call
     * @param x the x coord. of this event
     * @param y the y coord. of this event
     */
    protected boolean processMouseDragged (MouseEvent event, int x, int y) {
       if (isEnabled() && isInteracting()) {
            boolean inside = contains (x, y);
    
      // While the mouse is held, the armed state tracks whether the pointer is inside. Painting
      // happens only when that state changes.
      if (isArmed() != inside) {    
          setArmed (inside);
          _doSyncPaint();
      }
      
      return true;
        }
    
        return false;
    }

     

    /**
     * Process mouse moves for this button. Does nothing.
     * 
     * @param event the MouseEvent that caused this call
     * @param x the x coord. of this event
     * @param y the y coord. of this event
     */
    protected boolean processMouseMoved (MouseEvent event, int x, int y) {
        return false;
    }

    

    /**
     * Process mouse exits for this button.
     * <P>
     * If the button is enabled and currently armed, then move it to the
     * unarmed state. Otherwise, do nothing.
     *
     * @param event the MouseEvent to handle
     *
     */
    protected boolean processMouseExited (MouseEvent event, int x, int y) {
       // Leaves interacting set, so dragging back inside re-arms through processMouseDragged.
       if (isEnabled() && isArmed()) {
           setArmed (false);
     _doSyncPaint();
       }
       
       return false;
    }
     
    

    /**
     * Dispatch events appropriately. Action events go to the action
     * listeners, everything else is passed to the superclass.
     *
     * @param event the event to process
     */
    protected void processEventImpl(AWTEvent event) {
  // Action events are handled here and not passed on to the superclass.
  if (event instanceof ActionEvent) {
      processActionEvent((ActionEvent)event);
  }
  else {
      super.processEventImpl(event);
  }
    }




    /**
     * Process action events. This method
     * accepts and action event and dispatches
     * it to the appropriate listener(s).
     */
    protected void processActionEvent(ActionEvent event) {
  ActionListener target;
  Enumeration e;
  
  if (_listeners != null) {
      e = _listeners.getListeners();
      if (e!=null) {
    while (e.hasMoreElements()) {
        target = (ActionListener) e.nextElement();

        // Only ACTION_PERFORMED reaches the listeners; any other action ID is ignored.
        switch (event.getID()) {
        case ActionEvent.ACTION_PERFORMED:
      target.actionPerformed(event);
      break;
        }
    }
      }
  }
    }
    

    
    public void borderRepaintNotify () { 
  repaint();
    }


    
    public void borderResizeNotify () {
  // The cached insets are used for sizing, image repaints and painting. They are refreshed only
  // here and at construction.
  _insets = _border.getInsets();
  invalidate();
  repaint();
    }




    /////////////////////////
    //      painting       //
    /////////////////////////




    /**
     * Paint the interior of a button.
     * @param g the graphics context
     */
    public void paintInterior (Graphics g) {
  Rectangle paintArea = getPaintRectangle();
  Border border;

  // The pressed border is drawn while armed. The inside area always uses the normal border's
  // cached insets.
  border = isDrawnPressed() ? _pressedBorder : _border;
  if (border != null) {
      border.paint (g, paintArea.x, paintArea.y, paintArea.width, paintArea.height, this);
  } 
  Insets insets = _insets;
  paintInside (g,
         paintArea.x + insets.left,
         paintArea.y + insets.top,
         paintArea.width  - (insets.left+insets.right),
         paintArea.height - (insets.top +insets.bottom));
    }



    /**
     * Paint the area inside the border: the background, the focus
     * rectangle when focused, and the content clipped to the area
     * inside the focus margin.
     */
    protected void paintInside (Graphics g, int x, int y, int width, int height) {
  Color background = getBackground();
  int focusMargin = getFocusMargin();

  // A darker shade of the background makes the pressed state visible inside the border.
  g.setColor (isDrawnPressed() ? ColorUtils.darkerShadeColor (background) : background);
  g.fillRect (x, y, width, height);
  g.setColor (getForeground());

  int contentWidth = width - 2 * focusMargin;
  int contentHeight = height - 2 * focusMargin;

  if (hasFocus()) {
      // Drawn before clipping, so the focus rectangle can lie in the focus margin outside the
      // content area.
      GraphicUtils.drawFocusRect (g, x, y, contentWidth + 2, contentHeight + 2);
  }

  int contentX = x + focusMargin;
  int contentY = y + focusMargin;
  // The clip keeps the content from painting over the focus margin and the border. It stays in
  // effect on this Graphics after the call.
  g.clipRect (contentX, contentY, contentWidth, contentHeight);

  ButtonContent content = getContent();
  if (content != null) {
      content.paint (g, contentX, contentY, contentWidth, contentHeight);
  }
    }

   

    /**
     *  Returns the string representation of this Button's values.
     *
     * @return    a string representation of this Button.
     */
    protected String paramString () {
        return (super.paramString() +
          ",content=" + _content);
    }
    



    //////////////////////////////////////
    //  protected methods for use in    //
    //  in creating subclasses of       //
    //  button                          //
    //////////////////////////////////////

    

    /**
     * Whether to paint the button pressed.
     * 
     * @return boolean true if the button should be painted pressed.
     */
    protected boolean isDrawnPressed() {
        return isArmed();
    }


    
    /**
     *  Sets the "armed" state
     * <P>
     * If the button is <CODE>isInteracting();</CODE>, then the armed state
     * indicates if the button will "go off" when the mouse is released,
     * because the mouse is actually inside the button.
     *
     * @param isArmed boolean if true, arm the button to indicate the button will 
     * "go off" on release.
     */
    protected void setArmed(boolean isArmed) {
        _armed = isArmed;
    }
    


    /**
     *  Method to set the interacting state of the button.
     * <P>
     * When this value is true, it indicates that the button is "receiving" mouse, 
     * or keyboard (as in when the user is holding down the space or enter key) input.
     * <P>
     * This method, along with <CODE>isInteracting()</CODE> and <CODE>isArmed()</CODE>
     * completely define this object's state.
     * 
     * @param isInteracting boolean true if this button was interacting.
     */
    protected void setInteracting(boolean isInteracting) {
        _interacting = isInteracting;
    }



    /**
     *  Method to get the interacting state of the button.
     * <P>
     * When this value is true, it indicates that the button is "receiving" mouse, 
     * or keyboard (as in when the user is holding down the space or enter key) input.
     * <P>
     * This method, along with <CODE>isInteracting()</CODE> and <CODE>isArmed()</CODE>
     * completely define this object's state.
     */
    protected boolean isInteracting() {
        return _interacting;
    }



    /**
     * Returns whether the button was armed, so callers know a repaint to the unpressed look is
     * due.
     */
    protected boolean terminateInteraction () {
        boolean ret = isArmed();

        if (ret) {
            setArmed (false);
        }

        if (isInteracting()) {
            setInteracting (false);
        }

        _keyDown = false;
        
        return ret;
    }



    /**
     * Store the content in this button. If the content is
     * not null, <CODE>setParent()</CODE> will be called on it with
     * this button.
     *
     * @param content the new content to display in this button
     */
    protected void storeContent (ButtonContent content) {
  if (content != null) {
      // The content receives its parent before it is stored.
      content.setParent (this);
  }
  _content = content;
    }



    /**
     * Get the rectangle in which to paint the contents of this
     * Button. The painting rectangle has the size of the component's
     * bounds, with its origin at 0,0.
     */
    protected Rectangle getPaintRectangle () {
        // getBounds is in the parent's coordinates. The origin is zeroed because painting uses
        // this component's own coordinates.
        Rectangle rc = getBounds();
        
        // Use local coordinates.
        rc.y = 0;
        rc.x = 0;
        
  return rc;
    }


    
    /**
     *  Return the number of pixels that we will need around the
     *  button content area in order to show the focus state.
     */
    protected int getFocusMargin() {
  if( isFocusable()) {
      return _FOCUS_RING_MARGIN;
  }
  return 0;
    }

        

    protected String getDefaultName() {
      if (_sDefaultName == null) {
      // Computed once by the first caller, then reused by every instance, subclasses included.
      _sDefaultName = getBaseClassName();
      }
      // One counter for all buttons, so each generated name gets a distinct number.
      return _sDefaultName + _sInstanceCounter++;
    }


     

    /////////////////////////////////
    //  private methods
    //////////////////////////////////
    
    

    private void _initializeBorders (Border border, Border pressedBorder) {
        _border = border;
        _pressedBorder = pressedBorder;
        if (border != null) {
            _insets = border.getInsets();
        } else {
            _insets = new Insets (0,0,0,0);
        }
    }



    private void _doSyncPaint () {
  // Paints at once rather than queueing, so the pressed or released look shows before a sleep or
  // before listeners run.
  paintImmediate();
    }
                


    private boolean _focusable = true;
    private boolean _interacting;
    private Border _border;
    private Border _pressedBorder;
    private Insets _insets;
    private ButtonContent _content;
    private boolean _keyDown;
    private boolean _armed;
    private boolean _default;
    
    private ListenerManager _listeners;
    /**
     * Not serialized.
     */
    private transient int _lastModifiers;


    private static Border _sDefaultBorder;
    private static Border _sDefaultPressedBorder;
    private static String _sDefaultName = null;
    private static int _sInstanceCounter = 0;

    
    private static final int _DEFAULT_BORDER_THICKNESS = 2;
    
    private static final int _FOCUS_RING_MARGIN = 2;
    private static final int _SIMULATE_PUSH_PAUSE = 100;
}
