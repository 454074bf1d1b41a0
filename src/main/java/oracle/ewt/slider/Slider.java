/*
 * Builds a meter that the user can set with the mouse and keyboard. AWT input events reach the
 * process methods, which skip events that are already consumed or that arrive while the slider is
 * disabled. Surviving events are handed, together with the slider, to a pluggable input handler.
 * The no-argument constructor installs one gauge that both paints and handles input, and event
 * delivery is switched on only once a handler is present.
 */
package oracle.ewt.slider;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.Meter;
import oracle.ewt.meter.MeterPainter;

public class Slider extends Meter
{
    private SliderInputHandler _handler;

    public Slider()
    {
        super(null, new SliderGauge());
        // The cast holds because the gauge passed to super implements both MeterPainter and
        // SliderInputHandler, so one object serves as painter and handler.
        _handler = (SliderInputHandler) getMeterPainter();
        _enableEvents();
    }

    public Slider(BoundedRangeModel brm, MeterPainter mp, SliderInputHandler sih)
    {
        super(brm, mp);
        _handler = sih;
        _enableEvents();
    }

    public void setSliderInputHandler(SliderInputHandler h)
    {
        if (getSliderInputHandler() != h)
        {
            _handler = h;

            // Events are only ever enabled and never disabled, so after a null handler is set they
            // still arrive, and the process methods stop at their null check.
            if (_handler != null)
            {
                _enableEvents();
            }
        }
    }

    public SliderInputHandler getSliderInputHandler()
    {
        return _handler;
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    protected void processMouseEvent(MouseEvent me)
    {
        // The superclass runs first so that registered listeners see the event and can consume it,
        // which then keeps it from the handler.
        super.processMouseEvent(me);

        if (me.isConsumed() || !isEnabled())
            return;

        SliderInputHandler h = getSliderInputHandler();

        if (h == null)
            return;

        // Request focus if mousePressed.
        if (me.getID() == MouseEvent.MOUSE_PRESSED)
        {
            // A press takes keyboard focus, so later arrow keys act on this slider.
            requestFocus();
        }

        h.processMouseEvent(me, this);
    }

    protected void processMouseMotionEvent(MouseEvent me)
    {
        super.processMouseMotionEvent(me);

        if (me.isConsumed() || !isEnabled())
            return;

        SliderInputHandler h = getSliderInputHandler();

        if (h == null)
            return;

        h.processMouseMotionEvent(me, this);
    }

    protected void processKeyEvent(KeyEvent ke)
    {
        super.processKeyEvent(ke);

        if (ke.isConsumed() || !isEnabled())
            return;

        SliderInputHandler h = getSliderInputHandler();

        if (h == null)
            return;

        h.processKeyEvent(ke, this);
    }

    protected void processFocusEvent(FocusEvent fe)
    {
        super.processFocusEvent(fe);
        // Repaints on both focus gained and lost because the painter receives the focus state, and
        // the default gauge's fill color depends on it.
        repaintCanvas();
    }

    private void _enableEvents()
    {
        SliderInputHandler h = _handler;

        if (h != null)
        {
            // The focus mask is enabled along with the input masks so that processFocusEvent runs
            // and repaints even when no focus listener is attached.
            long mask = (AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
                         AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

            enableEvents(mask);
        }
    }
}
