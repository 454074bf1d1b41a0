package oracle.sysman.vtaGallery.commandAdapter;

import java.awt.event.ActionEvent;
import java.util.EventObject;

/**
 * <p> The event of a command issued by a command item.  It is made from
 * the <code>ActionEvent</code> of the item, whose source is the item.
 */
public class VTACommandEvent extends EventObject {
    private ActionEvent actionEvent;

    /**
     * <p> Creates the command event of an item's action.
     *
     * @param ae the action event; its source is the command item
     */
    public VTACommandEvent(ActionEvent ae) {
        super(ae.getSource());
        actionEvent = ae;
    }

    /**
     * <p> Gets the item that issued the command.
     *
     * @return the command item
     */
    public VTACommandItem getCommandItem() {
        return ((VTACommandItem)actionEvent.getSource());
    }
}
