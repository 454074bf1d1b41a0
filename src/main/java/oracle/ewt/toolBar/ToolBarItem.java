package oracle.ewt.toolBar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * An item of a ToolBar.  Items are not components: the ToolBar lays
 * them out, paints them and routes the mouse to them.  The location of
 * an item is relative to the ToolBar; an item that is not in a bar
 * is at (0, 0).
 */
public abstract class ToolBarItem
{
  /**
   * Returns the location relative to the owning ToolBar.
   */
  public Point getLocation()
  { return new Point(_x, _y); }

  /**
   * Returns the current size.
   */
  public Dimension getSize()
  { return new Dimension(_width, _height); }

  /**
   * Returns the ToolBar the item is in, or null.
   */
  public ToolBar getParent()
  { return _parent; }

  /**
   * Returns true when the item and its ToolBar are enabled.
   */
  public boolean isEnabled()
  {
    ToolBar parent = getParent();

    return _enabled && (parent == null || parent.isEnabled());
  }

  /**
   * Enables or disables the item; a disabled item ignores the mouse.
   */
  public void setEnabled(boolean enabled)
  {
    if (enabled != _enabled)
    {
      _enabled = enabled;
      repaint();
    }
  }

  /**
   * Shows or hides the item.  A hidden item is neither painted nor
   * reacts to the mouse, but keeps its place in the ToolBar's layout.
   */
  public void setVisible(boolean visible)
  {
    if (visible != _visible)
    {
      _visible = visible;
      repaint();
    }
  }

  public boolean isVisible()
  { return _visible; }

  /**
   * Returns the help text, shown as tooltip and status text; never null.
   */
  public String getHelpText()
  { return _helpText; }

  public void setHelpText(String text)
  { _helpText = (text == null) ? "" : text; }

  /**
   * Returns true if (x, y), relative to the ToolBar, is in the item.
   */
  public boolean contains(int x, int y)
  {
    return (x >= _x && x < _x + _width && y >= _y && y < _y + _height);
  }

  /**
   * Repaints the item's area of the ToolBar.
   */
  public void repaint()
  {
    ToolBar parent = getParent();

    if (parent != null && _width > 0 && _height > 0)
      parent.repaint(_x, _y, _width, _height);
  }

  /**
   * Returns the size the item wants in a horizontal or vertical bar.
   */
  protected abstract Dimension getPreferredSize(boolean horizontal);

  /**
   * Paints the item; the origin of <cit>g</cit> is the item's top left.
   */
  protected abstract void paint(Graphics g);

  /**
   * Called when the item was put into or taken out of a ToolBar.
   */
  void setParent(ToolBar parent)
  {
    _parent = parent;

    if (parent == null)
      setBounds(0, 0, 0, 0);
  }

  void setBounds(int x, int y, int width, int height)
  {
    _x = x;
    _y = y;
    _width = width;
    _height = height;
  }

  private ToolBar _parent;
  private int     _x, _y, _width, _height;
  private boolean _enabled = true;
  private boolean _visible = true;
  private String  _helpText = "";
}
