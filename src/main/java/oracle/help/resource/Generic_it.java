/*
 * Supplies Italian UI text for the keys of the base Generic bundle. ResourceBundle.getBundle
 * chooses it for locales such as it_IT or it_CH by its _it suffix, and any key it lacks is
 * answered in English by Generic. Values are plain strings, and the only logic is the getContents
 * hand-off to the inherited lookup.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic_it.java:
 * JavaHelp UI text (it).
 *
 *
 */

public class Generic_it extends ListResourceBundle
{
    /**
     * A placeholder may move within the sentence but must stay present: "Trovati %d argomenti"
     * puts %d after the verb, while the base text puts it before "topics". The trailing space in
     * version.limited is part of the returned value. Keys must match Generic exactly, since a
     * differing key leaves the English text in place.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Navigator della Guida in linea" },
        { "navigator.toolbar.limitlist", "Limita elenco" },
        { "navigator.tabpage.contents",  "Sommario" },
        { "navigator.tabpage.index",     "Indice" },
        { "navigator.printing.printing", "Stampa in fase di avvio..." },
        { "navigator.printing.header",   "Sommario della Guida" },
        { "navigator.printing.footer",   "Pagina %s1 di %s2" },
        { "navigator.indexpage.toplabel","Digitare le prime lettere di una parola" },
        { "navigator.indexpage.select",  "Selezionare un argomento e fare clic su Apri" },
        { "navigator.indexpage.open",    "Apri" },

        { "topicwin.title",          "Guida in linea" },

        { "searchwin.title",         "Cerca argomento della Guida" },
        { "searchwin.fieldlabel",    "Digitare la parola o le parole da cercare" },
        { "searchwin.searchfor",     "Cerca argomento" },
        { "searchwin.search",        "Cerca" },
        { "searchwin.allwords",      "Tutte le parole" },
        { "searchwin.anyword",       "Una delle parole specificate" },
        { "searchwin.selectinfo",    "Risultati: Selezionare un argomento e fare clic su Apri" },
        { "searchwin.openbutton",    "Apri" },
        { "searchwin.close",         "Chiudi" },

        { "searchwin.casesensitive", "Maiuscole/Minuscole" },
        { "searchwin.subset",        "Sottogruppo" },
        { "searchwin.help",          "Guida" },
        { "searchwin.searchall",     "Tutti i documenti" },

        /* Search Errors */
        { "searchwin.searchfailed",   "Stringa di ricerca non trovata" },
        { "searchwin.inprogress",     "Ricerca in corso..." },
        { "searchwin.searching",      "Ricerca..." },
        { "searchwin.filenotfound",   "File di indice non trovato" },
        { "searchwin.cancelbutton",   "Annulla" },
        { "searchwin.foundtopics",    "Trovati %d argomenti" },

        // cancel dialog
        { "canceldialog.cancel",         "Annulla" },
        { "canceldialog.title",         "Elaborazione in corso..." },


        /* about dialog */
        { "about.title",             "Informazioni" },
        { "about.namestring",        "Guida Oracle" },
        { "about.copyright",         "Copyright ? Oracle Corp. 1997" },
        { "about.ok",                "OK" },

        // version suffixes
        { "version.start",           "Versione" },
        { "version.development",     "Sviluppo" },
        { "version.prealpha",        "Pre-Alpha" },
        { "version.alpha",           "Alpha" },
        { "version.beta",            "Beta" },
        { "version.limited",         "Produzione limitata " },
        { "version.production",      "Produzione" },

    };


    /**
     * Read once by ListResourceBundle to build its lookup map; every row must be a String-keyed
     * pair, so a malformed row fails when the first key is looked up.
     */
    public Object[][] getContents()
    {
        // Returns the field itself, so edits to its rows change this instance's table.
        return _contents;
    }


}
