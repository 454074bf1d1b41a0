package oracle.ewt.wizard;

import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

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

        wide.setFont(font);
        int width = wide.getPreferredSize().width;
        wide.setFont(null);

        assertTrue(wizard.getPreferredSize().width >= width);
    }
}
