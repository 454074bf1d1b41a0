package oracle.ewt.dTree;

import java.util.Enumeration;

import oracle.ewt.event.Cancelable;
import oracle.ewt.util.Assert;

/**
 *  DTreeSelection implementation which implements multiple item
 *  range selection.
 */
public
class DTreeMultipleSelection
  implements DTreeSelection
{
  /**
   * The selection is held in _ranges, which is only ever replaced and never changed in place;
   * getSelectionRanges() hands out clones.
   */
  private DTree         _tree;
  private DTreeRangeSet _ranges;
  /**
   * Null until an item is selected or toggled, and after selectItem(null); _getAnchor() then falls
   * back to the tree root.
   */
  private DTreeItem     _anchor;

  /**
   * Constructs a multiple selection manager.
   */
  public
  DTreeMultipleSelection()
  {
    _ranges = new DTreeRangeSet();
  }


  /**
   * Sets the selection manager's tree.  This method must be called
   * before any other method of this interface.
   * @param tree the tree associated with this selection manager
   */
  public 
  void setTree(DTree tree)
  {
    if (tree != _tree)
    {
      _tree   = tree;
      // Ranges and anchor refer to items of the previous tree, so both are dropped. No selection
      // events fire for this reset.
      _ranges = new DTreeRangeSet();
      _anchor = null;
    }
  }



  /**
   * Adds items between the anchor (the last selected item) and the
   * specified item to the selection.<p>
   * @param item the last item to be in the range of new selections
   * @return true if the selection changed
   */
  public
  boolean extendSelection(DTreeItem item)
  {
    // setTree() must have been called first.
    Assert.assert_(_tree != null);
    
    // Starts with room for one range and doubles whenever it fills.
    DTreeRange[] newranges = new DTreeRange[1];
    int          newcount  = 0;
    DTreeItem    anchor    = _getAnchor();
    DTreeItem    first     = null;
    DTreeItem    last      = null;

    // Calculate first and last item to be selected
    if (DTree.isItemBefore(anchor, item))
    {
      // first and last are put in tree order whichever direction the extension goes, so the code
      // below only handles first-before-last.
      first = anchor;
      last  = item;
    }
    else
    {
      first = item;
      last  = anchor;
    }

    // Create a range for each visible item in the range of
    // new selections
    Enumeration expandedEnumeration = 
      _tree.getExpandedEnumeration();
    // One range is built for each expanded parent whose children can fall between first and last.
    while (expandedEnumeration.hasMoreElements())
    {
      DTreeItem parent = (DTreeItem)expandedEnumeration.nextElement();

      // Check if items under this parent should be selected
      if (last != parent && !DTree.isItemBefore(last, parent) &&
          (!DTree.isItemBefore(parent, first) ||
           DTree.isItemDescendent(first, parent)))
      {
        // Reached only when the parent is neither last nor after it, and is either not before
        // first or an ancestor of first.
        int start = 0;
        int count = 0;

        // Calculate first item in the range for this parent
        if (first == parent || DTree.isItemBefore(first, parent))
          start = 0;
        else
        {
          // If first is not an immediate child of parent, find the
          // child which is an ancestor of first, and start the
          // selection at the next item
          if (first.getParent() != parent)
          {
            DTreeItem tmpparent = first.getParent();
            while (tmpparent.getParent() != parent)
              tmpparent = tmpparent.getParent();
            // The child that contains first comes before first in tree order, so it is excluded.
            // The selection starts at its next sibling.
            start = tmpparent.getIndex() + 1;
          }
          else
            start = first.getIndex();
        }

        // Calculate the number of items in the range for this parent
        if (DTree.isItemDescendent(last, parent))
        {
          // If last is not an immediate child of parent, find the
          // child which is an ancestor of last, and end the
          // selection after this item
          DTreeItem tmpparent = last;
          while (tmpparent.getParent() != parent)
            tmpparent = tmpparent.getParent();
          // The child that contains last comes before last, so it is included. For example, start
          // 2 and an ancestor at index 4 give count 3.
          count = tmpparent.getIndex() - start + 1;
        }
        else
          count = parent.getItemCount() - start;
        DTreeRange newrange = new DTreeRange(parent, start, count);

        // Store the range for this parent
        if (newcount == newranges.length)
        {
          DTreeRange[] tmpranges = new DTreeRange[newcount * 2];
          System.arraycopy(newranges, 0, tmpranges, 0, newcount);
          newranges = tmpranges;
        }
        newranges[newcount] = newrange;
        newcount++;
      }
    }
    // Trimmed to the exact length because addRanges() reads every slot of the array, and a null
    // slot would break normalization.
    if (newranges.length != newcount)
    {
      DTreeRange[] tmpranges = new DTreeRange[newcount];
      System.arraycopy(newranges, 0, tmpranges, 0, newcount);
      newranges = tmpranges;
    }

    // Set the new ranges
    DTreeRangeSet newRangeSet = new DTreeRangeSet();
    newRangeSet.addRanges(newranges);
    // Goes through setSelectionRanges() so that validate and changed events fire and a veto
    // applies. The anchor stays put, so repeated extensions pivot on the same item.
    boolean selchanged = setSelectionRanges(newRangeSet);

    // Adjust the focus rectangle
    if (selchanged)
      _setFocusedItem(item);

    return selchanged;
  }



  /**
   * Returns whether items are currently selected.<p>
   * @return true if the user has selected items
   */
  public 
  boolean getHasSelection()
  {
    return _ranges.getCount() > 0;
  }



  /**
   * Returns the ranges of selected items.<p>
   * @return the user's selection
   */
  public 
  DTreeRangeSet getSelectionRanges()
  {
    // A clone, so callers cannot alter the selection without going through the validate and
    // changed events.
    return (DTreeRangeSet)_ranges.clone();
  }


  /**
   * Returns the tree associated with this selection manager.<p>
   * @return the tree
   */
  public 
  DTree getTree()
  {
    return _tree;
  }



  /**
   * Returns whether the given item is selected.<p>
   * @param item the item for which to return selection status
   * @return true if the item is currently selected
   */
  public 
  boolean isSelected(DTreeItem item)
  {
    DTreeItem parent = item.getParent();
    int       index  = item.getIndex();

    // Linear scan over the ranges; a match needs the same parent object and the index inside the
    // range.
    for (int i = 0; i < _ranges.getCount(); i++)
    {
      DTreeRange range = _ranges.getRange(i);
      if (range.contains(parent, index))
        return true;
    }
    return false;
  }



  /**
   * Removes any descendent items which have now become invisible from
   * the selection.<p>
   * @param evt the DTreeItemEvent which is about to be fired
   */
  public 
  void itemCollapsing(DTreeItemEvent evt)
  {
    DTreeItem     item      = evt.getItem();
    // Ranges whose parent is a descendent of the collapsing item are dropped, together with their
    // events.
    DTreeRangeSet oldranges = getSelectionRanges();
    DTreeRangeSet newranges = new DTreeRangeSet();

    // Copy each range which does not lie beneath the collapsing item
    // to the new range set
    for (int i = 0; i < oldranges.getCount(); i++)
    {
      DTreeRange range = oldranges.getRange(i);
      if (!DTree.isItemDescendent(range.getParent(), item))
        newranges.addRange(range);
    }

    // Set the new selection.
    if (!setSelectionRanges(newranges))
    {
      // A veto of the new selection cancels the collapse itself, so a selected item is never
      // hidden. The event must therefore be Cancelable.
      Assert.assert_(evt instanceof Cancelable);
      ((Cancelable)evt).cancel();
    }
  }



  /**
   * Does nothing.<p>
   * @param parent the item whose children have been added
   * @param startIndex the index of the first added child
   * @param count the number of children added
   */
  public 
  void itemsAdded(DTreeItem parent, int startIndex, int count)
  {
  }



  /**
   * Does nothing.<p>
   * @param parent the item whose children have been removed
   * @param startIndex the index of the first removed child
   * @param count the number of children removed
   */
  public 
  void itemsRemoved(DTreeItem parent, int startIndex, int count)
  {
  }




  /**
   * Selects the item, if the item is not already selected.
   * If it is already selected, it is not deselected, but
   * it will receive focus.  If this method is called with
   * a null argument, all currently selected items become
   * unselected.<p>
   * @param item the item to be selected
   * @return true if the selection changed
   */
  public
  boolean selectItem(DTreeItem item)
  {
    // A null item leaves the set empty, which clears the selection.
    DTreeRangeSet newranges = new DTreeRangeSet();
    if (item != null)
      newranges.addRange(new DTreeRange(item.getParent(), 
                                        item.getIndex(), 1));
    // Anchor and focus move only if the change is accepted. Reselecting the sole selected item
    // counts as accepted, because no change returns true.
    boolean selchanged = setSelectionRanges(newranges);

    // Set the anchor and focus rectangle
    if (selchanged)
    {
      // A null item clears the anchor, so the next extension starts from the root.
      _setAnchor(item);
      _setFocusedItem(item);
    }

    return selchanged;
  }



  /**
   * Sets the range of selected items.<p>
   * @param ranges the new range of selected items
   * @return true if the new selection was successfully set
   */
  public 
  boolean setSelectionRanges(DTreeRangeSet ranges)
  {
    Assert.assert_(_tree != null);

    // An unchanged selection returns true without firing any event.
    DTreeRangeSet oldranges = getSelectionRanges();
    DTreeRangeSet newranges = (DTreeRangeSet)ranges.clone();

    // Nothing to do
    if (oldranges.equals(ranges))
      return true;
      
    // Fire a selection validate event
    if (_tree.selectionChanging(oldranges, newranges))
      return false;

    // Set the new selection
    _ranges = newranges;

    // Fire a selection changed event
    _tree.selectionChanged(oldranges, newranges);

    return true;
  }



  /**
   * Toggles the selection state of the given item.<p>
   * @param item the item for which to toggle the selection state
   * @return true if the selection changed
   */
  public 
  boolean toggleItem(DTreeItem item)
  {
    // No equality check is made here, so a toggle always fires validate and changed events unless
    // it is vetoed.
    DTreeRangeSet oldranges = getSelectionRanges();
    DTreeRangeSet newranges = null;

    // Calculate new selections
    if (isSelected(item))
    {
      // The item is currently in an existing range.  Copy all the
      // old ranges to the new range set ...
      DTreeItem parent = item.getParent();
      int       index  = item.getIndex();
      newranges = new DTreeRangeSet();
      for (int i = 0; i < oldranges.getCount(); i++)
      {
        DTreeRange range = oldranges.getRange(i);
        if (!range.contains(parent, index))
          newranges.addRange(range);

        // ... or if a range contains the item, break it into
        // two new ranges
        else
        {
          int rangestart = range.getStartIndex();
          int rangecount = range.getCount();
          // Splits the range around the item. Range start 2 count 5 (items 2..6) with item 4
          // toggled gives start 2 count 2 and start 5 count 2. An item at either end leaves a
          // single range.
          if (index > rangestart)
            newranges.addRange(new DTreeRange(parent, rangestart, 
                                              index - rangestart));
          if (index < rangestart + rangecount - 1)
            newranges.addRange(new DTreeRange(parent, index + 1,
                                              (rangestart + rangecount -
                                               (index + 1))));
        }
      }
    }
    else
    {
      // The item is not currently in an existing range.  Add a new
      // range for the item.
      newranges = getSelectionRanges();
      // Added to a fresh clone, so _ranges stays untouched until the validate event has passed.
      newranges.addRange(new DTreeRange(item.getParent(), item.getIndex(), 1));
    }
    
    // Fire a selection validate event
    if (_tree.selectionChanging(oldranges, newranges))
      return false;
      
    // Change the state
    _ranges = newranges;

    // Fire the selection changed event
    _tree.selectionChanged(oldranges, newranges);

    // Set the anchor and focus
    _setAnchor(item);
    // Anchor and focus move to the item even when it was just deselected.
    _setFocusedItem(item);

    return true;
  }


  /**
   * Lazily defaults the anchor to the tree root.
   */
  private
  DTreeItem _getAnchor()
  {
    Assert.assert_(_tree != null);

    if (_anchor == null)
      _anchor = _tree.getRoot();
    return _anchor;
  }



  private
  void _setAnchor(DTreeItem anchor)
  {
    _anchor = anchor;
  }


  private
  void _setFocusedItem(DTreeItem focusedItem)
  {
    // A null item leaves the tree's focus unchanged, which is the case for selectItem(null).
    if (focusedItem != null)
    {
      DTree tree = getTree();
      tree.setFocusedItem(focusedItem);
    }
  }
}
