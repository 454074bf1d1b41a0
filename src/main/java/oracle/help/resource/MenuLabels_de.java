/*
 * Gives German labels for the same 29 menu keys as MenuLabels, chosen by getBundle for a German
 * locale with MenuLabels as its parent.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels_de extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "Datei"},
	{"Display", "Anzeigen"},
	{"Display_New", "&NIn neuem Fenster anzeigen"},
	{"PrintTree", "&RBaum drucken"},
	{"PrintTopic", "&PThema drucken"},
	{"Close", "Schlie\u00DFen"},
	{"Exit", "&XBeenden"},
	/* Edit menu */
	{"Edit", "Bearbeiten"},
	{"Copy", "&CKopieren"},
	/* View menu */
	{"View", "Ansicht"},
	{"Contents", "+Inhalt"},
	{"Index", "+Index"},
	{"Expand", "Einblenden"},
	{"Collapse", "Ausblenden"},
	{"Expand_All", "Alle einblenden"},
	{"Collapse_All", "Alle ausblenden"},
	{"Refresh", "Aktualisieren"},
	{"Go", "Gehe zu"},
	{"Back", "Zur\u00FCck"},
	{"Forward", "Vorw\u00E4rts"},
	/* Tools menu */
	{"Tools", "Werkzeuge"},
	{"Search", "Suchen..."},
	{"Preferences", "Voreinstellungen..."},
	{"Dock", "Verankern"},
	{"Undock", "Losl\u00F6sen"},
	{"Navigator", "Navigator"},
	/* Help menu */
	{"Help", "Hilfe"},
	{"HelpOnHelp", "\u00DCber Hilfe..."},
	{"About", "Info..."},
};

   /**
    * Returns the field itself; lookups are served from a map the superclass builds from it on
    * first use.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
