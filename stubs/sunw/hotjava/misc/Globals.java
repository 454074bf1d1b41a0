/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

public class Globals {
    /** The browser's properties. */
    public static EditorProperties props = new EditorProperties(new Properties(), new Vector());

    /** The browser's messages. */
    public static Messages localProps = new Messages();

    /** Whether the browser runs as a bean (properties come from the class path). */
    public static boolean isBean = true;

    private static Vector watchers = new Vector();

    public static class Messages extends Properties {
	Messages() {
	    put("printjob.cancelled.msg", "Printing cancelled.");
	    put("printjob.err.msg", "Printing failed.");
	    put("printjob.done.msg", "Printing done.");
	    put("appletresource.notfound", "Applet resource not found: %0");
	    put("bean.edit.property.text", "Edit...");
	    put("bean.show.property.text", "Show...");
	    put("bean.customizer.only.one", "The properties are already being edited.");
	    put("bean.edit.fonts.number.format", "Not a number");
	    put("bean.edit.fonts.too.few", "At least 13 font sizes are needed.");
	    put("bean.edit.bad.color", "Not a colour");
	    put("bean.edit.bad.boolean", "Must be true or false");
	}

	public String handleGetString(String key) {
	    return getProperty(key, key);
	}

	/** The message with %0 replaced by the argument. */
	public String handleGetSubst(String key, String arg) {
	    String s = handleGetString(key);
	    int i = s.indexOf("%0");
	    return (i < 0) ? s : s.substring(0, i) + arg + s.substring(i + 2);
	}
    }

    /** A colour by name (as the fields of java.awt.Color) or as #rrggbb; null if neither. */
    public static Color mapNamedColor(String name) {
	if (name == null)
	    return null;
	try {
	    if (name.startsWith("#"))
		return Color.decode(name);
	    return (Color) Color.class.getField(name.toLowerCase()).get(null);
	} catch (Exception e) {
	    return null;
	}
    }

    public static void forEachWatcher(StaticStateWatcher.Action action) {
	Vector v = (Vector) watchers.clone();
	for (int i = 0; i < v.size(); i++)
	    action.doit((StaticStateWatcher) v.elementAt(i));
    }
}
