package oracle.ewt.tabBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import oracle.ewt.EwtComponent;

///////////////////////////////////////////////////////////////////////////
// TabBarItem
///////////////////////////////////////////////////////////////////////////
public class TabBarItem implements ImageObserver
{
  // ----------   INSTANCE VARIABLES   ------------------------------------

  // tab bar parent
  private  TabBar  _parent;

  // our text label; our icon
  private  String   _label;
  private  Image  _image;

  // our location within the tab bar
  private  int      _x, _y, _height, _width;

  /**
   * Only this item's own flag; isEnabled also consults the parent.
   */
  private  boolean  _disabled;
  private  boolean  _selected;

  // true when the item is hidden; new items start out shown
  private boolean  _hidden;

  // image dimensions
  private  int      _imageWd, _imageHt;

  /**
   * Creates a TabBarItem with the given text and no image.
   */
  public TabBarItem(String text)
  { _label = text; }
                 
  // ----------   INSTANCE METHODS   --------------------------------------

  /**
   * Returns the dimensions of this item WRT the InnerSize
   *  of the parent's Canvas
   */
  public Rectangle getBounds()
  { return new Rectangle(_x, _y, _width, _height); }

   /**
    * Returns the dimensions of this item WRT the 
    * parent's outer top-left.
    */
  public Rectangle getOuterBounds()
  {
    // Adding the outer position of the canvas origin turns canvas bounds into outer bounds.
    Point p = getParent().convertCanvasToOuter(0,0);
    return new Rectangle(_x + p.x, _y + p.y, _width, _height);
  }

  /**
   * Enables or disables the item.  Disabling the selected item
   * moves the selection to the next item. */
  public synchronized void setEnabled(boolean b)
  {
    // _disabled equals b only when the requested state differs from the current one.
    if ( b == _disabled )
    {
      // oldEnabled records whether the effective state, which also depends on the parent, changes;
      // only then is a repaint needed.
      boolean oldEnabled = false;

      if ( ! b && isEnabled() )
        oldEnabled = true;
      
      _disabled = ! b;
      
      if ( b && isEnabled() )
        {
          oldEnabled = true;
        }
      
      // if disabling, move to the next item.
      if ( ! b && isSelected() )
      {
        // The selection moves after _disabled is set, so this item is no longer a candidate; if no
        // other tab is selectable it stays selected.
        TabBar owner = getParent();
        if ( owner != null )
          owner._moveSelection( true );
      }
      
      // if the enable state has changed, repaint
      if ( oldEnabled )
        repaint();
    }
  }

  /**
   * Allows the tabbar item to not be a member of the displayable
   * collection of TabItems.
   * When hidden, the tabbar will lay out as though it is not
   * a member of the tab.  The enabled state
   * is independent of the visible state.
   */
  public synchronized void setVisible(boolean vis)
  {
    if ( vis != isVisible() )
    {
      TabBar owner = getParent();
      // Selection moves before hiding; with no other selectable tab the hidden item stays selected
      // until paintCanvasInterior tries again.
      if ( ! vis && isSelected() && owner != null )
        owner._moveSelection( true );
      
      _hidden = !vis;
      
      // relayout when we enter or leave the scene
      if ( owner != null )
        owner.invalidateCanvas();
    }
  }

  /**
   * Returns true if the point (x,y) is contained within this
   * item.
   * <br>The coordinate system used for (x,y) is the Canvas'
   * inner coordinate system.
   */
  public boolean contains(int x, int y)
  {
    // Right and bottom edges are exclusive.
    if (  x < _x || x >= _x + _width ||
          y < _y || y >= _y + _height )
    { return false; }
    else
      return true;
  }

  /**
   * Queries the TabBarItem to see if it is hidden.
   */
  public boolean isVisible()
  {
    if ( _hidden )
      return false;
    else
      return true;
  }

  /**
   * Queries the TabBarItem to see if it is enabled or not.
   * It is enabled if it's isItemEnabled method returns true, and
   * the parent, if any, is enabled as well */
  public boolean isEnabled()
  {
    boolean enabled = isItemEnabled();
    
    if ( enabled )
    {
      // A disabled bar makes every item report disabled.
      EwtComponent parent = getParent();
      
      if ( parent != null )
        enabled = parent.isEnabled();
    }

    return enabled;
  }

  /**
   * Returns the current dimensions of this TabBarItem.
   */
  public Dimension getSize()
  { return new Dimension(_width, _height); }

  /**
   * Returns the index of this item in its parent's array of items.
   * Returns <B>-1</b> if no parent is set.
   */
  public int indexOf()
  {
    if ( getParent() == null )
      return -1;
    else
      return getParent().getIndexOf(this);
  }
  
  /**
   * Returns the present text displayed by this item.
   */
  public String getLabel()
  { return _label; }

  /**
   * Returns the icon associated with this component.
   */
  public Image getIcon()
  { return _image; }

  /**
   * Returns the current parent.
   * Returns <B>null</b> if no parent is set.
   */
  TabBar getParent()
  { return _parent; }

  /**
   * Sets the icon to be displayed by this component to
   * <cit>image</cit>.
   * <b>Warning!</b><br>Passing a <i>null</i> value is allowed and will
   * remove the current icon, if present.
   */
  public void setIcon(Image image)
  {
    if ( image != null )
    {
      if ( image != _image )
      {
        _image = image;
        synchronized(this)
        {
          // getWidth and getHeight return -1 while the image is still loading; imageUpdate
          // supplies the real size later.
          setImageSize(image.getWidth(this),image.getHeight(this));
        }
      }
    }
    else if ( _image != null )
    {
      _image = null;
      setImageSize(0,0);
    }
  }

  /**
   * Sets the text to be displayed by this component tb <cit>label</cit>.
   * Passing a <i>null</i> value is allowed and will remove
   * the current text, if present.
   */
  public void setLabel(String label)
  {
    _label = label;
    EwtComponent ewt = getParent();
    if ( ewt != null )
      ewt.invalidateCanvas();
  }

  /**
   * Called to incrementally process an Image when an application
   * changes it's image to us.
   * NOTE: this method is <i>synchronized</i>.
   */
  public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, 
                             int w, int h)
  {
    // Only dimensions actually reported in infoflags replace the stored ones.
    if ( (infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT) ) != 0 )
    {
      int newWd = _imageWd, newHt = _imageHt;

      if ( (infoflags & ImageObserver.WIDTH) != 0 )
        newWd = w;
      if ( (infoflags & ImageObserver.HEIGHT) != 0 )
        newHt = h;

      setImageSize(newWd, newHt);
    }

    // Returning false once the image is complete stops further updates; true keeps them coming.
    if ( (infoflags & ImageObserver.ALLBITS) != 0 ) /* image complete */
    {
      repaint();
      return false;    // don't care about any more info...
    }
    
    return true;
  }

  /**
   * Returns the current select state of the item.
   */
  public boolean isSelected()
  { return _selected; }

  /**
   * Sets the select state of the item.
   */
  public void setSelected(boolean b)
  {
    if ( b != isSelected() )
    {
      // An item without a parent can be deselected but never selected.
      TabBar owner = getParent();
      
      if ( ! b )
      {
        _selected = false;
        if ( owner != null )
          owner.itemDeselected(this);
        repaint();
      }
      else if ( owner != null )   // selecting
      {
        // fire a selection-changing (2000) event that listeners may cancel
        TabBarValidateEvent ev = new TabBarValidateEvent( owner, 
                                                          2000, this);
        // Listeners may cancel the 2000 event; dispatchEvent delivers it before returning, so the
        // cancel flag can be read right after.
        owner.dispatchEvent( ev );
        // if the change was vetoed, don't select
        if ( ev.isCancelled() )
          return;

        // makeSelected fires 2001, on which the parent records this item and deselects the
        // previous one.
        makeSelected();
        owner.scrollIntoView(this);
        repaint();
      }
    }
  }

  /**
   * Allows the TabBar to define the bounds.  This really only
   * makes sense for the default top-left-based coordinate system
   * that the EWT API assumes all components are located by/within/...
   */
  public void setSize(int wd, int ht)
  {
    // Size and location are assigned by the bar's layout and trigger no repaint or relayout.
    _width  = wd; _height = ht;
  }

  /**
   * set the location of the glyph
   */
  public void setLocation(int x, int y)
  { 
    _x      = x; _y      = y;
  }  

  /**
   * Cause the item to be repainted.
   * It ultimately calls EwtComponent.repaintCanvas(r),
   * using the rectangle defined by the location and size of the label.
   */
  public void repaint()
  {
    EwtComponent ewt = getParent();
    if (ewt == null)
      return;

    // Widened by the layout margin on both sides plus one pixel; x 49, width 60 and margin 1
    // repaint from 48 with width 63.
    int offset = getParent().getAllowedHorizGrowth();
    ewt.repaintCanvas( _x - offset, _y, _width + (2 * offset) + 1, _height );
  }

  // ----------   PROTECTED METHODS   -------------------------------------
  /**
   * This method is called internally when this item is to be
   * selected.  It marks the item selected and notifies the parent
   * with a selection-changed event.
   */
  protected void makeSelected()
  {
    _selected = true;
    Component parent = getParent();
    if ( parent != null )
      parent.dispatchEvent(  new TabBarEvent(parent, 2001, this) );
  }

  /** 
   * This implementation of mousePressed selects the item if it is
   * enabled, contains the point and isn't selected yet.
   *@param event the mouse event that occured that triggers this method.
   *@param x the x value to test against, in the Canvas' inner coord. system.
   *@param y the y value to test against, in the Canvas' inner coord. system.
   */
   protected void mousePressed(MouseEvent event, int x, int y)
     {
       // Only the item's own flag is checked; TabBar.processMouseDown already returns when the bar
       // is disabled.
       if ( isItemEnabled() && contains(x,y) && ! isSelected() )
         setSelected(true);
     }
  
  protected synchronized void setImageSize(int wd, int ht)
  {
      // Relayout only when the size really changes.
      if ( wd != _imageWd || ht != _imageHt )
      {
        _imageWd = wd; _imageHt = ht;
        EwtComponent ewt = getParent();
        if ( ewt != null )
          ewt.invalidateCanvas();
      }
  }

  protected boolean isItemEnabled()
  {
    if ( _disabled )
      return false;
    else
      return true;
  }

  void setParent(TabBar owner)
  { _parent = owner; }
}
