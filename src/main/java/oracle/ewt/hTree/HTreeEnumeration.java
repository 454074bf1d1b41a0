package oracle.ewt.hTree;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Walks a subtree in pre-order, the root first. Callers must hold the tree's lock for the whole
 * walk; no locking happens here. An item found but not yet returned is cached in _next, so
 * hasMoreElements followed by nextElement computes it only once.
 */
final class HTreeEnumeration implements Enumeration
{
    // ---------------------------------------------------------------------
    // Private data.
    // ---------------------------------------------------------------------

    // The tree.
    
    private HTree _tree;

    // True if we are done.

    private boolean _done;

    // The current item.

    private HTreeItem _current;

    // The root of the subtree that we're enumerating.

    private HTreeItem _root;

    // The enumerator's notion of the next item. This is used
    // to imitate peeking into the stream to see if there are
    // any more items.

    private HTreeItem _next;

    // ---------------------------------------------------------------------
    // Constructor.
    // ---------------------------------------------------------------------

    // It is assumed that the caller has locked the tree for the
    // entire time that this enumerator is being used. So we don't
    // bother ourselves with locking overhead here.

    HTreeEnumeration(HTree tree, HTreeItem root)
    {
	_tree = tree;
	_root = root;
    }
    
    // ---------------------------------------------------------------------
    // Interface implementation: Enumeration
    // ---------------------------------------------------------------------

    public final boolean hasMoreElements()
    {
	HTreeItem	next = _getNext();
	
	if (next == null)
	{
	    // _done only matters while _current is null: it keeps a walk that found nothing from
	    // starting over on a later call.
	    _done = true;
	    return false;
	}
	else
	    return true;
    }

    public final Object nextElement()
    {
	HTreeItem	item = _getNext();
	
	if (item == null)
	{
	    _done = true;
	    throw new NoSuchElementException();
	}
	else
	{
	    _current = item;
	    // Clearing the cache makes the next call advance from the item just returned.
	    _next = null;
	    return item;
	}
    }

    // ---------------------------------------------------------------------
    // Private methods.
    // ---------------------------------------------------------------------

    private final HTreeItem _getNext()
    {
	// If we've already computed this next item, then just
	// return it.
	
	if (_next != null)
	    return _next;
	
	HTreeItem	child;
	HTreeItem	item;
	HTreeItem	next;
	
	// Order of attempts: first child, then next sibling, then the next sibling of the nearest
	// ancestor below the root. A given root's own siblings are never visited.
	item = null;

	// First I check to see if I don't have a current
	// item to work off of.

	if (_current == null)
	{
	    // If I'm done, then return null.

	    if (_done)
		item = null;
	    
	    // Otherwise return the first item in the tree.
	    
	    else
	    {
		HTree	tree = _tree;
			
		// If the client has provided a root node, then
		// start with it. Otherwise just use the first
		// child of the tree.

		if (_root != null)
		    item = _root;
		else
		    item = tree.getFirstRootChild();
	    }
	}

	// Otherwise I do have a current item, so just
	// work from there.
	
	else
	{
	    // Next I try the first child of the current item.
	    
	    if (_current.hasChildren())
		item = _current.getFirstChild();

	    // Next I try the next sibling of the current item,
	    // but only if the item we're currently at isn't the
	    // root.

	    else if (_current.getNext() != null)
	    {
		// If the current item is the root of this
		// enumerator, then we're done. This is because
		// the root is the start of the enumeration.

		if (_current == _root)
		    item = null;
		else
		    item = _current.getNext();
	    }		

	    // Finally, I find the next ancestor of the current
	    // item which has a sibling.

	    else if (_current != _root)
	    {
		item = null;
		child = _current;
		while (true)
		{
		    // With no root given, the climb ends at a top-level item, whose parent is null and so
		    // equals _root.
		    next = child.getParent();

		    // If we've reached the root, then we're done;
		    // if we didn't have an item by now then we won't.
		    
		    if (next == _root)
			break;

		    // Otherwise see if we have a sibling.
		    
		    if (next.getNext() != null)
		    {
			item = next.getNext();
			break;
		    }

		    // Otherwise just continue up the stack.
		    
		    child = next;
		}
	    }
	    
	    // Otherwise this is the root of the enumeration,
	    // so we're done.
	    
	    else
		item = null;
	}

	// Remember the next item that was found.
	    
	_next = item;
	    
	// And return it (even if it was null).

	return item;
    }
}
