package oracle.ewt.dTree;

/**
 *  Encapsulates information about a tree selection event.<p>
 */
public 
class DTreeSelectionEvent
  extends DTreeEvent
{
  private DTreeRangeSet _old;
  private DTreeRangeSet _new;
    

  public
  DTreeSelectionEvent(Object source, int id, DTreeRangeSet oldRanges, DTreeRangeSet newRanges)
  {
      super(source, id);
      // Both sets are cloned on the way in, so later changes by the selection manager do not alter
      // the event.
      _old = (DTreeRangeSet)oldRanges.clone();
      _new = (DTreeRangeSet)newRanges.clone();
  }



  /**
   * Returns the sets of ranges which were selected before the event.<p>
   * @return the ranges which were selected before the event
   */
  public
  DTreeRangeSet getOldSelectionRanges()
  {
    // Getters return clones, so one listener cannot change the ranges seen by the next.
    return (DTreeRangeSet)_old.clone();
  }



  /**
   * Returns the sets of ranges which will become selected as a result
   * of this event.<p>
   * @return the ranges which will become selected as a result of this
   *         event
   */
  public
  DTreeRangeSet getNewSelectionRanges()
  {
    return (DTreeRangeSet)_new.clone();
  }
}
