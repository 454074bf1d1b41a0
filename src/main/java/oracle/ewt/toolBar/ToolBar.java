package oracle.ewt.toolBar;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.ListenerManager;

/**
 * A row (or column) of toolbar items: buttons, radio buttons, separators
 * and wrapped components.  The ToolBar lays the items out at their
 * preferred sizes, paints them, tracks the mouse over them and fires
 * ToolBarEvents: mouse entered/exited/pressed to its
 * ToolBarMouseListeners, and a click on an enabled button to that
 * button's listeners and to its own ToolBarActionListeners.  The source
 * of these events is the ToolBar.
 */
public class ToolBar extends EwtComponent
{
  public ToolBar()
  {
    _items = new Vector();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
   * Appends an item.  An item that is in another ToolBar is moved.
   */
  public void addItem(ToolBarItem item)
  {
    addItem(item, null);
  }

  /**
   * Inserts an item in front of <cit>before</cit>, or appends it if
   * <cit>before</cit> is null or not in this ToolBar.
   */
  public void addItem(ToolBarItem item, ToolBarItem before)
  {
    ToolBar oldParent = item.getParent();
    if (oldParent != null)
      oldParent.removeItem(item);

    synchronized (this)
    {
      int index = (before == null) ? -1 : _items.indexOf(before);

      if (index < 0)
        _items.addElement(item);
      else
        _items.insertElementAt(item, index);

      item.setParent(this);
    }

    if (item instanceof ToolBarComponentWrapper)
      add(((ToolBarComponentWrapper) item).getComponent());

    _itemsChanged();
  }

  /**
   * Removes an item; nothing happens if it is not in this ToolBar.
   */
  public void removeItem(ToolBarItem item)
  {
    synchronized (this)
    {
      if (!_items.removeElement(item))
        return;

      item.setParent(null);

      if (_highlighted == item)
        _highlighted = null;

      if (_armed == item)
        _armed = null;
    }

    if (item instanceof ToolBarComponentWrapper)
      remove(((ToolBarComponentWrapper) item).getComponent());

    _itemsChanged();
  }

  /**
   * Returns the items in their order in the bar.
   */
  public synchronized ToolBarItem[] getItems()
  {
    ToolBarItem[] items = new ToolBarItem[_items.size()];
    _items.copyInto(items);
    return items;
  }

  /**
   * Returns the visible item at (x, y), relative to the ToolBar, or null.
   */
  public synchronized ToolBarItem getItemAt(int x, int y)
  {
    for (int i = 0; i < _items.size(); i++)
    {
      ToolBarItem item = (ToolBarItem) _items.elementAt(i);

      if (item.isVisible() && item.contains(x, y))
        return item;
    }

    return null;
  }

  /**
   * Lays the items out in a row (true) or in a column (false).
   */
  public void setHorizontal(boolean horizontal)
  {
    if (_horizontal != horizontal)
    {
      _horizontal = horizontal;
      _itemsChanged();
    }
  }

  public synchronized void addToolBarActionListener(ToolBarActionListener l)
  {
    if (_actionListeners == null)
      _actionListeners = new ListenerManager();

    _actionListeners.addListener(l);
  }

  public synchronized void removeToolBarActionListener(ToolBarActionListener l)
  {
    if (_actionListeners != null)
      _actionListeners.removeListener(l);
  }

  public synchronized void addToolBarMouseListener(ToolBarMouseListener l)
  {
    if (_mouseListeners == null)
      _mouseListeners = new ListenerManager();

    _mouseListeners.addListener(l);
  }

  public synchronized void removeToolBarMouseListener(ToolBarMouseListener l)
  {
    if (_mouseListeners != null)
      _mouseListeners.removeListener(l);
  }

  public Dimension getPreferredSize()
  {
    Dimension d = _getItemsSize();

    return convertInnerToOuterSize(d.width, d.height);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  /**
   * Places the items one after the other at their preferred sizes,
   * centred across the bar.
   */
  protected Dimension layoutCanvas()
  {
    Insets insets = getInsets();
    Dimension inner = getInnerSize();
    ToolBarItem[] items = getItems();

    int pos = _horizontal ? insets.left : insets.top;

    for (int i = 0; i < items.length; i++)
    {
      Dimension d = items[i].getPreferredSize(_horizontal);

      if (_horizontal)
      {
        items[i].setBounds(pos, insets.top + (inner.height - d.height) / 2,
                           d.width, d.height);
        pos += d.width;
      }
      else
      {
        items[i].setBounds(insets.left + (inner.width - d.width) / 2, pos,
                           d.width, d.height);
        pos += d.height;
      }
    }

    return inner;
  }

  /**
   * Paints the visible items.
   */
  protected void paintCanvasInterior(Graphics g)
  {
    Insets insets = getInsets();
    ToolBarItem[] items = getItems();

    for (int i = 0; i < items.length; i++)
    {
      ToolBarItem item = items[i];

      if (!item.isVisible())
        continue;

      java.awt.Point p = item.getLocation();
      Dimension d = item.getSize();

      Graphics ig = g.create(p.x - insets.left, p.y - insets.top,
                             d.width, d.height);
      try
      {
        item.paint(ig);
      }
      finally
      {
        ig.dispose();
      }
    }
  }

  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);

    switch (e.getID())
    {
      case MouseEvent.MOUSE_ENTERED:
        _track(e.getX(), e.getY());
        break;

      case MouseEvent.MOUSE_EXITED:
        _setHighlighted(null);
        break;

      case MouseEvent.MOUSE_PRESSED:
      {
        ToolBarItem item = _track(e.getX(), e.getY());

        if (item instanceof ToolBarButton)
        {
          _fireMouse(ToolBarEvent.ITEM_PRESSED, item);

          if (item.isEnabled())
          {
            _armed = (ToolBarButton) item;
            item.repaint();
          }
        }
        break;
      }

      case MouseEvent.MOUSE_RELEASED:
      {
        ToolBarButton armed = _armed;
        _armed = null;

        if (armed != null)
        {
          armed.repaint();

          if (armed.isEnabled() && armed.getParent() == this &&
              armed.contains(e.getX(), e.getY()))
            armed.click();
        }
        _track(e.getX(), e.getY());
        break;
      }
    }
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);

    int id = e.getID();

    if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED)
      _track(e.getX(), e.getY());
  }

  /**
   * Returns true if <cit>button</cit> is being pressed with the mouse.
   */
  boolean isArmed(ToolBarButton button)
  {
    return (_armed == button && _highlighted == button);
  }

  /**
   * Returns true if the mouse is over <cit>button</cit>.
   */
  boolean isHighlighted(ToolBarButton button)
  {
    return (_highlighted == button);
  }

  /**
   * Fires the action event of a clicked button, first to the button's
   * listeners and then to the ToolBar's.
   */
  void fireAction(ToolBarButton button)
  {
    ToolBarEvent event = new ToolBarEvent(this, ToolBarEvent.ITEM_ACTION,
                                          button);

    button.processAction(event);

    ListenerManager listeners = _actionListeners;
    if (listeners == null)
      return;

    Enumeration e = listeners.getListeners();
    while (e != null && e.hasMoreElements())
      ((ToolBarActionListener) e.nextElement()).toolBarItemActionPerformed(event);
  }

  private ToolBarItem _track(int x, int y)
  {
    ToolBarItem item = getItemAt(x, y);

    _setHighlighted(item);

    return item;
  }

  private void _setHighlighted(ToolBarItem item)
  {
    if (!(item instanceof ToolBarButton))
      item = null;

    ToolBarItem old = _highlighted;

    if (old == item)
      return;

    _highlighted = item;

    if (old != null)
    {
      old.repaint();
      _fireMouse(ToolBarEvent.ITEM_EXITED, old);
    }

    if (item != null)
    {
      item.repaint();
      _fireMouse(ToolBarEvent.ITEM_ENTERED, item);
    }
  }

  private void _fireMouse(int id, ToolBarItem item)
  {
    ListenerManager listeners = _mouseListeners;
    if (listeners == null)
      return;

    ToolBarEvent event = new ToolBarEvent(this, id, item);

    Enumeration e = listeners.getListeners();
    while (e != null && e.hasMoreElements())
    {
      ToolBarMouseListener l = (ToolBarMouseListener) e.nextElement();

      switch (id)
      {
        case ToolBarEvent.ITEM_ENTERED:
          l.toolBarItemMouseEntered(event);
          break;
        case ToolBarEvent.ITEM_EXITED:
          l.toolBarItemMouseExited(event);
          break;
        case ToolBarEvent.ITEM_PRESSED:
          l.toolBarItemMousePressed(event);
          break;
      }
    }
  }

  private Dimension _getItemsSize()
  {
    ToolBarItem[] items = getItems();
    int along = 0;
    int across = 0;

    for (int i = 0; i < items.length; i++)
    {
      Dimension d = items[i].getPreferredSize(_horizontal);

      if (_horizontal)
      {
        along += d.width;
        across = Math.max(across, d.height);
      }
      else
      {
        along += d.height;
        across = Math.max(across, d.width);
      }
    }

    return _horizontal ? new Dimension(along, across) :
                         new Dimension(across, along);
  }

  private void _itemsChanged()
  {
    invalidate();
    invalidateCanvas();
    repaint();
  }

  private Vector          _items;
  private boolean         _horizontal = true;
  private ToolBarItem     _highlighted;
  private ToolBarButton   _armed;
  private ListenerManager _actionListeners;
  private ListenerManager _mouseListeners;
}
