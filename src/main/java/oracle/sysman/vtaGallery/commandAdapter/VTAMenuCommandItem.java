package oracle.sysman.vtaGallery.commandAdapter;

import java.awt.MenuItem;

/**
 * <p> A menu item that issues a numbered command.  A
 * <code>VTACommandAdapter</code> passes its activation to the command
 * listeners.
 */
public class VTAMenuCommandItem extends MenuItem implements VTACommandItem {
    private int commandId;

    /**
     * <p> Creates a menu item.
     *
     * @param commandId the id of the command the item issues
     * @param label the label of the item
     */
    public VTAMenuCommandItem(int commandId, String label) {
        super(label);
        this.commandId = commandId;
    }

    public int getCommandId() {
        return (commandId);
    }
}
