package oracle.ewt.border;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * The decoration painted around the edges of a component.  A border can
 * hold a child border, which is painted inside its own insets; the insets
 * of the whole are the border's own insets plus those of the child.
 */
public abstract class Border
{
  protected Border(Border child)
  {
    _child = child;
  }

  /**
   * Returns the insets of the border and of its child border.
   */
  public Insets getInsets()
  {
    Insets insets = getBorderInsets();

    if (_child != null)
    {
      Insets childInsets = _child.getInsets();

      insets = new Insets(insets.top    + childInsets.top,
                          insets.left   + childInsets.left,
                          insets.bottom + childInsets.bottom,
                          insets.right  + childInsets.right);
    }

    return insets;
  }

  /**
   * Paints the border in the given rectangle, then the child border inside
   * the border's own insets.
   */
  public void paint(Graphics g, int x, int y, int width, int height,
                    BorderManager manager)
  {
    paintBorder(g, x, y, width, height, manager);

    if (_child != null)
    {
      Insets insets = getBorderInsets();

      _child.paint(g,
                   x + insets.left,
                   y + insets.top,
                   width - insets.left - insets.right,
                   height - insets.top - insets.bottom,
                   manager);
    }
  }

  /**
   * Called when the border is installed on a manager.
   */
  public void manageNotify(BorderManager manager)
  {
    _manager = manager;

    if (_child != null)
      _child.manageNotify(manager);
  }

  /**
   * Called when the border is removed from its manager.
   */
  public void unmanageNotify()
  {
    _manager = null;

    if (_child != null)
      _child.unmanageNotify();
  }

  /**
   * Returns the insets of this border alone, without the child's.
   */
  protected abstract Insets getBorderInsets();

  /**
   * Paints this border alone in the given rectangle.
   */
  protected abstract void paintBorder(Graphics g, int x, int y,
                                      int width, int height,
                                      BorderManager manager);

  /**
   * Returns the manager the border was last installed on, or null.
   */
  protected final BorderManager getBorderManager()
  {
    return _manager;
  }

  /**
   * Tells the manager, if any, that the border must be repainted.
   */
  protected final void repaintNotify()
  {
    if (_manager != null)
      _manager.borderRepaintNotify();
  }

  /**
   * Tells the manager, if any, that the insets of the border changed.
   */
  protected final void resizeNotify()
  {
    if (_manager != null)
      _manager.borderResizeNotify();
  }

  private Border        _child;
  private BorderManager _manager;
}
