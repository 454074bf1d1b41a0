package oracle.ewt.splitter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import oracle.ewt.EwtComponent;
import oracle.ewt.graphics.separator.RaisedSeparatorPainter;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.graphics.separator.SeparatorPainter;
import oracle.ewt.lwAWT.LWComponent;

/**
 *  A Splitter is a container that splits the visible area into
 *  two sections with a movable splitter line between them.
 *  <p>You must not put more than two components inside this container.
 */
public class Splitter extends EwtComponent
{
  /**
   * This constant is used to indicate no splitter position is set, which
   * causes the Splitter to set the position based on the size of the
   * container.
   */
  public static final int SPLITTER_NOT_VISIBLE = -1;


  public Splitter()
  {
    this(true);
  }


  /**
   * Same as Splitter(null, null, horizontal); the components need to be
   * added using the add() method.
   */
  public Splitter(boolean horizontal)
  {
    this(null, null, horizontal);
  }

  /**
   * Creates a two-component splitter pane in the specified direction.
   * @param c1 added to the left or top of the pane.
   * @param c2 added to the right or bottom of the pane.
   * @param horizontal Indicates whether the splitter is horizontal
   *                   (true) or vertical (false).
   */
  public Splitter(Component c1, Component c2, boolean horizontal)
  {
    super();

    _horizontal = horizontal;

    // The overridden setLayout ignores its argument, so the null layout is set on the superclass
    // directly. layoutCanvas places the children.
    super.setLayout(null);

    if (c1 != null)
      add(c1);

    if (c2 != null)
      add(c2);

    // The field defaults to 0, which would read as a real position. This marks it unset even when
    // no child was passed.
    _splitterPosition = SPLITTER_NOT_VISIBLE;
    _resizing = false;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.MOUSE_MOTION_EVENT_MASK |
                 AWTEvent.COMPONENT_EVENT_MASK);
  }


  /**
   * Returns whether the splitter is horizontal or vertical. A horizontal
   * splitter has two components aligned vertically; that is, the splitter
   * line runs horizontally.
   * @return Whether the splitter is horizontal or vertical. A horizontal
   * splitter has two components aligned vertically; that is, the splitter
   * line runs horizontally.
   */
  public boolean isHorizontal()
  {
    return _horizontal;
  }

  /**
   *  Sets whether the splitter is horizontal or vertical. This method
   *  fires a PropertyChangeEvent with property name "horizontal".  A
   *  horizontal splitter has two components aligned vertically; that is,
   *  the splitter line runs horizontally.
   */
  public void setHorizontal(boolean horizontal)
  {
    if (horizontal != isHorizontal())
    {
      _horizontal = horizontal;
      _firePropertyChanged("horizontal",
                           new Boolean(!_horizontal), new Boolean(_horizontal));

      // Switching orientation discards the position, since it was measured along the other axis.
      setSplitterPosition(SPLITTER_NOT_VISIBLE);
      invalidateCanvas();
    }
  }


  /**
   * Gets the separator which is used to draw the splitter.
   */
  public Separator getSeparator()
  {
    if (_separator == null)
    {
      SeparatorPainter painter =
        RaisedSeparatorPainter.getSeparatorPainter();
      // The default is a raised separator in the system control colour, 6 pixels thick.
      _separator = new Separator(painter, SystemColor.control, 6);
    }

    return _separator;
  }


  /**
   * Sets the separator which will be used to draw the splitter.
   *
   * Many properties of the splitter, such as the size, are controlled by
   * the separator.
   */
  public void setSeparator(Separator s)
  {
    // getSeparator never returns null, so old is always set. Setting null makes the next
    // getSeparator create a fresh default.
    Separator old = getSeparator();

    if (old != s)
    {
      _separator = s;
      _firePropertyChanged("separator", old, _separator);

      invalidateCanvas();
    }
  }

  /**
   * Returns the position of the splitter (in pixels from left/top).
   * @return Position of the splitter, or SPLITTER_NOT_VISIBLE if this
   *         Splitter does not have a visible splitter.
   */
  public int getSplitterPosition()
  {
    return _splitterPosition;
  }

  /**
   * Sets the splitter position in pixels (from left/top). This method
   * fires a PropertyChangeEvent with property name "splitterPosition".
   * @param pos The position of the splitter, or SPLITTER_NOT_VISIBLE.
   *  If the splitter does not have 2 visible components, this value is automatically
   *  set to SPLITTER_NOT_VISIBLE.
   * @see #SPLITTER_NOT_VISIBLE
   */
  public void setSplitterPosition(int pos)
  {
    int old = getSplitterPosition();
    pos = _checkSplitterPosition(pos);

    if (old != pos)
    {
      _splitterPosition = pos;
      _firePropertyChanged("splitterPosition",
                           new Integer(old), new Integer(_splitterPosition));

      invalidateCanvas();
    }
  }



  /**
   * Adds a PropertyChangeListener to this component.
   * Valid property names are "horizontal", "splitterPosition", and
   * "separator".
   * @param listener The property change listener to add.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Support is created lazily; until a listener is added, _firePropertyChanged fires nothing.
    if (_propertySupport == null)
      _propertySupport = new PropertyChangeSupport(this);

    _propertySupport.addPropertyChangeListener(listener);
  }

  /**
   * Removes a PropertyChangeListener from this component.
   * @param listener The property change listener to remove.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (_propertySupport != null)
      _propertySupport.removePropertyChangeListener(listener);
  }


  // overridden methods from Component

  public Dimension getPreferredSize()
  {
    Dimension res = new Dimension();

    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    if (c1 != null)
    {
      Dimension d = c1.getPreferredSize();

      res.width += d.width;
      res.height += d.height;
    }

    if (c2 != null)
    {
      Dimension d = c2.getPreferredSize();

      res.width += d.width;
      res.height += d.height;
    }

    // If either summed dimension is 0, the superclass size is used instead.
    if (res.width == 0 || res.height == 0)
      res = super.getPreferredSize();

    if (isHorizontal())
      res.width += getSeparator().getSize();
    else
      res.height += getSeparator().getSize();

    return convertInnerToOuterSize(res.width, res.height);
  }


  public Dimension getMinimumSize()
  {
    Dimension res = new Dimension();

    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    if (c1 != null)
    {
      Dimension d = c1.getMinimumSize();

      res.width += d.width;
      res.height += d.height;
    }

    if (c2 != null)
    {
      Dimension d = c2.getMinimumSize();

      res.width += d.width;
      res.height += d.height;
    }

    // If there's no minimum size to be found, substitute the
    // superclass's minimum size.
    if (res.width == 0 || res.height == 0)
      res = super.getMinimumSize();

    if (isHorizontal())
      res.width += getSeparator().getSize();
    else
      res.height += getSeparator().getSize();

    return convertInnerToOuterSize(res.width, res.height);
  }


  public Dimension getMaximumSize()
  {
    Dimension res = new Dimension();

    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    if (c1 != null)
    {
      Dimension d = c1.getMaximumSize();

      res.width += d.width;
      res.height += d.height;
    }

    if (c2 != null)
    {
      Dimension d = c2.getMaximumSize();

      res.width += d.width;
      res.height += d.height;
    }

    // If there's no maximum size to be found, substitute the
    // superclass's maximum size.
    if (res.width == 0 || res.height == 0)
      res = super.getMaximumSize();

    if (isHorizontal())
      res.width += getSeparator().getSize();
    else
      res.height += getSeparator().getSize();

    return convertInnerToOuterSize(res.width, res.height);
  }


  /**
   * Layout managers are ignored; children are always placed by layoutCanvas.
   */
  public void setLayout(LayoutManager layout) {}


  public void remove(int num)
  {
    // remove the component listener
    getComponent(num).removeComponentListener(_visible);

    super.remove(num);

    // Any removal hides the splitter until a layout with two visible children recomputes it.
    setSplitterPosition(SPLITTER_NOT_VISIBLE);
    invalidateCanvas();
  }

  public void removeAll()
  {
    Component[] comps = getComponents();

    if (comps != null)
    {
      for (int i = 0; i < comps.length; ++i)
        comps[i].removeComponentListener(_visible);
    }

    super.removeAll();

    setSplitterPosition(SPLITTER_NOT_VISIBLE);
    invalidateCanvas();
  }


  public void setEnabled(boolean enable)
  {
    // Children are enabled or disabled together with the splitter.
    Component[] comps = getComponents();

    for (int i = 0; i < comps.length; ++i)
      comps[i].setEnabled(enable);

    super.setEnabled(enable);

    repaintCanvas();
  }


  protected void addImpl(Component comp, Object constraints, int pos)
  {
    // At most two children are accepted; a third add throws before any listener is attached.
    if (getComponentCount() == 2)
      throw new IllegalStateException(
        "Only two components can be added to the splitter");

    // A single Visible listener is shared by both children.
    if (_visible == null)
      _visible = new Visible(this);

    // This checks for visibility changes, since our visibility depends on
    // that of the child panels.
    comp.addComponentListener(_visible);

    super.addImpl(comp, constraints, pos);

    // Any add resets the position, so the next layout recomputes it from the midpoint.
    setSplitterPosition(SPLITTER_NOT_VISIBLE);
    invalidateCanvas();
  }


  protected void paintCanvasInterior(Graphics g)
  {
    int pos = getSplitterPosition();

    if (pos != SPLITTER_NOT_VISIBLE)
    {
      Separator sep = getSeparator();
      int delta = sep.getSize() / 2;

      if (isHorizontal())
      {
        // The separator is drawn centred in its slot; with size 6 the line sits at pos + 3.
        sep.paint(g, 0, pos + delta, getBounds().width, pos + delta);
      }
      else
      {
        sep.paint(g, pos + delta, 0, pos + delta, getBounds().height);
      }
    }
  }


  protected Dimension layoutCanvas()
  {
    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    Dimension dim = getInnerSize();
    Point org = getInnerOrigin();

    // without two visible components there is no splitter
    if (c1 == null || c2 == null ||
        !c1.isVisible() || !c2.isVisible())
    {
      // Without two visible children, a single visible child takes the whole inner area.
      setSplitterPosition(SPLITTER_NOT_VISIBLE);

      if (c1 != null && c1.isVisible())
        c1.setBounds(org.x, org.y, dim.width, dim.height);
      else if (c2 != null && c2.isVisible())
        c2.setBounds(org.x, org.y, dim.width, dim.height);

      return dim;
    }

    // save minimum sizes of components
    _c1MinSize = c1.getMinimumSize();
    _c2MinSize = c2.getMinimumSize();

    int pos = getSplitterPosition();
    if (pos == SPLITTER_NOT_VISIBLE)
    {
      // The midpoint still passes through _checkSplitterPosition, so it is clamped against the
      // minimums saved above. For example, an inner height of 300 gives 150 before clamping.
      setSplitterPosition(
        isHorizontal() ? (dim.height / 2) : (dim.width / 2));
      pos = getSplitterPosition();
    }

    // The first child ends one pixel before the position, and the second starts one pixel after
    // the separator. With position 100 and separator 6, c1 gets 99 pixels and c2 starts at 107.
    int offs = pos + getSeparator().getSize() + 1;

    if (isHorizontal())
    {
      c1.setBounds(org.x, org.y, dim.width, pos - 1);
      c2.setBounds(org.x, org.y + offs, dim.width, dim.height - offs);
    }
    else
    {
      c1.setBounds(org.x, org.y, pos - 1, dim.height);
      c2.setBounds(org.x + offs, org.y, dim.width - offs, dim.height);
    }

    return dim;
  }


  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);

    // Events consumed by listeners, or arriving while disabled, do not start or continue a resize.
    if (e.isConsumed() || !isEnabled())
      return;

    Point org = getInnerOrigin();
    // This shifts the event itself so its coordinates are relative to the inner area, matching the
    // splitter position. Listeners already ran in the super call above with the untranslated
    // point.
    e.translatePoint(-org.x, -org.y);

    boolean result = false;

    switch (e.getID())
    {
    case MouseEvent.MOUSE_PRESSED:
      result = _processMousePressed(e);
      break;

    case MouseEvent.MOUSE_RELEASED:
      result = _processMouseReleased(e);
      break;

    case MouseEvent.MOUSE_EXITED:
      // Leaving the splitter always restores the default cursor.
      setCursor(Cursor.getDefaultCursor());
      result = true;
      break;
    }

    if (result)
      e.consume();
  }


  protected void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);

    if (e.isConsumed() || !isEnabled())
      return;

    Point org = getInnerOrigin();
    e.translatePoint(-org.x, -org.y);

    boolean result = false;

    switch (e.getID())
    {
    case MouseEvent.MOUSE_MOVED:
      result = _processMouseMoved(e);
      break;

    case MouseEvent.MOUSE_DRAGGED:
      result = _processMouseDragged(e);
      break;
    }

    if (result)
      e.consume();
  }


  protected void processComponentEvent(ComponentEvent e)
  {
    super.processComponentEvent(e);

    // A resize re-clamps the current position against the new inner size, using the minimums
    // cached at the last layout.
    if (e.getID() == ComponentEvent.COMPONENT_RESIZED)
    {
      // adjust the splitter position if the splitter has been resized
      setSplitterPosition(getSplitterPosition());
      invalidateCanvas();
    }
  }


  /**
   * Returns whether the user is currently dragging the splitter bar.
   * @return True if the user is currently dragging the splitter bar.
   */
  boolean isResizing()
  {
    return _resizing;
  }


  private boolean _processMousePressed(MouseEvent e)
  {
    // Only the first mouse button starts a resize
    if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
    {
      // just in case, make sure things are reset to normal
      setCursor(Cursor.getDefaultCursor());

      return false;
    }

    if (_pointInSplitter(e.getX(), e.getY()))
    {
      // Resizing only starts when the press lands on the bar.
      _resizing = true;
      Cursor curs;

      if (isHorizontal())
        curs = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
      else
        curs = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
      setCursor(curs);

      // While dragging, listeners on lightweight children forward drag and release events that
      // land on them back to this splitter.
      _bugWorkAround(true);
    }

    return true;
  }



  private boolean _processMouseReleased(MouseEvent e)
  {
    // only handle the release if we were previously dragging
    if (!_resizing)
      return false;

    // erase the feedback, and set state back to normal
    _paintFeedback();

    _resizing = false;

    setCursor(Cursor.getDefaultCursor());

    // get the new splitter location
    setSplitterPosition(_checkMousePosition(e));

    _bugWorkAround(false);

    // The value -1 marks "no feedback drawn", so _paintFeedback does nothing until the next drag.
    _feedback = -1;

    return true;
  }

  private boolean _processMouseMoved(MouseEvent e)
  {
    Cursor curs;

    if (isHorizontal())
      curs = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    else
      curs = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    if (_pointInSplitter(e.getX(), e.getY()))
      setCursor(curs);
    else
      setCursor(Cursor.getDefaultCursor());

    return true;
  }


  private boolean _processMouseDragged(MouseEvent e)
  {
    if (!_resizing)
      return false;

    int mousePos = _checkMousePosition(e);

    // The first call erases the bar at the old position and the second draws it at the new one.
    // Skipping either call leaves stray lines.
    if (mousePos != _feedback)
    {
      _paintFeedback();
      _feedback = mousePos;
      _paintFeedback();
    }

    return true;
  }

  private int _checkMousePosition(MouseEvent e)
  {
    int mousePos = isHorizontal() ? e.getY() : e.getX();

    Dimension dim = getInnerSize();
    int size = getSeparator().getSize();

    // constrain movement to size constraints
    if (isHorizontal())
    {
      // The cached minimums are non-null here because _resizing only becomes true after _canResize
      // has checked them.
      if (mousePos < _c1MinSize.height)
      {
        mousePos = _c1MinSize.height;
      }
      else if (mousePos > dim.height - _c2MinSize.height - size)
      {
        // The upper bound leaves room for the separator and c2's minimum. For example, height 300,
        // c2 minimum 50 and separator 6 give 244.
        mousePos = dim.height - _c2MinSize.height - size;
      }
    }
    else // vertical
    {
      if (mousePos < _c1MinSize.width)
      {
        mousePos = _c1MinSize.width;
      }
      else if (mousePos > dim.width - _c2MinSize.width - size)
      {
        mousePos = dim.width - _c2MinSize.width - size;
      }
    }

    return mousePos;
  }



  private boolean _pointInSplitter(int x, int y)
  {
    int mousePos = isHorizontal() ? y : x;

    if (!_canResize(mousePos))
      return false;

    int pos = getSplitterPosition();
    int size = getSeparator().getSize();

    // If we're within the bounds of the splitter, let the caller know
    // it's in the splitter
    if (mousePos >= pos && mousePos <= pos + size)
      return true;

    return false;
  }


  private boolean _canResize(int mousePos)
  {
    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    // is resizing possible?
    if (c1 == null || c2 == null)
      return false;

    if (_c1MinSize == null || _c2MinSize == null)
      return false;

    Dimension dim = getInnerSize();
    int size = getSeparator().getSize();

    // there must be room beyond the minimum sizes
    boolean canResize = false;

    if (isHorizontal())
    {
      // The comparison is strict: exactly matching the minimums leaves no slack, so no resize.
      if (dim.height > _c1MinSize.height + _c2MinSize.height + size)
        canResize = true;
    }
    else if (dim.width > _c1MinSize.width + _c2MinSize.width + size)
    {
        canResize = true;
    }

    return canResize;
  }


  private int _checkSplitterPosition(int pos)
  {
    if (pos == SPLITTER_NOT_VISIBLE)
    {
      return SPLITTER_NOT_VISIBLE;
    }

    Component c1 = _getFirstComponent();
    Component c2 = _getSecondComponent();

    // With fewer than two children the result is 0 rather than SPLITTER_NOT_VISIBLE.
    if (c1 == null || c2 == null)
      return 0;

    // not laid out yet, so there is nothing to constrain against
    if (_c1MinSize == null || _c2MinSize == null)
      return pos;

    Dimension dim = getInnerSize();

    int c1MinSize, c2MinSize;
    int compSize;

    if (isHorizontal())
    {
      c1MinSize = _c1MinSize.height;
      c2MinSize = _c2MinSize.height;
      compSize = dim.height;
    }
    else
    {
      c1MinSize = _c1MinSize.width;
      c2MinSize = _c2MinSize.width;
      compSize = dim.width;
    }

    int size = getSeparator().getSize();

    // constrain movement to size constraints

    if (compSize < c1MinSize + c2MinSize + size)
    {
      // scale so that the space is appropriately divided...
      pos = (c1MinSize + c2MinSize == 0) ? compSize / 2 :
        compSize * c1MinSize / (c1MinSize + c2MinSize);
    }
    else
    {
      // The position is clamped so both children get at least their minimum and the separator
      // still fits.
      if (pos < c1MinSize)
        pos = c1MinSize;
      else if (pos > compSize - size - c2MinSize)
        pos = compSize - size - c2MinSize;
    }

    return pos;
  }


  private void _paintFeedback()
  {
    if (_feedback == -1)
      return;

    int pos = getSplitterPosition();
    int size = getSeparator().getSize();
    Point org = getInnerOrigin();

    // The feedback line falls over the first child, the second child, or the separator itself.
    // Each case paints in the coordinates of that component.
    if (_feedback < pos)
    {
      // recurse thru children
      Component comp = _getFirstComponent();

      if (comp instanceof Container)
        _paintContainerFeedback((Container)comp, _feedback, isHorizontal());

      _paintRegularFeedback(comp, _feedback, isHorizontal());
    }
    else if (_feedback > pos + size)
    {
      // recurse thru children
      Component comp = _getSecondComponent();

      // This converts the position toward the second child's coordinates by subtracting position
      // and separator size.
      int compPos = _feedback - pos - size;

      if (comp instanceof Container)
        _paintContainerFeedback((Container)comp, compPos, isHorizontal());

      _paintRegularFeedback(comp, compPos, isHorizontal());
    }
    else // we're only painting for the splitter
    {
      int originPos = isHorizontal() ? org.y : org.x;
      _paintFeedback(_feedback + originPos, isHorizontal());
    }
  }


  // a utility method for _paintFeedback:

  // (recursively) paints the feedback into each child of a heavyweight
  // container that the position falls into
  private void _paintContainerFeedback(Container con, int pos,
                                       boolean horizontal)
  {
    // Lightweight containers are not descended into. Only heavyweight containers have their
    // children painted individually.
    if (con instanceof LWComponent)
      return;

    Component[] comps = con.getComponents();

    if (comps == null || comps.length == 0)
      return;

    // for each component in the container check whether the position
    // is inside it (and recurse down), and if so paint the feedback

    int len = comps.length;

    for (int i = 0; i < len; ++i)
    {
      Component comp = comps[i];
      Rectangle bnds = comp.getBounds();
      boolean inside;
      int newPos = 0;

      if (horizontal)
      {
        inside = bnds.inside(bnds.x, pos);

        if (inside)
          newPos = pos - bnds.y;
      }
      else // vertical
      {
        inside = bnds.inside(pos, bnds.y);

        // transform to local coordinates
        if (inside)
          newPos = pos - bnds.x;
      }

      if (inside)
      {
        // if the Component is a container, recurse down
        if (comp instanceof Container)
          _paintContainerFeedback((Container)comp, newPos, horizontal);

        _paintRegularFeedback(comp, newPos, horizontal);
      }
    }
  }

  /**
   * a utility method for _paintFeedback and _paintContainerFeedback: paints
   * the given component with feedback
   */
  private void _paintRegularFeedback(Component comp, int pos,
                                     boolean horizontal)
  {
    Graphics g = comp.getGraphics();
    Dimension dim = getInnerSize();

    LWComponent lwc = null;

    if (comp instanceof LWComponent) // lightweight, needs special processing
    {
      lwc = (LWComponent)comp;

      // freeze repaints while the feedback is painted
      lwc.freezeRepaints();
    }

    Color old = g.getColor();

    // XOR mode means drawing the same bar twice restores the original pixels. That is how earlier
    // feedback is erased without a repaint.
    g.setColor(Color.black);
    g.setXORMode(Color.white);

    // The bar is 3 pixels thick, centred on pos (pos-1 to pos+1).
    if (horizontal) // paint horizontal feedback
      g.fillRect(0, pos - 1, dim.width, 3);
    else
      g.fillRect(pos - 1, 0, 3, dim.height);

    g.setPaintMode();
    g.setColor(old);
    // Graphics obtained from getGraphics are disposed once drawing is done.
    g.dispose();

    // Unfreezing is paired with the freeze above, so repaints resume after the XOR bar is drawn.
    if (lwc != null)
      lwc.unfreezeRepaints();
  }

  // paints the feedback for this Component.
  private void _paintFeedback(int pos, boolean horizontal)
  {
    Graphics g = getGraphics();
    Dimension dim = getInnerSize();

    Color old = g.getColor();

    g.setColor(Color.black);
    g.setXORMode(Color.white);

    if (horizontal) // paint horizontal feedback
      g.fillRect(getInnerOrigin().x, pos - 1, dim.width, 3);
    else
      g.fillRect(pos - 1, getInnerOrigin().y, 3, dim.height);

    g.setPaintMode();
    g.setColor(old);
    g.dispose();
  }

  private void _firePropertyChanged(String property,
                                    Object oldValue, Object newValue)
  {
    if (_propertySupport != null)
      _propertySupport.firePropertyChange(property, oldValue, newValue);
  }

  private Component _getFirstComponent()
  {
    return (getComponentCount() > 0) ? getComponent(0) : null;
  }

  private Component _getSecondComponent()
  {
    return (getComponentCount() > 1) ? getComponent(1) : null;
  }

  private MouseCheck _getMouseCheck()
  {
    if (_mouseCheck == null)
      _mouseCheck = new MouseCheck(this);

    return _mouseCheck;
  }

  /**
   * Adds (or removes) listeners on lightweight children so that drag and
   * release events over them still reach the splitter while resizing.
   */
  private void _bugWorkAround(boolean enable)
  {
    // first component
    Component comp = _getFirstComponent();

    if (comp instanceof LWComponent)
    {
      if (enable)
      {
        comp.addMouseListener(_getMouseCheck());
        comp.addMouseMotionListener(_getMouseCheck());
      }
      else
      {
        comp.removeMouseListener(_getMouseCheck());
        comp.removeMouseMotionListener(_getMouseCheck());
      }
    }

    // second component
    comp = _getSecondComponent();

    if (comp instanceof LWComponent)
    {
      if (enable)
      {
        comp.addMouseListener(_getMouseCheck());
        comp.addMouseMotionListener(_getMouseCheck());
      }
      else
      {
        comp.removeMouseListener(_getMouseCheck());
        comp.removeMouseMotionListener(_getMouseCheck());
      }
    }
  }

  /**
   * MouseCheck calls this for events on lightweight children while a resize is in progress.
   */
  void bugWorkAround(MouseEvent e)
  {
    // Calc the pos of the Component
    if (e.getSource() == _getSecondComponent())
    {
      // Events forwarded from the second child are in that child's coordinates. Shifting by
      // position plus separator size maps them into the splitter's inner coordinates, e.g.
      // position 100 and size 6 turn y 10 into 116.
      int pos = getSplitterPosition() + getSeparator().getSize();

      if (isHorizontal())
        e.translatePoint(0, pos);
      else
        e.translatePoint(pos, 0);
    }

    int id = e.getID();

    if (id == MouseEvent.MOUSE_DRAGGED)
    {
      if (_processMouseDragged(e))
        e.consume();
    }
    else if (id == MouseEvent.MOUSE_RELEASED)
    {
      if (_processMouseReleased(e))
        e.consume();
    }
  }


  private MouseCheck _mouseCheck = null;

  private boolean _horizontal;

  // used to keep track of feedback for resizing the splitter
  private int _splitterPosition;
  /**
   * The field holds the position of the XOR bar currently drawn, or -1 for none.
   */
  private int _feedback;
  private Dimension _c1MinSize;
  private Dimension _c2MinSize;
  private boolean _resizing;


  private PropertyChangeSupport _propertySupport;

  private Separator _separator;

  private Visible _visible;


  private static class MouseCheck extends MouseAdapter
                                  implements MouseMotionListener
  {
    MouseCheck(Splitter owner)
    {
      super();
      _owner = owner;
    }

    public void mouseDragged(MouseEvent e)
    {
      _owner.bugWorkAround(e);
    }

    /**
     * Only drag and release are forwarded; plain moves over children are ignored.
     */
    public void mouseMoved(MouseEvent e) {}

    public void mouseReleased(MouseEvent e)
    {
      _owner.bugWorkAround(e);
    }

    private Splitter _owner;
  }

  private static class Visible extends ComponentAdapter
  {
    Visible(Splitter owner)
    {
      super();
      _owner = owner;
    }

    /**
     * Showing or hiding a child triggers a relayout, which shows or hides the splitter bar.
     */
    public void componentShown(ComponentEvent e)
    {
      _owner.invalidateCanvas();
    }

    public void componentHidden(ComponentEvent e)
    {
      _owner.invalidateCanvas();
    }

    private Splitter _owner;
  }
}
