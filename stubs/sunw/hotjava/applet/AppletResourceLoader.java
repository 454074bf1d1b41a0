/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.applet;

import java.net.URL;
import java.util.Hashtable;

/** The resources (bytes and content type) that an applet's archives hold. */
public class AppletResourceLoader {
    private Hashtable bytes = new Hashtable();
    private Hashtable types = new Hashtable();

    public byte[] getResourceBytes(URL url) {
	return (byte[]) bytes.get(url.toString());
    }

    public String getResourceType(URL url) {
	return (String) types.get(url.toString());
    }
}
