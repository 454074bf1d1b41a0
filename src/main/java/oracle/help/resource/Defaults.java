/*
 * Holds default English window and dialog sizes, the strings for an about box with a list of
 * credits, and the labels for the language-group options dialog, all served by key through the
 * inherited resource-bundle lookup. Sizes are stored as decimal strings, not numbers:
 * navigator.width comes back as "350" and navigator.height as "450", so a caller must parse them.
 * Because getObject returns a String here, casting the result to Integer would fail.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Defaults.java:
 * Default values for UI (English)
 *
 *
 */

public class Defaults extends ListResourceBundle
{
    /**
     * All values are default values.
     */
    private Object[][] _contents = {
       { "navigator.width",        "350" },
       { "navigator.height",       "450" },

       { "topicwin.width",         "350" },
       { "topicwin.height",        "450" },

       { "searchwin.width",        "300" },
       { "searchwin.height",       "450" },

       // Dialog for cancelling lengthy operations.
       { "searchwin.cancelDialog.width", "140" },
       { "searchwin.cancelDialog.height", "85" },

       { "easteregg.title",         "About Komodo" },
       { "easteregg.namestring",    "Project Komodo" },
       { "easteregg.names0",        "Director: Alex Example" },
       { "easteregg.names1",        "Developers: Jordan Sample and Casey Demo" },
       { "easteregg.names2",        "UI Design: Morgan Test, Riley Placeholder, and Taylor Mock" },
       { "easteregg.names3",        "Visual Designer: Jamie Dummy" },
       { "easteregg.names4",        "QA: Drew Fictive and Quinn Sampleton" },

       /* Language group (options) dialog */
       { "optionsdialog.title",           "Help Preferences" },
       { "optionsdialog.region",          "Language Group" },
       { "optionsdialog.htmllabel",       "HTML Character Encoding" },
       { "optionsdialog.makedefault",     "Make Default" },
       { "optionsdialog.okbutton",        "OK" },
       { "optionsdialog.cancelbutton",    "Cancel" }
    };


    /**
     * Supplies the pair table that the inherited lookup turns into its key map on first use; every
     * row must be a String key followed by its value.
     */
    public Object[][] getContents()
    {
        // Returns the live array, not a copy, so changes to its rows affect this instance.
        return _contents;
    }


}
