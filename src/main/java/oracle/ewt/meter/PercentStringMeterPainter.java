/*
 * Draws the model's completion as centred text such as "42%", in the font and colour already set
 * on the Graphics. Sizes are measured with "100%", the widest value the text takes within the
 * range. The preferred size adds a margin on each side. A single lazily created instance is
 * shared.
 */
package oracle.ewt.meter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints the completion of the model as a percentage text ("42%"),
 * centred in the meter, in the current colour and font.
 */
public class PercentStringMeterPainter implements MeterPainter
{
    /**
     * Returns the shared instance.
     */
    public static MeterPainter getMeterPainter()
    {
        if (_sPainter == null)
            _sPainter = new PercentStringMeterPainter();

        return _sPainter;
    }

    private PercentStringMeterPainter()
    {
    }

    public void paint(Graphics g, int width, int height, Color bg,
                      boolean enabled, boolean hasFocus,
                      BoundedRangeModel model)
    {
        FontMetrics fm = g.getFontMetrics();
        String text = _getText(model);

        int x = (width - fm.stringWidth(text)) / 2;
        // Centres the line box, then adds the ascent because drawString takes the baseline; for
        // example, height 30, font height 16 and ascent 12 give y = 19.
        int y = (height - fm.getHeight()) / 2 + fm.getAscent();

        g.drawString(text, x, y);
    }

    public Dimension getPreferredSize(BoundedRangeModel model,
                                      FontMetrics fm)
    {
        return new Dimension(fm.stringWidth("100%") + 2 * _MARGIN,
                             fm.getHeight() + 2 * _MARGIN);
    }

    public Dimension getMinimumSize(BoundedRangeModel model,
                                    FontMetrics fm)
    {
        return new Dimension(fm.stringWidth("100%"), fm.getHeight());
    }

    private String _getText(BoundedRangeModel model)
    {
        int min = model.getMinimum();
        int max = model.getMaximum();
        // value - min times 100 is computed in long, and the result is truncated; for example, min
        // 0, max 3 and value 2 show 66%. An empty or inverted range shows 0%.
        int percent = (max <= min) ? 0 :
                      (int) (((long) model.getValue() - min) * 100 / (max - min));

        return percent + "%";
    }

    private static final int _MARGIN = 2;

    private static PercentStringMeterPainter _sPainter;
}
