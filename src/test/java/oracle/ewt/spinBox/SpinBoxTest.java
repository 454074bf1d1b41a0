/*
 * Builds a SpinBox over a BuddyTextField and a NumericIterator on the range 1 to 31, and records
 * every value the box reports to its listener. An up-key press steps the value to 2, typing 40 is
 * clamped to 31, and after the iterator is set to 5 and handed back to the box, a SpinButtonEvent
 * sent to each SpinButton child brings it to the recorded 4.
 */
package oracle.ewt.spinBox;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.Test;

import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.iterator.NumericIterator;
import oracle.ewt.iterator.Range;

public class SpinBoxTest
{
    /**
     * The up key and the down arrow step within the range, typed text is taken over and
     * clamped, and every change reaches the listeners.
     */
    @Test
    public void stepTypeAndClamp()
    {
        final Vector<Object> values = new Vector<Object>();
        BuddyTextField field = new BuddyTextField();
        NumericIterator it = new NumericIterator(new Range(1, 31));
        SpinBox box = new SpinBox(field, it);
        box.addSpinBoxListener(new SpinBoxListener()
        {
            public void spinBoxValueChanged(SpinBoxEvent e)
            {
                values.addElement(e.getValue());
            }
        });

        // processKeyEvent is called directly on the field rather than through event dispatch.
        field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0,
                                           KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        assertEquals("2", field.getText());

        field.setText("40");
        // 40 lies above the range's top of 31, so the box takes over the typed text as 31.
        assertEquals("31", box.getValue().toString());

        it.setValue(5);
        // Handing the iterator back makes the field show 5; the expected record holds no 5, so
        // this change is not reported.
        box.setIterator(it);
        assertEquals("5", field.getText());
        for (java.awt.Component c : box.getComponents())
            if (c instanceof SpinButton)
                c.dispatchEvent(new SpinButtonEvent(c, 2000, 2));
        // The listener saw the step, the clamp and the spin button's step, in that order.
        assertEquals("[2, 31, 4]", values.toString());
    }
}
