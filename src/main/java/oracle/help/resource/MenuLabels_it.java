/*
 * Gives Italian labels for the 29 menu keys of MenuLabels, picked for an Italian locale, with
 * MenuLabels as the fallback parent.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Display and View both map to Visualizza, and Help is a single question mark, so a label here
 * does not identify its key uniquely.
 */
public class MenuLabels_it extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "File"},
	{"Display", "Visualizza"},
	{"Display_New", "&Nvisualizza nella nuova finestra"},
	{"PrintTree", "&RStampa struttura"},
	{"PrintTopic", "&PStampa argomento"},
	{"Close", "Chiudi"},
	{"Exit", "&XEsci"},
	/* Edit menu */
	{"Edit", "Modifica"},
	{"Copy", "&CCopia"},
	/* View menu */
	{"View", "Visualizza"},
	{"Contents", "+Sommario"},
	{"Index", "+Indice"},
	{"Expand", "Espandi"},
	{"Collapse", "Comprimi"},
	{"Expand_All", "Espandi tutto"},
	{"Collapse_All", "Comprimi tutto"},
	{"Refresh", "Aggiorna"},
	{"Go", "Vai"},
	{"Back", "Indietro"},
	{"Forward", "Avanti"},
	/* Tools menu */
	{"Tools", "Strumenti"},
	{"Search", "Cerca..."},
	{"Preferences", "Preferenze..."},
	{"Dock", "Aggancia"},
	{"Undock", "Separa"},
	{"Navigator", "Navigator"},
	/* Help menu */
	{"Help", "?"},
	{"HelpOnHelp", "Istruzioni sulla Guida..."},
	{"About", "Informazioni su..."},
};

   /**
    * Returns the field itself; the superclass reads these pairs once, on the first lookup.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
