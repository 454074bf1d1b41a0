/*
 * Exercises a DateEditor with an HH:mm:ss format. The editor's text field and spin button are
 * found among its children, and the field under the caret is stepped. Text that does not parse
 * must be rejected without changing the value, and an empty field must yield an empty string.
 */
package oracle.ewt.dateEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.Test;

import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class DateEditorTest
{
    /**
     * The duration editor of the NVOD schedule: set, step the field under
     * the caret with the up arrow, reject text that is no time.
     */
    @Test
    public void setStepAndReject() throws Exception
    {
        DateEditor editor = new DateEditor();
        editor.setDateFormat(new SimpleDateFormat("HH:mm:ss"));
        editor.setDateString("00:00:00");

        LWTextField field = null;
        SpinButton arrows = null;
        for (Component c : editor.getComponents())
        {
            if (c instanceof LWTextField)
                field = (LWTextField) c;
            if (c instanceof SpinButton)
                arrows = (SpinButton) c;
        }
        // Caret position 4 lies in the minutes, so the step sent next turns 00:00:00 into
        // 00:01:00.
        field.setCaretPosition(4);
        arrows.dispatchEvent(new SpinButtonEvent(arrows, 2000, 1));
        assertEquals("00:01:00", editor.getDateString());

        try
        {
            editor.setDateString("noon");
            fail();
        }
        catch (ParseException e)
        {
        }
        // The rejected text leaves the earlier value in place.
        assertEquals("00:01:00", editor.getDateString());

        field.setText("");
        assertEquals("", editor.getDateString());
    }
}
