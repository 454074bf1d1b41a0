/*
 * Paints a lowered frame by passing every argument unchanged to GraphicUtils.drawLoweredFrame. The
 * constructor is private, so the instance that getFramePainter creates on first use is shared by
 * all callers.
 */
package oracle.ewt.graphics.frame;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A decoration painter which draws lowered frames.
public final class LoweredFramePainter extends FramePainter
{
  private LoweredFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    GraphicUtils.drawLoweredFrame(g, x, y, width, height, depth);
  }

  public static final FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new LoweredFramePainter();
    }

    return _sPainter;
  }

  private static FramePainter _sPainter = null;
}
