package oracle.ewt.dTree;

/**
 *  A set of ranges.<p>
 */
public
class DTreeRangeSet
  implements Cloneable
{
  /**
   * Null until the first addRanges(). After any add it is sorted by parent in tree order and then
   * by start index, with empty ranges removed and touching ranges merged.
   */
  private DTreeRange[] _ranges;

  /**
   * Adds a new range to the range set.<p>
   * @param range the range to be added
   */
  public final
  void addRange(DTreeRange range)
  {
    DTreeRange[] ranges = new DTreeRange[1];
    ranges[0] = range;
    addRanges(ranges);
  }



  /**
   * Adds new ranges to the range set.<p>
   * @param range the ranges to be added
   */
  public
  void addRanges(DTreeRange[] ranges)
  {
    DTreeRange[] newRanges = null;
    int          newCount = 0;
    // A null array adds no ranges.
    int          addCount = ranges == null ? 0 : ranges.length;

    // Add the new ranges to the old
    if (_ranges == null)
    {
      // Normalization copies into a new array, so the caller's array is never kept as the backing
      // store.
      newRanges = ranges;
      newCount = addCount;
    }
    else
    {
      int oldCount = getCount();
      newCount = addCount + oldCount;
      newRanges = new DTreeRange[newCount];
      // New ranges go before old ones; the order does not matter because normalization sorts them.
      System.arraycopy(ranges, 0, newRanges, 0, addCount);
      System.arraycopy(_ranges, 0, newRanges, addCount, _ranges.length);
    }

    // Normalize the ranges
    newRanges = _normalizeRanges(newRanges, newCount);

    // Set the new set
    _ranges = newRanges;
  }



  /**
   * Returns a clone of this range set.<p>
   * @return a clone of this range set
   */
  public
  Object clone()
  {
    // The copy shares the DTreeRange objects, which have no setters, but has its own array.
    DTreeRangeSet newRangeSet = new DTreeRangeSet();
    newRangeSet.addRanges(_ranges);
    return newRangeSet;
  }



  /**
   * Returns whether this range set is equal to the given object.<p>
   * @return whether the given object is equal to this range set
   */
  public
  boolean equals(Object obj)
  {
    if (obj == null || obj instanceof DTreeRangeSet == false)
      return false;
    
    DTreeRangeSet rangeSet = (DTreeRangeSet)obj;
    // Element-wise comparison works only because both sets are normalized.
    if (rangeSet.getCount() != getCount())
      return false;

    int nranges = getCount();
    for (int i = 0; i < nranges; i++)
    {
      if (! _ranges[i].equals(rangeSet.getRange(i)) )
        return false;
    }

    return true;
  }



  /**
   * Returns the number of ranges in this set.<p>
   * @return the number of ranges
   */
  public
  int getCount()
  {
    return _ranges == null ? 0 : _ranges.length;
  }


  /**
   * Returns a range in this set.<p>
   * @param index the index of the range to be returned
   * @return the range at the given index
   */
  public
  DTreeRange getRange(int index)
  {
    return _ranges[index];
  }

  /**
   * Insertion sort by parent, then start index, followed by a merge pass over each parent's
   * ranges.
   */
  private
  DTreeRange[] _normalizeRanges(DTreeRange[] ranges, int count)
  {
    DTreeRange[] normal     = new DTreeRange[count];
    int          normalcount = 0;
      
    // Sort the ranges
    for (int i = 0; i < count; i++)
    {
      int        j           = 0;
      DTreeRange range       = ranges[i];
      DTreeItem  parent      = range.getParent();
      for (; j < normalcount; j++)
      {
        DTreeRange normalrange  = normal[j];
        DTreeItem  normalparent = normalrange.getParent();

        // Within one parent, ranges sort by start index; equal starts keep the order in which they
        // were added.
        if (parent == normalparent)
        {
          if (range.getStartIndex() < normalrange.getStartIndex())
          {
            System.arraycopy(normal, j, normal, j + 1, 
                             normalcount - j);
            normal[j] = range;
            normalcount++;
            break;
          }
        }
        else if (DTree.isItemBefore(parent, normalparent))
        {
          // Different parents are ordered by DTree.isItemBefore(); a later parent keeps scanning.
          System.arraycopy(normal, j, normal, j + 1, 
                           normalcount - j);
          normal[j] = range;
          normalcount++;
          break;
        }
      }

      // Did not insert -> add to the end
      if (j == normalcount)
      {
        normal[j] = range;
        normalcount++;
      }
    }

    // Combine any touching ranges
    for (int i = 0; i < normalcount; i++)
    {
      DTreeRange range      = normal[i];
      DTreeItem  parent     = range.getParent();
      int        rangestart = range.getStartIndex();
      int        rangecount = range.getCount();

      // If this range is empty, remove it and revisit this index
      if (rangecount <= 0)
      {
        // An empty range is removed and i is stepped back, so the range shifted into this slot is
        // also checked.
        System.arraycopy(normal, i + 1, normal, i, 
                         normalcount - (i + 1));
        normalcount--;
        i--;
        continue;
      }

      
      int j = i + 1;
      for (; j < normalcount; j++)
      {
        // Merging stops at the first range with another parent, because sorting groups each
        // parent's ranges together.
        if (parent != normal[j].getParent())
          break;

        DTreeRange nextrange  = normal[j];
        int        nextstart  = nextrange.getStartIndex();
        int        nextcount  = nextrange.getCount();
          
        // The next range does not touch this one
        if (nextstart > rangestart + rangecount)
          break;

        // Combine the next range with this one
        rangecount = Math.max(rangecount, nextstart + nextcount -
                              rangestart);
        // Adjacent ranges merge as well as overlapping ones. Start 2 count 3 with start 5 count 2
        // becomes start 2 count 5. Math.max keeps a contained range from shrinking this one.
        normal[i] = new DTreeRange(parent, rangestart, 
                                   rangecount);
        System.arraycopy(normal, j + 1, normal, j, normalcount -
                         (j + 1));
        normalcount--;
        // Stepped back so the range shifted into slot j is compared next.
        j--;
      }
    }

    // Trim the array
    if (normalcount < normal.length)
    {
      // Trimmed because getCount() is the array length.
      DTreeRange[] tmpnormal = new DTreeRange[normalcount];
      System.arraycopy(normal, 0, tmpnormal, 0, normalcount);
      normal = tmpnormal;
    }
    return normal;
  }
}
