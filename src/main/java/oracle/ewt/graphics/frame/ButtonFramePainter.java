/*
 * Paints a two-pixel beveled button border in shades of the graphics' current color, and hands out
 * one shared instance. The armed painter reuses the static routine, which swaps the colors so the
 * button looks pressed.
 */
package oracle.ewt.graphics.frame;

import java.awt.Color;
import java.awt.Graphics;

import oracle.ewt.graphics.ColorUtils;

// A decoration painter which draws button decorations.
public final class ButtonFramePainter extends FramePainter
{
  private ButtonFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    _drawButtonFrame(g, x, y, width, height, depth, false);
  }

  public static FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new ButtonFramePainter();
    }

    return _sPainter;
  }

  // package protected, so ArmedButtonFramePainter can use it
  static void _drawButtonFrame(Graphics g,
                               int x,
                               int y,
                               int width,
                               int height,
                               int depth,
                               boolean armed)
  {
    // depth is ignored. For x=0, y=0, width=10, height=5, the outer bottom and right lines sit at
    // y=4 and x=9, the outer top and left end at 8 and 3, and the inner ring spans 1 to 8 and 1 to
    // 3.
    int x2 = x + width - 1;
    int y2 = y + height - 1;
    Color save = g.getColor();

    // draw outer frame
    g.setColor(armed ? ColorUtils.lighterShadeColor(save) : Color.black);
    g.drawLine(x, y2, x2, y2);
    g.drawLine(x2, y, x2, y2);

    --x2;
    --y2;

    g.setColor(armed ? Color.black : ColorUtils.lighterShadeColor(save));
    g.drawLine(x, y, x2, y);
    g.drawLine(x, y, x, y2);

    ++x;
    ++y;

    g.setColor(armed ? ColorUtils.darkerShadeColor(save) : save);
    g.drawLine(x, y, x2, y);
    g.drawLine(x, y, x, y2);

    g.setColor(armed ? save : ColorUtils.darkerShadeColor(save));
    g.drawLine(x, y2, x2, y2);
    g.drawLine(x2, y, x2, y2);

    // When armed, the last color set is already the saved one, so only the unarmed path restores
    // it.
    if(!armed)
    {
      g.setColor(save);
    }
  }

  private static FramePainter _sPainter = null;
}
