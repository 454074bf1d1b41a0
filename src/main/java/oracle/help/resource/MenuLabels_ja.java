/*
 * Gives Japanese labels for the 29 menu keys of MenuLabels, selected for a Japanese locale, with
 * MenuLabels answering any key missing here.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels_ja extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "\uFF8C\uFF67\uFF72\uFF99"},
	{"Display", "\u8868\u793A"},
	{"Display_New", "&N\u65B0\u898F\uFF73\uFF68\uFF9D\uFF84\uFF9E\uFF73\u306B\u8868\u793A"},
	{"PrintTree", "&R\u76EE\u6B21\u3092\u5370\u5237"},
	{"PrintTopic", "&P\uFF84\uFF8B\uFF9F\uFF6F\uFF78\u3092\u5370\u5237"},
	{"Close", "\u9589\u3058\u308B"},
	{"Exit", "&X\u7D42\u4E86"},
	/* Edit menu */
	{"Edit", "\u7DE8\u96C6"},
	{"Copy", "&C\uFF7A\uFF8B\uFF9F\uFF70"},
	/* View menu */
	{"View", "\u8868\u793A"},
	{"Contents", "+\u76EE\u6B21"},
	{"Index", "+\u7D22\u5F15"},
	{"Expand", "\u4E0B\u4F4D\uFF9A\uFF8D\uFF9E\uFF99\u3092\u8868\u793A"},
	{"Collapse", "\u4E0B\u4F4D\uFF9A\uFF8D\uFF9E\uFF99\u3092\u975E\u8868\u793A"},
	{"Expand_All", "\u5168\uFF9A\uFF8D\uFF9E\uFF99\u3092\u8868\u793A"},
	{"Collapse_All", "\u6700\u4E0A\u4F4D\uFF9A\uFF8D\uFF9E\uFF99\u306E\u307F\u8868\u793A"},
	{"Refresh", "\u6700\u65B0\u306E\u60C5\u5831\u306B\u66F4\u65B0"},
	{"Go", "\u8868\u793A\u5207\u66FF"},
	{"Back", "\u524D\u3078"},
	{"Forward", "\u6B21\u3078"},
	/* Tools menu */
	{"Tools", "\uFF82\uFF70\uFF99"},
	{"Search", "\u691C\u7D22..."},
	{"Preferences", "\u4F5C\u696D\u74B0\u5883\u8A2D\u5B9A..."},
	{"Dock", "\uFF84\uFF8B\uFF9F\uFF6F\uFF78\uFF65\uFF73\uFF68\uFF9D\uFF84\uFF9E\uFF73\u3092\uFF84\uFF9E\uFF6F\uFF77\uFF9D\uFF78\uFF9E"},
	{"Undock", "\uFF84\uFF8B\uFF9F\uFF6F\uFF78\uFF65\uFF73\uFF68\uFF9D\uFF84\uFF9E\uFF73\u3092\u5206\u96E2"},
	{"Navigator", "Navigator"},
	/* Help menu */
	{"Help", "\uFF8D\uFF99\uFF8C\uFF9F"},
	{"HelpOnHelp", "\uFF8D\uFF99\uFF8C\uFF9F\u306E\u4F7F\u3044\u65B9..."},
	{"About", "\uFF8A\uFF9E\uFF70\uFF7C\uFF9E\uFF6E\uFF9D\u60C5\u5831..."},
};

   /**
    * Returns the field itself; the superclass copies these pairs into its lookup map on the first
    * request for any key, and getString then returns the stored text with its marker intact, for
    * example &X followed by the escaped text for Exit.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
