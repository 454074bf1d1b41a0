/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.net.URL;
import java.util.Properties;

/** A document at a URL; the stand-in does not load or parse it. */
public class Document {
    /** State of a loaded and formatted document (the stand-in never loads). */
    public static final int DONE = 13;

    private URL url;
    private URL referer;
    /**
     * Always DONE in this stub, since nothing is loaded; a real document passes through its
     * loading states first.
     */
    private int state = DONE;
    private Properties parserProperties;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

    public Document(URL url, URL referer) {
	this.url = url;
	this.referer = referer;
    }

    public URL getURL() {
	return url;
    }

    public int getState() {
	return state;
    }

    public String getTitle() {
	return (url == null) ? "" : url.toString();
    }

    public void setParserProperties(Properties props) {
	parserProperties = props;
    }

    public void interruptOwnerWaitCompletion() {
	state = DONE;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changes.addPropertyChangeListener(l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
	vetos.addVetoableChangeListener(l);
    }
}
