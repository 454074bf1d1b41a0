package sunw.hotjava.doc;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import sunw.hotjava.tags.TagAppletPanel;

/**
 * This is an abstract class.
 * It defines a top-level document panel.
 * Implements propertyChange and vetoableChange, observing the
 * properties of the documents pushed into it.
 * The propertyChange method updates the status message, title and
 * error message of current document.
 * The processDocumentEvent method handles the document events
 * it knows and passes the other events to MasterDocumentPanel's
 * processDocumentEvent. 
 */
public abstract class BeanDocumentPanel extends MasterDocumentPanel
	implements PropertyChangeListener, VetoableChangeListener
{
    static final String propName = "hotjava";
    
    /**
     * Resolves to "hotjava.debug.BeanDocumentPanel".
     */
    private static final String debugProp = propName + ".debug.BeanDocumentPanel";

    int currentCursor = Cursor.DEFAULT_CURSOR;
    
    /** references to the parent comps. */
    protected Frame parentFrm;

    protected String statusMessage = "";
    protected String errorMessage  = "";
    protected String documentTitle = "";
    
    /** document state */
    protected int documentState;
    
    /** Any element the cursor hovers above!. */
    protected ElementInfo hover;
     
    /** Forwards document events to this panel. */
    private final class DocListener implements DocumentListener {
        public void documentChanged(DocumentEvent evt) {
            processDocumentEvent(evt);
        }
    }
    private DocListener docListener;

    /**
     * Constructor: Inits the defaults.
     */
    public BeanDocumentPanel() {
        initDefaults();
    }

    /**
     * Constructor: creates a panel based on another one.
     */
     public BeanDocumentPanel(BeanDocumentPanel docPanel) {
        super(docPanel);
        initDefaults();
    }
    
    /** Set the top-level event listeners. */
    protected void initDefaults() {
	docListener = new DocListener();
	setTopEventListeners(docListener, null);
    }
    
    /** Push the document and listen to its property changes. */
    public void push(DocumentPanel docpanel, Document document){
	// Listeners are added before super.push, so property changes fired while pushing already reach
	// this panel.
	document.addPropertyChangeListener(this);
	document.addVetoableChangeListener(this);
	docPanelStack.push(docpanel);
	super.push(docpanel, document);
    }

    public void updateDocPanelStack(DocumentPanel docpanel){
	docPanelStack.push(docpanel);
	super.updateDocPanelStack(docpanel);
    }

    public void clear(){
	docPanelStack.clear();
    }

    public boolean pushInNamedPanel(URL url, URL base, String target) {
      return false;
    }

    public void propertyChange(PropertyChangeEvent evt) {
	// New values of these three properties are cast to String; any other type throws
	// ClassCastException.
	String property = evt.getPropertyName(); 
	if (property.equals("documentLoadStatus")) {
	    setStatusMessage((String)evt.getNewValue());
	} else
	if (property.equals("documentTitle")) {
	    setDocumentTitle((String)evt.getNewValue());
	} else    
	if (property.equals("documentError")) {
	    setErrorMessage((String)evt.getNewValue());
	} 
    }
    
    /**
     * Never throws, so no change is ever vetoed.
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
    }
    
    protected abstract void setStatusMessage(String statusmsg);
    
    protected abstract void setDocumentTitle(String title);

    protected abstract void setErrorMessage(String errormsg);
    
    protected abstract void notifyHistoryChanges();
    
    /**
     * Walks up to the nearest Frame ancestor; null when the panel is not inside a Frame.
     */
    protected Frame getContainingFrame() {
	Component parent = getParent();
	while (parent != null) {
	    if (parent instanceof Frame)
		return (Frame) parent;
	    parent = parent.getParent();
	}
	return null;
    }
    
    private void setCurrentCursor(int cursorType) {
	// The cursor type is recorded even when there is no frame to show it.
	currentCursor = cursorType;
	Frame frame = getContainingFrame();
	if (frame != null) {
	    frame.setCursor(Cursor.getPredefinedCursor(cursorType));
	}
    }
    
    /** Handle events emitted by the DocPanels. */
    public void processDocumentEvent(DocumentEvent evt) {

	Object arg = evt.getArgument();
	Object src = evt.getSource();

	switch (evt.getID()) {
	
	// The status of the underlying document received.	
	case 1000:
	    setStatusMessage((String) arg);
	    return;

	case 1010:
	    // Capturing events for updating the history listener.
	    super.processDocumentEvent(evt);
	    // This runs after the superclass has handled the event, so notification follows whatever
	    // state it changed.
	    notifyHistoryChanges();
	    return;
	    
	// An applet panel was registered
	case 1019:
	    //listen to the applet events
	    ((TagAppletPanel) arg).addDocumentListener(docListener);
	    super.processDocumentEvent(evt);
	    return;
	
	// The error message
	case 1024:
	    setErrorMessage((String) arg);
	    return;
	    
	// Open a document or a named link
	case 1025:
	    
	    if (arg instanceof Document) {
		Document	theDocument = (Document) arg;
		   if (evt.isShiftDown()) {
			push(theDocument);
	    } else {
			push(theDocument);
		}
		return;
	    }
	    
	    if (arg instanceof NamedLink) {
		NamedLink link = (NamedLink) evt.getArgument();		
		// Links raised by a DocPanel are pushed with their target name. Any other source must pass
		// isSetCurrentDocumentAllowed, with the shift state, before loading.
		if (src instanceof DocPanel) {
		    push((Component) src, link.name /*target*/,
			link.url, link.referer /*base url*/,
			evt.getDocument());
		    return;
		}
	   
		if (isSetCurrentDocumentAllowed(link.url, null, evt.isShiftDown()))
		    _push(this, link.url, link.referer);
		return;
	    }

           // A 1025 argument that is neither a Document nor a NamedLink is dropped here; it is not
           // passed to the superclass.
           break;

	// The element under the cursor
	case 1027:
	    ElementInfo newhover = (ElementInfo) arg;
	    // Any null element, URL or event counts as a change. The hover is kept only when both href
	    // and image URLs are non-null and equal and the modifiers match, so moves between elements
	    // lacking either URL always re-set it.
	    if (newhover == null || hover == null || 
		newhover.hrefURL == null || hover.hrefURL == null || 
		!newhover.hrefURL.equals(hover.hrefURL) ||
		newhover.imageURL == null || hover.imageURL ==  null ||
		!newhover.imageURL.equals(hover.imageURL) || 
                newhover.event == null || hover.event == null ||
                newhover.event.getModifiers() != hover.event.getModifiers()) {
		setIndicatedElement(newhover);
	    }
	    return;

	default:
	    super.processDocumentEvent(evt);
	    break;
	}
    }

    /**
     * Remember the element the cursor hovers above.
     */
    protected void setIndicatedElement(ElementInfo newhover) {
	hover = newhover;
    }

    /**
     * Get the indicated element. (the hot object on hover, mouse-over).
     */
    public ElementInfo getIndicatedElement() {
	return hover;
    }

}
