package oracle.ewt.dTree;

import java.util.EventListener;

/**
 *  Listener for the expansion events of a DTree.<p>
 */
public interface DTreeExpansionListener
  extends EventListener
{
  public void dTreeItemExpanding(DTreeItemEvent evt);

  public void dTreeItemExpanded(DTreeItemEvent evt);

  public void dTreeItemCollapsing(DTreeItemEvent evt);

  public void dTreeItemCollapsed(DTreeItemEvent evt);
}
