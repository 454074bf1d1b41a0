/*
 * Italian wizard button labels under the same six keys as WizardBundle; a key missing here would
 * fall back to the parent WizardBundle through ResourceBundle lookup.
 */
package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Italian version of the wizard button labels in WizardBundle.
 */
public class WizardBundle_it extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  private static final Object[][] _contents =
  {
    { "FINISH",  "Finisci" },
    { "APPLY",   "Applica" },
    { "PREV",    "< Idietro" },
    { "NEXT",    "Avanti >" },
    { "CANCEL",  "Annulla" },
    { "HELP",    "?"   },
  };

}
