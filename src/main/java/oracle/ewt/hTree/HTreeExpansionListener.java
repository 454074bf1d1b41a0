/*
 * Callbacks for a tree item expanding or collapsing, each change reported once while pending and
 * once when done.
 */
package oracle.ewt.hTree;

import java.util.EventListener;

public interface HTreeExpansionListener extends EventListener
{
    void hTreeItemExpanding(HTreeEvent event);
    
    void hTreeItemExpanded(HTreeEvent event);
    
    void hTreeItemCollapsing(HTreeEvent event);
    
    void hTreeItemCollapsed(HTreeEvent event);
}
