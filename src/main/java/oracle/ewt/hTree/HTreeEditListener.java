/*
 * Callbacks for a tree item's label edit starting, being committed, or being cancelled.
 */
package oracle.ewt.hTree;

import java.util.EventListener;

public interface HTreeEditListener extends EventListener
{
    void hTreeItemEditing(HTreeEvent event);
    
    void hTreeItemEdited(HTreeEvent event);

    void hTreeItemEditCancelled(HTreeEvent event);
}
