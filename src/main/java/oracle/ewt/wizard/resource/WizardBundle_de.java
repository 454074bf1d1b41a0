/*
 * German wizard button labels under the same six keys as the base WizardBundle, handed to
 * ListResourceBundle through getContents from one static table.
 */
package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * German version of the wizard button labels in WizardBundle.
 */
public class WizardBundle_de extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  private static final Object[][] _contents = {
    { "FINISH",  "Beenden" },
    { "APPLY",   "Anwenden" },
    { "PREV",    "< Zurück" },
    { "NEXT",    "Weiter >" },
    { "CANCEL",  "Abbrechen" },
    { "HELP",    "Hilfe"   },
  };
}
