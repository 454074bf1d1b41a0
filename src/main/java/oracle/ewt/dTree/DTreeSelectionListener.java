package oracle.ewt.dTree;

import java.util.EventListener;

/**
 *  Listener for the selection events of a DTree.<p>
 */
public interface DTreeSelectionListener
  extends EventListener
{
  public void dTreeSelectionChanging(DTreeSelectionEvent evt);

  public void dTreeSelectionChanged(DTreeSelectionEvent evt);
}
