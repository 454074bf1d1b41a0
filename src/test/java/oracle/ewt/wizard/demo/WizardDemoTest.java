/*
 * Drives the wizard demo end to end with real windows. It starts the host's main, polls for the
 * shown frame, clicks Run Wizard and polls for the wizard dialog. It then clicks through the
 * pages, recording each selection change, and finally clicks Finish and checks that the dialog
 * closed and that the captured standard output contains "Finished!". Clicks are synthetic press
 * and release events dispatched on the event thread. tearDown restores System.out and disposes
 * every window, so the next test starts with no windows left over.
 */
package oracle.ewt.wizard.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import oracle.ewt.button.EwtButton;
import oracle.ewt.button.TextContent;
import oracle.ewt.wizard.BaseWizard;
import oracle.ewt.wizard.WizardAdapter;
import oracle.ewt.wizard.WizardDialog;
import oracle.ewt.wizard.WizardEvent;

public class WizardDemoTest
{
    /**
     * Read when the test instance is made, before the test swaps in its capture stream, so that
     * tearDown can put it back.
     */
    private PrintStream _out = System.out;

    @After
    public void tearDown()
    {
        System.setOut(_out);
        for (Window w : Window.getWindows())
            w.dispose();
    }

    /** Run Wizard, then Next, Back, Next, Next, Next (to Page A) and Finish. */
    @Test
    public void walkNextBackFinish() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer without an explicit flush.
        System.setOut(new PrintStream(out, true));

        WizardDemoHost.main(new String[0]);
        Frame frame = null;
        // Polls up to 100 times at 50 ms, about 5 seconds; if several frames are showing, the last
        // one in the list is used.
        for (int i = 0; i < 100 && frame == null; i++)
        {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames())
                if (f.isShowing())
                    frame = f;
        }
        final EwtButton run = _button(frame, "Run Wizard");
        // invokeLater lets this thread go on polling for the dialog instead of waiting for the
        // click's handling to return.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                _click(run);
            }
        });

        WizardDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof WizardDialog && w.isShowing())
                    dialog = (WizardDialog) w;
        }
        // The dialog's first child is taken as the wizard.
        final BaseWizard wizard = (BaseWizard) dialog.getComponent(0);
        final Vector<String> shown = new Vector<String>();
        wizard.addWizardListener(new WizardAdapter()
        {
            public void wizardSelectionChanged(WizardEvent e)
            {
                shown.addElement(e.getPage().getLabel());
            }
        });
        assertEquals("General", wizard.getSelectedPage().getLabel());

        // Five clicks give five selection changes, recorded by the listener in the order checked
        // below.
        String[] clicks = { "Next >", "< Back", "Next >", "Next >", "Next >" };
        for (String label : clicks)
            _clickAndWait(_button(dialog, label));

        assertEquals("[Iterative, General, Iterative, Navigate, Page A]",
                     shown.toString());
        // On Page A, Finish is enabled and Next is disabled.
        assertTrue(_button(dialog, "Finish").isEnabled());
        assertFalse(_button(dialog, "Next >").isEnabled());

        _clickAndWait(_button(dialog, "Finish"));
        // Polls up to 40 times at 50 ms, about 2 seconds, for the dialog to close.
        for (int i = 0; i < 40 && dialog.isShowing(); i++)
            Thread.sleep(50);
        assertFalse(dialog.isShowing());
        // The captured output is also the failure message, so a failed check shows what was
        // printed.
        assertTrue(out.toString(), out.toString().contains("Finished!"));
    }

    /**
     * Waits until the click is handled, so the next button lookup sees the page the click led to.
     */
    private static void _clickAndWait(final Component c) throws Exception
    {
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                _click(c);
            }
        });
    }

    /**
     * Presses and releases button 1 at the component's centre.
     */
    private static void _click(Component c)
    {
        int x = c.getWidth() / 2, y = c.getHeight() / 2;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0,
                                       InputEvent.BUTTON1_MASK, x, y, 1, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0,
                                       InputEvent.BUTTON1_MASK, x, y, 1, false));
    }

    /**
     * Depth-first search for a visible EwtButton whose text content equals the label; hidden
     * buttons with the same label are passed over.
     */
    private static EwtButton _button(Container c, String label)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof EwtButton && child.isVisible() &&
                ((EwtButton) child).getContent() instanceof TextContent &&
                label.equals(((TextContent) ((EwtButton) child).getContent()).getText()))
                return (EwtButton) child;
            if (child instanceof Container)
            {
                EwtButton b = _button((Container) child, label);
                if (b != null)
                    return b;
            }
        }
        return null;
    }
}
