package oracle.ewt.dTree;

/**
 *  A group of items in the same parent.<p>
 */
public
class DTreeRange
{
  /**
   * A range names items by parent and index, not by item reference, so it covers whatever children
   * occupy those indices. It has no setters.
   */
  private DTreeItem _parent;
  private int       _start;
  private int       _count;

  /**
   * Constructs a range.<p>
   * @param parent the parent whose items are to be in the range
   * @param startIndex the index of the first item to be in the range
   * @param count the number of consecutive children to be in the range
   */
  public
  DTreeRange(DTreeItem parent, int startIndex, int count)
  {
    _parent = parent;
    _start  = startIndex;
    // count is not checked. A range with count <= 0 contains nothing and is dropped when
    // DTreeRangeSet normalizes it.
    _count  = count;
  }



  /**
   * Returns whether the given item is contained within this range.<p>
   * @param parent the parent of the item
   * @param index the index of the item
   * @return true if the item is contained in the range
   */
  public
  boolean contains(DTreeItem parent, int index)
  {
    // The end is exclusive: start 3 count 2 contains indices 3 and 4 only.
    return 
      parent == _parent && index >= _start && index < _start + _count;
  }



  public
  boolean equals(Object obj)
  {
    if (obj == null || obj instanceof DTreeRange == false)
      return false;

    DTreeRange range = (DTreeRange)obj;
    // Parents are compared by identity.
    return
      range.getParent()      == getParent()      &&
      range.getStartIndex()  == getStartIndex()  &&
      range.getCount()       == getCount();
  }



  /**
   * Returns the parent whose items are in the range.<p>
   * @return the parent of the range
   */
  public
  DTreeItem getParent()
  {
    return _parent;
  }



  /**
   * Returns the index of the first item in the range.<p>
   * @param the index of the first item in the range.
   */
  public
  int getStartIndex()
  {
    return _start;
  }


  /**
   * Returns the number of items to be in the range.<p>
   * @param the number of items in the range
   */
  public
  int getCount()
  {
    return _count;
  }
}
