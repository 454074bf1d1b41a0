/*
 * Spanish wizard button labels for the keys FINISH, APPLY, PREV, NEXT, CANCEL and HELP;
 * ListResourceBundle reads these static key and value pairs through getContents.
 */
package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Spanish version of the wizard button labels in WizardBundle.
 */
public class WizardBundle_es extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  private static final Object[][] _contents = {
    { "FINISH",  "Terminar" },
    { "APPLY",   "Aplicar" },
    { "PREV",    "< Anterior" },
    { "NEXT",    "Siguiente >" },
    { "CANCEL",  "Cancelar" },
    { "HELP",    "Ayuda"   },
  };
}
