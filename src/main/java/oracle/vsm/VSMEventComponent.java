package oracle.vsm;

import java.awt.AWTEvent;
import java.awt.Container;
import java.util.Vector;

/**  Add VSMEvent support to Container class */
public class VSMEventComponent extends Container {

	Vector m_vsmListeners;

	/** Constructor an VSMEventComponent. Enables event processing for all events.  Initialize the VSMEventListeners collection.*/
	public VSMEventComponent() {
		super();
		// A mask of -1 sets every bit, so processEvent runs for all AWT event types, whether or
		// not a listener is registered.
		enableEvents(-1L);
		m_vsmListeners = new Vector();
	}

	/** Add a listener to the list that'll receive notification of a VSMEvent. */
	public void addVSMEventListener(VSMEventListener l) {
		// Duplicates are kept, so a listener added twice is notified twice. Removal drops only the
		// first occurrence.
		m_vsmListeners.addElement(l);
	}

	/** Remove a listener from the list that receives notification of a VSMEvent. */
	public void removeVSMEventListener(VSMEventListener l) {
		m_vsmListeners.removeElement(l);
	}

	/** Process VSM events. All others are passed onto to be processed by Container.*/
	public void processEvent(AWTEvent e) {
		if (e instanceof VSMEvent) {
			processVSMEvent((VSMEvent) e);
		} else {
			super.processEvent(e);
		}
	}

	/** Notify all VSMEvent listeners of the event. */
	protected void processVSMEvent(VSMEvent e) {
		int len = m_vsmListeners.size();
		// The size is read once. A listener added during dispatch waits for the next event, and
		// one removed during dispatch can make elementAt throw.
		for (int i=0;i<len;i++) {
			((VSMEventListener) m_vsmListeners.elementAt(i)).vsmAction(e);
		}
	}
}
