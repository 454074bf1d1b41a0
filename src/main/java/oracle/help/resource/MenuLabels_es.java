/*
 * Gives Spanish labels for the same 29 menu keys as MenuLabels, used by getBundle for a Spanish
 * locale with the base class as its parent.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

public class MenuLabels_es extends ListResourceBundle
{
   /* Localized versions of labels */

private Object[][] _contents =
{
	/* File menu */
	{"File", "Fichero"},
	{"Display", "Mostrar"},
	{"Display_New", "&NMostrar en Ventana Nueva"},
	{"PrintTree", "&RImprimir \u00C1rbol"},
	{"PrintTopic", "&PImprimir Tema"},
	{"Close", "Cerrar"},
	{"Exit", "&XSalir"},
	/* Edit menu */
	{"Edit", "Editar"},
	{"Copy", "&CCopiar"},
	/* View menu */
	{"View", "Ver"},
	{"Contents", "+Contenido"},
	{"Index", "+\u00CDndice"},
	{"Expand", "Amplicar"},
	{"Collapse", "Reducir"},
	{"Expand_All", "Ampliar Todo"},
	{"Collapse_All", "Reducir Todo"},
	{"Refresh", "Refrescar"},
	{"Go", "Ir a"},
	{"Back", "Retroceder"},
	{"Forward", "Avanzar "},
	/* Tools menu */
	{"Tools", "Herramientas"},
	{"Search", "Buscar..."},
	{"Preferences", "Preferencias..."},
	{"Dock", "Fijar"},
	{"Undock", "Cancelar Fijaci\u00F3n"},
	{"Navigator", "Navegador"},
	/* Help menu */
	{"Help", "Ayuda"},
	{"HelpOnHelp", "Ayuda para Ayuda..."},
	{"About", "Acerca de..."},
};

   /**
    * Returns the shared array rather than a copy; the superclass reads its pairs into a lookup map
    * on the first key request.
    */
   public Object[][] getContents()
     {
	return _contents;
     }

}
