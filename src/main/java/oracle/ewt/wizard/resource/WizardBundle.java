package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the wizard button labels. Language specific versions
 * are available as separate bundles (for example WizardBundle_fr is the French
 * version of this bundle).
 */
public class WizardBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  /**
   * This is the base bundle. WizardBundle_de, _fr and the other language versions fall back to
   * these labels for any key they leave out.
   */
  private static final Object[][] _contents = {
    { "FINISH",  "Finish" },
    { "APPLY",   "Apply" },
    { "PREV",    "< Back" },
    { "NEXT",    "Next >" },
    { "CANCEL",  "Cancel" },
    { "HELP",    "Help"   },
  };
}
