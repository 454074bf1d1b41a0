/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.applet;

/** The class loader of the applets of one code base. */
public class AppletClassLoader extends ClassLoader {
    private AppletResourceLoader resourceLoader = new AppletResourceLoader();

    public AppletResourceLoader getResourceLoader() {
	return resourceLoader;
    }
}
