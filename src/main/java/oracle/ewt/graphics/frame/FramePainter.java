package oracle.ewt.graphics.frame;

import java.awt.Graphics;

/**
 * Paints a frame of a given depth around a rectangle, in shades of the
 * current colour of the Graphics.
 */
public abstract class FramePainter
{
  protected FramePainter()
  {
  }

  public abstract void paint(Graphics g, int x, int y, int width, int height,
                             int depth);

  /**
   * Returns true if the frame is drawn in shades of the background colour
   * and false if it is drawn in the foreground colour; the caller sets
   * that colour before calling <code>paint</code>.
   */
  public boolean prefersBackground()
  {
    return true;
  }
}
