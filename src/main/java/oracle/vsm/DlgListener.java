package oracle.vsm;

import java.util.EventListener;

/**
 * DlgListener specifies a method to be invoked when a dialog event is received.
 * Such events generally occur when a button in a dialog has been pressed but may
 * also occur for other reasons.
 *
 */
public interface DlgListener extends EventListener {

    /**
     * Invoke when a button in a dialog is pressed or, in general, any time a
     * user input event has occurred.
     *
     * @param evt DlgEvent the event
     */
    public void dialogAction(DlgEvent evt);

} // interface DlgListener
