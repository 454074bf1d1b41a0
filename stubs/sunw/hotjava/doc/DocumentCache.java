/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.net.URL;
import java.util.Hashtable;

/** Keeps one Document a URL. */
public class DocumentCache {
    private static Hashtable documents = new Hashtable();

    public static synchronized Document getDocument(URL url, URL referer) {
	Document doc = (Document) documents.get(url);
	if (doc == null) {
	    doc = new Document(url, referer);
	    documents.put(url, doc);
	}
	return doc;
    }
}
