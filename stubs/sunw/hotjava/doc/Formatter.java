/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.util.Vector;

/** Lays a document out; the stand-in keeps only its style and applet panels. */
public class Formatter implements DocumentFormatter {
    public DocStyle ds = new DocStyle();
    private Vector appletPanels = new Vector();

    public void getAppletPanels(Vector v, boolean recurse) {
	for (int i = 0; i < appletPanels.size(); i++)
	    v.addElement(appletPanels.elementAt(i));
    }

    public void setShowingTags(boolean tags) {
	ds.tags = tags;
    }

    /**
     * Does nothing in this stub; the real formatter lays the document out again.
     */
    public void reformat() {
    }
}
