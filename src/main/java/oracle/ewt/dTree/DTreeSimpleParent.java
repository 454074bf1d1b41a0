package oracle.ewt.dTree;

import java.awt.Image;

import oracle.ewt.util.Assert;

/**
 *  DTreeSimpleParent provides a very simple tree item which can have
 *  children.  See DTree description for more simple tree items and a
 *  description of how to use the tree items to build tree hierarchies.<p>
 */
public 
class DTreeSimpleParent
  extends DTreeSimpleChild
  implements DTreeExplicitParent
{
    
    /**
     * May be longer than _nchildren; only the first _nchildren slots are children.
     */
    private DTreeItem[] _children;
    private int         _nchildren;
    /**
     * Set by layout(); it stays stale until the next layout.
     */
    private int         _subheight;
    private boolean     _expanded;

    
    /**
     * Constructs a tree item.<p>
     * @param label the label text for this item
     * @param icon an image to be drawn for this item
     */
    public
    DTreeSimpleParent(String label, Image icon)
    {
        super(label, icon);
    }
  
    
    /**
     * Adds the given child to the end of this parent's list of children.
     * @param item the child to be added
     */
    public final
    void addItem(DTreeItem item)
    {
        // An index of -1 appends.
        addItem(item, -1);
    }
    
    
    /**
     * Adds the given child at the given index in the list of this parent's
     * children.
     * @param item the child to be added
     * @param index the index at which to add the child
     */
    public final
    void addItem(DTreeItem item, int index)
    {
        DTreeItem[] itemarr = new DTreeItem[1];
        itemarr[0] = item;
        addItems(itemarr, index);
    }
    
    
    /**
     * Adds the given children at the given index in the list of this parent's
     * children.<p>
     * @param items the children to be added
     * @param index the index at which to add the child
     */
    public
    void addItems(DTreeItem[] items, int index)
    {
        int count = items.length;
        
        // Beyond the assertions, an empty array returns without change and an out-of-range index
        // appends.
        Assert.assert_(count > 0);
        Assert.assert_(index >= -1 && index <= getItemCount());
        
        // Nothing to do
        if (count <= 0)
            return;
        
        int oldcount = getItemCount();
        
        // Add to the end
        if (index < 0 || index > oldcount)
            index = oldcount;
        
        // Allocate the new array if necessary
        if (_children == null)
            _children = new DTreeItem[count];
        
        // Make room for new inserts
        else if (_children.length < count + oldcount)
        {
            // Grows to exactly the needed size and leaves the gap at index in the same copy.
            DTreeItem[] tmpchildren = new DTreeItem[count + oldcount];
            System.arraycopy(_children, 0, tmpchildren, 0, index);
            System.arraycopy(_children, index, tmpchildren, index + count,
                oldcount - index);
            
            _children = tmpchildren;
        }
        
        // Shift the children for the inserts
        else
            System.arraycopy(_children, index, _children, index + count,
                oldcount - index);
        
        // Insert the children
        System.arraycopy(items, 0, _children, index, count);
        // Only the first _nchildren slots are children from here on; any slots beyond that are
        // not.
        _nchildren = oldcount + count;
        
        // Invoke itemAdded() for the new children
        int i;
        // New children get their parent and index through itemAdded(); later children only get
        // setIndex(). Inserting 2 at index 1 among 3 gives the new items 1 and 2, and the old 1
        // and 2 move to 3 and 4.
        for (i = index; i < index + count; i++)
          _children[i].itemAdded(this, i);
        
        // Invoke setIndex() for existing children which shifted
        for (; i < _nchildren; i++)
          _children[i].setIndex(i);
        
        // Fire event if we're in a tree
        DTree tree = getTree();
        // No event fires while this item is outside a tree.
        if (tree != null)
          tree.itemsAdded(this, index, count);
    }
    
    
    /**
     * Returns a clone of this tree item.  The clone will be cloned recursively,
     * ie, its children will be cloned.<p>
     * @return a clone of this tree item
     */
    public 
    Object clone()
      throws CloneNotSupportedException
    {
        // super.clone() shares the _children array with the source, so the clone's child list is
        // rebuilt below.
        DTreeSimpleParent newitem  = (DTreeSimpleParent)super.clone();
        int               nchildren = _nchildren;
        
        // Detach the item from any tree
        newitem._nchildren = 0;
        // With _nchildren at 0, the clone has no children while it is detached.
        newitem.itemRemoved();
        
        // Clone children
        DTreeItem[] newchildren = new DTreeItem[nchildren];
        for (int i = 0; i < nchildren; i++)
        {
            DTreeItem newchild;

            // Clone the child and fire itemAdded() on it
            newchild       = (DTreeItem)_children[i].clone();
            newchildren[i] = newchild;
            // Each cloned child keeps its source index, so order is preserved.
            newchild.itemAdded(newitem, newchild.getIndex());
        }
        newitem._children  = newchildren;
        newitem._nchildren = newchildren.length;
        
        return newitem;
    }
    
    
    /**
     * Returns the child at the given index.<p>
     * @param index the index of the child to be returned
     * @return the child at the given index
     */
    public
    DTreeItem getItem(int index)
    {
        // An index at or past the count returns null instead of throwing.
        if (index >= _nchildren)
            return null;
        return _children[index];
    }
    
    
    /**
     * Returns the item at the given x-y coordinate relative to this item's
     * origin.<p>
     * @param x the x-coordinate of the point to test
     * @param y the y-coordinate of the point to test
     * @return the item at the given x-y coordinate
     */
    public 
    DTreeItem getItemAt(int x, int y)
    {
        // y is relative to this item's origin, and the whole subtree height is its bound.
        int subheight = getSubTreeHeight();
        
        // Not within bounds
        if (y > subheight)
            return null;
        
        // Within the label
        int itemht = getHeight();
        if (y < itemht)
            return this;
        
        // If expanded, iterate its children
        if (isExpanded() && _nchildren > 0)
        {
            // The y-coordinate of this item
            int itemy = getY();
            
            // Check each child
            for (int i = 0; i < _nchildren; i++)
            {
                DTreeItem child = getItem(i);
                
                // The ranges of children must be visited in order
                int childy = child.getY() - itemy;
                if (y >= childy && y < childy + child.getSubTreeHeight())
                    return child.getItemAt(x, y - childy);
                
                // Passed all possible ranges
                if (y < childy)
                    return null;
            }
        }
        
        return null;
    }
    
    
    /**
     * Returns the number of children that this item has.<p>
     * @return the number of children which this item has
     */
    public
    int getItemCount()
    {
        return _nchildren;
    }
    
    
    /**
     * Returns the first expanded child after the given child.<p>
     * @param child the child after which to return the next expanded child
     * @return the next expanded child
     */
    public
    DTreeItem getNextExpandedChild(DTreeItem child)
    {
        // The child must be an expanded child of this item, or null to search from the start.
        Assert.assert_(child == null ||
            (child.getParent() == this && child.isExpanded()));
        
        // If a null child is passed, iterate from the start
        for (int i = (child == null) ? 0 : child.getIndex() + 1;
        i < _nchildren; i++)
        {
            DTreeItem item = _children[i];
            if (item.isExpanded())
                return item;
        }
        
        return null;
    }
    
    
    /**
     * Returns the total height of the portion of the tree below this item,
     * including the height of this tree item.<p>
     * @return the total height of the subtree below this item
     */
    public
    int getSubTreeHeight()
    {
        return _subheight;
    }
    
    
    /**
     * Returns whether this item can be expanded.  This method returns true
     * if there are children.<p>
     * @return true if this item can be expanded
     */
    public
    boolean isExpandable()
    {
        return getItemCount() > 0;
    }
    
    
    /**
     * Returns whether this item is expanded.<p>
     * @return true if this item is expanded
     */
    public
    boolean isExpanded()
    {
        return _expanded;
    }
    
    
    /**
     * Called when the item is to be laid out during a tree layout.
     * DTreeSimpleParent sets the y-coordinate of the label's origin,
     * and lays out its children.<p>
     * @param x the x-coordinate of the label's origin
     * @param y the y-coordinate of the label's origin
     */
    public
    void layout(int x, int y)
    {
        super.layout(x, y);
        
        // A collapsed or childless item's subtree height is its own height.
        int subht = getHeight();
        
        // Layout children
        if (_expanded && _nchildren != 0)
        {
            DTreeItem parent   = getParent();
            DTree      tree     = getTree();
            int        indentwd = parent == null ? 0 : tree.getIndentWidth();
            
            // A child at x is horizontally aligned with this item's label.
            // Only children of items other than the root are indented.
            int childx = x;
            // Children start below the label, at the offset given by getChildrenYOffset().
            int childy = y + getChildrenYOffset(subht);
            
            // The root's children are not indented, so top-level items line up with the root.
            if (this != tree.getRoot())
              childx += getChildrenXOffset(tree.getIndentWidth());
            
            for (int i = 0; i < _nchildren; i++)
            {
                DTreeItem child = getItem(i);
                child.layout(childx, childy);
                // Each child is stacked below the previous child's subtree. A 20-high label at y 0
                // with child subtrees of 20 and 50 places the children at 20 and 40, giving a
                // subtree height of 90.
                childy += child.getSubTreeHeight();
            }
            subht = childy - y;
        }
        
        _subheight = subht;
    }
    
    
    /**
     * Removes the child at the given range.<p>
     * @param startIndex the index of the first child to remove
     * @param count the number of children to remove
     */
    public
    void removeItems(int startIndex, int count)
    {
        // startIndex and count are not range-checked.
        if (count == 0)
            return;
        
        // Detach the item from the parent
        for (int i = startIndex; i < startIndex + count; i++)
        {
            DTreeItem child = _children[i];
            // itemRemoved() is called while each child still sits in its original slot.
            child.itemRemoved();
        }
        
        // Shift the children to delete the removed items ...
        System.arraycopy(_children, startIndex + count, _children, startIndex,
            _nchildren - (startIndex + count));
        _nchildren -= count;
        
        // .... and invoke setIndex() for the existing children which shifted
        for (int i = startIndex; i < _nchildren; i++)
            _children[i].setIndex(i);
        
        // Fire event if we're in a tree
        DTree tree = getTree();
        // No event fires while this item is outside a tree.
        if (tree != null)
            tree.itemsRemoved(this, startIndex, count);
    }

    
    /**
     * Expands the item if the argument is true and the item is not
     * already expanded.  Collapses it otherwise, if the item is expanded.<p>
     * @param isExpanded true if the item is to be expanded
     */
    public
    void setExpanded(boolean isExpanded)
    {
        // No change
        if (isExpanded == isExpanded())
            return;
        
        // Not in a tree -> just set the state
        DTree tree = getTree();
        // Outside a tree, the state changes with no veto and no events.
        if (tree == null)
            _expanded = isExpanded;
        else
        {
            // If the validate event is vetoed, do nothing.
            if (tree.itemExpansionChanging(this, isExpanded))
                return;
            
            // Change the state and fire the event
            _expanded = isExpanded;
            tree.itemExpansionChanged(this, isExpanded);
        }
    }
    
    
    /**
     * Returns the x offset from this parent item's origin for its children.<p>
     * @param indentWidth the tree's indent width
     * @return the offset of this parent's children from the parent
     */
    protected
    int getChildrenXOffset(int indentWidth)
    {
        // Override this to change child indentation; the root's children ignore it.
        return indentWidth;
    }
    
    
    /**
     * Returns the y offset from this parent item's origin for its children.<p>
     * @param itemHeight the height of this parent's label
     * @return the offset of this parent's children from the parent
     */
    protected
    int getChildrenYOffset(int itemHeight)
    {
        return itemHeight;
    }
    
    
    /**
     * Sets the total height, from getY(), of this parent and its children.<p>
     * This method should only be called from within the implementation of
     * layout() to record the results of a layout.
     * @param subTreeHeight the total height of this parent
     */
    protected
    void setSubTreeHeight(int subTreeHeight)
    {
        _subheight = subTreeHeight;
    }
}
