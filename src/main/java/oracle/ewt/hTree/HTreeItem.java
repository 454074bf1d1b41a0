package oracle.ewt.hTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.util.Comparator;
import oracle.ewt.util.Sort;

/**
 * A tree node. Siblings form a doubly-linked list owned by the parent, which tracks first, last
 * and count; these three must agree with the list. Size is measured lazily, and _valid says
 * whether _width and _height are current.
 */
public class HTreeItem implements ImageObserver, Cloneable
{
    // ---------------------------------------------------------------------
    // Private data.
    // ---------------------------------------------------------------------

    // My tree

    private HTree	_tree;

    // My parent.
    
    private HTreeItem	_parent;

    // My siblings and children.
    
    private HTreeItem	_next;
    private HTreeItem	_previous;
    private HTreeItem	_firstChild;
    private HTreeItem	_lastChild;
    private int		_nchildren;

    // My life status.

    private boolean	_expanded;
    private boolean	_selected;
    private boolean	_valid;
    
    // The data that we actually display.

    private int		_x;
    private int		_y;
    private int		_width;
    private int		_height;
    private String	_label;
    private Image	_icon;

    // An editor used by all items, so we don't have to
    // keep creating and destroying it.
    
    private static TextField	_editor = null;

    // The item in the tree that is getting edited. Since only
    // one node can be edited at a time, there can only be one
    // of these too.

    private static HTreeItem	_edititem = null;
    
    // Label margin spaces the text away from the icon and the
    // box around it when selected.
    
    private static int		_LABEL_MARGIN = 2;
    
    // ---------------------------------------------------------------------
    // Public Constructor and Destructor
    // ---------------------------------------------------------------------

    /**
     * Creates a new HTree item with the specified label.
     *
     * @see #getLabel
     */

    public HTreeItem(String label, Image icon)
    {
	_label = label;
	_icon = icon;
	// Not measured yet; getSize or remeasure computes the size once the item is visible in a tree.
	_valid = false;
    }

    // ---------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------

    /**
     * Activates this item. This method is called whenever the
     * item is "clicked". The most obvious use of this method is to
     * use it to provide double-click behavior.
     */

    public void activate()
    {
        // Only call while the item is in a tree.
        getTree().dispatchEvent(this, 2004);
    }

    /**
     * Called when this item is being added to the tree. This method
     * is empty by default. Overriding methods must recognize that
     * this method is called when the tree is locked, and so it is not
     * allowed to simply call other tree methods.
     *
     * <p>This method should not be called by clients.
     */    
    
    public void	addNotify()
    {
    }

    /**
     * Cancels editing of this item.
     *
     * @see #edit 
     */

    public void	cancelEdit()
    {
    	HTree	tree;
    	
    	tree = getTree();
    	if (tree != null && _editing())
	{
	    // The edit item is cleared before the tree is told, so a cancel or commit reached again
	    // from those callbacks does nothing.
	    _edititem = null;
	    tree._itemEditCompleted(this, getEditor());
	    tree.dispatchEvent(this, 2009);
	}
    }

    /**
     * Commits editing of this item.
     *
     * @see #edit 
     */

    public void	commitEdit()
    {
	HTree	tree;
	
	tree = getTree();
	if (tree != null && _editing())
	{
	    Component	editor = getEditor();
	    
	    // The editor's text becomes the label before the edit item is cleared and before the tree
	    // is told.
	    retrieveEditData(editor);
	    _edititem = null;

	    tree._itemEditCompleted(this, editor);
	    tree.dispatchEvent(this, 2008);
	}	    
    }

    /**
     * Returns true if the given point lies within this item's bounds.
     * The given point is expected to be in the same coordinates as
     * this item's location.
     */

    public boolean contains(int x, int y)
    {
	// Bounds are half-open: with _x 10 and _width 5, x 10 through 14 is inside and 15 is not.
	if (x < _x || x >= _x + _width
	    || y < _y || y >= _y + _height)
	    return false;
	else
	    return true;
    }
    
    /**
     * Returns true if the given point lies within this node's bounds.
     * The given point is expected to be in the same coordinates as
     * this node's location.
     */

    public final boolean contains(Point point)
    {
	return contains(point.x, point.y);
    }    
    
    /**
     * Begins editing of this item.
     *
     * @see #cancelEdit
     * @see #commitEdit 
     */

    public void	edit()
    {
    	HTree	tree;
    	
    	tree = getTree();
	// Needs a tree. A true result from the validate dispatch means the start of editing was taken
	// over, so nothing else happens.
	if (tree.isEditable()
	    && !tree.dispatchValidateEvent(this, 2007))
	{
	    // Only one item across all trees can be edited at a time, since the editor is shared. The
	    // previous edit is cancelled, not committed.
	    if (_edititem != null)
		_edititem.cancelEdit();

	    Component	editor = getEditor();
	    
	    // The editor is filled before this becomes the edit item and before the tree is handed it.
	    initEditor(editor);
	    _edititem = this;
	    tree._itemEdit(this, editor);
	}
    }    
    
    /**
     * Returns this item's bounding rectangle. This is just the
     * origin point plus the size of the item.
     */

    public Rectangle getBounds()
    {
	return new Rectangle(_x, _y, _width, _height);
    }

    /**
     * Gets the number of children that this item has.
     *
     * @see HTreeItem#hasChildren 
     */

    public int getChildCount()
    {
	return _nchildren;
    }

    /**
     * Returns an array of this item's children.
     */

    public synchronized HTreeItem[] getChildren()
    {
	HTreeItem[]	array;
	HTreeItem	child;
	int		i;
	
	// The array size comes from _nchildren, which must match the length of the sibling list.
	array = new HTreeItem[getChildCount()];
	i = 0;
	child = getFirstChild();
	while (child != null)
	{
	    array[i] = child;
	    child = child.getNext();
	    i++;
	}

	return array;
    }

    /**
     * Returns the depth of this item. This is the number of parents
     * that this item has. Note that invisible items still have
     * parents, so they are counted.
     */

    public int getDepth()
    {
	int	depth;

  	depth = 0;
   	for (HTreeItem parent = getParent();
   	     parent != null; parent = parent.getParent())
	    depth += 1;
	
	return depth;
    }

    /**
     * Returns the bounding rectangle used to draw an edit box around
     * this item if it is being edited.
     */

    public Rectangle getEditBounds()
    {
	int			x;
	int			y;
	int			w;
	int			h;
	
	x = 0; y = 0; w = _width; h = _height;

	if (_icon != null)
	{
	    // Coordinates are item-relative and skip the icon: width 100 with a 16 px icon gives x 16,
	    // width 84.
	    x += _icon.getWidth(this);
	    w -= x;
	}
	
	return new Rectangle(x, y, w, h);
    }

    /**
     * Returns this item's location.
     */
    
    public Point getLocation()
    {
	return new Point(_x, _y);
    }    
    
    /**
     * Returns the bounding rectangle used to draw a selection box around
     * this item if it is selected. The coordinates returned are relative
     * to the item itself, so an x and y coordinate of zero means that
     * the top left corner of the item was selected. By default, the
     * implementation return the value returned by getEditBounds.
     */

    public Rectangle getSelectedBounds()
    {
	return getEditBounds();
    }
        
    /**
     * Returns the first child of this item. If this item has no
     * children null is returned.
     */

    public HTreeItem getFirstChild()
    {
	return _firstChild;
    }

    /**
     * Returns this item's icon. Might return null if the item has no icon
     * associated with it, although as a matter of style I urge tree
     * architects to make sure that all items have icons to properly
     * decorate the tree.
     *
     * @see #getLabel
     */

    public Image getIcon()
    {
	return _icon;
    }

    /**
     * Returns the string label for this item.
     *
     * @see #getIcon 
     */

    public String getLabel()
    {
	return _label;
    }
 
    /**
     * Returns the last child of this item. If this item has no children
     * null is returned.
     */

    public final HTreeItem getLastChild()
    {
	return _lastChild;
    }

    /**
     * Returns the next sibling of this item.
     */

    public final HTreeItem getNext()
    {
	return _next;
    }

    /**
     * Returns the parent of this item. The item's parent might not
     * be visible itself.
     */

    public final HTreeItem getParent()
    {
	return _parent;
    }

    /**
     * Returns the previous sibling of this item.
     */

    public final HTreeItem getPrevious()
    {
	return _previous;
    }

    /**
     * Returns the last computed size of this item. The size is
     * remeasured first if it is not valid.
     */

    public Dimension getSize()
    {
	// For a hidden item remeasure only invalidates, so the last stored size is returned, which is
	// zero before any measure.
	if (!_isValid())
	    remeasure();
	
	return new Dimension(_width, _height);
    }

    /**
     * Returns the tree that this item is inside of. If this item
     * is not in a tree, then null is returned.
     */

    public final HTree	getTree()
    {
    	// The tree is found once through the parent chain and then cached; removal from a parent
    	// clears it on the removed item.
    	if (_tree != null)
    	    return _tree;
    	if (_parent != null)
    	    _tree = _parent.getTree();

    	return _tree;
    }

    /**
     * Returns true if this node has children.
     *
     * @see #isExpandable 
     * @see HTreeItem#getChildCount 
     */

    public boolean hasChildren()
    {
	if (getChildCount() > 0)
	    return true;
	else
	    return false;
    }

    /**
     * Returns true if this item is expandable. Items are expandable
     * if they would show a node handle in conjunction with their
     * usual label/icon display. The default implementation calls
     * hasChildren directly, but other implementations could have
     * different notions of expandability.
     *
     * @see #hasChildren
     */

    public boolean isExpandable()
    {
	return hasChildren();
    }

    /**
     * Returns true if this item is expanded. Expanded items typically
     * have a "-" node handle, and their children are visible.
     *
     * @see #isExpandable 
     */

    public boolean isExpanded()
    {
	return _expanded;
    }
    
    /**
     * Returns true if this item is selected.
     */
    
    public boolean isSelected()
    {
	return _selected;
    }

    /**
     * Returns whether this item is visible. This is true iff all
     * of this item's ancestors are expanded.
     */

    public boolean isVisible()
    {
	// An item with no parent counts as visible.
	for (HTreeItem parent = getParent(); parent != null;
	     parent = parent.getParent())
	{
	    if (!parent.isExpanded())
	    return false;
	}
	
	return true;
    }
    
    /**
     * The item receives this event after the tree dispatches it. If
     * you override this method, make sure you call it in your version
     * against from the top down.
     */

    public boolean keyPressed(KeyEvent event)
    {
	boolean		consumed;
	int		keycode;
	
	consumed = false;

	keycode = event.getKeyCode();
	switch (keycode)
	{
	    // If this is an escape
	    
	case KeyEvent.VK_ESCAPE:
	    // Escape is consumed only while this item is being edited.
	    if (_editing())
	    {
		cancelEdit();
		consumed = true;
	    }
	    break;

	    // Do left/right arrow expansion/collapsing events.
	    
	case KeyEvent.VK_RIGHT:
	    if (isExpandable() && !isExpanded())
	    {
		setExpanded(true, true, true);
		consumed = true;
	    }
	    break;
	    
	case KeyEvent.VK_LEFT:
	    if (isExpandable() && isExpanded())
	    {
		setExpanded(false, true, true);
		consumed = true;
	    }
	    break;
	}

	return consumed;
    }
    
    /**
     * The item receives this event after the tree dispatches it. If
     * you override this method, make sure you call it in your version
     * against from the top down.
     */

    public boolean mousePressed(MouseEvent event, int x, int y)
    {
	int		clicks;
	boolean		consumed;

	consumed = false;

	// We will only try to consume this event if we know that we
	// can handle it.

	if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
	    return false;
	
	// Get the clicks. We're looking to see whether this
	// is the first click on a selected item.
	
	clicks = event.getClickCount();

	// One click on an already selected item can start editing. Any even count (2, 4 and so on)
	// activates and toggles expansion, while 3, 5 and so on do nothing here.
	if (clicks == 1)
	{
	    if (isSelected())
	    {
		if (_editTest(x, y))
		{
		    edit();
		    consumed = true;
		}
	    }
	}
	else if ((clicks % 2) == 0)
	{
	    // Always activate our node.

	    activate();
	    consumed = true;
	    
	    // Finally if the node is expandable, then we expand
	    // or collapse it.
	    
	    if (isExpandable())
	    {
		if (isExpanded())
		    setExpanded(false, true, true);
		else
		    setExpanded(true, true, true);
	    }
	}

	return consumed;
    }
    
    /**
     * Paints this item onto the given graphics context. Note that
     * the item assumes the tree is locked; alterations to the tree
     * are forbidden during drawing.
     */

    public void	paint(Graphics g)
    {
	HTree		tree;

	tree = getTree();
	if (tree == null)
	    return;

	FontMetrics	metrics = g.getFontMetrics(g.getFont());

	Image		image;
	String		label;

	image = getIcon();
	label = getLabel();
	
	// Get our what our item's layout will look like.

	int		ix;
	int		iy;
	int		lx;
	int		ly;
	int		itemHeight;
	int		h;
	int		w;

	// Row height is the font height plus both margins: a 13 px font gives 17.
	itemHeight = metrics.getHeight() + 2 * _LABEL_MARGIN;
	ix = 0; iy = 0;
	w = 0; h = 0;
	lx = _x; ly = _y;
	if (image != null)
	{
	    h = image.getHeight(this);
	    w = image.getWidth(this);
	    // A shorter icon is centred in the row, so a 12 px icon in a 17 px row starts 2 px down. A
	    // taller one stays at the top.
	    if (h < itemHeight)
		iy += (itemHeight - h) / 2;
	    
	    g.drawImage(image, lx + ix, ly + iy, this);
	}	

	// Draw the label.

	lx += w; ly = _y;
	int lh;
	lh = itemHeight;
	int yoff = 0;
	// A taller icon centres the label box instead: a 20 px icon and a 17 px box move the label
	// down 1.
	if (h > lh)
	    ly += (h - lh) / 2;
	
	if (label != null)
	{
	    Color	old;
	    boolean	selected;
	    int		lw;

	    // Preserve the color going in.
	    
	    old = g.getColor();
	    
	    selected = isSelected();

	    // Calculate the selection bounds.

	    lw = metrics.stringWidth(label) + 2 * _LABEL_MARGIN;
	    
	    // Draw the selection rectangle.

	    if (selected)
	    {
		g.setColor(SystemColor.textHighlight);
		g.fillRect(lx, ly, lw, lh);
	    }

	    // And if we're focused, then draw the focus rectangle.

	    if (tree.isItemFocused(this))
	    {
		// On a selected label the focus rectangle is yellow rather than the text colour, keeping
		// it apart from the highlight fill.
		if (selected)
		    g.setColor(Color.yellow);
		else
		    g.setColor(SystemColor.textText);
		GraphicUtils.drawFocusRect(g, lx, ly, lw - 1, lh - 1);
	    }

	    // Then draw the text.

	    if (selected)
		g.setColor(SystemColor.textHighlightText);
	    else
		g.setColor(old);
	    
	    // The baseline is the box top plus margin, leading and ascent.
	    g.drawString(label, lx + _LABEL_MARGIN,
			 ly + yoff + metrics.getAscent() +
			 metrics.getLeading() + _LABEL_MARGIN);

	    // Restore the old color going out.
	    
	    g.setColor(old);
	}
    }    

    /**
     * This method gets called when an item is removed from the tree.
     * Overriders should note that this method is called when the tree
     * is locked, so it is not allowed to simply call other tree methods.
     * By default, the item unselects itself. Subclasses might override
     * this method to unexpand an expanded subtree.
     *
     * <p>This method should not be called by clients.
     */
    
    public void	removeNotify()
    {
    	// Deselects without events, since the tree is locked during this call.
    	if (isSelected())
	    setSelected(false, false);
    }

    /**
     * (PRIVATE): Use setExpanded(boolean,boolean,boolean) to
     * change the expansion of the item.
     */
    
    public final void setExpanded(boolean flag)
    {
	// Changes state only: no events are sent and the layout is not updated.
	setExpanded(flag, false, false);
    }
    
    /**
     * Expands or collapses this item. When the item is collapsed, the
     * handle will show a "+". When the item is expanded, its children
     * are made visible and the handle displays a "-".
     *
     * @see #isExpanded 
     */

    public void setExpanded(boolean flag, boolean sendevent,
			    boolean updatelayout)
    {
        int		expandingId;
        int		expandedId;
        HTree		tree;
	
        // If this state is already current, then no changes
        // are necessary.
	
	if (flag == isExpanded())
	    return;

	// Otherwise we will switch to the opposite state,
	// so figure out what the expanding and expanded
	// state change id's will be.

        if (flag)
	{
            expandingId = 2000;
            expandedId = 2001;
	}
        else
	{
            expandingId = 2002;
            expandedId = 2003;
	}	
	
	tree = getTree();
	if (tree == null)
	{
            // Outside a tree only the flag changes; no events are sent and nothing is laid out.
            _expanded = flag;
            return;
	}	

        // When events are sent, the expanding event may take over
        // the change, in which case we don't do our own expansion.

        if (!sendevent || !tree.dispatchValidateEvent(this, expandingId))
        {
	    // Reached when events are off, in which case no validate event is dispatched, or when no
	    // listener took over the change.
	    _expanded = flag;
	    tree._itemExpansionChanged(this, flag, updatelayout);
            if (sendevent)
                tree.dispatchEvent(this, expandedId);
        }
    }

    /**
     * Sets this item's icon.
     */    

    public void setIcon(Image image)
    {
	_icon = image;
	if (!remeasure())
	    repaintIcon();
    }

    /**
     * Sets this item's label. Note: ONLY alter a tree item's label
     * using this method. If you use the java.awt.List or
     * TextComponent.setText methods, for instance, the editbox
     * won't know that it is being used for editing this node's,
     * label, and in the case of java.awt.List, the strings will
     * always have a frame drawn around them.
     *
     * @see #getLabel
     */
    
    public void	setLabel(String label)
    {
	_label = label;
	if (!remeasure())
	    repaint();
    }

    /**
     * Sets this item's location.
     */
    
    public void	setLocation(int x, int y)
    {
	_x = x; _y = y;
    }    

    /**
     * (PRIVATE): Use setSelected(boolean,boolean) instead.
     */    

    public final void	setSelected(boolean flag)
    {
	setSelected(flag, false);
    }
    
    /**
     * Sets whether this item is currently selected.
     */

    public void setSelected(boolean flag, boolean sendevent)
    {
	HTree		tree;

        tree = getTree();
	
	// Unlike expansion, selection cannot change at all while the item is outside a tree.
	if (flag != isSelected() && tree != null)
	{
            // When events are sent, the selecting event may take over
            // the change, in which case we don't do our own selection.

            if (!sendevent || !tree.dispatchValidateEvent(this, 2005))
	    {
		_selected = flag;
		tree._itemSelectionChanged(this, flag);
                if (sendevent)
                    tree.dispatchEvent(this, 2006);
	    }
	}
    }    

    /**
     * Performs processing that must be done before this item is
     * hidden. The default implementation (which overriders should
     * call) just unselects this item, if necessary.
     *
     * <p>This method should not be called by clients.
     */

    public void	visibilityChangedNotify(boolean changin)
    {
	// When called with false, a selected item is deselected without events.
	if (!changin && isSelected())
	    setSelected(false, false);
    }

    // ---------------------------------------------------------------------
    // Implementation of ImageObserver.
    // ---------------------------------------------------------------------

    /**
     * Resizes our label whenever our icon enters a new size state,
     * and repaints this item when a frame or the whole image is
     * available. Stops observing once the image is complete or aborted.
     *
     * @see ImageObserver#imageUpdate
     */

    public boolean	imageUpdate(Image img, 
				    int infoflags, int x, int y,
				    int width, int height)
    {
	if ((infoflags & ImageObserver.WIDTH) != 0
	    || (infoflags & ImageObserver.HEIGHT) != 0)
	    remeasure();

	if ((infoflags & (ImageObserver.FRAMEBITS |
			  ImageObserver.ALLBITS)) != 0)
	    repaint();

	// Returning false tells the image producer to stop sending updates once the image is complete
	// or aborted.
	if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0)
	    return false;
	else
	    return true;
    }    
    
    // ---------------------------------------------------------------------
    // Cloneable implementation.
    // ---------------------------------------------------------------------

    /**
     * Tree items are required to override clone to step through all
     * their subelements. This implementation does just that, cloning
     * all parented elements in this item and setting sibling information
     * from the clones.
     */

    public Object clone()
    {
	try
	{
	    HTreeItem		clone;
	    
	    // The shallow copy shares the label, icon and child links; the child links are replaced
	    // below.
	    clone = (HTreeItem) super.clone();

	    // Invalidate our tree, next, previous, parent, and selection.

	    clone._setTree((HTree) null);
	    // The clone is detached from tree, parent and siblings and starts unselected and
	    // unmeasured, but it keeps the expanded state.
	    clone._setParent((HTreeItem) null);
	    clone._valid = false;
	    clone._next = null;
	    clone._previous = null;
	    clone._selected = false;

	    // Clone all our children.

	    if (_nchildren > 0)
	    {
		HTreeItem[]	children;
		HTreeItem	child;
		HTreeItem	cloned;
		int		i;
		
		children = new HTreeItem[_nchildren];

		// Clone them all first.
		
		i = 0;
		child = _firstChild;
		while (i < _nchildren)
		{
		    // Each child is cloned deeply and comes back with no siblings; the links are rebuilt
		    // in the next loop.
		    children[i] = (HTreeItem) child.clone();
		    child = child.getNext();
		    i++;
		}

		// Then internally parent them to the clone and
		// to each other.
		
		for (i = 0 ; i < _nchildren ; i++)
		{
		    cloned = children[i];
		    cloned._setParent(clone);
		    if (i > 0)
			cloned._previous = children[i - 1];
		    if (i < _nchildren - 1)
			cloned._next = children[i + 1];
		}

		// Finally set up the clone's first and last
		// children appropriately.
		
		clone._firstChild = children[0];
		clone._lastChild = children[_nchildren - 1];
	    }

	    // Return the clone.
	    
	    return clone;
	}
	catch (CloneNotSupportedException e)
	{
	    throw new InternalError();
	}
    }
    
    // ---------------------------------------------------------------------
    // Protected methods.
    // ---------------------------------------------------------------------

    /**
     * Computes the preferred size of this item from its icon and
     * its label in the tree's font. Returns null if there is no
     * tree or no font metrics.
     */

    protected Dimension getPreferredSize()
    {
	Font		font;
	FontMetrics	fm;
	HTree		tree;
	int		iconW, iconH;
	int		strW, strH;
	int		width, height;
	
	tree = getTree();
	if (tree == null)
	    return null;
	
	if (_icon == null)
	{
	    iconW = 0; iconH = 0;
	}
	else
	{
	    iconW = _icon.getWidth(this);
	    iconH = _icon.getHeight(this);
	}

	fm = null;
	font = tree.getFont();
	if (font != null)
	    fm = tree.getFontMetrics(font);
	if (fm != null)
	{
	    // Example: a 16 by 16 icon, a 40 px label and a 13 px font give 16 + 40 + 4 = 60 wide by
	    // max(17, 16) = 17 high.
	    strW = (_label == null ? 0 : fm.stringWidth(_label))
		+ 2 * _LABEL_MARGIN;
	    strH = fm.getHeight() + 2 * _LABEL_MARGIN;
	
	    width = iconW + strW;
	    height = strH > iconH? strH : iconH;

	    return new Dimension(width, height);
	}

	return null;
    }

    /**
     * Returns an editor component for editing this item's data.
     * We keep a single instance of the thing around
     * so we don't have to reallocate it for every editing.
     *
     * <p>This method should not be called by clients.
     *
     * @see #initEditor
     */

    protected Component getEditor()
    {
	// One TextField is shared by every item in every tree. Subclasses returning another component
	// must also override initEditor and retrieveEditData, which cast to TextField.
	if (_editor == null)
	    _editor = new TextField();

	return _editor;
    }

    /**
     * Initializes the editor component.
     *
     * <p>This method should not be called by clients.
     *
     * @see #getEditor
     */

    protected void initEditor(Component c)
    {
	TextComponent	text;

	text = (TextField) c;
	text.setText(getLabel());
	text.selectAll(); 
    }

    /**
     * Resizes this item to the correct size for its data. Returns
     * whether the size changed. This is a leaner version of resize
     * called only when we need to do so because our or the icon's
     * label has changed.
     *
     * @see #_resize
     */

    protected boolean remeasure()
    {
	Dimension	dimension;
	
	// Hidden items are not measured; they are marked invalid so that a later getSize measures them
	// once visible.
	if (!isVisible())
	{
	    _invalidate();
	    return false;
	}
	
	synchronized (this)
        {
	    dimension = getPreferredSize();
	    
	    if (dimension == null)
		return false;
	    else
		return _resize(dimension.width, dimension.height);
	}
    }

    /**
     * Repaints this item by calling the repaint method on the tree
     * directly, instead of bothering to notify the tree of anything.
     *
     * <p>This method should not be called by clients.
     *
     * @see HTree#_itemRepaint
     */

    protected void	repaint()
    {
	repaint(0, 0, _width, _height);
    }
    
    /**
     * Repaints this item.
     *
     * <p>This method should not be called by clients.
     *
     * @see HTree#_itemRepaint
     */

    protected void	repaint(int x, int y, int w, int h)
    {
	HTree		tree;

	tree = getTree();
	// Offsets are item-relative and shifted by the location; a hidden item or one outside a tree
	// paints nothing.
	if (tree != null && isVisible())
	    tree._itemRepaint(this, _x + x, _y + y, w, h);
    }

    /**
     * Repaints only this item's icon, not the text.
     *
     * <p>This method should not be called by clients.
     */

    protected void	repaintIcon()
    {
	if (_icon == null)
	    repaint();
	else
	    repaint(0, 0, _icon.getWidth(this), _height);
    }
    
    /**
     * Retrieves all data from the editor component.
     * WARNING: Will be called when the tree is locked, so don't
     * call other tree methods from here.
     *
     * <p>This method should not called by clients.
     */

    protected void	retrieveEditData(Component c)
    {
	setLabel(((TextField) c).getText());
    }
    
    /** 
     * Sorts the children of this node, given a new comparator.
     */
    
    protected void sortChildren(HTreeItem[] array,
				int count, Comparator comp)
    {
      // Sort the children.

      Sort.qSort(array, count, comp);
    }
    
    // ---------------------------------------------------------------------
    // Package.
    // ---------------------------------------------------------------------
    
    // Inserting a child.

    synchronized void _insertChild(HTree tree,
				   HTreeItem before, HTreeItem child)
    {
	HTreeItem		first;
	HTreeItem		last;
	HTreeItem		next;
	HTreeItem		previous;
	
	first = getFirstChild();
	last = getLastChild();

	next = null;
	previous = null;
	
	// If we had no children, then this is all
	// easy.
	
	if (first == null)
        {
	    _firstChild = child;
	    _lastChild = child;
        }

        // Otherwise if I had a child before which to insert
	// us, then I have to fix up the doubly-linked list.
	
        else if (before != null)
        {
	    // If this child was the first, then I need
	    // to make it point to my new child.
	
	    if (first == before)
            {
		_firstChild = child;
		previous = null;
            }
	
	    // Otherwise I need to patch the previous
	    // node's pointer to point to my new child.
	
	    else
	    {
		// before must be a child of this item other than the first, so it has a previous sibling.
		previous = before.getPrevious();
		previous._next = child;
	    }
		
	    // And reset before's previous to point to the new child.
	
	    next = before;
	    next._previous = child;
        }

        // Otherwise I go to the last child and make
	// its next point to me.
	
        else
        {
	    previous = last;
	
	    previous._next = child;
	
	    // And make our last child point to me.
	
	    _lastChild = child;
        }

	// Next hook me into the list.

	child._next = next;
	child._previous = previous;
	child._setParent(this);
	child._setTree(tree);
	_nchildren += 1;

	// Finally invalidate my location information if it wasn't
	// visible before. It's definitely invalid now.
	
	child._invalidate();
    }    

    // Invalidate routine.

    final void _invalidate()
    {
	_valid = false;
    }
    
    // Deleting a child.
    
    final synchronized void _deleteChild(HTreeItem child)
    {
	HTreeItem		next;
	HTreeItem		previous;

	// Plain and simple, I have to remove this child
	// from the doubly-linked list.

	next = child.getNext();
	// For an only child both checks below match, leaving first and last null.
	previous = child.getPrevious();

	// First check if I'm the first child.
	
	if (getFirstChild() == child)
	    _firstChild = next;

	// Then if I'm the last child.
	
	if (getLastChild() == child)
	    _lastChild = previous;

	// Fix up the previous and/or next pointers to
	// bypass me.

	if (previous != null)
	    previous._next = next;
	if (next != null)
	    next._previous = previous;

	// Decrement my child count and we're done.

	_nchildren -= 1;

	// Clear out our dead child so that it
	// can deallocate whatever resources it
	// uses.

	child._next = null;
	child._previous = null;
	// The removed item keeps its own children, and they stay linked to it.
	child._tree = null;
	child._parent = null;
	child._invalidate();
    }    

    // Sorts the children of this node.

    final void _sort(Comparator comp)
    {	
    	HTreeItem[]	array;
    	HTreeItem 	first;
    	HTreeItem	last;
    	int		i, l;
	int		count;

	// If we have no children, don't do anything.

	count = getChildCount();
	// Nothing to sort; the array access below would fail on an empty array.
	if (count == 0)
	    return;
	
 	// Put all the node's children in an array.
  
   	array = getChildren();
	
   	// Sort the children.

  	sortChildren(array, count, comp);
      
  	// Retrieve head and tail of the sorted array.

  	first = array[0];
   	last = array[count - 1];

	// Set up our new first and last children.
  
	_firstChild = first;
	_lastChild = last;

      	// Make the nodes children in the array aware of this.

	l = count + 2;
 	// The sorted array is padded with a null at each end, so the first child gets no previous and
 	// the last gets no next without special cases: 3 children become [null, a, b, c, null].
 	HTreeItem[]	children2;
 	children2 = new HTreeItem[l];
 	i = 1;
 	System.arraycopy(array, 0, children2, i, count);
 	children2[l - 1] = (HTreeItem) null;
 	children2[0] = (HTreeItem) null;
 	array = children2;
    
 	// Rearrange the child links of each child.
  
       	l--;
       	HTreeItem	cur;
 	
	// i runs from 1 to count, touching only real children.
	for ( ; i < l ; i++)
	{
	    cur = array[i];
	    cur._next = array[i + 1];
	    cur._previous = array[i - 1];
	}
    }    

    // Parent setting.

    final void _setParent(HTreeItem parent)
    {
	_parent = parent;
    }
    
    // Tree setting.

    final void _setTree(HTree tree)
    {
	_tree = tree;
    }
    
    // ---------------------------------------------------------------------
    // Private methods.
    // ---------------------------------------------------------------------
    
    // Setup tests.

    private boolean _editing()
    {
	if (_edititem == this)
	    return true;
	else
	    return false;
    }

    private boolean _editTest(int x, int y)
    {
	// Needs a tree. Edit bounds are item-relative, so they are shifted by the location before
	// comparing.
	if (getTree().isEditable())
	{
	    Rectangle	rectangle;

	    rectangle = getEditBounds();
	    rectangle.x += _x;
	    rectangle.y += _y;
	    
	    if (x >= rectangle.x && x < rectangle.x + rectangle.width
		&& y >= rectangle.y && y < rectangle.y + rectangle.height)
		return true;
	}

	return false;
    }    

    // Internal size validation test.

    private boolean _isValid()
    {
	return _valid;
    }
    
    // Internal resize. Assumes the tree is locked.

    private boolean _resize(int w, int h)
    {
	boolean		flag;
	HTree		tree;
	int		oldw, oldh;

	flag = false;
	
	oldw = _width;
	oldh = _height;

	_width = w;
	_height = h;

	// If the size changed, then we need
	// to notify the tree of this.
	
	if (oldw != w || oldh != h)
        {
	    flag = true;
	
	    // If we were valid before, then notify the tree
	    // of the change.
	
	    if (_isValid())
	    {
		// Only a previously measured item reports its change; the first measure after creation,
		// insertion or invalidation changes the size silently.
		tree = getTree();
		tree._itemSizeChanged(this, oldw, oldh, w, h);
	    }
        }

	// Finally mark it valid, since now it has
	// a valid size.
	
	_valid = true;

	return flag;
    }
    
}
