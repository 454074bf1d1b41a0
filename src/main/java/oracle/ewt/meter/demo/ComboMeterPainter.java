/*
 * Paints a meter by running two meter painters over the same area, with the second drawing on top
 * of the first. The Graphics color and font are saved before the first paint, so the second
 * painter starts with the same state the first one got. Preferred and minimum sizes take the
 * larger of the two painters' sizes.
 */
package oracle.ewt.meter.demo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.MeterPainter;

public class ComboMeterPainter
  implements MeterPainter
{

  public ComboMeterPainter(MeterPainter painter1, MeterPainter painter2)
  {
    _painter1 = painter1;
    _painter2 = painter2;
  }

  public void paint(Graphics g, int x, int y, Color bgColor,
                    boolean enabled, boolean hasFocus,
                    BoundedRangeModel model)
  {
    Color color = g.getColor();
    Font font = g.getFont();

    _painter1.paint(g, x, y, bgColor, enabled, hasFocus, model);

    // restore the graphics state changed by the first painter
    g.setColor(color);
    g.setFont(font);

    _painter2.paint(g, x, y, bgColor, enabled, hasFocus, model);
  }

  public Dimension getPreferredSize(BoundedRangeModel model, FontMetrics fm)
  {
    // The first painter's Dimension is changed in place and returned, with width and height
    // widened separately, so 80x10 and 40x20 give 80x20.
    Dimension d1 = _painter1.getPreferredSize(model, fm);
    Dimension d2 = _painter2.getPreferredSize(model, fm);

    if (d1.width < d2.width)
      d1.width = d2.width;

    if (d1.height < d2.height)
      d1.height = d2.height;

    return d1;
  }

  public Dimension getMinimumSize(BoundedRangeModel model, FontMetrics fm)
  {
    Dimension d1 = _painter1.getMinimumSize(model, fm);
    Dimension d2 = _painter2.getMinimumSize(model, fm);

    if (d1.width < d2.width)
      d1.width = d2.width;

    if (d1.height < d2.height)
      d1.height = d2.height;

    return d1;
  }

  private MeterPainter    _painter1;
  private MeterPainter    _painter2;
}
