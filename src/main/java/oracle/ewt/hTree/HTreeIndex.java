package oracle.ewt.hTree;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Sparse y index: every 100th item added is kept as a sample. Lookups binary-search the samples,
 * then walk forward through visible items. Items must be added in increasing y order.
 */
final class HTreeIndex
{
    // ---------------------------------------------------------------------
    // Private data.
    // ---------------------------------------------------------------------

    // The HTree to index.

    private HTree	_htree;
    
    // The array of items to index.

    private HTreeItem[]	_items;
    private int		_nitems;

    // The current count.

    private int		_count;

    // The item interval.

    private static final int	ITEM_INTERVAL = 100;
    
    // ---------------------------------------------------------------------
    // Constructor.
    // ---------------------------------------------------------------------

    /**
     * Create a new, empty index.
     */
    
    HTreeIndex(HTree htree)
    {
	_htree = htree;
	_items = new HTreeItem[1];
	// Starting with one slot keeps the doubling in addItem from ever producing a zero-length
	// array.
	_items[0] = null;
	_nitems = 0;
	_count = 0;
    }
    
    // ---------------------------------------------------------------------
    // Public methods.
    // ---------------------------------------------------------------------

    /**
     * Reset the index to empty.
     */

    public final void	reset()
    {
	// Drops the references but keeps the grown array for reuse.
	for (int i = 0 ; i < _nitems ; i++)
	    _items[i] = null;
	_nitems = 0;
	_count = 0;
    }
    
    /**
     * Add an item to the index.
     */

    public final void	addItem(HTreeItem item)
    {
	HTreeItem[]	array;

	// If our count is a multiple of the index interval,
	// then add this item to the index itself.
	
	if (_count % ITEM_INTERVAL == 0)
	{
	    // If we need to expand the array, then do so.
	    
	    if (_nitems >= _items.length)
	    {
		// With 250 items added the samples are items 0, 100 and 200, in an array grown 1, 2, 4.
		array = new HTreeItem[_nitems * 2];
		System.arraycopy(_items, 0, array, 0, _nitems);
		_items = array;
	    }

	    // And add the item.

	    _items[_nitems] = item;
	    _nitems++;
	}

	// Always increase our current count.
	
	_count++;
    }

    /**
     * Locate an item given an x and y coordinate. This works by
     * locating the last index item whose y is less than the target
     * coordinate, and beginning a search until an item is found which
     * contains the point.
     */
    
    public final HTreeItem	locateItem(int x, int y)
    {
	HTreeItem	item;

	// First find the given item based only on the y-coordinate.
	
	item = locateItemY(y);
	if (item == null)
	    return null;

	// Once an item is found based on the y-coordinate, just
	// ask it whether it contains the other point.
	
	if (item.contains(new Point(x, y)))
	    return item;
	else
	    return null;
    }
    
    /**
     * Locate the item whose location contains this
     * y-coordinate.
     */

    public final HTreeItem	locateItemY(int y)
    {
	HTreeItem	item;
	Point		origin;
	Dimension	dimension;

	// Our return value.
	
	item = null;

	// If we have no items, return the null item right now.
	
	if (_nitems <= 0)
	    return item;
	
	// First locate the item using a binary search.

	item = (HTreeItem) null;
	int low = 0;
	int high = _nitems - 1;
	int i = 0;
	
	while (true)
	{
	    // If we've failed to locate an item, bail.
	    
	    if (high < low)
	    {
		// Only reached when y lies before the first sample, which no item can contain.
		item = (HTreeItem) null;
		break;
	    }

	    // Otherwise get the middle of the range we're currently
	    // bounded by.

	    i = (low + high) / 2;
	    origin = _items[i].getLocation();

	    // If the y we're looking for is less than this y
	    // then we need to look lower.

	    if (y < origin.y)
		high = i - 1;

	    // Unless, of course, this was the lower item that
	    // we've now found.

	    else if (i == high || y < _items[i + 1].getLocation().y)
	    {
		// This sample starts at or before y and is either the last sample or the next one starts
		// after y.
		item = _items[i];
		break;
	    }

	    // Otherwise we need to restrict our parameters to
	    // look upwards in the range.

	    else
		low = i + 1;
	}

	// Now that we have an index item, we simply need
	// to work linearly from it to find the given item.
	
	while (item != null)
	{
	    // The walk stops at the first item starting past y, so a y falling in a gap between items
	    // yields null.
	    dimension = item.getSize();	    
	    origin = item.getLocation();

	    // If this y is contained within the current item's
	    // location, then we return the item.

	    if (y >= origin.y && y < (origin.y + dimension.height))
		return item;

	    // Otherwise if the current item's origin's y is
	    // greater than the given y, then no item contains
	    // this given y, and so we return null.

	    else if (origin.y > y)
		return (HTreeItem) null;

	    // Otherwise we keep looking linearly.

	    else
		item = _htree.getNextVisibleItem(item);
	}

	// No item was found, so this is null.

	return item;
    }
}
