/*
 * Gives French labels for the 29 menu keys of MenuLabels, chosen for a French locale, with
 * MenuLabels answering any key not found here.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels_fr extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "Fichier"},
	{"Display", "Afficher"},
	{"Display_New", "&NAfficher dans nouvelle fen\u00EAtre"},
	{"PrintTree", "&Rimprimer arborescence"},
	{"PrintTopic", "&Pimprimer rubrique"},
	{"Close", "Fermer"},
	{"Exit", "&XQuitter"},
	/* Edit menu */
	{"Edit", "Edition"},
	{"Copy", "&CCopier"},
	/* View menu */
	{"View", "Affichage"},
	{"Contents", "+Sommaire"},
	{"Index", "+Index"},
	{"Expand", "D\u00E9velopper"},
	{"Collapse", "R\u00E9duire"},
	{"Expand_All", "D\u00E9velopper tout"},
	{"Collapse_All", "R\u00E9duire tout"},
	{"Refresh", "R\u00E9g\u00E9n\u00E9rer"},
	{"Go", "Aller \u00E0"},
	{"Back", "Pr\u00E9c\u00E9dent"},
	{"Forward", "Suivant"},
	/* Tools menu */
	{"Tools", "Outils"},
	{"Search", "SRechercher..."},
	{"Preferences", "Pr\u00E9f\u00E9rences..."},
	{"Dock", "Arrimer"},
	{"Undock", "D\u00E9tacher"},
	{"Navigator", "Navigateur"},
	/* Help menu */
	{"Help", "Aide"},
	{"HelpOnHelp", "Aide sur l'aide..."},
	{"About", "A propos de..."},
};

   /**
    * Returns the field itself, which the superclass turns into its lookup map on first use.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
