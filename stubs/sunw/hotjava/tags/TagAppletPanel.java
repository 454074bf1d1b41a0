/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.tags;

import java.awt.Panel;
import java.net.URL;
import java.util.Vector;

import sunw.hotjava.doc.DocumentEventSource;
import sunw.hotjava.doc.DocumentListener;

/** The panel of an APPLET tag; the stand-in runs no applet. */
public class TagAppletPanel extends Panel implements DocumentEventSource {
    private URL codeBase;
    private Vector listeners = new Vector();

    public TagAppletPanel(URL codeBase) {
	this.codeBase = codeBase;
    }

    public URL getCodeBase() {
	return codeBase;
    }

    public void addDocumentListener(DocumentListener l) {
	listeners.addElement(l);
    }

    public void removeDocumentListener(DocumentListener l) {
	listeners.removeElement(l);
    }
}
