package oracle.ewt.graphics.separator;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A separator painter which draws plain separators.
public final class PlainSeparatorPainter extends SeparatorPainter
{
  private PlainSeparatorPainter()
  {
  }

  public void paint(Graphics g, int x0, int y0, int x1, int y1, int thickness)
  {
    GraphicUtils.drawPlainSeparator(g, x0, y0, x1, y1, thickness);
  }

  /*
   * Overridden so the line is drawn in the foreground colour.
   */
  public boolean prefersBackground()
  {
    return false;
  }

  public static final SeparatorPainter getSeparatorPainter()
  {
    return _sPainter;
  }

  private static final SeparatorPainter _sPainter = new PlainSeparatorPainter();
}
