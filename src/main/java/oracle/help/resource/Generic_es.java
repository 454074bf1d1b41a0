/*
 * Supplies Spanish UI text for the keys defined in the base Generic bundle.
 * ResourceBundle.getBundle selects it by the _es suffix, so a request for a Spanish-Mexico locale
 * resolves here when no more specific bundle exists. Any key missing from this table is answered
 * by Generic in English.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic_es.java:
 * JavaHelp UI text (es)
 *
 *
 */

public class Generic_es extends ListResourceBundle
{
    /**
     * Two distinct keys may share a value: searchwin.searchfor and searchwin.search both read
     * "Buscar", which is harmless because lookup goes by key. Trailing spaces inside values, as in
     * topicwin.title and searchwin.searchall, are part of the returned string. The %s1, %s2 and %d
     * tokens keep the same form as in the base bundle even where the words around them change.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Navegador de Ayuda" },
        { "navigator.toolbar.limitlist", "Limitar Lista" },
        { "navigator.tabpage.contents",  "Contenido" },
        { "navigator.tabpage.index",     "\u00cdndice" },
        { "navigator.printing.printing", "Imprimiendo..." },
        { "navigator.printing.header",   "Contenido de Ayuda" },
        { "navigator.printing.footer",   "Página %s1 de %s2" },
        { "navigator.indexpage.toplabel","Escriba las primeras letras de una palabra" },
        { "navigator.indexpage.select",  "Seleccione un tema y pulse Abrir" },
        { "navigator.indexpage.open",    "Abrir" },

        { "topicwin.title",              "Ventana de Temas de Ayuda " },

        { "searchwin.title",         "Búsqueda de Ayuda" },
        { "searchwin.fieldlabel",    "Escriba las palabras que desea buscar" },
        { "searchwin.searchfor",     "Buscar" },
        { "searchwin.search",        "Buscar" },
        { "searchwin.allwords",      "Todas estas palabras" },
        { "searchwin.anyword",       "Cualquiera de estas palabras" },
        { "searchwin.selectinfo",    "Resultado: Seleccione un tema y pulse Abrir" },
        { "searchwin.openbutton",    "Abrir" },
        { "searchwin.close",         "Cerrar" },

        { "searchwin.casesensitive", "Mayúsculas/Minúsculas" },
        { "searchwin.subset",        "Subconjunto" },
        { "searchwin.help",          "Ayuda" },
        { "searchwin.searchall",     "Todos los Libros " },

        /* Search Errors */
        { "searchwin.searchfailed",   "Cadena de búsqueda no encontrada" },
        { "searchwin.inprogress",     "Búsqueda en curso..." },
        { "searchwin.searching",      "Buscando..." },
        { "searchwin.filenotfound",   "No se ha encontrado el fichero de Índice" },
        { "searchwin.cancelbutton",   "Cancelar" },
        { "searchwin.foundtopics",    "Se han encontrado %d temas" },

        // cancel dialog
        { "canceldialog.cancel",         "Cancelar" },
        { "canceldialog.title",         "Procesando..." },


        /* about dialog */
        { "about.title",             "Acerca de la Ayuda" },
        { "about.namestring",        "Ayuda de Oracle" },
        { "about.copyright",         "Copyright ? Oracle Corp. 1997" },
        { "about.ok",                "Aceptar" },

        // version suffixes
        { "version.start",           "Versión" },
        { "version.development",     "Desarrollo" },
        { "version.prealpha",        "Pre-Alfa" },
        { "version.alpha",           "Alfa" },
        { "version.beta",            "Beta" },
        { "version.limited",         "Producción Limitada" },
        { "version.production",      "Producción" },

    };


    /**
     * Gives the inherited ListResourceBundle code its pair table, which it reads once to build the
     * lookup map; each key must be a String.
     */
    public Object[][] getContents()
    {
        // Returns the field itself, so changes to the returned rows affect this instance.
        return _contents;
    }


}
