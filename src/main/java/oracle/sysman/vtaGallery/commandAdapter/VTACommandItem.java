package oracle.sysman.vtaGallery.commandAdapter;

/**
 * <p> An item (menu item, button) that issues a command identified by a
 * number.
 */
public interface VTACommandItem {
    /**
     * <p> Gets the id of the command issued by this item.
     *
     * @return the command id
     */
    public int getCommandId();
}
