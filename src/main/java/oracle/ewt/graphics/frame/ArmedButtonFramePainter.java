/*
 * Paints a pressed button border through the shared button routine with armed set, which puts
 * black on the outer top and left edges. getFramePainter hands out one shared instance.
 */
package oracle.ewt.graphics.frame;

import java.awt.Graphics;

// A decoration painter which draws armed button decorations.
public final class ArmedButtonFramePainter extends FramePainter
{
  private ArmedButtonFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    ButtonFramePainter._drawButtonFrame(g, x, y, width, height, depth, true);
  }

  public static FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new ArmedButtonFramePainter();
    }

    return _sPainter;
  }

  private static FramePainter _sPainter = null;
}
