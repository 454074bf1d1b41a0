/*
 * Selection event that listeners can veto: cancel() sets a flag that isCancelled() later reports,
 * while the superclass clones both range sets.
 */
package oracle.ewt.dTree;

import oracle.ewt.event.Cancelable;

final
class DTreeSelValidateEvent
  extends DTreeSelectionEvent
  implements Cancelable
{
  /**
   * Starts false; once cancelled, nothing here resets it.
   */
  private boolean _cancel;
  
  public DTreeSelValidateEvent(Object source, int id, 
                               DTreeRangeSet oldRanges, 
                               DTreeRangeSet newRanges)
  {
    super(source, id, oldRanges, newRanges);
  }

  public void cancel() {  _cancel = true; }
  public boolean isCancelled() { return _cancel; }
}
