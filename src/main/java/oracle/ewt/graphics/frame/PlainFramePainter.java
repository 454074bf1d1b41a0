package oracle.ewt.graphics.frame;

import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

// A decoration painter which draws plain frames.
public final class PlainFramePainter extends FramePainter
{
  private PlainFramePainter()
  {
  }

  public void paint(Graphics g, int x, int y, int width, int height, int depth)
  {
    GraphicUtils.drawPlainFrame(g, x, y, width, height, depth);
  }

  /*
   * Overridden so the background is not filled.
   */
  public boolean prefersBackground()
  {
    return false;
  }

  public static final FramePainter getFramePainter()
  {
    if(_sPainter == null)
    {
      _sPainter = new PlainFramePainter();
    }

    return _sPainter;
  }

  private static FramePainter _sPainter = null;
}
