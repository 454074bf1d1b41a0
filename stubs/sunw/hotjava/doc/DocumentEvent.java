/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.util.EventObject;

public class DocumentEvent extends EventObject {
    private int id;
    private boolean shift;
    private Document document;
    public Object arg;

    public DocumentEvent(Object src, int id, Object arg) {
	this(src, id, false, arg);
    }

    public DocumentEvent(Object src, int id, boolean shift, Object arg) {
	super(src);
	this.id = id;
	this.shift = shift;
	this.arg = arg;
    }

    public int getID() {
	return id;
    }

    public Object getArgument() {
	return arg;
    }

    public boolean isShiftDown() {
	return shift;
    }

    public Document getDocument() {
	return document;
    }

    public void setDocument(Document document) {
	this.document = document;
    }
}
