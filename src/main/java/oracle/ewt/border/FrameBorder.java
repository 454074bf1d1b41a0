/*
 * Paints a frame of one thickness around a component through a FramePainter, and reserves that
 * thickness on all four sides; Border paints any child border inside it.
 */
package oracle.ewt.border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.graphics.frame.FramePainter;

/**
 * A frame of a given thickness painted with a FramePainter all around
 * the component.
 */
public class FrameBorder extends Border
{
  public FrameBorder(int thickness, FramePainter painter)
  {
    this(thickness, painter, null);
  }

  public FrameBorder(int thickness, FramePainter painter, Border child)
  {
    super(child);

    _thickness = thickness;
    _painter   = painter;
  }

  protected Insets getBorderInsets()
  {
    return new Insets(_thickness, _thickness, _thickness, _thickness);
  }

  protected void paintBorder(Graphics g, int x, int y, int width, int height,
                             BorderManager manager)
  {
    Color oldColor = g.getColor();

    // The painter decides whether the frame uses the manager's background or foreground colour;
    // the old Graphics colour is put back afterwards, so later painting is unchanged.
    g.setColor(_painter.prefersBackground() ? manager.getBorderBackground() :
                                              manager.getBorderForeground());
    _painter.paint(g, x, y, width, height, _thickness);
    g.setColor(oldColor);
  }

  private int          _thickness;
  private FramePainter _painter;
}
