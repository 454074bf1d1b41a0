/*
 * Holds the base English labels for the File, Edit, View, Tools and Help menus; getBundle makes
 * this class the parent of each locale variant, so a key that a variant lacks resolves here.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "File"},
	{"Display", "Display"},
	{"Display_New", "&NDisplay in New Window"},
	{"PrintTree", "&RPrint Tree"},
	{"PrintTopic", "&PPrint Topic"},
	{"Close", "Close"},
	{"Exit", "&XExit"},
	/* Edit menu */
	{"Edit", "Edit"},
	{"Copy", "&CCopy"},
	/* View menu */
	{"View", "View"},
	{"Contents", "+Contents"},
	{"Index", "+Index"},
	{"Expand", "Expand"},
	{"Collapse", "Collapse"},
	{"Expand_All", "Expand All"},
	{"Collapse_All", "Collapse All"},
	{"Refresh", "Refresh"},
	{"Go", "Go"},
	{"Back", "Back"},
	{"Forward", "Forward"},
	/* Tools menu */
	{"Tools", "Tools"},
	{"Search", "Search..."},
	{"Preferences", "Preferences..."},
	{"Dock", "Dock"},
	{"Undock", "Undock"},
	{"Navigator", "Navigator"},
	/* Help menu */
	{"Help", "Help"},
	{"HelpOnHelp", "Help on Help..."},
	{"About", "About..."},
};

   /**
    * Some values start with a marker such as &N or +, which stays part of the returned string;
    * each locale file keeps the same marker on the same key.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
