package oracle.ewt.hTree;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An extension of HTreeItem that adds support for state
 * icons and alternate icons under different circumstances.
 */

public class HTreeExtendedItem extends HTreeItem
{
    // The icon toggle styles.

    public static final int	TOGGLE_ONSELECTIONCHANGE = 0;
    public static final int	TOGGLE_ONEXPANSIONCHANGE = 1;
    
    // ---------------------------------------------------------------------
    // Private data.
    // ---------------------------------------------------------------------

    private int	_icontogglestyle;
    private Image	_toggleicon;
    private Image	_stateicon;

    // ---------------------------------------------------------------------
    // Constructors.
    // ---------------------------------------------------------------------
    
    public HTreeExtendedItem(String label, Image icon)
    {
	// Defaults to no toggle icon and the selection style, so getIcon returns the plain icon until
	// a toggle icon is set.
	this(label, icon, null, TOGGLE_ONSELECTIONCHANGE);
    }
    
    public HTreeExtendedItem(String label, Image icon,
			     Image toggleIcon, int toggleStyle)
    {
	super(label, icon);
	
	_toggleicon = toggleIcon;
	_icontogglestyle = toggleStyle;
    }

    // ---------------------------------------------------------------------
    // Public methods.
    // ---------------------------------------------------------------------

    /**
     * Return the icon toggle style.
     */
    
    public int	getIconToggleStyle()
    {
	return _icontogglestyle;
    }

    /**
     * Return the state icon, if any.
     */

    public Image	getStateIcon()
    {
	return _stateicon;
    }

    /**
     * Return the toggle icon, if any.
     */

    public Image	getToggleIcon()
    {
	return _toggleicon;
    }

    /**
     * Return whether the icon is toggled. With the style
     * TOGGLE_ONEXPANSIONCHANGE the icon is toggled while the item
     * is expanded; otherwise it is toggled while the item is selected.
     */

    public boolean	isToggled()
    {
	// Every style other than TOGGLE_ONEXPANSIONCHANGE is treated as selection toggling.
	if (getIconToggleStyle() == TOGGLE_ONEXPANSIONCHANGE)
	{
	    if (isExpanded())
		return true;
	    else
		return false;
	}
	else
	{
	    if (isSelected())
		return true;
	    else
		return false;
	}
    }
    
    /**
     * Set the icon toggle style.
     */
    
    public void	setIconToggleStyle(int style)
    {
	_icontogglestyle = style;
    }

    /**
     * Set the state icon.
     */
    
    public void setStateIcon(Image icon)
    {
	_stateicon = icon;
	// The state icon changes the width, so the item is remeasured; the state icon area is
	// repainted here only when the size stays the same.
	if (!remeasure())
	    repaintStateIcon();
    }

    /**
     * Set the toggle icon.
     */
    
    public void setToggleIcon(Image icon)
    {
	_toggleicon = icon;
	// The toggle icon is on screen only while toggled, so otherwise there is nothing to repaint.
	if (isToggled())
	    repaintIcon();
    }
    
    /**
     * @see HTreeItem#getEditBounds
     */

    public Rectangle getEditBounds()
    {
	Rectangle	bounds;
	int		w;

        // Compute the bounds.
    	    	    
        bounds = super.getEditBounds();

	// And subtract the state icon size.

	if (_stateicon != null)
	{
	    w = _stateicon.getWidth(this);
	    // The state icon is painted at the left, so the edit area starts after it: a 16 px state
	    // icon turns x 20, width 80 into x 36, width 64.
	    bounds.x += w;
	    bounds.width -= w;
	}
	
	return bounds;	
    }
    
    /**
     * @see HTreeItem#getIcon
     */

    public Image getIcon()
    {
	if (_toggleicon != null && isToggled())
	    return _toggleicon;
	else
	    return super.getIcon();
    }

    /**
     * @see HTreeItem#getSelectedBounds
     */

    public Rectangle getSelectedBounds()
    {
	// When selection swaps the icon, the whole item, icons included, is the selected area.
	if (_toggleicon != null
	    && _icontogglestyle == TOGGLE_ONSELECTIONCHANGE)
	{
	    Dimension	dimension = getSize();
	    
	    return new Rectangle(0, 0, dimension.width, dimension.height);
	}
	else
	    return super.getSelectedBounds();
    }
    
    /**
     * @see HTreeItem#paint
     */

    public void	paint(Graphics g)
    {
	Dimension dimension;
	Point	  location;
	int	  h;
	int	  w;

	w = 0;
	
	// Paint the state icon, if any.

	if (_stateicon != null)
	{
	    dimension = getSize();
	    location = getLocation();

	    h = _stateicon.getHeight(this);
	    w = _stateicon.getWidth(this);
	    g.drawImage(_stateicon, location.x,
			location.y + (dimension.height - h) / 2,
			this);
	    
	    // Shift so the base class paints icon and label after the state icon; the shift is undone
	    // below because the Graphics belongs to the caller.
	    g.translate(w, 0);
	}

 	// Paint the rest of our data.
	
	super.paint(g);

	// Undo our translation.

	if (w != 0)
	    g.translate(-w, 0);
    }
    
    /**
     * If the style of the icon toggle is TOGGLE_ONEXPANSIONCHANGE
     * then the icon will be updated.
     */
    
    public void setExpanded(boolean expanded, boolean events, boolean layout)
    {
	super.setExpanded(expanded, events, layout);

	// Only the expansion style shows a different icon after expansion changes.
	if (_toggleicon != null && _icontogglestyle == TOGGLE_ONEXPANSIONCHANGE)
	    repaintIcon();
    }

    /**
     * @see HTreeItem#getPreferredSize
     */

    protected Dimension getPreferredSize()
    {
	Dimension	dimension;
	
	dimension = super.getPreferredSize();
	
	if (dimension != null && _stateicon != null)
	    dimension.width += _stateicon.getWidth(this);

	return dimension;	
    }

    /**
     * @see HTreeItem#repaintIcon
     */

    protected void	repaintIcon()
    {
	Image		icon;
	
	icon = getIcon();
	if (icon == null)
	    repaint();
	else
	{
	    int		x;

	    x = 0;
	    // The main icon sits to the right of the state icon, so its repaint area is offset by that
	    // width.
	    if (_stateicon != null)
		x = _stateicon.getWidth(this);
	    
	    repaint(x, 0, icon.getWidth(this), getSize().height);
	}
    }

    /**
     * Repaints the state icon.
     */

    protected void	repaintStateIcon()
    {
	if (_stateicon == null)
	    repaint();
	else
	    repaint(0, 0, _stateicon.getWidth(this), _stateicon.getHeight(this));
    }
}
