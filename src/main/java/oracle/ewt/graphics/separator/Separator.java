package oracle.ewt.graphics.separator;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A separator line: a SeparatorPainter with the colour and thickness to
 * paint it with.
 */
public class Separator
{
  public Separator(SeparatorPainter painter, Color color, int thickness)
  {
    _painter   = painter;
    _color     = color;
    _thickness = thickness;
  }

  /**
   * Returns the space in pixels the separator takes.
   */
  public int getSize()
  {
    return _painter.thicknessToSize(_thickness);
  }

  public int getThickness()
  {
    return _thickness;
  }

  /**
   * Paints the separator centred on the horizontal or vertical line from
   * (x0, y0) to (x1, y1).
   */
  public void paint(Graphics g, int x0, int y0, int x1, int y1)
  {
    Color oldColor = g.getColor();

    g.setColor(_color);
    _painter.paint(g, x0, y0, x1, y1, _thickness);
    g.setColor(oldColor);
  }

  private SeparatorPainter _painter;
  private Color            _color;
  private int              _thickness;
}
