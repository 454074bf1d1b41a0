package oracle.ewt.border;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import oracle.ewt.EwtComponent;
import oracle.ewt.graphics.separator.SeparatorPainter;

/**
 * A SeparatorBorder whose line stops where the canvas of the component
 * ends, instead of running across the empty rest of the component, and
 * which can be hidden.  A hidden border paints nothing and takes no
 * space.
 */
public class CanvasSeparatorBorder extends SeparatorBorder
{
  public CanvasSeparatorBorder(int thickness,
                               SeparatorPainter painter,
                               int orientation)
  {
    this(thickness, painter, orientation, null);
  }

  public CanvasSeparatorBorder(int thickness,
                               SeparatorPainter painter,
                               int orientation,
                               Border child)
  {
    super(thickness, painter, orientation, child);
  }

  /**
   * Sets the extent of the canvas along the line, from the start of the
   * canvas to the last pixel of the line.
   */
  public void setCanvasSize(int size)
  {
    if (_canvasSize != size)
    {
      _canvasSize = size;
      repaintNotify();
    }
  }

  public void setVisible(boolean visible)
  {
    if (_visible != visible)
    {
      _visible = visible;
      resizeNotify();
    }
  }

  protected Insets getBorderInsets()
  {
    if (!_visible)
      return new Insets(0, 0, 0, 0);

    return super.getBorderInsets();
  }

  protected void paintBorder(Graphics g, int x, int y, int width, int height,
                             BorderManager manager)
  {
    if (!_visible)
      return;

    int orientation = getOrientation();
    boolean horizontal = (orientation == ORIENTATION_TOP) ||
                         (orientation == ORIENTATION_BOTTOM);
    int length = _canvasSize;

    // a scrolled canvas ends nearer the start
    if ((manager instanceof EwtComponent) && (length != Integer.MAX_VALUE))
    {
      Point origin = ((EwtComponent)manager).getCanvasOrigin();

      length += horizontal ? origin.x : origin.y;
    }

    if (length < 0)
      return;

    if (horizontal)
      width = Math.min(width, length);
    else
      height = Math.min(height, length);

    super.paintBorder(g, x, y, width, height, manager);
  }

  private int     _canvasSize = Integer.MAX_VALUE;
  private boolean _visible = true;
}
