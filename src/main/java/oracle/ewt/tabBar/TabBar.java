package oracle.ewt.tabBar;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.scrolling.ScrollableException;

/**
 * A TabBar displays a collection of TabBarItems from left to right.
 * TabBarItems can display images and text labels.
 */  
public class TabBar extends EwtComponent
{
  /** Visual orientation constant signifying top. */
  public static final int TOP     = 0;

  /** Visual orientation constant signifying bottom. */
  public static final int BOTTOM  = 1;
  
  /* The amount of increased horizontal space available to item rendering */
  static private final int _ALLOWED_HORIZONTAL_GROWTH = 1;
  
  // ----------   INSTANCE VARIABLES   ------------------------------------

  // our list of component instances
  private           Vector       _tabs;

  // a reference to the currently selected item
  private           TabBarItem   _selectItem;

  // our orientation--top, bottom, etc.
  private           int          _orientation;

  // our style -- a strategy object
  private           TabStyle     _style;

  // some colors
  private           Color        _itemBG, _selectBG;
  
  // a font for the selected item to use
  private           Font         _selectFont;

  // our tab-bar listeners
  private           ListenerManager _listeners;

  private           Adjustable    _hAdjustable;

  // ----------   CLASS VARIABLES   --------------------------------------

  private static  String _sDefaultName;
  private static  int    _sInstanceCounter;

  // ----------   CLASS METHODS   ----------------------------------------

  // ----------   CONSTRUCTORS   -----------------------------------------

  /**
   * Default constructor.  Creates a TabBar with no TabBarItems.  
   * Orientation defaults to TabBar.Top.
   */
  public TabBar()
  { this(  SquareTabStyle.getTabStyle() ); }

  /**
   * Creates a TabBar.
   * @param style the style to use when rendering tabs.
   */
  public TabBar(TabStyle style)
  {
    // A null style is rejected here because layout and painting call the style without checking
    // it.
    if ( style == null )
      throw new IllegalArgumentException("Null TabStyle");

    _style = style;
    _tabs           = new Vector();
    setOrientation(TOP);
    // Key, focus and mouse events must be enabled for processKeyEvent, processFocusEvent and
    // processMouseEvent to run when no listeners are registered.
    enableEvents(  AWTEvent.KEY_EVENT_MASK
                 | AWTEvent.FOCUS_EVENT_MASK
                 | AWTEvent.MOUSE_EVENT_MASK );
  }

  // ----------   PUBLIC INSTANCE METHODS   ------------------------------

  /**
   * Appends a new TabbarItem, with the specified text label, to the 
   * to-be-rendered items.
   * It has no icon associated with it.
   * If no item is selected and the new item is visible and enabled,
   * the new item becomes the selected item.
   * @return the new TabBarItem instance.
   */
  final public TabBarItem addItem(String label)
  { return addItem( label, null ); }

  /**
   * Inserts a new TabbarItem, with the specified text label, into
   * the list of to-be-rendered items immediately before the specified item.
   * It has no icon associated with it.
   * If no item is selected and the new item is visible and enabled,
   * the new item becomes the selected item.
   * If <CODE>topItem</code> is null, the item is appended to the 
   * end of the items.
   * @return the new TabBarItem instance.
   */
  final public TabBarItem addItem(String label, TabBarItem topItem)
  {
    return addItem( createItem(label), topItem );
  }

   /**
    * Appends a given TabBarItem to the list of 
    * to-be-rendered items.
    * If no item is selected and the item is visible and enabled,
    * it becomes the selected item.
    * @return the new TabBarItem instance.
    */
  final public TabBarItem addItem(TabBarItem item)
  { return addItem( item, null ); }

  /**
     * Inserts a given TabBarItem into
     * the list of to-be-rendered items immediately before the specified item.
     * If no item is selected and the item is visible and enabled,
     * it becomes the selected item.
     * If <CODE>topItem</code> is null, the item is appended to the
     * end of the items.
     * @return the new TabBarItem instance.
     */
  public TabBarItem addItem(TabBarItem item, TabBarItem topItem)
  {
    // An item cannot be inserted before itself.
    if ( item == topItem )
      throw new IllegalArgumentException();

    // disassociate him from his current parent
    if ( item.getParent() != null )
        item.getParent().removeItem(item);

    // The item is detached from any bar, including this one, before topItem's index is looked up,
    // so moving an item within this bar lands at the right position.
    if ( topItem == null )
      _tabs.addElement(item);
    else
    {
      // topItem must belong to this bar; an index of -1 makes insertElementAt throw.
      int index = _tabs.indexOf(topItem);
      _tabs.insertElementAt( item, index );
    }
    
    // The parent must be set before setSelected, because selecting an item without a parent does
    // nothing. The size stays zero until the next layoutCanvas assigns the real one.
    item.setParent(this);
    item.setSize(0,0);
    if ( getSelectedItem() == null  && item.isVisible() &&
         item.isEnabled() )
      item.setSelected(true);
    
    // Hidden items take no space in the layout, so adding one needs no relayout.
    if ( item.isVisible() )
      invalidateCanvas();
    return item;
  }

  /**
   * Returns the specified item.
   * Throws an IndexOutOfBounds exception if the index
   * is not on [0, getItemCount())
   */
  public TabBarItem getItem(int index)
  {
    if ( index < 0 || index >= getItemCount() )
      throw new IndexOutOfBoundsException();
    else
      return (TabBarItem)_tabs.elementAt(index);
  }
  
  /**
   * Returns the index of the given TabBarItem, or -1 if the item
   * is not a member of this TabBar.
   * Throws an IllegalArgumentException if the item is null.
   */
  public int getIndexOf(TabBarItem item)
  {
    if ( item == null )
      throw new IllegalArgumentException();
    return _tabs.indexOf(item);
  }

  /**
   * Returns a reference to the currently-selected TabBarItem.
   */
  public synchronized TabBarItem getSelectedItem()
  { return _selectItem; }

  /**
   * Returns the number of member TabBarItem elements.
   */
  public int getItemCount()
  { return _tabs.size(); }

  /**
   * Removes the given item from the list or to-be-rendered items.
   */
  public void removeItem(TabBarItem item)
  {
    int index = getIndexOf(item);
    int count = getItemCount();
    // Selection moves on while the item is still in the list, since _moveSelection steps from it
    // by index. With no other selectable tab the item is just deselected, which clears the
    // selection and fires a selection-changed event with no item.
    if ( item == getSelectedItem() && ! _moveSelection(true) )
        item.setSelected(false);
    _tabs.removeElementAt( index );
    item.setParent(null);
    invalidateCanvas();
  }

  /**
   * Removes all TabbarItems from the list of to-be-rendered items.
   * @see TabBarItem
   */
  public synchronized void removeAllItems()
  {
    // Clearing the selection first keeps each removeItem call from moving it onto a tab that is
    // about to be removed, which would fire a selection change per item.
    TabBarItem selected = getSelectedItem();
    if ( selected != null )
      selected.setSelected(false);

    // Removing from the end keeps the remaining indices valid.
    for ( int i = getItemCount() - 1; i >= 0; i-- )
      removeItem( getItem(i) );
  }

  /**
   * Sets the visual orientation.  Use either TOP or BOTTOM.  
   */
  public void setOrientation( int orientation )
  {
    // Any value other than TOP lays out as BOTTOM.
    if ( orientation != _orientation )
    {
      _orientation = orientation;
      invalidateCanvas();
    }
  }

  /**
   * The parent's font is adopted before the superclass creates the peer, so the bold selected-item
   * font is derived from it as well.
   */
  public void addNotify()
  {
    // take over the parent's font
    if ( getParent().getFont() != null )
      setFont( getParent().getFont() );

    super.addNotify();
  }

  public void setFont(Font font)
  {
    // The bold font is recomputed on every font change; the font must not be null, since
    // calculateSelectFont reads its name, style and size.
    _selectFont = calculateSelectFont(font);
    super.setFont(font);
    // Item sizes depend on the font, so a relayout is needed once any item exists.
    if ( getItemCount() != 0 )
      invalidateCanvas();
  }

  /**
   * Sets the tabbar's items background color to <cit>c</cit>.
   * If null is used, getBackground() is used instead
   */
  public void setItemBackground(Color c)
  {
    _itemBG = c;
    repaintCanvas();
  }

  /**
   * Returns the tabbar's non-selected items background color
   */
  public Color getItemBackground()
  {
    if ( _itemBG != null )
      return _itemBG;
    else
      return getBackground();
  }

  /**
   * Sets the tabbar's selected items background color to <cit>c</cit>.
   * If null is used, getItemBackground() is used instead
   */
  public void setSelectedBackground(Color c)
  {
    _selectBG = c;
    TabBarItem item = getSelectedItem();
    // Only the selected item uses this color, so only it is repainted.
    if ( item != null )
      item.repaint();
  }

  /**
   * Returns the selected items background color
   */
  public Color getSelectedBackground()
  {
    // Fallback chain: selected background, then item background, then the component background.
    if ( _selectBG != null )
      return _selectBG;
    else
      return getItemBackground();
  }

  /**
   * Adds a new TabBarListener to the list of listeners.
   */
  public void addTabBarListener( TabBarListener listener )
  {
    if ( _listeners == null )
      _listeners = new ListenerManager();
    _listeners.addListener(listener);
  }

  /**
   * Removes a TabBarListener from the list of listeners.
   */
  public void removeTabBarListener( TabBarListener listener )
  {
    if ( _listeners != null )
      _listeners.removeListener(listener);
  }

  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent( event );
    // Events consumed elsewhere are not turned into tab selection.
    if ( event.isConsumed() )
      return;

    switch ( event.getID() )
    {
      // Focus is requested on every press so the arrow keys then reach processKeyEvent.
      case MouseEvent.MOUSE_PRESSED:
        // make sure we grab the focus
        requestFocus();
        // we don't consume the event
        processMouseDown( event, event.getX(), event.getY() );
        break;
    }
  }

  protected void processMouseDown(MouseEvent event, int x, int y)
  {
    if ( ! isEnabled() )
      return;

    // Only the primary button selects tabs.
    if ( (event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 )
    {
      TabBarItem item = getItemAt(x, y);
      if (item != null)
      { // if no item here, no processing
	// getItemAt takes outer coordinates, but item.mousePressed expects canvas coordinates.
	Point p = convertOuterToCanvas(x, y);
	item.mousePressed( event, p.x, p.y );
      }
    }
  }

  // moves the selection between tabs with the left and right arrow keys
  protected void processKeyEvent(KeyEvent event)
  {
    super.processKeyEvent( event );
    if ( event.isConsumed() )
      return;
    
    if ( event.getID() == KeyEvent.KEY_PRESSED )
    {
      boolean  result = false;
      
      int kc = event.getKeyCode();
      if ( kc == KeyEvent.VK_RIGHT )
	result = _moveSelection( true );
      else if(kc == KeyEvent.VK_LEFT) 
	result = _moveSelection( false );
      
      // The event is consumed only when the selection actually moved, so an arrow key with no
      // other selectable tab stays available to other handlers.
      if ( result )
        event.consume();
    }
  }

  /**
   * Returns the current orientation.
   */
  public int getOrientation()
  { return _orientation; }

  /**
   * Returns the glyph painter (strategy object)
   */
  public TabStyle getStyle()
  { return _style; }

  /**
   * Sets the tab rendering strategy.
   * @see TabStyle
   */
  public void setStyle(TabStyle glyphs)
  {
    if ( _style != glyphs )
    {
      _style = glyphs;
      invalidateCanvas();
    }
  }

  // processes tabbar events here and forwards all other types
  // to super.processEventImpl.
  protected void processEventImpl(AWTEvent event)
  {
    if ( event instanceof TabBarEvent )
      processTabBarEvent((TabBarEvent)event);
    else
      super.processEventImpl(event);
  }

  /**
   * Updates the selection for selection-changed events and forwards
   * the event to all registered listeners.
   */
  protected void processTabBarEvent(TabBarEvent event)
  {
    // event filtering; 2001 is the selection-changed event
    if ( event.getID() == 2001 )
    {
      TabBarItem ti = event.getItem();
      TabBarItem cur = getSelectedItem();
      if ( cur != ti )
      {
        // The new item is stored before the old one is deselected, so itemDeselected sees a
        // different selection and fires no second selection-changed event with no item.
        _setSelectedItem(ti);
        if ( cur != null )
          cur.setSelected(false);
      }
    }

    if (_listeners == null)
      return;

    Enumeration   e;
    TabBarListener  listener;
    e = _listeners.getListeners();
    if ( e != null )
      while( e.hasMoreElements() )
      {
        listener = (TabBarListener)e.nextElement();
        // Each listener gets the call matching the event id; ids other than 2000, 2001 and 2002
        // reach no listener.
        switch ( event.getID() )
        {
          case 2001: // selection changed
            listener.tabBarSelectionChanged( event );
            break;

          case 2000: // selection changing
            listener.tabBarSelectionChanging( event );
            break;

          case 2002: // layout changed
            listener.tabBarLayoutChanged( event );
            break;
        }
      }
  }

  // write the tabs to the canvas--paint all deselected ones first,
  // then paint the selected item on top of them.
  protected void paintCanvasInterior(Graphics g)
  {
    Rectangle clipBounds = g.getClipRect();
    int count = getItemCount();
    if ( count == 0 )
      return;

    // A missing or hidden selection is moved to a selectable tab before painting.
    TabBarItem item = getSelectedItem();

    // ensure a visible item is selected
    if ( item == null || ! item.isVisible() )
        _moveSelection( true );

    // Tabs are painted from last to first, so each one covers the overlap of its right neighbour;
    // the selected tab is skipped here and painted last, over both neighbours.
    int sc = count - 1;
    TabStyle drawStrategy = getStyle();

    // loop from last tab to first
    for ( int i = sc; i >= 0; i--  )
    {
      item = getItem(i);
      
      // draw TabBarItem
      if ( !item.isSelected() && item.isVisible() &&
           clipBounds.intersects( item.getBounds() ) )
        drawStrategy.paint(g, item);
    }
    
    // draw selected tabbaritem
    item = getSelectedItem();

    if ( item != null && item.isVisible() &&
         clipBounds.intersects( item.getBounds() ) )
      drawStrategy.paint(g, item);    
  }

  protected Dimension layoutCanvas()
  {
    int x = 0, y;
    Dimension innerSize = getInnerSize();
    int count = getItemCount();
    TabStyle st = getStyle();
    
    if ( count == 0 )
      return innerSize;

    // the alignment
    int align = getOrientation();

    // an offset for horizontal-scrolledness
    int offset = getAllowedHorizGrowth();
    // Each tab gets the growth margin on both sides, less the overlap taken from the first visible
    // tab. With margin 1, overlap 4 and widths 50 and 60, the tabs start at 1 and 49, and the
    // returned width is 49 + 60 + 2 = 111.
    x = offset;
    // reset the overlap from the last layout call
    int overlap = 0;
    
    int i;
    boolean overLapSet = false;
    for ( i = 0; i < count; i++ )
    {
      TabBarItem item = getItem(i);
      if ( item.isVisible() )
      {
        Dimension size = st.getPreferredSize(item);
        item.setSize(size.width, size.height);
        // align the item within the canvas
        Dimension itemSize = item.getSize();
        // For TOP the tabs sit on the bottom edge of the canvas, for BOTTOM on the top edge.
        if ( align == TOP )
          y = innerSize.height - itemSize.height;
        else // align == BOTTOM )
          y = 0;
        item.setLocation(x, y);
        if ( !overLapSet )
        {
          overLapSet = true;
          // Only the first visible tab's overlap is used for every gap.
          overlap = st.getPreferredOverlap(item);
        }
        
        // advance to next location
        x += itemSize.width + ( 2 * offset ) - overlap;
      }
    }
    // add the overlap back into the width value
    if ( i > 0 )
      x += overlap;

    // _overlap keeps its previous value when no tab is visible. Every layout then fires a
    // layout-changed event.
    if ( overLapSet )
      _overlap = overlap;

    // notify listeners that the layout changed, with no item
    processEvent(  new TabBarEvent(this, 2002, null) 
                );

    return new Dimension(x, innerSize.height);
  }

  // must compute packed width and height from item dimensions
  public Dimension getPreferredSize()
  {
    Dimension outerSize;

    // Layout runs first so the item bounds read below are current.
    layoutCanvas();
    
    if ( getItemCount() == 0 )
      outerSize = new Dimension(0,0);

    else
    {
      // Width is the right edge of the last visible tab, without the trailing margin; height is
      // that tab's own height.
      Rectangle bounds = _getLastItem().getBounds();
      outerSize=convertInnerToOuterSize(  bounds.width + bounds.x,
                                          bounds.height );

    }
    return outerSize;
  }

  // must compute minimum from the first visible element's dimensions
  public synchronized Dimension getMinimumSize()
  {
    Dimension minSizeCanvas;
    int count = getItemCount();
    // The minimum fits only the first visible tab; the rest are reached by horizontal scrolling.
    if ( count == 0 )
      minSizeCanvas = new Dimension(0, 0);
    else
      minSizeCanvas = getStyle().getPreferredSize(_getFirstItem()) ;

    // convert canvas size to outer size and return it
    return convertInnerToOuterSize( minSizeCanvas.width, minSizeCanvas.height );
  }

  public synchronized void enable()
  {
    // Repaints only on an actual state change; items derive their enabled state from this
    // component.
    if ( !isEnabled() )
    {
      super.enable();
      repaintCanvas();
    }
  }

  public synchronized void disable()
  {
    if ( isEnabled() )
    {
      super.disable();
      repaintCanvas();
    }
  }

  /**
   * Returns the item located at the given coordinates in the 
   * *outer* coordinate system.  As most events are reported in
   * outer coordinates, this is often useful.
   * Returns null if no item exists at the given position.
   */
  public TabBarItem getItemAt(int x, int y)
  {
    // The selected tab is tested first because it is painted over its neighbours, so it owns the
    // overlapping strips.
    Point p = convertOuterToCanvas( x, y );
    TabBarItem item = getSelectedItem();
    
    // the selected item is drawn on top, so check it first
    if ( item != null && item.contains(p.x, p.y) )
      return item;

    int count = getItemCount();
    // loop through the items until we find one IN this point.
    for ( int i = 0; i < count; i++ )
    {
      item = getItem(i);
      if ( ! item.isSelected() && item.isVisible() &&
            item.contains(p.x, p.y) ) 
        return item;
    }
    
    return null;
  }

  /**
   * Returns <CODE>true</code>, to show that users may tab to this 
   * component.
   *@return <CODE>true</code>
   */
  public boolean isFocusTraversable()
  { return true; }

  public void handleHScroll(int operation, int value)
         throws  ScrollableException
  {
    // fire a layout changed
    super.handleHScroll(operation, value);
    // Scrolling moves the tabs relative to the view, so listeners are told the layout changed.
    processEvent(  new TabBarEvent(this, 2002, null) );
  }

  /********************* PROTECTED METHODS AND HELPERS *********************/

  /**
   * Factory method to create new TabBarItems.
   * returns new TabBarItem(text).
   * Override to provide your own custom TabBarItem classes.
   */
  protected TabBarItem createItem(String text)
  {
    return new TabBarItem( text );
  }

  protected int getOverlap()
  { return _overlap; }
  
  private int _overlap;

  /**
   * Calculates the font of the selected tabbar item.
   * The base implementation accepts
   * a non-null font as the baseline font and modifies it to be 
   * bold.
   * @param parent the non-null Font set onto this tabbar
   * @returns selected font
   */
  protected Font calculateSelectFont(Font parent)
  {
    // Keeps name and size and adds BOLD to the existing style bits; an already bold font comes
    // back unchanged.
    return new Font( parent.getName(),
                     parent.getStyle() | Font.BOLD,
                     parent.getSize() ); 
  }

  protected Font getSelectFont()
  { return _selectFont; }

  /**
   * Returns the space, in pixels to allow for outside the glyph
   */
  protected int getAllowedHorizGrowth()
  { return _ALLOWED_HORIZONTAL_GROWTH; }

  /**
   * The horizontal scroll range is counted in visible tabs, not pixels.
   */
  protected  int  getHMaximum()
  {
    int visCount = 0;

    for ( int i = 0, count = getItemCount(); i < count; i++ )
    {
      TabBarItem item = getItem(i);
      
      if ( item.isVisible() )
        visCount++;
    }
  
    return visCount;
  }

  // value is the index into a flat array of visible tabbar items
  protected  int  getHValueOfOffset(int offset)
  {
    // Counts visible tabs starting left of the view's left edge; offset is the canvas origin, zero
    // or negative when scrolled. With origin -100 and tabs at 1, 49, 97 and 145 the value is 3.
    int visCount = 0;
    
    int count = getItemCount();
    
    for ( int i = 0; i < count; i++ )
    {
      TabBarItem item = getItem(i);
      
      if ( item.isVisible() )
        {
          if ( item.getBounds().x >= -offset )
            break;
          
          visCount++;
        }
    }
    
    return visCount;
  }       

  // offset is in canvas setOrigin coords
  protected  int  getHOffsetOfValue(int value)
  {
    int visCount = 0;
    int count = getItemCount();
    
    int canvasWidth   = getCanvasSize().width;
    // maxOffset is how far the canvas can scroll before its right end meets the view's right edge;
    // it is negative when the canvas is narrower than the view.
    int maxOffset =  canvasWidth-getInnerSize().width;
    
    // find the offset of the specified visible tab item
    int itemOffset = canvasWidth;
    for ( int i = 0; i < count; i++ )
    {
      TabBarItem item = getItem(i);
      
      if ( item.isVisible() )
      {
        if ( visCount == value )
        {
          // The margin is subtracted so the gap before the tab stays in view.
          itemOffset = item.getBounds().x - getAllowedHorizGrowth();
          break;      
        }
          
        visCount++;
      }
    }
    
    // return smaller of max and item offsets
    if ( itemOffset > maxOffset )
      itemOffset = maxOffset;
    
    // The result is a canvas origin, hence negated. With canvas width 300 and inner width 200, a
    // tab at 145 gives 144, clamped to 100, so -100; a value past the last visible tab also ends
    // at the clamp.
    return  -itemOffset;
  }
  
  public void attachHAdjustable(  Adjustable hAdjustable)
         throws  ScrollableException 
  { _hAdjustable = hAdjustable; }

  public Adjustable getHAdjustable()
  { return _hAdjustable; }
  
  /* tabs are always horizontally scrollable */
  public boolean isHScrollable()
  { return true; }

  protected String getDefaultName()
  {
    if ( _sDefaultName == null )
      _sDefaultName = getBaseClassName();
    
    // The base name is fetched once and shared by all instances; the counter gives each call a new
    // suffix.
    return new StringBuffer(String.valueOf(_sDefaultName)).append(_sInstanceCounter++).toString();
  }

  protected void processFocusEvent(FocusEvent event)
  {
    TabBarItem item = getSelectedItem();
    if ( item != null )
      item.repaint();
    super.processFocusEvent( event );
  }

  /**
   * Scrolls the canvas so that the given item is visible.
   *@param item the item to scroll into view, within this tab bar.
   */
  protected void scrollIntoView(TabBarItem item)
  {
    Dimension  innerSize = getInnerSize();
    // Nothing is scrolled before the component has a width.
    if ( innerSize.width <= 0 )
	return;

    Point hPoint  = getCanvasOrigin();

    Rectangle r = item.getBounds();
    // convert the index into an index among the visible items
    int itemIndex = getIndexOf(item);
    // Scroll values count only visible tabs, so hidden tabs before the item are subtracted from
    // its index.
    for ( int i = itemIndex - 1; i >= 0; i-- )
      if ( !getItem(i).isVisible() )
        itemIndex--;

    // A tab cut off on the left becomes the first tab in view; one cut off on the right is
    // scrolled forward one tab at a time until its right edge fits or the last value is reached.
    if ( r.x < -hPoint.x )
      setCanvasOrigin(getHOffsetOfValue(itemIndex),0);
    else if ( r.x + r.width > -hPoint.x + innerSize.width )
      {
        int  hValue = getHValueOfOffset(hPoint.x);
        int  endValue = getHMaximum();
        int  offset;
        
        // The loop advances at least once, since the tab is known to extend past the right edge.
        do
          {
            offset = r.x + r.width;
            hValue++;
          }
        
        while (   offset 
                > -getHOffsetOfValue(hValue) + innerSize.width
                && hValue < endValue );
        
        hPoint = new Point(getHOffsetOfValue(hValue),0);
        setCanvasOrigin(hPoint.x,0);
      }
  }
  
  // clears the selection when the selected item is deselected
  void itemDeselected(TabBarItem item)
  { 
    // Called from TabBarItem.setSelected(false) after the item cleared its own flag; if the
    // selection has already moved to another item, nothing is fired.
    if ( getSelectedItem() == item )
    {
      _setSelectedItem(null);
      
      // fire a selection-changed event with no item
      processEvent(  new TabBarEvent(this, 2001, null) );
    }
  }

  /* return our first visible item */
  private synchronized TabBarItem _getFirstItem()
  {
    TabBarItem item, first;

    // The bar must not be empty, or firstElement throws NoSuchElementException. With no visible
    // tab the search wraps around and the first element is returned.
    item  = (TabBarItem)_tabs.firstElement();

    // find next visible tab
    first = item;

    while ( !item.isVisible() )
      {
        item = _getNextItem( item );
        if ( item  == first )    // looped
          break;
      }

    return item;
  }

  /* return last visible item */
  private synchronized TabBarItem _getLastItem()
  {
    TabBarItem item, last;
    
    // The bar must not be empty, or lastElement throws NoSuchElementException. With no visible tab
    // the search wraps around and the last element is returned.
    item = (TabBarItem)_tabs.lastElement();

    // find prev visible tab
    last = item;
    
    while ( !item.isVisible() )
      {
        item = _getPrevItem( item );
        if ( item == last )    // looped
          break;
      }
    
    return item;
  }

  private synchronized TabBarItem _getNextItem(TabBarItem item)
  {
    // Wraps from the last item to the first.
    int i = getIndexOf(item);
      
    // increment by one
    if ( ++i == getItemCount() )
      i = 0;
    
    return getItem(i);
  }
  
  private synchronized TabBarItem _getPrevItem(TabBarItem item)
  {
    // Wraps from the first item to the last.
    int i = getIndexOf(item);
    
    // decr. by one
    if ( i > 0 )
      i--;
    else
      i = getItemCount() - 1;

    return getItem(i);
  }

  /* return the index of the currently selected item */
  private synchronized int _getSelectedIndex()
  {
    TabBarItem item = getSelectedItem();
    if ( item != null )
      return getIndexOf(item);
    else
      return -1;
  }

  private void _setSelectedItem( TabBarItem item )
  { _selectItem = item; }

  /**
   * Selects the next (or, if <code>forward</code> is false, the previous)
   * enabled and visible item, wrapping around at the ends.
   * Returns true if another item was selected.
   */
  boolean _moveSelection( boolean forward )
  {
    TabBarItem newItem;
    TabBarItem fromItem, endItem;
    
    fromItem = getSelectedItem();

    // a null item was selected
    if ( fromItem == null )
    {
      fromItem = ( getItemCount() == 0 ) ? null : _getFirstItem();
      // if we can't find a single item here, then really
      // nothing is selected
      if ( fromItem == null )
        return false;
    }

    // we may or may not have a current selection here
    // that is, the last selected item may have
    // been removed via removeAllItems()
    
    endItem = newItem = fromItem;
    
    // Every other item is visited at most once; arriving back at the start means no other tab is
    // both enabled and visible.
    do
      if ( forward )
        newItem = _getNextItem(newItem);
      else
        newItem = _getPrevItem(newItem);
    while (   newItem != endItem
              &&  ( ! newItem.isEnabled() || ! newItem.isVisible() ) );

    // if we looped back to the start, there is no other
    // selectable item
    if ( newItem != endItem )
    {
      newItem.setSelected(true);
      return true;
    }
    else
      return false;
  }
}
