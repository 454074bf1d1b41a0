package oracle.ewt.hTree;

import java.util.EventListener;

/**
 * Changing arrives before the item's selection state flips and Changed arrives after; a single
 * item is the source of each.
 */
public interface HTreeSelectionListener extends EventListener
{
    /**
       An item is about to be selected. The source will be the item
       whose selection state is about to change.

       @see HTreeEvent#getSource
       */
    
    void hTreeSelectionChanging(HTreeEvent event);

    /**
       The selection of a single tree item.  The source is
       the item that was selected or deselected.
       @see HTreeEvent#getSource
       */
    
    void hTreeSelectionChanged(HTreeEvent event);
}
