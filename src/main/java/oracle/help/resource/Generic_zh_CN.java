/*
 * Supplies the zh_CN text for the help navigator, topic window, search window, cancel and about
 * dialogs, and version names, as a ListResourceBundle keyed by dotted names.
 * ResourceBundle.getBundle picks this class for a zh_CN locale and answers lookups from its rows,
 * passing any key absent here on to its parent bundles.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class Generic_zh_CN extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{

 /* FOR OracleHelp Navigator Window */
 { "navigator.title" , "\u5e2e\u52a9\u5bfc\u822a\u5668"},
 { "navigator.toolbar.limitlist" , "\u9650\u5236\u5217\u8868"},
 { "navigator.tabpage.contents" , "\u5185\u5bb9"},
 { "navigator.tabpage.index" , "\u7d22\u5f15"},
 { "navigator.printing.printing" , "\u5f00\u59cb\u6253\u5370..."},
 { "navigator.printing.header" , "\u5e2e\u52a9\u5185\u5bb9"},
 { "navigator.printing.footer" , "\u7b2c %s1 \u9875\uff0c\u5171 %s2 \u9875"},
 { "navigator.indexpage.toplabel" , "\u952e\u5165\u4e00\u4e2a\u5b57\u7684\u524d\u51e0\u4e2a\u5b57\u6bcd"},
 { "navigator.indexpage.select" , "\u9009\u62e9\u4e00\u4e2a\u4e3b\u9898\u5e76\u5355\u51fb\u6253\u5f00"},
 { "navigator.indexpage.open" , "\u6253\u5f00"},

 /* FOR TOPIC WINDOW */
 { "topicwin.title" , "\u5e2e\u52a9\u4e3b\u9898\u7a97\u53e3"},

 /* FOR SEARCH WINDOW */
 { "searchwin.title" , "\u5e2e\u52a9\u67e5\u627e"},
 { "searchwin.fieldlabel" , "\u952e\u5165\u4f60\u8981\u67e5\u627e\u7684\u5b57"},
 { "searchwin.searchfor" , "\u67e5\u627e"},
 { "searchwin.search" , "\u67e5\u627e"},
 { "searchwin.allwords" , "\u6240\u6709\u8fd9\u4e9b\u5b57"},
 { "searchwin.anyword" , "\u8fd9\u4e9b\u5b57\u4e2d\u7684\u4efb\u4f55\u5b57"},
 { "searchwin.selectinfo" , "\u7ed3\u679c\uff1a\u9009\u62e9\u4e00\u4e2a\u4e3b\u9898\u5e76\u5355\u51fb\u6253\u5f00"},
 { "searchwin.openbutton" , "\u6253\u5f00"},
 { "searchwin.close" , "\u5173\u95ed"},
 { "searchwin.casesensitive" , "\u5927\u5c0f\u5199\u654f\u611f"},
 { "searchwin.subset" , "\u5b50\u96c6"},
 { "searchwin.help" , "\u5e2e\u52a9"},
 { "searchwin.searchall" , "\u6240\u6709\u7684\u4e66"},
 { "searchwin.searchfailed" , "\u8981\u67e5\u627e\u7684\u5b57\u7b26\u4e32\u6ca1\u6709\u627e\u5230"},
 { "searchwin.inprogress" , "\u6b63\u5728\u67e5\u627e .."},
 { "searchwin.searching" , "\u6b63\u5728\u67e5\u627e..."},
 { "searchwin.filenotfound" , "\u7d22\u5f15\u6587\u4ef6\u6ca1\u6709\u627e\u5230"},
 { "searchwin.cancelbutton" , "\u53d6\u6d88"},
 { "searchwin.foundtopics" , "\u627e\u5230 %d \u4e3b\u9898"},

 /* FOR CANCEL DIALOG */
 { "canceldialog.cancel" , "\u53d6\u6d88"},
 { "canceldialog.title" , "\u6b63\u5728\u8fdb\u884c..."},

 /* FOR ABOUT DIALOG */
 { "about.title" , "\u5173\u4e8e\u5e2e\u52a9"},
 { "about.namestring" , "Oracle \u5e2e\u52a9"},
 { "about.copyright" , "\u7248\u6743\u6240\u6709 ? Oracle \u516c\u53f8. 1997"},
 { "about.ok" , "\u786e\u5b9a"},

 /* FOR VERSIONS OF CODE */
 { "version.start" , "\u7248\u672c"},
 { "version.development" , "Development"},
 { "version.prealpha" , "Pre-Alpha"},
 { "version.alpha" , "Alpha"},
 { "version.beta" , "Beta"},
 { "version.limited" , "Limited Production"},
 { "version.production" , "Production"},

};

   /**
    * Returns the field itself, not a copy; the superclass builds its key map from these rows on
    * the first lookup and answers later lookups from that map.
    */
   public Object[][] getContents()
     {
	// Placeholders such as %s1 and %s2 in navigator.printing.footer, or %d in
	// searchwin.foundtopics, come back unreplaced, so the caller must put in the page numbers or
	// topic count itself.
	return _contents;
     }

}
