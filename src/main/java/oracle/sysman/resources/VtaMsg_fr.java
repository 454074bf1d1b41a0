/*
 * French message table keyed by the same VtaMsgID constants; it defines only the first eight IDs,
 * so other lookups fall back through the ResourceBundle parent to VtaMsg.
 */
package oracle.sysman.resources;

import java.util.ListResourceBundle;

public class VtaMsg_fr extends ListResourceBundle implements VtaMsgID {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    /* MESSAGES */
    {ALREADY_EXISTS, " deja la"},

    {FILE, "le File"},

    {HELP, "M'aidez"},

    {EXIT, "Quitez"},

    {ABOUT_FRAMEWORK, "du Framework"},

    {EM_APP_FRAME, "le EM Framework"},

    {EXITING, "En quitant"},

    {STATUS, "Qu'est-ce-que c'est"},
  };
}
