package oracle.ewt.dTree;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.util.Assert;

// This implementation of the DTreeChildManager creates children lazily and
// stores them in a sparse array.  It keeps a list of the expanded children,
// sorted by index, which is used to compute child positions and the subtree
// height.
//
public class DTreeSparseChildManager
  implements DTreeChildManager, OneDDataSourceListener
{
  public DTreeSparseChildManager(DTreeDeferringParent parent)
  {
    _parent = parent;

    // Listen for changes in the parent's data source
    OneDDataSource dataSource = parent.getDataSource();
    if (dataSource != null)
      dataSource.addDataSourceListener(this);
  }
  
  // The parent is telling me that one of it's children was expanded or
  // collapsed, so I add it to or remove it from the expanded children.
  
  public void childExpansionChanged(DTreeItem child)
  {
    if (child.isExpanded())
      _addExpandedChild(child);
    else
      _removeExpandedChild(child);
  }
  
  // Get the child position
  // Children of the root are not indented; all other children are offset
  // from the parent's x by the indent width.
  
  public int getChildX(int index)
  {
    DTree tree = _parent.getTree();
    int parentx = _parent.getX();
    
    // Special case for the root parent, they're all equally indented
    if (_parent == tree.getRoot())
      return parentx;

    // Otherwise, offset all my kids by indent amount.
    return parentx + getChildrenXOffset(tree.getIndentWidth());
  }
  
  // Get the child position
  // The y position of a child is the parent's y position plus the height of
  // the parent plus the sum of the subtree heights of all the expanded
  // children preceeding the given child index, plus the height of the number
  // of non-expanded items preceeding the given child index.
  
  public int getChildY(int index)
  {
    int parenty = _parent.getY();
    int parentht = _parent.getHeight();
    int childht = _parent.getChildHeight();
    
    int topindex = 0;
    int topy = parenty + getChildrenYOffset(parentht);
    
    // If there are no expanded children, or I'm not expanded, just return the
    // zero children case
    if (!_parent.isExpanded() || (_nexpanded == 0))
      return topy + index*childht;
    
    // Add up the heights of all the expanded children before the index
    for(int en = 0; en < _nexpanded; en++)
    {
      DTreeItem child = _expandedchildren[en];
      int childindex = child.getIndex();
      
      // If the child I'm looking for comes at or before this child, no
      // further expanded children precede it.
      if (index <= childindex)
        break;
      
      // This one comes before the one I'm looking for, count it
      int subheight = child.getSubTreeHeight();
      topy += (childindex - topindex)*childht + subheight;
      topindex = childindex + 1;
    }

    return topy + (index - topindex)*childht;
  }
  
  // Return the cached child, or create it through the parent's item factory,
  // store it in the sparse array and call itemAdded() on it.
  public DTreeItem getItem(int index)
  {
    // Lazily instantiate the sparse array
    if (_children == null)
      _children = new OneDSparseArray();
    
    DTreeItem child = (DTreeItem)_children.getElement(index);
    if (child == null)
    {
      DTreeItemFactory factory = _parent.getItemFactory();
      child = factory.createItem(_parent, index);
      if (child != null)
      {
        _children.setElement(child, index);
        child.itemAdded(_parent, index);
      }
    }
    return child;
  }
  
  // Return the item located at position x, y relative to the top of the
  // parent.  If y is below the parent's subtree, return null.
  
  public DTreeItem getItemAt(int x, int y)
  {
    // Nothing lies below the subtree
    int subht = _parent.getSubTreeHeight();
    if (y > subht)
      return null;
    
    // The parent itself occupies the top
    int parentht = _parent.getHeight();
    if (y < parentht)
      return _parent;
      
    // Get parent height and child height.  Figure out start position.
    int childheight = _parent.getChildHeight();
    int topindex = 0;
    int topy = getChildrenYOffset(parentht);
    
    // If I have no open children, then the rows are all the same height
    if (!_parent.isExpanded() || (_nexpanded == 0))
      return _parent.getItem(topindex + (y - topy)/childheight);
    
    // For each open child, calculate it's y, and see whether y falls before
    // it or inside it's subtree.
    
    int pary = _parent.getY();
    for(int en = 0; en < _nexpanded; en++)
    {
      DTreeItem child = _expandedchildren[en];
      int childindex = child.getIndex();
      int childy = topy + (childindex - topindex)*childheight;
      subht = child.getSubTreeHeight();
      
      // If y comes before this item, it's one of the rows before it
      if (y < childy)
        break;
        
      // If I'm inside the subtree, let the child find the item
      if (y < childy + subht)
        return child.getItemAt(x, y - childy);
      topy = childy + subht;
      topindex = childindex + 1;
    }
    
    return _parent.getItem(topindex + (y - topy)/childheight);
  }

  // Return the expanded child that follows the given child, or the first
  // expanded child if the given child is null.
  public DTreeItem getNextExpandedChild(DTreeItem child)
  {
    // The child must be an expanded child of my parent
    Assert.assert_((child == null) || (
      (child.getParent() == _parent) && child.isExpanded()));
    DTreeItem next = null;
      
    // If I was given a child, I have to find it and return the next one over.
    if (child != null)
    {
      // Find the child
      int i = 0;
      for(; (i < _nexpanded) && (_expandedchildren[i] != child); ++i);
      if (i < (_nexpanded - 1))
        next = _expandedchildren[i+1];
      return next;
    }
    
    // If there is one at least, return that
    if (_nexpanded > 0)
      next = _expandedchildren[0];
    return next;
  }

  // Get the subtree height of this child
  public int getSubTreeHeight()
  {
    return _subht;
  }

  // Propagate the event up to the tree.
  
  public void invalidateItems(OneDDataSourceEvent evt)
  {
    DTree tree = _parent.getTree();
    tree.itemsInvalidated(_parent,
      evt.getStartIndex(), evt.getItemCount());
  }
  
  // Shift the cached children to make room for the added items, update their
  // indices, and then tell the tree about the added items.
  
  public void itemsAdded(OneDDataSourceEvent evt)
  {
    int start = evt.getStartIndex();
    int addedcount = evt.getItemCount();
    
    OneDDataSource datasrc = _parent.getDataSource();
    int childcount = datasrc.getItemCount();
    
    if (_children != null)
    {
      // Insert the elements
      _children.insertElements(start, addedcount);
      
      // Fix up the ones that are forward
      for(int index = _children.getNextIndex(start); index != -1;
          index = _children.getNextIndex(index))
      {
        // Find the item and set it's index
        DTreeItem child = (DTreeItem)_children.getElement(index);
        if (child != null)
          child.setIndex(index);
      }
    }
    
    // Now propagate the event to the tree
    DTree tree = _parent.getTree();
    tree.itemsAdded(_parent, start, addedcount);
  }
  
  public void itemsRemoved(OneDDataSourceEvent evt)
  {
    int start = evt.getStartIndex();
    int removedcount = evt.getItemCount();
    
    OneDDataSource datasrc = _parent.getDataSource();
    int childcount = datasrc.getItemCount();
    
    if (_children != null)
    {
      // For all the elements that will be removed, call itemRemoved() on them
      for(int index = start;
          (index != -1) && (index < start+removedcount);
          index = _children.getNextIndex(index))
      {
        DTreeItem item = (DTreeItem)_children.getElement(index);
        if (item != null)
        {
          // If the item is expanded, collapse it to remove all children
          if (item.isExpanded())
            item.setExpanded(false);
          item.itemRemoved();
        }
      }
      
      // Fix up the elements
      _children.removeElements(start, removedcount);
      
      // Fix up the ones that are forward
      for(int index = start; index != -1; index = _children.getNextIndex(index))
      {
        // Find the item and set it's index
        DTreeItem item = (DTreeItem)_children.getElement(index);
        if (item != null)
          item.setIndex(index);
      }
    }
    
    // Propagate the event to the tree
    DTree tree = _parent.getTree();
    tree.itemsRemoved(_parent, start, removedcount);
  }

  // Layout my children
  // Children of the root aren't indented.  Otherwise the offsets come from
  // getChildrenXOffset() and getChildrenYOffset(), which subclasses can
  // override to change the indentation.
  public void layout(int x, int y)
  {
    int parentHeight = _parent.getHeight();
    
    if (!_parent.isExpanded() || (_parent.getItemCount() == 0))
    {
      _subht = parentHeight;
      return;
    }
    DTree tree = _parent.getTree();
    
    int childYOffset = getChildrenYOffset(parentHeight);
    int childXOffset = 0;
    if (_parent != tree.getRoot())
      childXOffset = getChildrenXOffset(tree.getIndentWidth());
    
    int subtreeHeight = _layoutChildren(x + childXOffset,
      y + childYOffset);
    
    _subht = Math.max(parentHeight, childYOffset + subtreeHeight);
  }
  
  // Horizontal offset of the children from the parent
  protected int getChildrenXOffset(int indentWidth)
  {
    return indentWidth;
  }
  
  // Vertical offset of the children from the parent
  protected int getChildrenYOffset(int parentHeight)
  {
    return parentHeight;
  }
  
  protected DTreeItem getParent()
  {
    return _parent;
  }
  
  // Add a child to the set of expanded children
  private void _addExpandedChild(DTreeItem child)
  {
    // Push out that array
    if (_expandedchildren == null)
      _expandedchildren = new DTreeItem[1];
    if (_nexpanded == _expandedchildren.length)
    {
      DTreeItem[] tmpchildren = new DTreeItem[_expandedchildren.length*2];
      System.arraycopy(_expandedchildren, 0, tmpchildren, 0, _nexpanded);
      _expandedchildren = tmpchildren;
    }
    
    // Place the child in the array
    int i = 0;
    int childindex = child.getIndex();
    for(; i < _nexpanded; ++i)
    {
      if (childindex < _expandedchildren[i].getIndex())
      {
        System.arraycopy(
          _expandedchildren, i, _expandedchildren, i + 1, _nexpanded - i);
        break;
      }
    }
    _expandedchildren[i] = child;
    
    // Increment the number of children
    ++_nexpanded;
  }

  // Lay out the expanded children and return the total height of all the
  // children.
  private int _layoutChildren(int x, int y)
  {
    int expandedheight = 0;
    int childheight = _parent.getChildHeight();
    if (!_parent.isExpanded() || (_nexpanded == 0))
      return expandedheight + ((_parent.getItemCount() - _nexpanded)*childheight);
      
    int childy = 0;
    for(int en = 0; en < _nexpanded; en++)
    {
      DTreeItem child = _expandedchildren[en];
      
      // The child's y is the height of the non-expanded children before it
      // plus the subtree heights of the expanded children before it.
      
      childy = ((child.getIndex() - en)*childheight) + expandedheight;
      child.layout(x, y + childy);
      expandedheight += child.getSubTreeHeight();
    }
    return expandedheight + ((_parent.getItemCount() - _nexpanded)*childheight);
  }
  
  // Remove a child from the set of expanded children
  private void _removeExpandedChild(DTreeItem child)
  {
    // Find the child to remove
    for(int i = 0; i < _nexpanded; ++i)
    {
      if (_expandedchildren[i] == child)
      {
        // Shift everything back by one from the one I'm removing
        if (i != (_nexpanded - 1))
          System.arraycopy(_expandedchildren, i + 1, _expandedchildren,
            i, _nexpanded - i - 1);
        --_nexpanded;
        _expandedchildren[_nexpanded] = null;
        return;
      }
    }
    Assert.assert_(false);
  }

  // Data  
  private DTreeDeferringParent _parent;

  // Children created so far, stored by index
  private OneDSparseArray _children;

  // The expanded children, sorted by index.  Their subtree heights are used
  // to compute my subtree height and the positions of the other children.
  private DTreeItem[] _expandedchildren;
  private int _nexpanded;
    
  // Total subtree height including my subtrees' heights
  private int _subht;
}
