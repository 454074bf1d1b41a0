package oracle.ewt.dTree;

import oracle.ewt.event.Cancelable;
import oracle.ewt.util.Assert;

// This performs single-item selection.
//
public class DTreeSingleSelection
  implements DTreeSelection
{
  
  // Set the tree
  public void setTree(DTree tree)
  {
    // Only a different tree clears the selection; setting the same tree again keeps the selected
    // item.
    if (tree != _tree)
    {
      _tree = tree;
      _selected = null;
    }
  }

  // There's only one selection mode, so just select the item.
  public boolean extendSelection(DTreeItem item)
  {
    return selectItem(item);
  }

  // Return true if I have a selected item
  public boolean getHasSelection()
  {
    return _selected != null;
  }

  // Return selection as a set of ranges
  public DTreeRangeSet getSelectionRanges()
  {
    DTreeRangeSet rset = new DTreeRangeSet();
    if (_selected != null)
    {
      DTreeItem parent = _selected.getParent();
      int index = _selected.getIndex();
      rset.addRange(new DTreeRange(parent, index, 1));
    }
    return rset;
  }
  
  // Return the tree I'm in
  public DTree getTree()
  {
    return _tree;
  }
  
  // Return true if a given item is selected
  public boolean isSelected(DTreeItem item)
  {
    return item == _selected;
  }
  
  // Select an item and, if the selection changed to a non-null item, move
  // the focus to it.
  public boolean selectItem(DTreeItem item)
  {
    boolean selchanged = _setSelection(item);
    // _setSelection() also returns true when the item was already selected, so reselecting it
    // moves the focus to it again. A vetoed change, or clearing the selection, leaves the focus
    // alone.
    if (selchanged && (item != null))
    {
      DTree tree = getTree();
      tree.setFocusedItem(item);
    }
    return selchanged;
  }
  
  // Set the selection from a given set of ranges
  public boolean setSelectionRanges(DTreeRangeSet ranges)
  {
    DTreeItem item = null;
    if ((ranges != null) && (ranges.getCount() > 0))
    {
      // Only the first item of the first range is used. A null or empty set, or a range with a
      // count of zero, clears the selection.
      DTreeRange range = ranges.getRange(0);
      int start = range.getStartIndex();
      int count = range.getCount();
      if (range.getCount() > 0)
      {
        DTreeItem parent = range.getParent();
        item = parent.getItem(range.getStartIndex());
      }
    }
    return _setSelection(item);
  }
  
  // Toggle the selection state of an item.  There's only one selection
  // model so if it isn't currently selected, just select it.
  public boolean toggleItem(DTreeItem item)
  {
    // Toggling the selected item clears the selection; toggling any other item replaces it.
    if (isSelected(item))
      return selectItem(null);
    else
      return selectItem(item);
  }
  
  // This is called to select an item.
  private boolean _setSelection(DTreeItem item)
  {
    Assert.assert_(_tree != null);

    // If the item is already selected, then don't generate a spurious event
    if (_selected == item)
      return true;
      
    // Construct the old and new ranges
    DTreeRangeSet oldranges = getSelectionRanges();
    // Each set holds at most one range with a count of 1; an empty set means no selection.
    DTreeRangeSet newranges = new DTreeRangeSet();
    if (item != null)
    {
      DTreeItem parent = item.getParent();
      int index = item.getIndex();
      newranges.addRange(new DTreeRange(parent, index, 1));
    }
    
    // Are we okay to change the selection?
    if (_tree.selectionChanging(oldranges, newranges))
    {
      // The change was vetoed, so return false
      return false;
    }
    
    // Change the selection, and tell the tree about it
    _selected = item;
    // _selected is updated before the tree is notified, so isSelected() already reports the new
    // item while selectionChanged runs.
    _tree.selectionChanged(oldranges, newranges);
    
    // Return true to indicate success
    return true;
  }
  
  // If the selected item lies inside the collapsing subtree, clear the
  // selection.  If the selection can't be cleared, cancel the collapse.
  public void itemCollapsing(DTreeItemEvent evt)
  {
    DTreeItem item = evt.getItem();
    // The collapsing item itself stays selected; only its descendants lose the selection.
    if ((_selected != null) && (_selected != item) &&
        DTree.isItemDescendent(_selected, item))
    {
      // If clearing the selection is vetoed, the collapse is cancelled instead, so the selected
      // item does not end up inside a collapsed subtree.
      if (!selectItem(null))
      {
        Assert.assert_(evt instanceof Cancelable);
        ((Cancelable)evt).cancel();
      }
    }
  }
  
  public void itemsAdded(DTreeItem parent, int startIndex, int count)
  {

  }

  public void itemsRemoved(DTreeItem parent, int startIndex, int count)
  {
    
  }
  
  private DTree          _tree;
  private DTreeItem      _selected;
}
