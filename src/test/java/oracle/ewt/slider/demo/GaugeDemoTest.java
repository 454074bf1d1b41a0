/*
 * Launches the gauge demo, puts 20 into its third text field and fires the field's action, then
 * clicks the middle of the slider's top edge. It checks that the slider's model now has maximum 20
 * and value 20 and that the first text field shows "20". Components are collected from every
 * showing frame with ColorPickerTest._collect, and the fields are told apart only by their order
 * in that walk.
 */
package oracle.ewt.slider.demo;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.slider.Slider;

public class GaugeDemoTest
{
    @After
    public void tearDown()
    {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    /** A new maximum gives the slider a new model that the field follows. */
    @Test
    public void newMaximumThenSlide() throws Exception
    {
        GaugeDemo.main(new String[0]);
        List<Component> all = new ArrayList<Component>();
        // Repolls until at least two components are found, up to 100 times 50 ms; the list is
        // cleared each round so counts don't pile up.
        for (int i = 0; i < 100 && all.size() < 2; i++)
        {
            Thread.sleep(50);
            all.clear();
            for (Frame f : Frame.getFrames())
                if (f.isShowing())
                    ColorPickerTest._collect(f, all);
        }
        Slider slider = null;
        List<LWTextField> fields = new ArrayList<LWTextField>();
        for (Component c : all)
        {
            // The last Slider in walk order is kept.
            if (c instanceof Slider)
                slider = (Slider) c;
            if (c instanceof LWTextField)
                fields.add((LWTextField) c);
        }
        final LWTextField max = fields.get(2);
        final Slider s = slider;
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                max.setText("20");
                // The ActionEvent follows setText, as when Enter is pressed in the field.
                max.dispatchEvent(new ActionEvent(max, ActionEvent.ACTION_PERFORMED, ""));
                int x = s.getWidth() / 2;
                // Half the slider's width across, one pixel from its top.
                s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON1_MASK, x, 1, 1, false));
                s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0,
                    InputEvent.BUTTON1_MASK, x, 1, 1, false));
            }
        });

        // The same Slider reference is read after the action, so its getModel must return the
        // newly installed model.
        assertEquals(20, slider.getModel().getMaximum());
        assertEquals(20, slider.getModel().getValue());
        assertEquals("20", fields.get(0).getText());
    }
}
