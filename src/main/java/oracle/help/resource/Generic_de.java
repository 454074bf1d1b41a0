package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic_de.java:
 * JavaHelp UI text (de)
 *
 *
 */

public class Generic_de extends ListResourceBundle
{
    /**
     * Keys must match those in Generic exactly. A misspelt key here is simply never asked for, and
     * the lookup quietly returns the English value from the parent instead. Placeholders keep
     * their base form: "%d Themen gefunden" still carries %d, and the footer still carries %s1 and
     * %s2. Values given in English, such as the version labels, are served from here and not from
     * the parent.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Hilfe Navigator" },
        { "navigator.toolbar.limitlist", "Liste begrenzen" },
        { "navigator.tabpage.contents",  "Inhalt" },
        { "navigator.tabpage.index",     "Index" },
        { "navigator.printing.printing", "Es wird gedruckt..." },
        { "navigator.printing.header",   "Hilfe-Inhalt" },
        { "navigator.printing.footer",   "Seite%s1 von %s2" },
        { "navigator.indexpage.toplabel","Geben Sie die ersten Buchstaben eines Wortes ein" },
        { "navigator.indexpage.select",  "Klicken Sie auf ein Thema und anschlie\u00dfend auf '\u00d6ffnen'" },
        { "navigator.indexpage.open",    "\u00d6ffnen" },

        { "topicwin.title",              "Hilfethemen-Fenster" },

        { "searchwin.title",         "Hilfe suchen" },
        { "searchwin.fieldlabel",    "Geben Sie die zu suchenden Wörter ein" },
        { "searchwin.searchfor",     "Suchen nach" },
        { "searchwin.search",        "Suchen" },
        { "searchwin.allwords",      "Alle angegebenen Wörter" },
        { "searchwin.anyword",       "Einge der angegebenen Wörter" },
        { "searchwin.selectinfo",    "Ergebnisse: Klicken Sie auf ein Thema und anschlie\u00dfend auf '\u00d6ffnen'" },
        { "searchwin.openbutton",    "\u00d6ffnen" },
        { "searchwin.close",         "Schlie\u00dfen" },

        { "searchwin.casesensitive", "Groß-/Kleinschreibung beachten" },
        { "searchwin.subset",        "Teilmenge" },
        { "searchwin.help",          "Hilfe" },
        { "searchwin.searchall",     "Alle Bücher" },

        /* Search Errors */
        { "searchwin.searchfailed",   "Gesuchte Zeichenkette nicht gefunden" },
        { "searchwin.inprogress",     "Es wird gesucht..." },
        { "searchwin.searching",      "Suchen..." },
        { "searchwin.filenotfound",   "Index-Datei nicht gefunden" },
        { "searchwin.cancelbutton",   "Abbrechen" },
        { "searchwin.foundtopics",    "%d Themen gefunden" },

        // cancel dialog
        { "canceldialog.cancel",         "Abbrechen" },
        { "canceldialog.title",         "Verarbeitung..." },


        /* about dialog */
        { "about.title",             "Info Hilfe" },
        { "about.namestring",        "Oracle Help" },
        { "about.copyright",         "Copyright ? Oracle Corp. 1997" },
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
     * Read by the inherited lookup on first use to build its map; every row must be a String-keyed
     * pair.
     */
    public Object[][] getContents()
    {
        // Returns the live array rather than a copy.
        return _contents;
    }


}
