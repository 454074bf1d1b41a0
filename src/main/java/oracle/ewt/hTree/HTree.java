package oracle.ewt.hTree;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import oracle.ewt.EwtComponent;

/**
 * HTree is the component holding HTreeItems.  The items call back into
 * it to post their events, to show and remove their editors and to have
 * themselves repainted.
 *
 * <p>Only the part of the tree the items of this package use is here:
 * nothing in this code base puts items into an HTree, so it has no
 * top-level items, is not editable, has no focused item and takes no
 * listeners.
 */

public class HTree extends EwtComponent
{
    public HTree()
    {
    }

    /**
     * Returns the first top-level item, none here.
     */

    public HTreeItem getFirstRootChild()
    {
	return null;
    }

    /**
     * Returns the item shown after the given one: its first child when
     * it is expanded, else its next sibling or that of its nearest
     * ancestor.
     */

    public HTreeItem getNextVisibleItem(HTreeItem item)
    {
	if (item.isExpanded() && item.getFirstChild() != null)
	    return item.getFirstChild();

	for (HTreeItem i = item; i != null; i = i.getParent())
	{
	    if (i.getNext() != null)
		return i.getNext();
	}
	return null;
    }

    public boolean isEditable()
    {
	return false;
    }

    public boolean isItemFocused(HTreeItem item)
    {
	return false;
    }

    // ---------------------------------------------------------------------
    // Package: called by the items.
    // ---------------------------------------------------------------------

    // Posts an event about an item.

    void dispatchEvent(HTreeItem item, int id)
    {
	processEvent(new HTreeEvent(item, id));
    }

    // Posts a "changing" event; returns true if it was vetoed, which
    // without listeners it never is.

    boolean dispatchValidateEvent(HTreeItem item, int id)
    {
	dispatchEvent(item, id);
	return false;
    }

    // Shows the editor of an item over its edit bounds.

    void _itemEdit(HTreeItem item, Component editor)
    {
	Rectangle	bounds = item.getEditBounds();
	Point		location = item.getLocation();

	add(editor);
	editor.setBounds(location.x + bounds.x, location.y + bounds.y,
			 bounds.width, bounds.height);
	editor.requestFocus();
    }

    // Removes the editor once editing is over.

    void _itemEditCompleted(HTreeItem item, Component editor)
    {
	if (editor.getParent() == this)
	    remove(editor);
	repaint();
    }

    void _itemExpansionChanged(HTreeItem item, boolean expanded,
			       boolean updateLayout)
    {
	if (updateLayout)
	    invalidate();
	repaint();
    }

    void _itemSelectionChanged(HTreeItem item, boolean selected)
    {
	Point	location = item.getLocation();

	_itemRepaint(item, location.x, location.y,
		     item.getSize().width, item.getSize().height);
    }

    void _itemRepaint(HTreeItem item, int x, int y, int w, int h)
    {
	repaint(x, y, w, h);
    }

    void _itemSizeChanged(HTreeItem item, int oldW, int oldH, int w, int h)
    {
	invalidate();
	repaint();
    }
}
