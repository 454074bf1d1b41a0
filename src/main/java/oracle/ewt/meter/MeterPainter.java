package oracle.ewt.meter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints a Meter.  The painter is handed a Graphics whose colour is the
 * meter's foreground and whose font is the meter's font, and paints the
 * whole meter in the area (0, 0, width, height).
 */
public interface MeterPainter
{
    /**
     * Paints the state of <code>model</code>.
     * @param g the context, origin at the top left of the meter
     * @param width the width of the meter
     * @param height the height of the meter
     * @param bg the background of the meter
     * @param enabled whether the meter is enabled
     * @param hasFocus whether the meter has the focus
     * @param model the data to show
     */
    public void paint(Graphics g, int width, int height, Color bg,
                      boolean enabled, boolean hasFocus,
                      BoundedRangeModel model);

    /**
     * Returns a new Dimension with the preferred size of the meter.
     */
    public Dimension getPreferredSize(BoundedRangeModel model,
                                      FontMetrics fm);

    /**
     * Returns a new Dimension with the minimum size of the meter.
     */
    public Dimension getMinimumSize(BoundedRangeModel model,
                                    FontMetrics fm);
}
