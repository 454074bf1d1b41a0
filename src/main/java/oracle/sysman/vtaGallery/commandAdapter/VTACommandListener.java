package oracle.sysman.vtaGallery.commandAdapter;

import java.util.EventListener;

/**
 * <p> Receives the commands issued by the command items joined to a
 * <code>VTACommandAdapter</code>.
 */
public interface VTACommandListener extends EventListener {
    /**
     * <p> Called when a command item has been activated.
     *
     * @param event the command event; its item gives the command id
     */
    public void commandIssued(VTACommandEvent event);
}
