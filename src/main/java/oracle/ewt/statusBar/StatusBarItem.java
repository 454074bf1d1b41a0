package oracle.ewt.statusBar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import oracle.ewt.graphics.frame.FramePainter;

/**
 * Holds the bounds assigned by the parent's layout. Subclasses supply the minimum size and paint
 * the interior.
 */
public class StatusBarItem
{
  /**
   * A minimum width of DEFAULT_SIZE means it is taken from getMinimumWidth on first use.
   */
  public static final int DEFAULT_SIZE = -1;
  private StatusBar       _parent;
  private FramePainter    _framepainter;
  private int             _x, _y, _width, _height, _minwidth;
  private boolean         _expanding;
  private boolean         _visible;

  /**
   * Constructs an empty, expanding status bar item with no frame painter.
   */
  public StatusBarItem()
  {
    this((FramePainter)null, DEFAULT_SIZE, true);
  }

  /**
   * Constructs an empty status bar item with the specified framePainter, minimum width
   * and setting for automatic horizontal expansion.
   *
   * @param framePainter an optional frame painter. If null, no frame is painted
   *        around the item.
   * @param minWidth     the minimum width
   * @param expanding    the expandability of the item
   */
  public StatusBarItem(FramePainter framePainter, int minWidth,
                       boolean expanding)
  {
    _framepainter = framePainter;
    _minwidth     = minWidth;
    _expanding    = expanding;
    _visible      = true;
  }

  public Rectangle getBounds()
  {
    return new Rectangle(_x, _y, _width, _height);
  }

  public boolean isExpanding()
  {
    return _expanding;
  }

  public FramePainter getFramePainter()
  {
    return _framepainter;
  }

  public StatusBar getParent()
  {
    return _parent;
  }

  public void setVisible(boolean visible)
  {
    if (_visible != visible)
    {
      _visible = visible;
      // Showing or hiding an item changes the layout of the whole bar.
      invalidateParent(true);
    }
  }

  public boolean contains(int x, int y)
  {
    if (!isVisible())
      return false;
    synchronized(this)
    {
      Point location = getLocation();
      Dimension size = getSize();
      return (x >= location.x && x < (location.x + size.width) &&
              y >= location.y && y < (location.y + size.height));
    }
  }

  public boolean isVisible()
  {
    return _visible;
  }

  public Point getLocation()
  {
    return new Point(_x, _y);
  }

  /**
   * Returns the item's minimum width. This method should be overriden by
   * subclasses whose item sizes depend on their parent component's font.
   * The default minimum width is 0.
   *
   * @return the item's minimum width.
   */
  public int getMinimumWidth()
  {
    return 0;
  }

  /**
   * Returns the item's minimum height. This method should be overriden by
   * subclasses whose item sizes depend on their parent component's font.
   * The default minimum height is 0.
   *
   * @return the item's minimum height.
   */
  public int getMinimumHeight()
  {
    return 0;
  }

  public final Dimension getMinimumSize()
  {
    // The computed width is cached and not recomputed later, for example after a font change. A
    // result of DEFAULT_SIZE is not kept, so it is asked again next time.
    // setMinimumWidth(DEFAULT_SIZE) restores that lookup.
    if (_minwidth == DEFAULT_SIZE)
      _minwidth = getMinimumWidth();
    return new Dimension(_minwidth, getMinimumHeight());
  }

  public void setLocation(int x, int y)
  {
    _x = x;
    _y = y;
  }

  public void paint(Graphics g)
  {
  }

  public void setSize(int w, int h)
  {
    _width  = w;
    _height = h;
  }

  public void setMinimumWidth(int minWidth)
  {
    _minwidth = minWidth;
    if (isVisible())
      invalidateParent(true);
  }

  public void setParent(StatusBar parent)
  {
    _parent = parent;
  }

  public Dimension getSize()
  {
    return new Dimension(_width, _height);
  }

  protected void invalidateParent(boolean doRepaint)
  {
    // An item not yet added to a status bar has nothing to invalidate.
    StatusBar target = getParent();
    // an item not yet added to a status bar has nothing to invalidate
    if (target == null)
      return;
    if (doRepaint)
    {
      target.invalidateCanvas();
    }
    else
    {
      target.invalidate();
    }
  }

  protected void repaint()
  {
    // Repaints only this item's bounds, and nothing while it is hidden or has no parent.
    if (_parent != null && isVisible())
      _parent.repaintCanvas(_x, _y, _width, _height);
  }

}
