/*
 * Paints a meter as a bar filled in proportion to the model value, optionally inside a frame drawn
 * by a FramePainter. paint places the bar centred across the meter, draws the frame on that
 * rectangle, then fills the inner part from the left or from the bottom. The preferred and minimum
 * sizes come from the same bar thickness plus twice the frame thickness, so layout matches what
 * paint draws. The setters only store values and trigger no repaint.
 */
package oracle.ewt.meter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.graphics.frame.FramePainter;

/**
 * Paints a meter as a bar that fills from the left (from the bottom
 * when vertical) in proportion to the model's value.  The bar is
 * centred across the meter, has a thickness of <code>barThickness</code>
 * and is surrounded by a frame of <code>frameThickness</code> drawn by
 * the frame painter.
 */
public class BarMeterPainter implements MeterPainter
{
    public BarMeterPainter()
    {
    }

    public void setBarColor(Color color)
    {
        _barColor = color;
    }

    public void setBarThickness(int thickness)
    {
        _barThickness = thickness;
    }

    public int getBarThickness()
    {
        return _barThickness;
    }

    public void setFramePainter(FramePainter painter)
    {
        _framePainter = painter;
    }

    public FramePainter getFramePainter()
    {
        return _framePainter;
    }

    public void setFrameThickness(int thickness)
    {
        _frameThickness = thickness;
    }

    public int getFrameThickness()
    {
        return _frameThickness;
    }

    public void setHorizontal(boolean horizontal)
    {
        _horizontal = horizontal;
    }

    public void paint(Graphics g, int width, int height, Color bg,
                      boolean enabled, boolean hasFocus,
                      BoundedRangeModel model)
    {
        Color fg = g.getColor();

        FramePainter framePainter = getFramePainter();
        // Without a frame painter the frame thickness is ignored, so the fill starts at the bar's
        // edge.
        int frame = (framePainter == null) ? 0 : getFrameThickness();
        int thickness = getBarThickness();

        // The bar across the meter, in the meter's coordinates.

        int x, y, w, h;

        if (_horizontal)
        {
            x = 0;
            // Centres the bar vertically; for example, height 30 and thickness 20 give y = 5. A
            // thickness larger than the height gives a negative y.
            y = (height - thickness) / 2;
            w = width;
            h = thickness;
        }
        else
        {
            x = (width - thickness) / 2;
            y = 0;
            w = thickness;
            h = height;
        }

        if (framePainter != null)
        {
            // A frame painter that prefers the background gets bg; otherwise it draws in the
            // colour the Graphics held on entry.
            g.setColor(framePainter.prefersBackground() ? bg : fg);
            framePainter.paint(g, x, y, w, h, frame);
        }

        int min = model.getMinimum();
        int max = model.getMaximum();
        int value = model.getValue();

        // Fraction of the range reached; for example, min 0, max 200 and value 50 give 0.25. value
        // - min is computed in double, and an empty or inverted range gives 0.
        double percent = (max <= min) ? 0 :
                         ((double) value - min) / (max - min);

        Color barColor = _barColor;
        g.setColor((barColor == null) ? fg : barColor);

        if (_horizontal)
        {
            // Fill length inside the frame, truncated; for example, width 100, frame 2 and percent
            // 0.25 give 24.
            int length = (int) ((w - 2 * frame) * percent);

            g.fillRect(x + frame, y + frame, length, h - 2 * frame);
        }
        else
        {
            int length = (int) ((h - 2 * frame) * percent);

            // The vertical bar grows upward: its top lies length pixels above the inner bottom
            // edge.
            g.fillRect(x + frame, y + h - frame - length,
                       w - 2 * frame, length);
        }

        // Restores the colour the caller set, since paint changed it for the frame and the bar.
        g.setColor(fg);
    }

    public Dimension getPreferredSize(BoundedRangeModel model,
                                      FontMetrics fm)
    {
        int across = _getAcross();

        if (_horizontal)
            return new Dimension(_DEFAULT_LENGTH, across);
        else
            return new Dimension(across, _DEFAULT_LENGTH);
    }

    public Dimension getMinimumSize(BoundedRangeModel model,
                                    FontMetrics fm)
    {
        int across = _getAcross();

        // The minimum is square; for example, thickness 20 and frame 2 give 24 x 24.
        return new Dimension(across, across);
    }

    // the thickness of the bar with its frame
    private int _getAcross()
    {
        int frame = (getFramePainter() == null) ? 0 : getFrameThickness();

        return getBarThickness() + 2 * frame;
    }

    private static final int _DEFAULT_LENGTH = 100;

    private Color _barColor;
    private int _barThickness = 20;
    private FramePainter _framePainter;
    private int _frameThickness;
    private boolean _horizontal = true;
}
