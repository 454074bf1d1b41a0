/*
 * French wizard button labels; through the _fr suffix, ResourceBundle lookup uses this class for a
 * French locale and finds the six keys in its static table.
 */
package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * French version of the wizard button labels in WizardBundle.
 */
public class WizardBundle_fr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  private static final Object[][] _contents =
  {
    { "FINISH",  "Fin" },
    { "APPLY",   "Appliquer" },
    { "PREV",    "< Précédent" },
    { "NEXT",    "Suivant >" },
    { "CANCEL",  "Annuler" },
    { "HELP",    "Aide"   },
  };

}
