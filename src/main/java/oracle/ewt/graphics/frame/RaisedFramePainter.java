/*
 * Paints a raised frame by passing every argument unchanged to GraphicUtils.drawRaisedFrame. The
 * constructor is private, so the instance that getFramePainter creates on first use is the only
 * one.
 */
package oracle.ewt.graphics.frame;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A decoration painter which draws raised frames.
public final class RaisedFramePainter extends FramePainter
{
  private RaisedFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    GraphicUtils.drawRaisedFrame(g, x, y, width, height, depth);
  }

  public static final FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new RaisedFramePainter();
    }

    return _sPainter;
  }

  private static FramePainter _sPainter = null;
}
