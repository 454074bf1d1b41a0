package oracle.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

/**
 * A MultiItemPicker is the model and component of one list of a
 * Shuttle: the list the items are moved from.  It fires ItemEvents
 * with itself as source when its selection changes, and ActionEvents
 * with itself as source (for example on a double-click) to ask the
 * Shuttle to move its selected items.  Items travel between pickers
 * as Transferables.
 *
 * @see Shuttle
 * @see ToMultiItemPicker
 */
public interface MultiItemPicker
{
    /**
     * Returns the component showing the items, added to the Shuttle.
     */
    public Component getComponent();

    public void addItemListener(ItemListener l);

    public void removeItemListener(ItemListener l);

    public void addActionListener(ActionListener l);

    public void removeActionListener(ActionListener l);

    /**
     * Returns true if the picker holds an item which can be selected.
     */
    public boolean isSelectableItemPresent();

    /**
     * Returns true if an item is selected.
     */
    public boolean isItemSelected();

    /**
     * Returns the flavors of the items this picker gives out, or null
     * if any picker can accept them.
     */
    public DataFlavor[] getSupportedDataFlavors();

    /**
     * Returns true if this picker can take items of the given flavors.
     */
    public boolean canAcceptFlavors(DataFlavor[] flavors);

    /**
     * Returns the selected items.
     */
    public Transferable getSelectedItems();

    /**
     * Returns all the items that can be selected.
     */
    public Transferable getAllSelectableItems();

    /**
     * Adds the given items and selects them; returns true on success.
     */
    public boolean addSelectedItems(Transferable items);

    /**
     * Removes the selected items.
     */
    public void removeSelectedItems();

    /**
     * Removes all the items that can be selected.
     */
    public void removeAllSelectableItems();

    /**
     * Clears the selection.
     */
    public void deselectAll();
}
