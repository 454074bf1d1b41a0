/*
 * Two wizard tests. One checks that the preferred width covers a page never shown, by measuring
 * the wide label alone in the wizard's font. The other presses the ">" button of an iterative page
 * whose listener cancels every validation, and checks that the current subpage is unchanged. _find
 * locates a button by its text.
 */
package oracle.ewt.wizard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import oracle.ewt.button.EwtButton;
import oracle.ewt.button.TextContent;
import oracle.ewt.lwAWT.LWLabel;

public class WizardTest
{
    /**
     * The wizard is as wide as its widest page, measured in the wizard's
     * font although the page is not shown (as AuthoringWizard packs).
     */
    @Test
    public void preferredSizeFitsPagesNotShown()
    {
        Font font = new Font("Dialog", Font.PLAIN, 12);
        Wizard wizard = new Wizard();
        wizard.setFont(font);
        wizard.addPage(new WizardPage(new LWLabel("a")), null);
        LWLabel wide = new LWLabel("a much wider label on a page not shown yet");
        wizard.addPage(new WizardPage(wide), null);

        // The label's width is measured in the wizard's font, then the font is cleared so the
        // label goes back to inheriting it, as it was when added.
        wide.setFont(font);
        int width = wide.getPreferredSize().width;
        wide.setFont(null);

        assertTrue(wizard.getPreferredSize().width >= width);
    }

    /** ">" on an iterative page stays on a subpage whose validation is cancelled. */
    @Test
    public void cancelledValidationKeepsTheSubpage()
    {
        // The page starts with one subpage, kept as first, and a second is added so that ">" has
        // somewhere to go.
        IterativeWizardPage page =
            new IterativeWizardPage(null, new LWLabel("h"), "x", null);
        WizardSubpage first = page.getCurrentSubpage();
        page.addSubpage(new WizardSubpage("B", null));
        page.addSubpageListener(new SubpageListener()
        {
            public void subpageValidate(SubpageEvent e) { e.cancel(); }
            public void subpageSelectionChanged(SubpageEvent e) {}
            public void subpageAdded(SubpageEvent e) {}
            public void subpageDeleted(SubpageEvent e) {}
            public void subpageReordered(SubpageEvent e) {}
        });
        Component forward = _find((Container) page.getContent(), ">");
        // The button has not been laid out, so it is given a size that contains the press point
        // (2, 2).
        forward.setSize(20, 20);
        forward.dispatchEvent(new MouseEvent(forward, MouseEvent.MOUSE_PRESSED, 0,
                                             InputEvent.BUTTON1_MASK, 2, 2, 1, false));
        forward.dispatchEvent(new MouseEvent(forward, MouseEvent.MOUSE_RELEASED, 0,
                                             InputEvent.BUTTON1_MASK, 2, 2, 1, false));
        assertSame(first, page.getCurrentSubpage());
    }

    /** The button with the given label. */
    private static Component _find(Container c, String label)
    {
        // Depth-first: each child is checked before its descendants, and each EwtButton met is
        // read as having text content.
        for (Component child : c.getComponents())
        {
            if (child instanceof EwtButton &&
                label.equals(((TextContent) ((EwtButton) child).getContent()).getText()))
                return child;
            if (child instanceof Container)
            {
                Component found = _find((Container) child, label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
