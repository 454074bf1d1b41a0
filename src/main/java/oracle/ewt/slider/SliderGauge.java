/*
 * Serves as both the painter and the input handler of the default slider. It draws a framed gauge
 * track with a framed button placed along it by the model's value, and turns mouse positions and
 * arrow keys back into model values. Painting and hit-testing use the same settings (frame
 * thicknesses, gauge thickness, button size and orientation), so getValueAt maps a point along the
 * same frame-inset track that the paint methods draw. Vertical sliders place the maximum at the
 * top, so both directions invert the fraction. Setters only store values and trigger no repaint.
 */
package oracle.ewt.slider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.graphics.frame.FramePainter;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.MeterPainter;

public class SliderGauge extends BaseSliderInputHandler
    implements MeterPainter
{
    public void setGaugeFramePainter(FramePainter fp)
    {
        if (getGaugeFramePainter() != fp)
            _gaugeFramePainter = fp;
    }

    public FramePainter getGaugeFramePainter()
    {
        return _gaugeFramePainter;
    }

    public void setGaugeFrameThickness(int thickness)
    {
        if (getGaugeFrameThickness() != thickness)
            _gaugeFrameThickness = thickness;
    }

    public int getGaugeFrameThickness()
    {
        return _gaugeFrameThickness;
    }

    public void setGaugeFillColor(Color c)
    {
        if (getGaugeFillColor() != c)
            _gaugeFillColor = c;
    }

    public Color getGaugeFillColor()
    {
        return _gaugeFillColor;
    }

    public void setGaugeThickness(int thickness)
    {
        if (getGaugeThickness() != thickness)
            _gaugeThickness = thickness;
    }

    public int getGaugeThickness()
    {
        return _gaugeThickness;
    }

    public void setButtonFramePainter(FramePainter fp)
    {
        if (getButtonFramePainter() != fp)
            _buttonFramePainter = fp;
    }

    public FramePainter getButtonFramePainter()
    {
        return _buttonFramePainter;
    }

    public void setButtonFrameThickness(int thickness)
    {
        if (getButtonFrameThickness() != thickness)
            _buttonFrameThickness = thickness;
    }

    public int getButtonFrameThickness()
    {
        return _buttonFrameThickness;
    }

    public void setButtonFillColor(Color c)
    {
        if (getButtonFillColor() != c)
            _buttonFillColor = c;
    }

    public Color getButtonFillColor()
    {
        return _buttonFillColor;
    }

    /**
     * Width and height are the button's extent in x and y, not along and across the track, so
     * setHorizontal swaps them.
     */
    public void setButtonSize(int width, int height)
    {
        Dimension d = getButtonSize();

        if (d.width == width && d.height == height)
            return;

        _buttonWidth = width;
        _buttonHeight = height;
    }

    public Dimension getButtonSize()
    {
        // A new Dimension is returned on each call, so getValueAt can scale it without altering
        // the stored size.
        return new Dimension(_buttonWidth, _buttonHeight);
    }

    public void setHorizontal(boolean horizontal)
    {
        if (isHorizontal() != horizontal)
        {
            _horizontal = horizontal;

            Dimension d = getButtonSize();
            // Swapping keeps the button's long side across the track: the default 16 by 6 vertical
            // button becomes 6 by 16 when horizontal.
            setButtonSize(d.height, d.width);
        }
    }

    public boolean isHorizontal()
    {
        return _horizontal;
    }

    protected void mousePressed(MouseEvent me, Slider s)
    {
        // Only a left-button press sets the value; presses with other buttons are ignored.
        if ((me.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
            return;

        BoundedRangeModel brm = s.getModel();

        int min = brm.getMinimum();
        int max = brm.getMaximum();

        Dimension d = s.getSize();

        int i = getValueAt(me.getX(), me.getY(), d.width, d.height, min, max,
                           false);

        // getValueAt returns min - 1 when the point lies outside the button-wide band across the
        // track, so only hits inside that band change the value.
        if (i >= min)
            brm.setValue(i);
    }

    protected void mouseClicked(MouseEvent me, Slider s)
    {
        // A click repeats the press logic; with the pointer unmoved it recomputes the same value.
        if ((me.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
            return;

        BoundedRangeModel brm = s.getModel();

        int min = brm.getMinimum();
        int max = brm.getMaximum();

        Dimension d = s.getSize();

        int i = getValueAt(me.getX(), me.getY(), d.width, d.height, min, max,
                           false);

        if (i >= min)
            brm.setValue(i);
    }

    protected void mouseDragged(MouseEvent me, Slider s)
    {
        // Dragging is refused only while the right button is held, unlike press and click, which
        // require the left button.
        if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            return;

        BoundedRangeModel brm = s.getModel();

        int min = brm.getMinimum();
        int max = brm.getMaximum();

        Dimension d = s.getSize();

        // Passing true makes the accepted band five times the button's cross size, so a drag keeps
        // tracking when the pointer wanders off the track.
        int i = getValueAt(me.getX(), me.getY(), d.width, d.height, min, max,
                           true);

        if (i >= min)
            brm.setValue(i);
    }

    protected void keyPressed(KeyEvent ke, Slider s)
    {
        int value,
            keyCode;
        BoundedRangeModel brm = s.getModel();

        value = brm.getValue();

        int newValue = value;

        keyCode = ke.getKeyCode();

        switch (keyCode)
        {
        // Left and right arrows act only on a horizontal slider, while up and down act in either
        // orientation, with up raising the value.
        case KeyEvent.VK_LEFT: // left arrow
            if (isHorizontal())
            {
                newValue = value - 1;
            }

            break;

        case KeyEvent.VK_RIGHT: // right arrow
            if (isHorizontal())
            {
                newValue = value + 1;
            }

            break;

        case KeyEvent.VK_UP: // up arrow
            newValue = value + 1;

            break;

        case KeyEvent.VK_DOWN: // down arrow
            newValue = value - 1;
        }

        // Only a handled arrow key changes newValue, so any other key leaves the model untouched.
        if (newValue != value)
            brm.setValue(newValue);
    }

    public void paint(Graphics g, int width, int height, Color bg,
                      boolean enabled, boolean hasFocus,
                      BoundedRangeModel brm)
    {
        int value = brm.getValue();
        int min = brm.getMinimum();
        int max = brm.getMaximum();

        // Reads the model once and passes plain ints, so the orientation painters do not depend on
        // the model.
        if (isHorizontal())
            paintHorizontal(g, width, height, bg, enabled, hasFocus, value, min,
                            max);
        else
            paintVertical(g, width, height, bg, enabled, hasFocus, value, min,
                          max);
    }

    public Dimension getPreferredSize(BoundedRangeModel brm, FontMetrics fm)
    {
        Dimension d = getButtonSize();

        int buttonFrameSize = getButtonFrameThickness();
        int buttonWidth = d.width + (2 * buttonFrameSize);
        int buttonHeight = d.height + (2 * buttonFrameSize);

        int gaugeThickness = getGaugeThickness() +
            (2 * getGaugeFrameThickness());

        int width,
            height;

        // Length along the track is fixed at 100. Across it, the size is the larger of the framed
        // button and the framed gauge, plus 4. With the defaults (vertical, 16 by 6 button, frames
        // of 2, gauge of 8) the result is max(20, 12) + 4 = 24 wide by 100 high.
        if (isHorizontal())
        {
            width = 100;
            height = (buttonHeight > gaugeThickness) ? buttonHeight : gaugeThickness;
            height += 4;
        }
        else
        {
            width = (buttonWidth > gaugeThickness) ? buttonWidth : gaugeThickness;
            width += 4;
            height = 100;
        }

        return new Dimension(width, height);
    }

    public Dimension getMinimumSize(BoundedRangeModel brm, FontMetrics fm)
    {
        // The minimum equals the preferred size, so the slider asks for no less space than it
        // prefers.
        return getPreferredSize(brm, fm);
    }

    protected double getPercentage(int min, int max, int value)
    {
        double i;

        // Ends map exactly to 0 and 1, and when min equals max the first branch returns before any
        // division by zero. In between the result is the fraction of the range: min 0, max 200,
        // value 50 gives 0.25.
        if (value == min)
            i = 0;
        else if (value == max)
            i = 1;
        else
            i = ((double) value - min) / (max - min);

        return i;
    }

    protected int getValueAt(int x, int y, int width, int height,
                             int min, int max, boolean dragging)
    {
        Dimension d = getButtonSize();

        // Band example: a horizontal slider 24 high with a 6-high button accepts y from 9 to 15.
        // While dragging, the band is 30 high and runs from -3 to 27.
        if (isHorizontal())
        {
            if (dragging)
                d.height *= 5;

            int test1 = (height - d.height) / 2;
            int test2 = test1 + d.height;

            if ((y < test1) || (y > test2))
                return min - 1;
        }
        else
        {
            if (dragging)
                d.width *= 5;

            int test1 = (width - d.width) / 2;
            int test2 = test1 + d.width;

            if ((x < test1) || (x > test2))
                return min - 1;
        }

        int thickness = getGaugeFrameThickness();

        // Without a gauge frame painter no frame is drawn, so the track inset is zero, as in the
        // paint methods.
        if (getGaugeFramePainter() == null)
            thickness = 0;

        int minValue = thickness;

        int maxValue,
            test;

        if (!isHorizontal())
        {
            maxValue = height - (thickness * 2);
            test = y;
        }
        else
        {
            maxValue = width - (thickness * 2);
            test = x;
        }

        double percent;

        // Example: horizontal, width 100, frame 2 gives a track from 2 to 96. An x of 49 gives (49
        // - 2) / 94 = 0.5, and with min 0 and max 10 the value is round(5.0) = 5. Points beyond
        // either end clamp to 0 or 1.
        if (test <= minValue)
            percent = 0;
        else if (test >= maxValue)
            percent = 1;
        else
            percent = ((double) test - minValue) / (maxValue - minValue);

        if (!isHorizontal())
        {
            // A vertical track grows upward, so the top of the component maps to max.
            percent = 1 - percent;
        }

        // Math.round on a double yields a long, which snaps the point to the nearest integer step
        // before min is added and the result is narrowed to int.
        long longValue = Math.round(((max - min) * percent));
        longValue += min;

        return (int) longValue;
    }

    protected void paintVertical(Graphics g, int width, int height, Color bg,
                                 boolean enabled, boolean hasFocus, int value,
                                 int min, int max)
    {
        Color fg = g.getColor();

        // Inverted so that high values place the button near the top.
        double percent = 1 - getPercentage(min, max, value);

        FramePainter gaugeFramePainter = getGaugeFramePainter();
        int thickness = getGaugeFrameThickness();

        if (gaugeFramePainter == null)
            thickness = 0;

        int realHeight = height - (thickness * 2);
        int realY = thickness;

        int gaugeThickness = getGaugeThickness();

        // Centers the gauge across the component's width.
        int startPos = (width - gaugeThickness) / 2;

        if (gaugeFramePainter != null)
        {
            if (gaugeFramePainter.prefersBackground())
                g.setColor(bg);
            else
                g.setColor(fg);

            gaugeFramePainter.paint(g, startPos, 0, gaugeThickness, height,
                                    thickness);
        }

        // The track is filled with the gauge color only when the slider is enabled and focused;
        // otherwise it takes the background color, so the fill shows focus.
        if (enabled && hasFocus)
            g.setColor(getGaugeFillColor());
        else
            g.setColor(bg);

        g.fillRect(startPos + thickness, thickness,
                   gaugeThickness - (thickness * 2),
                   realHeight);

        // Button top edge. For example, an inner height of 96 at fraction 0.5 gives 48, shifted
        // past the frame to 50. At fraction 1, which is the minimum here, the frame thickness is
        // subtracted instead of added.
        int sliderPos = (int) (realHeight * percent);

        if (percent == 1)
            sliderPos -= thickness;
        else
            sliderPos += thickness;

        FramePainter buttonFramePainter = getButtonFramePainter();
        Dimension buttonSize = getButtonSize();
        // From here on, thickness holds the button frame rather than the gauge frame.
        thickness = getButtonFrameThickness();

        if (buttonFramePainter == null)
            thickness = 0;

        int levelPos = (width - buttonSize.width) / 2;

        if (buttonFramePainter != null)
        {
            if (buttonFramePainter.prefersBackground())
                g.setColor(bg);
            else
                g.setColor(fg);

            buttonFramePainter.paint(g, levelPos, sliderPos,
                                     buttonSize.width, buttonSize.height,
                                     thickness);
        }

        // The button fill is drawn inside its frame after the track, so it covers the track where
        // the two overlap.
        g.setColor(getButtonFillColor());
        g.fillRect(levelPos + thickness, sliderPos + thickness,
                   buttonSize.width - (thickness * 2),
                   buttonSize.height - (thickness * 2));
    }

    protected void paintHorizontal(Graphics g, int width, int height, Color bg,
                                   boolean enabled, boolean hasFocus,
                                   int value, int min, int max)
    {
        Color fg = g.getColor();

        // Not inverted: the minimum sits at the left edge.
        double percent = getPercentage(min, max, value);

        FramePainter gaugeFramePainter = getGaugeFramePainter();
        int thickness = getGaugeFrameThickness();

        if (gaugeFramePainter == null)
            thickness = 0;

        int realWidth = width - (thickness * 2);
        int realX = thickness;

        int gaugeThickness = getGaugeThickness();

        // Centers the gauge across the component's height.
        int startPos = (height - gaugeThickness) / 2;

        if (gaugeFramePainter != null)
        {
            if (gaugeFramePainter.prefersBackground())
                g.setColor(bg);
            else
                g.setColor(fg);

            gaugeFramePainter.paint(g, 0, startPos, width, gaugeThickness,
                                    thickness);
        }

        if (enabled && hasFocus)
            g.setColor(getGaugeFillColor());
        else
            g.setColor(bg);

        g.fillRect(thickness, startPos + thickness, realWidth,
                   gaugeThickness - (thickness * 2));

        // Button left edge. At fraction 1, here the maximum, the frame thickness is subtracted
        // instead of added.
        int sliderPos = (int) (realWidth * percent);

        if (percent == 1)
            sliderPos -= thickness;
        else
            sliderPos += thickness;

        FramePainter buttonFramePainter = getButtonFramePainter();
        Dimension buttonSize = getButtonSize();
        thickness = getButtonFrameThickness();

        if (buttonFramePainter == null)
            thickness = 0;

        // Centers the button across the height.
        int levelPos = (height - buttonSize.height) / 2;

        if (buttonFramePainter != null)
        {
            if (buttonFramePainter.prefersBackground())
                g.setColor(bg);
            else
                g.setColor(fg);

            buttonFramePainter.paint(g, sliderPos, levelPos,
                                     buttonSize.width, buttonSize.height,
                                     thickness);
        }

        g.setColor(getButtonFillColor());
        g.fillRect(sliderPos + thickness, levelPos + thickness,
                   buttonSize.width - (thickness * 2),
                   buttonSize.height - (thickness * 2));
    }

    // Gauge settings.
    private FramePainter _gaugeFramePainter;
    private int _gaugeFrameThickness;
    private Color _gaugeFillColor;
    private int _gaugeThickness;

    // Slider Button settings.
    private FramePainter _buttonFramePainter;
    private int _buttonFrameThickness;
    private Color _buttonFillColor;

    // Rest of the stuff.
    private int _buttonWidth;
    private int _buttonHeight;
    /**
     * Changed only by setHorizontal, which also swaps the button's sides; the default false
     * matches the default button, which is wider than it is tall.
     */
    private boolean _horizontal;

    /**
     * The defaults give a vertical slider with an 8-pixel gauge in a 2-pixel inset frame and a 16
     * by 6 button in a 2-pixel raised frame.
     */
    public SliderGauge()
    {
        _gaugeFramePainter = InsetFramePainter.getFramePainter();
        _gaugeFrameThickness = 2;
        _gaugeFillColor = SystemColor.controlShadow;
        _gaugeThickness = 8;
        _buttonFramePainter = RaisedFramePainter.getFramePainter();
        _buttonFrameThickness = 2;
        _buttonFillColor = SystemColor.control;
        _buttonWidth = 16;
        _buttonHeight = 6;
        _horizontal = false;
    }
}
