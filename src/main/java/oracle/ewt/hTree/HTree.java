package oracle.ewt.hTree;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.ListenerManager;

/**
 * HTree is the component holding HTreeItems.  The items call back into
 * it to post their events, to show and remove their editors and to have
 * themselves repainted.
 *
 * <p>Only the part of the tree the items of this package use is here:
 * nothing in this code base puts items into an HTree, so it has no
 * top-level items, is not editable and has no focused item.
 */

public class HTree extends EwtComponent
{
    public HTree()
    {
    }

    public void addExpansionListener(HTreeExpansionListener l)
    {
	_expansion = _add(_expansion, l);
    }

    public void removeExpansionListener(HTreeExpansionListener l)
    {
	if (_expansion != null)
	    _expansion.removeListener(l);
    }

    public void addSelectionListener(HTreeSelectionListener l)
    {
	_selection = _add(_selection, l);
    }

    public void removeSelectionListener(HTreeSelectionListener l)
    {
	if (_selection != null)
	    _selection.removeListener(l);
    }

    public void addEditListener(HTreeEditListener l)
    {
	_edit = _add(_edit, l);
    }

    public void removeEditListener(HTreeEditListener l)
    {
	if (_edit != null)
	    _edit.removeListener(l);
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

    // Posts a "changing" event; returns true if a listener vetoed it.

    boolean dispatchValidateEvent(HTreeItem item, int id)
    {
	HTreeEvent	event = new HTreeEvent(item, id);

	processEvent(event);
	return event.isCancelled();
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

    // ---------------------------------------------------------------------
    // Event dispatch.
    // ---------------------------------------------------------------------

    protected void processEventImpl(AWTEvent event)
    {
	if (event instanceof HTreeEvent)
	{
	    HTreeEvent	e = (HTreeEvent) event;
	    int		id = e.getID();
	    ListenerManager lm = (id <= 2003) ? _expansion :
				 (id <= 2004) ? null :
				 (id <= 2006) ? _selection : _edit;
	    Enumeration	listeners = (lm == null) ? null : lm.getListeners();

	    while (listeners != null && listeners.hasMoreElements())
	    {
		Object	l = listeners.nextElement();

		switch (id)
		{
		case 2000: ((HTreeExpansionListener) l).hTreeItemExpanding(e); break;
		case 2001: ((HTreeExpansionListener) l).hTreeItemExpanded(e); break;
		case 2002: ((HTreeExpansionListener) l).hTreeItemCollapsing(e); break;
		case 2003: ((HTreeExpansionListener) l).hTreeItemCollapsed(e); break;
		case 2005: ((HTreeSelectionListener) l).hTreeSelectionChanging(e); break;
		case 2006: ((HTreeSelectionListener) l).hTreeSelectionChanged(e); break;
		case 2007: ((HTreeEditListener) l).hTreeItemEditing(e); break;
		case 2008: ((HTreeEditListener) l).hTreeItemEdited(e); break;
		case 2009: ((HTreeEditListener) l).hTreeItemEditCancelled(e); break;
		}
	    }
	}

	super.processEventImpl(event);
    }

    private static ListenerManager _add(ListenerManager lm,
					java.util.EventListener l)
    {
	if (lm == null)
	    lm = new ListenerManager();
	lm.addListener(l);
	return lm;
    }

    private ListenerManager	_expansion;
    private ListenerManager	_selection;
    private ListenerManager	_edit;
}
