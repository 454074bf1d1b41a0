package oracle.ewt.lwAWT;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Hashtable;

import oracle.ewt.painter.Fill;
import oracle.ewt.painter.PaintContext;

/**
 * The painting half of a LWComponent: its fill, the repaints held back
 * while repaints are frozen, the clipping of the component by its
 * parents and siblings, and the painting itself, straight or through a
 * double buffer.
 * <p>
 * A lightweight component is painted by painting its fill, its interior
 * and its children, in that order.  When the component is transparent or
 * has siblings lying on top of it, painting it alone would leave
 * wrong pixels, so a synchronous paint starts at the nearest ancestor
 * that can be painted alone and paints the area from there.
 */
class SharedPainter implements PaintContext
{
    SharedPainter(LWComponent component, Fill fill)
    {
	_component = component;
	_fill = fill;
    }

    //-------------------------------------------------------------------------
    //
    // PaintContext
    //

    public Color getPaintBackground()
    {
	return _component.getBackground();
    }

    //-------------------------------------------------------------------------
    //
    // Fill
    //

    void setFill(Fill fill)
    {
	if (fill == null)
	{
	    fill = DefaultFill.getTransparentFill();
	}

	if (fill != _fill)
	{
	    _fill = fill;
	    _component.repaint();
	}
    }

    Fill getFill()
    {
	return _fill;
    }

    //-------------------------------------------------------------------------
    //
    // Clipping
    //

    /**
     * Returns whether a sibling lies on top of the component, asking the
     * parent, which may decide differently (see isChildClipped).
     */
    boolean isClippedBySibling()
    {
	Container parent = _component.getParent();

	if (parent instanceof LWComponent)
	{
	    return ((LWComponent) parent).isChildClipped(_component);
	}

	if (parent != null)
	{
	    return _isOverlapped(parent, _component);
	}

	return false;
    }

    /**
     * Returns whether a visible child lying on top of the given child
     * (one before it in the child list, as the children are painted from
     * the last to the first) overlaps it.  The answers are cached until
     * the children change or are laid out again.
     */
    boolean isChildClipped(Component child)
    {
	Hashtable cache = _clipCache;

	if (cache != null)
	{
	    Boolean clipped = (Boolean) cache.get(child);
	    if (clipped != null)
	    {
		return clipped.booleanValue();
	    }
	}

	boolean clipped = _isOverlapped(_component, child);

	if (cache == null)
	{
	    cache = new Hashtable();
	    _clipCache = cache;
	}
	cache.put(child, clipped ? Boolean.TRUE : Boolean.FALSE);

	return clipped;
    }

    void clearClipCache()
    {
	_clipCache = null;
    }

    /**
     * Intersects the bounds, in the coordinates of the component, with
     * the areas of all its ancestors up to the window.
     */
    void _clipToParents(Rectangle bounds)
    {
	Component comp = _component;
	int x = 0;
	int y = 0;

	while (!(comp instanceof Window))
	{
	    Container parent = comp.getParent();
	    if (parent == null)
	    {
		break;
	    }

	    Point location = comp.getLocation();
	    x += location.x;
	    y += location.y;

	    Dimension size = parent.getSize();
	    _intersectRect(bounds, bounds,
			   new Rectangle(-x, -y, size.width, size.height));

	    comp = parent;
	}
    }

    /**
     * Sets dest to the intersection of a and b; dest may be a or b.
     * An empty intersection has a zero width or height.
     */
    static void _intersectRect(Rectangle dest, Rectangle a, Rectangle b)
    {
	int x1 = Math.max(a.x, b.x);
	int y1 = Math.max(a.y, b.y);
	int x2 = Math.min(a.x + a.width, b.x + b.width);
	int y2 = Math.min(a.y + a.height, b.y + b.height);

	dest.x = x1;
	dest.y = y1;
	dest.width = Math.max(0, x2 - x1);
	dest.height = Math.max(0, y2 - y1);
    }

    //-------------------------------------------------------------------------
    //
    // Changes of the child list (called under the tree lock)
    //

    void add(Component c, int index)
    {
	clearClipCache();
    }

    void remove(int index)
    {
	clearClipCache();
    }

    void removeAll()
    {
	clearClipCache();
    }

    //-------------------------------------------------------------------------
    //
    // Repaints
    //

    /**
     * Called for every repaint of the component.  Returns true if the
     * repaint should go on as usual, false if it was taken as damage to
     * be painted when repaints are unfrozen.
     */
    boolean repaint(int x, int y, int w, int h)
    {
	synchronized (this)
	{
	    if (_frozen == 0)
	    {
		return true;
	    }

	    if (w > 0 && h > 0)
	    {
		Rectangle area = new Rectangle(x, y, w, h);
		if (_damage == null)
		{
		    _damage = area;
		}
		else
		{
		    _damage.add(area);
		}
	    }
	}

	return false;
    }

    synchronized void freezeRepaints()
    {
	_frozen++;
    }

    /**
     * Ends one freezeRepaints; when the last one ends, the damage
     * collected meanwhile is painted at once, through the buffer.
     */
    void unfreezeRepaints(DoubleBuffer buffer)
    {
	Rectangle damage;

	synchronized (this)
	{
	    if (_frozen == 0)
	    {
		return;
	    }

	    _frozen--;

	    if (_frozen > 0 || _damage == null)
	    {
		return;
	    }

	    damage = _damage;
	    _damage = null;
	}

	if (_component.isShowing())
	{
	    paintImmediateClipped(damage.x, damage.y,
				  damage.width, damage.height,
				  _component, buffer);
	}
	else
	{
	    _component.repaint(damage.x, damage.y, damage.width, damage.height);
	}
    }

    /**
     * Moves the damage collected while frozen, after the contents of the
     * component have been moved by that much.
     */
    synchronized void shiftFrozenDamage(int xOffset, int yOffset)
    {
	if (_damage != null)
	{
	    _damage.translate(xOffset, yOffset);
	}
    }

    //-------------------------------------------------------------------------
    //
    // Painting
    //

    /**
     * Paints the area of c now.  If c is transparent or lies below a
     * sibling, the area is painted from the nearest ancestor that can be
     * painted alone, so everything showing there is painted in order.
     */
    void paintImmediateClipped(int x, int y, int w, int h,
			       LWComponent c, DoubleBuffer buffer)
    {
	Rectangle area = new Rectangle(x, y, w, h);
	Dimension size = c.getSize();
	_intersectRect(area, area, new Rectangle(0, 0, size.width, size.height));

	Component root = c;

	while (root.isLightweight())
	{
	    boolean propagate = (root instanceof LWComponent) ?
		((LWComponent) root).isPaintPropagationRequired() : true;

	    Container parent = root.getParent();

	    if (!propagate || parent == null)
	    {
		break;
	    }

	    Point location = root.getLocation();
	    area.translate(location.x, location.y);
	    size = parent.getSize();
	    _intersectRect(area, area,
			   new Rectangle(0, 0, size.width, size.height));
	    root = parent;
	}

	_paintNow(root, area, buffer);
    }

    /**
     * Paints the area of c now, c alone, whatever lies on top of it.
     */
    void paintImmediate(int x, int y, int w, int h,
			LWComponent c, DoubleBuffer buffer)
    {
	_paintNow(c, new Rectangle(x, y, w, h), buffer);
    }

    /**
     * Paints the fill, the interior and the children of c straight into
     * the given Graphics.
     */
    void paintExtents(Graphics g, LWComponent c)
    {
	Dimension size = c.getSize();
	Color foreground = c.getForeground();

	Fill fill = _fill;
	if (!fill.isTransparent())
	{
	    Graphics fg = g.create();
	    try
	    {
		fill.paint(fg, size.width, size.height, this);
	    }
	    finally
	    {
		fg.dispose();
	    }
	}

	// The interior may translate and clip its Graphics
	Graphics ig = g.create();
	try
	{
	    ig.setColor(foreground);
	    c.paintInterior(ig);
	}
	finally
	{
	    ig.dispose();
	}

	g.setColor(foreground);
	c.paintChildren(g);
    }

    /**
     * Paints c as paintExtents does, but through the buffer, then copies
     * the result into g.
     */
    void paint(Graphics g, DoubleBuffer buffer, LWComponent c)
    {
	Rectangle area = _getPaintBounds(g, c);
	Graphics bg = null;

	if (buffer != null && area.width > 0 && area.height > 0)
	{
	    bg = buffer.beginPaint(c, area.x, area.y, area.width, area.height);
	}

	if (bg == null)
	{
	    paintExtents(g, c);
	    return;
	}

	try
	{
	    bg.setFont(g.getFont());
	    bg.setColor(g.getColor());
	    paintExtents(bg, c);
	}
	finally
	{
	    buffer.endPaint(g);
	}
    }

    /**
     * Paints a heavyweight container (one of the Buffered containers)
     * through the shared double buffer.  Returns true if it was painted;
     * false if the buffer balked, in which case the background has been
     * filled and the caller must paint its children straight into g.
     */
    static boolean paintBuffered(Graphics g, Container c)
    {
	Rectangle area = _getPaintBounds(g, c);
	if (area.width <= 0 || area.height <= 0)
	{
	    return true;
	}

	DoubleBuffer buffer = LWComponent._getDoubleBuffer();
	Graphics bg = buffer.beginPaint(c, area.x, area.y,
					area.width, area.height);

	if (bg == null)
	{
	    _fillBackground(g, c, area);
	    return false;
	}

	try
	{
	    bg.setFont(c.getFont());
	    bg.setColor(c.getForeground());

	    // The buffer is in use now, so this paints straight into it
	    c.paint(bg);
	}
	finally
	{
	    buffer.endPaint(g);
	}

	return true;
    }

    //-------------------------------------------------------------------------
    //
    // Private
    //

    /**
     * Paints the area of root (in its coordinates) onto the screen now.
     */
    private static void _paintNow(Component root, Rectangle area,
				  DoubleBuffer buffer)
    {
	if (area.width <= 0 || area.height <= 0 || !root.isShowing())
	{
	    return;
	}

	Graphics g = root.getGraphics();
	if (g == null)
	{
	    return;
	}

	try
	{
	    g.clipRect(area.x, area.y, area.width, area.height);

	    Rectangle clip = g.getClipBounds();
	    if (clip == null)
	    {
		clip = area;
	    }
	    if (clip.width <= 0 || clip.height <= 0)
	    {
		return;
	    }

	    Graphics bg = null;
	    if (buffer != null)
	    {
		bg = buffer.beginPaint(root, clip.x, clip.y,
				       clip.width, clip.height);
	    }

	    if (bg == null)
	    {
		_paintComponent(g, root, clip);
	    }
	    else
	    {
		try
		{
		    bg.setFont(root.getFont());
		    bg.setColor(root.getForeground());
		    _paintComponent(bg, root, clip);
		}
		finally
		{
		    buffer.endPaint(g);
		}
	    }
	}
	finally
	{
	    g.dispose();
	}
    }

    private static void _paintComponent(Graphics g, Component c,
					Rectangle clip)
    {
	if (!c.isLightweight())
	{
	    // A heavyweight's own paint does not fill its background
	    _fillBackground(g, c, clip);
	}

	c.paint(g);
    }

    private static void _fillBackground(Graphics g, Component c,
					Rectangle area)
    {
	Color color = g.getColor();
	g.setColor(c.getBackground());
	g.fillRect(area.x, area.y, area.width, area.height);
	g.setColor(color);
    }

    /**
     * Returns the clip of g within the bounds of c.
     */
    private static Rectangle _getPaintBounds(Graphics g, Component c)
    {
	Dimension size = c.getSize();
	Rectangle bounds = new Rectangle(0, 0, size.width, size.height);
	Rectangle clip = g.getClipBounds();

	if (clip != null)
	{
	    _intersectRect(bounds, bounds, clip);
	}

	return bounds;
    }

    private static boolean _isOverlapped(Container parent, Component child)
    {
	synchronized (parent.getTreeLock())
	{
	    Component[] children = parent.getComponents();
	    Rectangle bounds = null;

	    for (int i = 0; i < children.length; i++)
	    {
		Component sibling = children[i];

		if (sibling == child)
		{
		    // The siblings after it are painted beneath it
		    return false;
		}

		if (sibling.isVisible())
		{
		    if (bounds == null)
		    {
			bounds = child.getBounds();
		    }

		    if (bounds.intersects(sibling.getBounds()))
		    {
			return true;
		    }
		}
	    }
	}

	return false;
    }

    private LWComponent _component;
    private Fill _fill;

    // child -> Boolean, whether a sibling lies on top of it
    private Hashtable _clipCache;

    // freezeRepaints nesting count, and the damage collected meanwhile
    private int _frozen;
    private Rectangle _damage;
}
