/*
 * Launches the colour picker demo and checks that a click at the right end of its first Slider
 * raises that slider's value above 240, and that the colour swatch and the first LWTextField show
 * the new value. Components are gathered by a depth-first walk of the first showing frame, and the
 * slider, swatch and field are picked by type and order, the swatch by a class name ending in
 * ColorCanvas. The clicks are dispatched through invokeAndWait, so the model and views are updated
 * before the asserts. _findFrame and _collect are also used by GaugeDemoTest.
 */
package oracle.ewt.slider.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.slider.Slider;

public class ColorPickerTest
{
    private Frame _frame;

    @After
    public void tearDown()
    {
        if (_frame != null)
            _frame.dispose();
    }

    /** Clicking the right end of the red slider makes the swatch red. */
    @Test
    public void sliderChangesColour() throws Exception
    {
        ColorPicker.main(new String[0]);
        _frame = _findFrame();
        List<Component> all = new ArrayList<Component>();
        _collect(_frame, all);

        Slider red = null;
        Component swatch = null;
        LWTextField redField = null;
        for (Component c : all)
        {
            // The first Slider in walk order is taken as the red one; for the swatch, the last
            // matching ColorCanvas wins.
            if (red == null && c instanceof Slider)
                red = (Slider) c;
            if (c.getClass().getName().endsWith("ColorCanvas"))
                swatch = c;
            if (redField == null && c instanceof LWTextField)
                redField = (LWTextField) c;
        }

        final Slider slider = red;
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Two pixels in from the right edge, halfway down.
                int x = slider.getWidth() - 2, y = slider.getHeight() / 2;
                slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED,
                    0, InputEvent.BUTTON1_MASK, x, y, 1, false));
                slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED,
                    0, InputEvent.BUTTON1_MASK, x, y, 1, false));
            }
        });

        int value = red.getModel().getValue();
        assertTrue("red value " + value, value > 240);
        // The swatch's red component must equal the slider value, and the field must show the same
        // number as text.
        assertEquals(value, swatch.getBackground().getRed());
        assertEquals(0, swatch.getBackground().getGreen());
        assertEquals(Integer.toString(value), redField.getText());
    }

    /**
     * Polls up to 100 times, 50 ms apart, returning the first showing frame; throws AssertionError
     * after about five seconds.
     */
    static Frame _findFrame() throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            for (Frame f : Frame.getFrames())
                if (f.isShowing())
                    return f;
            Thread.sleep(50);
        }
        throw new AssertionError("no frame");
    }

    /**
     * Appends every descendant in depth-first pre-order, each container before its own children.
     */
    static void _collect(Container c, List<Component> all)
    {
        for (Component child : c.getComponents())
        {
            all.add(child);
            if (child instanceof Container)
                _collect((Container) child, all);
        }
    }
}
