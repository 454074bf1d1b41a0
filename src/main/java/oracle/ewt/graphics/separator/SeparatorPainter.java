package oracle.ewt.graphics.separator;

import java.awt.Graphics;

/**
 * Paints a horizontal or vertical separator line in shades of the current
 * colour of the Graphics.
 */
public abstract class SeparatorPainter
{
  protected SeparatorPainter()
  {
  }

  /**
   * Returns the space in pixels taken by a separator of that thickness.
   */
  public int thicknessToSize(int thickness)
  {
    return thickness;
  }

  /**
   * Returns true if the separator is drawn in shades of the background
   * colour and false if it is drawn in the foreground colour.
   */
  public boolean prefersBackground()
  {
    return true;
  }

  /**
   * Paints the separator centred on the line from (x0, y0) to (x1, y1).
   */
  public abstract void paint(Graphics g, int x0, int y0, int x1, int y1,
                             int thickness);
}
