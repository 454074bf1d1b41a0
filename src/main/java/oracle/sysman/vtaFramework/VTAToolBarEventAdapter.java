/*
 * Registers itself with one toolbar as both its action and its mouse listener in the constructor,
 * then relays each event it receives to its own clients, kept in two Vectors in registration
 * order. Clients register through the add and remove methods here, and each toolbar event reaches
 * every client of the matching kind.
 */
package oracle.sysman.vtaFramework;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarMouseListener;

// Forwards toolbar events to multiple receivers.
class VTAToolBarEventAdapter implements ToolBarActionListener,
ToolBarMouseListener {
    /**
     * A listener added twice is called twice, and removeElement drops only its first occurrence.
     */
    protected Vector toolBarActionListeners;
    protected Vector toolBarMouseListeners;

    public VTAToolBarEventAdapter(ToolBar myBar) {
        super();
        toolBarActionListeners = new Vector();
        toolBarMouseListeners = new Vector();

        myBar.addToolBarActionListener(this);
        myBar.addToolBarMouseListener(this);
    }

    public void addToolBarActionListener(ToolBarActionListener l) {
        toolBarActionListeners.addElement(l);
    }

    public void addToolBarMouseListener(ToolBarMouseListener l) {
        toolBarMouseListeners.addElement(l);
    }

    public void removeToolBarActionListener(ToolBarActionListener l) {
        toolBarActionListeners.removeElement(l);
    }

    public void removeToolBarMouseListener(ToolBarMouseListener l) {
        toolBarMouseListeners.removeElement(l);
    }

    // ToolBarActionListener calls from ToolBar -> Clients.
    public void toolBarItemActionPerformed(ToolBarEvent e) {
        // The instanceof test is false only for null, so a null event is dropped here.
        if ( !(e instanceof ToolBarEvent) ){
        	return;
        }

        // With no clients the copy and the lock are skipped.
        if ( toolBarActionListeners.size()>0 ) {
            Vector clone;

            // Dispatch walks a copy, so a client that adds or removes action listeners during its
            // callback changes the next dispatch, not this one.
            clone = (Vector)toolBarActionListeners.clone();
            synchronized(this) {
                Enumeration enumeration = clone.elements();
                while ( enumeration.hasMoreElements() ) {
                    ((ToolBarActionListener)enumeration.nextElement()).toolBarItemActionPerformed(e);
                }
            }
        }
    }
    // ToolBarMouseListener calls from ToolBar -> Clients.
    public void toolBarItemMouseEntered(ToolBarEvent e) {
        // As with action events, only a null event fails this test and is dropped.
        if ( !(e instanceof ToolBarEvent) ){
        	return;
        }

        if ( toolBarMouseListeners.size()>0 ) {
            Vector clone;

            clone = (Vector)toolBarMouseListeners.clone();
            synchronized(this) {
                Enumeration enumeration = toolBarMouseListeners.elements();
                while ( enumeration.hasMoreElements() ) {
                    ((ToolBarMouseListener)enumeration.nextElement()).toolBarItemMouseEntered(e);
                }
            }
        }
    }

    public void toolBarItemMouseExited(ToolBarEvent e) {
        if ( !(e instanceof ToolBarEvent) ){
        	return;
        }


        if ( toolBarMouseListeners.size()>0 ) {
            Vector clone;

            clone = (Vector)toolBarMouseListeners.clone();
            synchronized(this) {
                Enumeration enumeration = toolBarMouseListeners.elements();
                while ( enumeration.hasMoreElements() ) {
                    ((ToolBarMouseListener)enumeration.nextElement()).toolBarItemMouseExited(e);
                }
            }
        }
    }
}
