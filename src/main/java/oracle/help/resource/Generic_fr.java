package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic_fr.java:
 * JavaHelp UI text (fr).
 *
 *
 */

public class Generic_fr extends ListResourceBundle
{
    /**
     * Translated strings keep the placeholders used in the base bundle, for example "%d rubriques
     * trouvées" and "Page %s1 de %s2". Leading or trailing spaces, as in navigator.title, are
     * returned exactly as written. Keys must match Generic letter for letter, or the parent's
     * English text shows instead.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Navigateur - aide " },
        { "navigator.toolbar.limitlist", "Limiter à liste" },
        { "navigator.tabpage.contents",  "Sommaire" },
        { "navigator.tabpage.index",     "Index" },
        { "navigator.printing.printing", "Impression en cours..." },
        { "navigator.printing.header",   "Sommaire de l'aide" },
        { "navigator.printing.footer",   "Page %s1 de %s2" },
        { "navigator.indexpage.toplabel","Saisissez les premières lettres d'un mot" },
        { "navigator.indexpage.select",  "Sélectionnez une rubrique et cliquez sur Ouvrir" },
        { "navigator.indexpage.open",    "Ouvrir" },

        { "topicwin.title",          "Rubriques d'aide" },

        { "searchwin.title",         "Aide - recherche" },
        { "searchwin.fieldlabel",    "Entrer les mots à rechercher" },
        { "searchwin.searchfor",     "Rechercher" },
        { "searchwin.search",        "Rechercher" },
        { "searchwin.allwords",      "Tous ces mots" },
        { "searchwin.anyword",       "N'importe quel mot" },
        { "searchwin.selectinfo",    "Résultats : sélectionnez une rubrique et cliquez sur Ouvrir" },

        { "searchwin.openbutton",    "Ouvrir" },
        { "searchwin.close",         "Fermer" },

        { "searchwin.casesensitive", "Respecter la casse" },
        { "searchwin.subset",        "Sous-ensemble" },
        { "searchwin.help",          "Aide" },
        { "searchwin.searchall",     "Tous les manuels" },

        /* Search Errors */
        { "searchwin.searchfailed",   "L'objet de la recherche n'a pu être trouvé" },
        { "searchwin.inprogress",     "Recherche en cours .." },
        { "searchwin.searching",      "Recherche..." },
        { "searchwin.filenotfound",   "Index non trouvé" },
        { "searchwin.cancelbutton",   "Annuler" },
        { "searchwin.foundtopics",    "%d rubriques trouvées" },

        // cancel dialog
        { "canceldialog.cancel",         "Annuler" },
        { "canceldialog.title",         "En cours..." },


        /* about dialog */
        { "about.title",             "A propos de Help" },
        { "about.namestring",        "Oracle Help" },
        { "about.copyright",         "Copyright ? Oracle Corp. 1997" },
        { "about.ok",                "OK" },

        // version suffixes
        { "version.start",           "Version" },
        { "version.development",     "D\u00e9velopment" },
        { "version.prealpha",        "Pré-Alpha" },
        { "version.alpha",           "Alpha" },
        { "version.beta",            "Bêta" },
        { "version.limited",         "Production limitée" },
        { "version.production",      "Production" },

    };


    /**
     * Called by the inherited lookup to build its key map on first use; each row must be a String
     * key with its value.
     */
    public Object[][] getContents()
    {
        // Returns the live array, not a copy.
        return _contents;
    }


}
