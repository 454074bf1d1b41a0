/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * A panel showing documents, with its own history. The stand-in renders
 * nothing; it keeps the history and tells its listeners of changes.
 */
public class DocumentPanel extends Container implements DocPanel, DocumentEventSource {
    private Vector listeners = new Vector();
    private Vector history = new Vector();
    private int index = -1;
    private String label;

    protected DocumentFormatter current;
    protected int appletLoadingCount;

    /** Forwards the events of a source to this panel. */
    protected class DocListener implements DocumentListener {
	public void documentChanged(DocumentEvent e) {
	    processDocumentEvent(e);
	}
    }

    public DocumentPanel() {
	enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public DocumentPanel(DocFont font) {
	this();
    }

    public void addDocumentListener(DocumentListener l) {
	listeners.addElement(l);
    }

    public void removeDocumentListener(DocumentListener l) {
	listeners.removeElement(l);
    }

    protected void fireDocumentEvent(DocumentEvent e) {
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++)
	    ((DocumentListener) v.elementAt(i)).documentChanged(e);
    }

    public Document getDocument() {
	return (index < 0) ? null : (Document) history.elementAt(index);
    }

    public void showDocument(Document doc) {
	showDocument(doc, false);
    }

    /** Shows a document, replacing the current one or adding it to the history. */
    public void showDocument(Document doc, boolean replace) {
	if (replace && index >= 0) {
	    history.setElementAt(doc, index);
	} else {
	    history.setSize(index + 1);
	    history.addElement(doc);
	    index++;
	}
	label = null;
	// Nothing is loaded, formatted or drawn here, unlike the real panel, which shows the document.
	repaint();
	fireDocumentEvent(new DocumentEvent(this, 1010, this));
    }

    public Document getNextDocument() {
	return (index + 1 < history.size()) ? (Document) history.elementAt(index + 1) : null;
    }

    public Document getPreviousDocument() {
	return (index > 0) ? (Document) history.elementAt(index - 1) : null;
    }

    public void nextDocument() {
	if (getNextDocument() != null) {
	    index++;
	    repaint();
	}
    }

    public void previousDocument() {
	if (getPreviousDocument() != null) {
	    index--;
	    repaint();
	}
    }

    public void gotoLabel(String label) {
	// Only stores the label; this stub does not scroll to the anchor as the real panel does.
	this.label = label;
    }

    /** The history is kept by the panel itself, so there is nothing to bring up to date. */
    public void updateDocStack() {
    }

    public void fitPanelToDocument() {
	invalidate();
	validate();
    }

    public void requestTimedRefresh(Document doc) {
	showDocument(doc, true);
    }

    /** Events the subclasses don't handle; the stand-in has no further handling. */
    public void processDocumentEvent(DocumentEvent e) {
    }

    protected void processKeyEvent(KeyEvent e) {
	processPanelKeyEvent(e);
	super.processKeyEvent(e);
    }

    protected void processPanelKeyEvent(KeyEvent e) {
    }

    protected Frame getContainingFrame() {
	Container parent = getParent();
	while (parent != null && !(parent instanceof Frame))
	    parent = parent.getParent();
	return (Frame) parent;
    }

    public void print(PrintJob job, Component comp) {
	Graphics g = job.getGraphics();
	comp.printAll(g);
	g.dispose();
    }
}
