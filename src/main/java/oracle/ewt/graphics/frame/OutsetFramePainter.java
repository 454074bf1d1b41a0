/*
 * Paints an outset frame by passing every argument unchanged to GraphicUtils.drawOutsetFrame. The
 * constructor is private, so the instance that getFramePainter creates on first use is the only
 * one.
 */
package oracle.ewt.graphics.frame;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A decoration painter which draws outset frames.
public final class OutsetFramePainter extends FramePainter
{
  private OutsetFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    GraphicUtils.drawOutsetFrame(g, x, y, width, height, depth);
  }

  public static final FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new OutsetFramePainter();
    }

    return _sPainter;
  }

  private static FramePainter _sPainter = null;
}
