/*
 * Gives zh_CN labels for the 29 menu keys of MenuLabels; getBundle reaches this class for a zh_CN
 * locale, with MenuLabels at the end of the parent chain for any key not found.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels_zh_CN extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "\u6587\u4EF6"},
	{"Display", "\u663E\u793A"},
	{"Display_New", "&N\u5728\u65B0\u7684\u7A97\u53E3\u663E\u793A"},
	{"PrintTree", "&R\u6253\u5370\u6811"},
	{"PrintTopic", "&P\u6253\u5370\u4E3B\u9898"},
	{"Close", "\u5173\u95ED"},
	{"Exit", "&X\u9000\u51FA"},
	/* Edit menu */
	{"Edit", "\u7F16\u8F91"},
	{"Copy", "&C\u590D\u5236"},
	/* View menu */
	{"View", "\u89C6\u56FE"},
	{"Contents", "+\u5185\u5BB9"},
	{"Index", "+\u7D22\u5F15"},
	{"Expand", "\u5C55\u5F00"},
	{"Collapse", "\u6298\u53E0"},
	{"Expand_All", "\u5168\u90E8\u5C55\u5F00"},
	{"Collapse_All", "\u5168\u90E8\u9690\u85CF"},
	{"Refresh", "\u5237\u65B0"},
	{"Go", "\u6267\u884C"},
	{"Back", "\u540E\u9000"},
	{"Forward", "\u5411\u524D"},
	/* Tools menu */
	{"Tools", "\u5DE5\u5177"},
	{"Search", "\u67E5\u627E..."},
	{"Preferences", "\u9996\u9009\u9879..."},
	{"Dock", "\u5D4C\u5165"},
	{"Undock", "\u5206\u79BB"},
	{"Navigator", "\u5BFC\u822A\u5668"},
	/* Help menu */
	{"Help", "\u5E2E\u52A9"},
	{"HelpOnHelp", "\u5982\u4F55\u4F7F\u7528\u5E2E\u52A9..."},
	{"About", "\u5173\u4E8E..."},
};

   /**
    * Returns the field itself rather than a copy; the superclass builds its key map from these
    * rows on the first lookup.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
