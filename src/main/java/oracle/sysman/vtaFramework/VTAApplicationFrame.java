package oracle.sysman.vtaFramework;

import java.awt.BorderLayout;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedFrame;

// Create a special kind of frame, laid out with a BorderLayout.

class VTAApplicationFrame extends BufferedFrame {
    VTAAppFrameAdapter defaultAdapter;

    public VTAApplicationFrame(String their_title) {
        super(their_title);
        setLayout(new BorderLayout());
    }

    public void addWindowListener(WindowListener listener) {

        // If the listener being added is ours, then we'll simply
        // press it into service, (and store it on the side for possible
        // future removal!). If a user is adding his listener, we'll remove
        // ours first.

        if ( listener instanceof VTAAppFrameAdapter ) {
            // A later adapter replaces the remembered one, but the earlier adapter stays
            // registered on the frame.
            defaultAdapter = (VTAAppFrameAdapter)listener;
            super.addWindowListener(listener);
        }

        else {
            // Adding any other listener removes our adapter, so closing the frame no longer exits
            // the container.
            if ( defaultAdapter!=null ) {
                removeWindowListener(defaultAdapter);
                defaultAdapter = null;
            }

            super.addWindowListener(listener);
        }
    }
}
