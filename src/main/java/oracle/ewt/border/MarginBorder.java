/*
 * Reserves empty space of a separate size on each side of a component and paints nothing; a child
 * border, if given, is painted inside that space.
 */
package oracle.ewt.border;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * Empty space around a component.
 */
public class MarginBorder extends Border
{
  public MarginBorder(int top, int left, int bottom, int right)
  {
    this(top, left, bottom, right, null);
  }

  public MarginBorder(int top, int left, int bottom, int right, Border child)
  {
    super(child);

    _top    = top;
    _left   = left;
    _bottom = bottom;
    _right  = right;
  }

  protected Insets getBorderInsets()
  {
    // Insets take top, left, bottom, right, the same order as the constructor's arguments.
    return new Insets(_top, _left, _bottom, _right);
  }

  protected void paintBorder(Graphics g, int x, int y, int width, int height,
                             BorderManager manager)
  {
    // a margin paints nothing
  }

  private int _top;
  private int _left;
  private int _bottom;
  private int _right;
}
