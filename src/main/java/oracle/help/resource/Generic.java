/*
 * Provides the base English UI text for the help navigator, topic window, search window, cancel
 * dialog, about dialog and version labels. As the base bundle of the Generic family, it is what
 * ResourceBundle.getBundle falls back to when a locale-specific sibling such as Generic_de lacks a
 * key, or when no sibling matches the requested locale. Lookups are by key only, so the order of
 * rows has no effect on results.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic.java:
 * JavaHelp UI text.
 *
 *
 */

public class Generic extends ListResourceBundle
{
    /**
     * Some values carry placeholders that other code fills in. navigator.printing.footer holds %s1
     * and %s2, and searchwin.foundtopics holds %d, and every sibling translation keeps the same
     * tokens, so a rewording must keep them too. The comma after the last row is legal in a Java
     * array initializer and adds no empty row.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Help Navigator" },
        { "navigator.toolbar.limitlist", "Limit List" },
        { "navigator.tabpage.contents",  "Contents" },
        { "navigator.tabpage.index",     "Index" },
        { "navigator.printing.printing", "Beginning to Print..." },
        { "navigator.printing.header",   "Help Contents" },
        { "navigator.printing.footer",   "Page %s1 of %s2" },
        { "navigator.indexpage.toplabel","Type the first few letters of a word" },
        { "navigator.indexpage.select",  "Select a topic and click Open" },
        { "navigator.indexpage.open",    "Open" },

        { "topicwin.title",          "Help Topic Window" },

        { "searchwin.title",         "Help Search" },
        { "searchwin.fieldlabel",    "Type the words for which you want to search" },
        { "searchwin.searchfor",     "Search for" },
        { "searchwin.search",        "Search" },
        { "searchwin.allwords",      "All of these words" },
        { "searchwin.anyword",       "Any of these words" },
        { "searchwin.selectinfo",    "Results: Select a topic and click Open" },
        { "searchwin.openbutton",    "Open" },


        { "searchwin.close",         "Close" },

        { "searchwin.casesensitive", "Case-sensitive" },
        { "searchwin.subset",        "Subset" },
        { "searchwin.help",          "Help" },
        { "searchwin.searchall",     "All books" },

        /* Search Errors */
        { "searchwin.searchfailed",   "Search string not found" },
        { "searchwin.inprogress",     "Search in progress .." },
        { "searchwin.searching",      "Searching..." },
        { "searchwin.filenotfound",   "Index file not found" },
        { "searchwin.cancelbutton",   "Cancel" },
        { "searchwin.foundtopics",    "Found %d topics" },

        // cancel dialog
        { "canceldialog.cancel",         "Cancel" },
        { "canceldialog.title",         "Processing..." },


        /* about dialog */
        { "about.title",             "About Help" },
        { "about.namestring",        "Oracle Help" },
        { "about.copyright",         "Copyright \u00A9 Oracle Corp. 1997" },
        { "about.ok",                "OK" },

        // version suffixes
        { "version.start",           "Version" },
        { "version.development",     "Development" },
        { "version.prealpha",        "Pre-Alpha" },
        { "version.alpha",           "Alpha" },
        { "version.beta",            "Beta" },
        { "version.limited",         "Limited Production" },
        { "version.production",      "Production" },

    };


    /**
     * Called by the inherited ListResourceBundle code to build its lookup map on first use; the
     * keys listed here also serve as the fallback for any locale bundle that omits them.
     */
    public Object[][] getContents()
    {
        // Returns the field itself, so edits to the returned rows change this instance's table.
        return _contents;
    }


}
