/*
 * Paints inset separators by passing every call to GraphicUtils; one shared instance serves all
 * callers, since the constructor is private.
 */
package oracle.ewt.graphics.separator;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A separator painter which draws inset separators.
public final class InsetSeparatorPainter extends SeparatorPainter
{
  private InsetSeparatorPainter()
  {
  }

  public void paint(Graphics g, int x0, int y0, int x1, int y1, int thickness)
  {
    GraphicUtils.drawInsetSeparator(g, x0, y0, x1, y1, thickness);
  }

  public static final SeparatorPainter getSeparatorPainter()
  {
    return _sPainter;
  }

  /**
   * Built when the class loads, so the getter never returns null.
   */
  private static final SeparatorPainter _sPainter = new InsetSeparatorPainter();
}
