package oracle.ewt.dTree;

import oracle.ewt.event.Cancelable;

/**
 *  An item expanding or collapsing event which listeners can veto.<p>
 */
public
class DTreeItemValidateEvent
  extends DTreeItemEvent
  implements Cancelable
{
  private boolean _cancel;

  public
  DTreeItemValidateEvent(Object source, int id, DTreeItem item)
  {
    super(source, id, item);
  }

  public void cancel() {  _cancel = true; }
  public boolean isCancelled() { return _cancel; }
}
