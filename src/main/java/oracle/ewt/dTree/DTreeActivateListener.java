package oracle.ewt.dTree;

import java.util.EventListener;

/**
 *  Listener for the activation of DTree items (double-click or Enter).<p>
 */
public interface DTreeActivateListener
  extends EventListener
{
  public void dTreeItemActivate(DTreeItemEvent evt);
}
