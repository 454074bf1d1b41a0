/*
 * Draws a bar meter and then a row of short vertical tick marks, one every tickFrequency model
 * units from the minimum up to the maximum, plus a closing tick near the right edge. A tick
 * frequency of zero turns off the ticks in painting and in sizing. The preferred size also makes
 * room for the shared percent-string painter.
 */
package oracle.ewt.meter.demo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.meter.BarMeterPainter;
import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.PercentStringMeterPainter;

public class DemoBarMeterPainter extends BarMeterPainter
{
    public void setTickFrequency(int tickFrequency)
    {
        if (getTickFrequency() != tickFrequency)
        {
            _tickFrequency = tickFrequency;
        }
    }
    
    public int getTickFrequency()
    {
        return _tickFrequency;
    }

    public void paint(Graphics g, int x, int y, Color bgColor,
                      boolean enabled, boolean hasFocus,
                      BoundedRangeModel model) 
    {
        // The color is read before the superclass paints, so the ticks are drawn in the caller's
        // color.
        Color color = g.getColor();

        super.paint(g, x, y, bgColor, enabled, hasFocus, model);

        int min = model.getMinimum();
        int max = model.getMaximum();
        int tickFrequency = getTickFrequency();
        
        if (tickFrequency == 0)
        {
            return;
        }

        int barThickness   = getBarThickness();
        int frameThickness = ((getFramePainter() == null) ? 0 : 
                              getFrameThickness());
        // Here x and y act as the painted width and height, e.g. y 20 and bar thickness 10 give a
        // top of 15 and a bottom of 20.
        int top            = (y - barThickness) / 2 +
                             barThickness;
        int bottom         = top + _TICK_SIZE;

        g.setColor(color);

        int tick = min;

        for (; tick <= max; tick += tickFrequency)
        {
            // Each tick sits at its share of the model range across the width inside the frame,
            // e.g. min 0, max 100, tick 25, x 210 and frame 5 give 200 * 0.25 + 5 = 55.
            double percent   = ((double)tick - min) / (max -  min);
            double range     = x - (frameThickness * 2);
            double width     = range * percent + frameThickness;
            int    xTick     = (int)width;

            g.drawLine(xTick, top, xTick, bottom);
        }

        if (tick == max)
        {
            return;
        }

        // closing tick at the right end of the bar
        int xTick = (x - frameThickness) - ((frameThickness == 0) ? 1 : 0);

        g.drawLine(xTick, top, xTick, bottom);
    }

    public Dimension getPreferredSize(BoundedRangeModel model,
                                      FontMetrics fontmetrics)
    {
        Dimension d  = super.getPreferredSize(model, fontmetrics);
        // The width and height are widened separately so the percent text fits as well.
        Dimension d2 = PercentStringMeterPainter.getMeterPainter().getPreferredSize(model, fontmetrics);

        if (d.width < d2.width)
        {
            d.width = d2.width;
        }

        if (d.height < d2.height)
        {
            d.height = d2.height;
        }
        
        if (getTickFrequency() != 0)
        {
            // Ticks add _TICK_SIZE pixels of height below the larger of the two sizes.
            d.height += _TICK_SIZE;
        }

        return d;
    }

    private static final int _TICK_SIZE = 5;
    
    private int              _tickFrequency;
}
