package oracle.ewt.graphics.separator;

import java.awt.Color;
import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A separator painter which draws raised bars: the bar in the current
// colour, with a lighter edge above/left and a darker one below/right.
public final class RaisedSeparatorPainter extends SeparatorPainter
{
  private RaisedSeparatorPainter()
  {
  }

  public void paint(Graphics g, int x0, int y0, int x1, int y1, int thickness)
  {
    if (x0 != x1 && y0 != y1)
      return;

    int half = thickness / 2;
    int x;
    int y;
    int width;
    int height;

    if (x0 == x1)
    {
      // vertical bar
      x      = x0 - half;
      y      = Math.min(y0, y1);
      width  = thickness;
      height = Math.abs(y1 - y0) + 1;
    }
    else
    {
      // horizontal bar
      x      = Math.min(x0, x1);
      y      = y0 - half;
      width  = Math.abs(x1 - x0) + 1;
      height = thickness;
    }

    Color color = g.getColor();

    g.fillRect(x, y, width, height);

    if (thickness > 2)
      GraphicUtils.drawRaisedFrame(g, x, y, width, height, 1);

    g.setColor(color);
  }

  public static final SeparatorPainter getSeparatorPainter()
  {
    return _sPainter;
  }

  private static final SeparatorPainter _sPainter = new RaisedSeparatorPainter();
}
