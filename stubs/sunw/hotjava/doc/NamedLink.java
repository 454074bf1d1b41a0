/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.net.URL;

/** A link and the name of the frame it targets. */
public class NamedLink {
    public String name;
    public URL url;
    public URL referer;

    public NamedLink(String name, URL url, URL referer) {
	this.name = name;
	this.url = url;
	this.referer = referer;
    }

    public NamedLink(String name, URL url) {
	this(name, url, null);
    }
}
