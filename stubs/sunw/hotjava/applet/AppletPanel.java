/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.applet;

import java.net.URL;
import java.util.Hashtable;

public class AppletPanel {
    private static Hashtable loaders = new Hashtable();

    /** The class loader made for the applets of this code base, if any. */
    public static AppletClassLoader getClassLoaderIfExists(URL codeBase) {
	return (AppletClassLoader) loaders.get(codeBase.toString());
    }
}
