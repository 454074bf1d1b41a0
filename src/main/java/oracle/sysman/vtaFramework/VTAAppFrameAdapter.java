package oracle.sysman.vtaFramework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Exits the containing application when the frame is closed.

class VTAAppFrameAdapter extends WindowAdapter {
    protected VTAWebApplication myContainer;

    public VTAAppFrameAdapter(VTAWebApplication parent) {
	super();
	myContainer = parent;
    }

    /**
     * Closing the frame exits the whole container rather than only hiding this window.
     */
    public void windowClosing(WindowEvent e) {
	myContainer.exit();
    }
}
