package oracle.ewt.header;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.EmptyOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.separator.PlainSeparatorPainter;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.graphics.separator.SeparatorPainter;
import oracle.ewt.painter.BackgroundFill;
import oracle.ewt.scrolling.ScrollableException;

/** This component implements a header bar.
 */
public class Header extends EwtComponent
  implements OneDDataSourceListener
{
  // ---   DataSourceListener interface   --------------------------------------

  /**
   * This function notifies event listeners that items have been added
   * @param event Information on the new items
   */
  public void
  itemsAdded(OneDDataSourceEvent event)
  {
    int f = event.getStartIndex();
    int c = event.getItemCount();

    getHeaderSelection().itemsAdded(f, c);
    _gm.itemsAdded(f, c);

    if (_itemGraphics != null)
    {
      Appearance[] old = _itemGraphics;
      int oLen = old.length;
      Appearance[] temp = new Appearance[oLen + c];

      if (f != 0) {
        System.arraycopy(old, 0, temp, 0, f);
      }

      if (f != oLen) {
        System.arraycopy(old, f, temp, f + c, oLen - f);
      }

      _itemGraphics = temp;
    }

    if (_itemPainters != null)
    {
      HeaderItemPainter[] temp = new HeaderItemPainter[_itemPainters.length + c];
      System.arraycopy(_itemPainters, 0, temp, 0, f);
      System.arraycopy(_itemPainters, f, temp, f + c, _itemPainters.length - f);
      _itemPainters = temp;
    }

    Dimension size = layoutCanvas();
    setCanvasSize(size.width, size.height);

    // repaint screen if
    //  1. items with an insert index less than or equal to the last
    //      visible item have been inserted

    int index = f;
    if (index == getItemCount()) {
      index--;
    }

    if (isItemOnScreen(index))
    {
      repaintCanvas();
    }
  }

  /**
   * This function notifies event listeners that items have been removed
   * @param event Information on the removed items
   */
  public void
  itemsRemoved(OneDDataSourceEvent event)
  {
    int f = event.getStartIndex();
    int c = event.getItemCount();
    int first = getFirstItemOnScreen();
    int last = first + getOnScreenItemCount();
    boolean needToRepaint = false;

    if ((f >= first && f <= last))
      needToRepaint = true;
    else if ((f < first) && ((f + c) > f))
      needToRepaint = true;  // Items deleted before first shown on screen

    getHeaderSelection().itemsRemoved(f, c);
    _gm.itemsRemoved(f, c);

    if (_itemGraphics != null)
    {
      Appearance[] old = _itemGraphics;
      int oLen = old.length;
      Appearance[] temp = new Appearance[oLen - c];

      if (f != 0) {
        System.arraycopy(old, 0, temp, 0, f);
      }

      if ((oLen - c) != f) {
        System.arraycopy(old, (f + c), temp, f, (oLen - (f + c)));
      }

      _itemGraphics = temp;
    }

    if (_itemPainters != null)
    {
      HeaderItemPainter[] temp = new HeaderItemPainter[_itemPainters.length - c];
      System.arraycopy(_itemPainters, 0, temp, 0, f);
      System.arraycopy(_itemPainters, f + c, temp, f, temp.length - f);
      _itemPainters = temp;
    }

    Dimension size = layoutCanvas();
    setCanvasSize(size.width, size.height);

    // repaint screen if
    //  1. items with a remove index less than or equal to the last
    //      visible item have been removed

    if (needToRepaint) {
      repaintCanvas();
    }
  }

  /**
   * This function notifies event listeners that items have been changed
   * @param event Information on the changed items
   */
  public void
  invalidateItems(OneDDataSourceEvent event)
  {
    int start = event.getStartIndex();
    int end = start + event.getItemCount() - 1;
    int x, y, w, h;

    Dimension size = getInnerSize();
    if (isHorizontal())
    {
      x = _gm.getItemPosition(start);
      y = 0;
      w = _gm.getItemPosition(end) + _gm.getItemSize(end);
      h = size.height;
    }
    else
    {
      x = 0;
      y = _gm.getItemPosition(start);
      w = size.width;
      h = _gm.getItemPosition(end) + _gm.getItemSize(end);
    }

    // Repaint just the changed region
    repaintCanvas(x, y, w, h);
  }


  // ---   Header Event adapters.   --------------------------------------------

  /**
   * Adds an event listener to this header.
   * @param listener The event listener
   */
  public synchronized void
  addSelectListener(HeaderSelectListener listener)
  {
    if (_selectListeners == null)
      _selectListeners = new ListenerManager();

    _selectListeners.addListener(listener);
  }

  /**
   * Removes the specified event listener from this header.
   * @param listener The event listener
   */
  public synchronized void
  removeSelectListener(HeaderSelectListener listener)
  {
    if (_selectListeners != null)
      _selectListeners.removeListener(listener);
  }

  /**
   * Adds an event listener to this header.
   * @param listener The event listener
   */
  public synchronized void
  addResizeListener(HeaderResizeListener listener)
  {
    if (_resizeListeners == null)
      _resizeListeners = new ListenerManager();

    _resizeListeners.addListener(listener);
  }

  /**
   * Removes the specified event listener from this header.
   * @param listener The event listener
   */
  public synchronized void
  removeResizeListener(HeaderResizeListener listener)
  {
    if (_resizeListeners != null)
      _resizeListeners.removeListener(listener);
  }

  /**
   * Adds an event listener to this header.
   * @param listener The event listener
   */
  public synchronized void
  addMoveListener(HeaderMoveListener listener)
  {
    if (_moveListeners == null)
      _moveListeners = new ListenerManager();

    _moveListeners.addListener(listener);
  }

  /**
   * Removes the specified event listener from this header.
   * @param listener The event listener
   */
  public synchronized void
  removeMoveListener(HeaderMoveListener listener)
  {
    if (_moveListeners != null)
      _moveListeners.removeListener(listener);
  }

  /**
   * Adds an event listener to this header.
   * @param listener The event listener
   */
  public synchronized void
  addScrollListener(HeaderScrollListener listener)
  {
    if (_scrollListeners == null)
      _scrollListeners = new ListenerManager();

    _scrollListeners.addListener(listener);
  }

  /**
   * Removes the specified event listener from this header.
   * @param listener The event listener
   */
  public synchronized void
  removeScrollListener(HeaderScrollListener listener)
  {
    if (_scrollListeners != null)
      _scrollListeners.removeListener(listener);
  }

  /**
   * Set the visible position of the indicated item. A visible position
   *  value is an index into only the visible items in the header. An item
   *  which is currently at visible position n can be moved to position n + 1
   *  by setting its new position to n + 1. The caller does not need to
   *  question whether or not the item in question affects the visible
   *  item positions. Items for which isItemVisible returns false are not
   *  counted by this function. There is no way to set the visible position
   *  of items which currently have isItemVisible returning false. The
   *  calling object should first call the setItemVisible(index, true)
   *  function and then set the visible position of the item. Visible
   *  position can be any value between 0 and getItemCount() - 1 inclusive.
   * @param index The item index
   * @param visibleIndex The new visible index for the item
   */
  public synchronized void
  setItemVisibleIndex(int index, int visibleIndex)
  {
    if (getItemVisibleIndex(index) == visibleIndex)
      return;

    int startPos;
    boolean onScreen = isItemOnScreen(index);
    Dimension size;

    startPos = _gm.getItemPosition(index);
    _gm.setItemVisibleIndex(index, visibleIndex);
    size = layoutCanvas();
    setCanvasSize(size.width, size.height);

    // now we may have it on the screen with a new position, either
    // way we need to repaint...
    if (!onScreen)
      onScreen = isItemOnScreen(index);

    if (onScreen)
    {
      Dimension screenSize = getInnerSize();
      int temp = _gm.getItemPosition(index);

      if (temp < startPos)
        startPos = temp;

      Point p = getCanvasOrigin();
      if (isHorizontal())
        repaintCanvas(startPos, -p.y, screenSize.width, screenSize.height);
      else
        repaintCanvas(-p.x, startPos, screenSize.width, screenSize.height);
    }
  }

  /**
   * Get the visible position of the indicated item. Items for which
   *  isItemVisible() returns false have a visible position of -1.
   * @param index The index of the item for which the visible index is
   *  requested
   * @return The visible index of the item
   * @see setItemVisibleIndex
   */
  public int
  getItemVisibleIndex(int index)
  {
    return _gm.convertDSIndexToVIndex(index);
  }

  /**
   * Get the number of items contained in the data source.
   * @return The number of items in the data source
   */
  public int
  getItemCount()
  {
    return _ds.getItemCount();
  }

  /**
   * Returns true if header is horizontally oriented.
   * @return True if the header is horizontally oriented
   */
  public boolean
  isHorizontal()
  {
    return _isHorizontal;
  }

  /*
   * --------------------------------
   *  setting/getting configuration
   * --------------------------------
   */

  /**
   * Set whether or not the border gap around the header items should be
   *  drawn.
   * @param flag True if the header separators should be
   *  drawn
   */
  public void
  setSeparatorsVisible(boolean flag)
  {
    if (getSeparatorsVisible() != flag)
    {
      _separatorsVisible = flag;
      repaintCanvas();
    }
  }

  /**
   * Get whether or not the border gap around the header items is being drawn.
   * @return boolean True if the headers separator are being drawn
   */
  public boolean
  getSeparatorsVisible()
  {
    return _separatorsVisible;
  }

  /**
   * Specify the separator which is used for seperating header items when
   *  drawing.
   * @param separator The separator
   * @see getSeparator
   */
  public void
  setSeparator(Separator separator)
  {
    _separator = separator;
    repaintCanvas();
  }

  /**
   * Get the specified _separator which is used for seperating header items
   *  when drawing.
   * @return Separator The header _separator
   * @see setSeparator
   */
  public Separator
  getSeparator()
  {
    return _separator;
  }

  /**
   * Get whether or not the selected header items are drawn differently.
   * @return boolean True if the headers are drawn differently
   */
  public boolean
  getDrawSelected()
  {
    return _drawSelected;
  }

  /**
   * Set whether or not the selected header items are drawn differently.  If
   *  set to true (the default), the header's selected items will be drawn
   *  with a shadow behind them.
   * @param drawSelected The new state
   */
  public void
  setDrawSelected(boolean drawSelected)
  {
    if (getDrawSelected() == drawSelected) {
      return;
    }

    _drawSelected = drawSelected;
    repaintCanvas();
  }

  /**
   * Get whether or not the header items are displayed as raised panels.
   * @return boolean True if the header items are raised
   */
  public boolean
  getDrawRaised()
  {
    return _drawRaised;
  }

  /**
   * Set whether or not the header items are displayed as raised panels.
   *  If set to true, the header items will have a shadow drawn around them.
   * @param drawRaised The new state of the items
   */
  public void
  setDrawRaised(boolean drawRaised)
  {
    if (drawRaised != getDrawRaised())
    {
      _drawRaised = drawRaised;
      repaintCanvas();
    }
  }

  /**
   * Specify the item selection model.
   * @param hs The header item model
   * @see getHeaderSelection
   */
  public void
  setHeaderSelection(HeaderSelection hs)
  {
    if (_headerSelection != null) {
      _headerSelection.setParent(null);
    }

    _headerSelection = hs;
    _headerSelection.setParent(this);

    repaintCanvas();
  }

  /**
   * Get the item selection model. If none was installed, one is
   *  automatically created and installed.
   * @return The header item model
   * @see setHeaderSelection
   */
  public HeaderSelection
  getHeaderSelection()
  {
    if (_headerSelection == null)
    {
      _headerSelection = new SingleItemSelection();
      _headerSelection.setParent(this);
    }

    return _headerSelection;
  }


  /*
   * ---------------------------
   *  getting "screen" counts
   * ---------------------------
   */

  /**
   * Get the number of items currently shown on the screen based on
   *  the screen's x, y position and dimensions. This function
   *  returns the correct number of items even when the screen's
   *  view is between two or more items.
   * @return The number of items currently shown on the screen
   */
  public int
  getOnScreenItemCount()
  {
    int index = getFirstItemOnScreen();
    int count = getItemCount();
    if (count == 0) {
      return 0;
    }

    if (index == -1) {
      return 0;
    }

    Point canvasOrigin = getCanvasOrigin();
    Dimension canvasSize = getCanvasSize();
    Dimension innerSize = getInnerSize();

    int ret = 0;
    int endPos;

    // Need to use the positive value of the canvas origin.
    canvasOrigin.x = -(canvasOrigin.x);
    canvasOrigin.y = -(canvasOrigin.y);

    if (isHorizontal())
    {
      endPos = canvasOrigin.x + innerSize.width;
      // Check against the canvas size
      if (endPos > canvasSize.width) {
        endPos = canvasSize.width;
      }
    }
    else
    {
      endPos = canvasOrigin.y + innerSize.height;
      // Check against the canvas size
      if (endPos > canvasSize.height) {
        endPos = canvasSize.height;
      }
    }

    for (int i = _gm.convertDSIndexToVIndex(index); i < count; )
    {
      index = _gm.convertVIndexToDSIndex(i);
      i++;

      if (!_gm.isItemVisible(index)) {
        continue;
      }

      if (_gm.getItemPosition(index) > endPos) {
        break;
      }

      ret++;
    }

    return ret;
  }

  /**
   * Set the index of the first item displayed at the top of the header.
   * @param item The index
   * @see getFirstItemOnScreen
   * @see getOnScreenItemCount
   */
  public void
  setFirstItemOnScreen(int item)
  {
    if ((item < 0) || (item >= getItemCount()) || !_gm.isItemVisible(item)) {
      throw new IllegalArgumentException();
    }

    _eraseFeedback();
    _eraseOutline();

    Point current = getCanvasOrigin();
    int pos = -_gm.getItemPosition(item);

    if (isHorizontal()) {
      setCanvasOrigin(pos, current.y);
    }
    else {
      setCanvasOrigin(current.x, pos);
    }
  }

  /**
   * Get the item at the top of the header.
   * @return The index
   * @see setFirstItemOnScreen
   */
  public int
  getFirstItemOnScreen()
  {
    Point origin = getCanvasOrigin();

    if (isHorizontal()) {
      return _gm.getItemAt(-(origin.x));
    }
    else {
      return _gm.getItemAt(-(origin.y));
    }
  }


  /*
   * -----------------------
   *  resizing and moving
   * -----------------------
   */

  /**
   * Returns true if the header items can be resized.
   * @return True if the items to be resized
   * @see setCanResizeItems
   */
  public boolean
  getCanResizeItems()
  {
    return _canResize;
  }

  /**
   * Enable/disable item resizing. If true, resizing of header items is
   *  enabled; if false, resizing of header items is disabled. The user
   *  can resize an item by clicking and dragging the border between the
   *  item and the next item.
   * @param canResize True if the items should be resizable
   * @see getCanResizeItems
   */
  public void
  setCanResizeItems(boolean canResize)
  {
    _canResize = canResize;
  }

  /**
   * Returns true if the items can be moved.
   * @return True if the items can be moved
   * @see setCanMoveItems
   */
  public boolean
  getCanMoveItems()
  {
    return (_canMove);
  }

  /**
   * Enable/disable item moving.
   * @param canMove True if the items can be moved
   * @see getCanMoveItems
   */
  public void
  setCanMoveItems(boolean canMove)
  {
    _canMove = canMove;
  }


  /*
   * ---------------------------
   *  monitoring scroll offsets
   * ---------------------------
   */

  /**
   * Adds an adjustable to the containing scrolling pane. The adjustable must
   *  actually be the vertical scroll bar of the containing scrolling pane.
   * @param adj The vertical scrollbar
   * @see Scrollable
   * @see detachAdjustable
   * @see getVAdjustable
   */
  public void
  attachVAdjustable(Adjustable adj)
    throws ScrollableException
  {
    if (isHorizontal()) {
      throw new ScrollableException();
    }

    _adjustable = adj;
  }

  /**
   * Add an adjustable to the containing scrolling pane. The adjustable must
   *  actually be the horizontal scroll bar of the containing scrolling pane.
   * @param adj The horizontal scrollbar
   * @see Scrollable
   * @see detachAdjustable
   * @see getHAdjustable
   */
  public void
  attachHAdjustable(Adjustable adj)
    throws ScrollableException
  {
    if (!isHorizontal()) {
      throw new ScrollableException();
    }

    _adjustable = adj;
  }

  /**
   * Detaches the specified adjustable from the header.
   * @param adj The adjustable to detach
   * @see Scrollable
   * @see attachVAdjustable
   * @see attachHAdjustable
   */
  public void
  detachAdjustable(Adjustable adj)
    throws ScrollableException
  {
    if (adj == _adjustable) {
      _adjustable = null;
    }
    else {
      super.detachAdjustable(adj);
    }
  }

  /**
   * Get the horizontal adjustable currently attached to the header.
   * @return The horizontal adjustable
   * @see attachHAdjustable
   * @see getVAdjustable
   * @see Scrollable
   */
  public Adjustable
  getHAdjustable()
  {
    if (isHorizontal()) {
      return _adjustable;
    }

    return null;
  }

  /**
   * Get the vertical adjustable currently attached to the header.
   * @return The vertical adjustable
   * @see attachVAdjustable
   * @see getHAdjustable
   * @see Scrollable
   */
  public Adjustable
  getVAdjustable()
  {
    if (!isHorizontal()) {
      return _adjustable;
    }

    return null;
  }

  /**
   * Returns true if the header view can be scrolled horizontally.
   * @return boolean True if the view can be scrolled horizontally
   * @see Scrollable
   */
  public boolean
  isHScrollable()
  {
    if (isHorizontal()) {
      return true;
    }

    return false;
  }

  /**
   * Returns true if the header view can be scrolled vertically.
   * @return boolean True if the view can be scrolled vertically
   * @see Scrollable
   */
  public boolean
  isVScrollable()
  {
    if (isHorizontal()) {
      return false;
    }

    return true;
  }

  /**
   * Set whether or not the scrollbar moves by one item (true) or one pixel
   *  (false).
   * @param scrollByItem True if scrolling should be done in items
   *  @see getScrollByItem
   */
  public void
  setScrollByItem(boolean scrollByItem)
  {
    if (scrollByItem != getScrollByItem())
    {
      _scrollByItem = scrollByItem;

      /* since the canvas may be larger or smaller given
       * the difference between item size and pixel size,
       * the canvas size must be changed and the origin
       * kept in bounds.
       */
      Dimension canvasSize = getCanvasSize();
      setCanvasSize(canvasSize.width, canvasSize.height);
    }
  }

  /**
   * Get whether or not the scrollbar moves by one item (true) or one pixel
   *  (false).
   * @return boolean True if scrolling is done in items
   * @see setScrollByItem
   */
  public boolean
  getScrollByItem()
  {
    return _scrollByItem;
  }


  /*
   * --------------------------
   *  managing item appearance
   * --------------------------
   */

  /**
   * Specify a sensitive/behavior object which can be used to process and
   *  handle mouse events on the header items.
   * @param itemInputHandler The item input handler
   * @see getItemInputHandler
   */
  public void
  setItemInputHandler(HeaderItemInputHandler itemInputHandler)
  {
    _inputHandler = itemInputHandler;
  }

  /**
   * Get the sensitivity/behavior object which handles the mouse events
   *  for the header.
   * @return The item input handler
   * @see setItemInputHandler
   */
  public HeaderItemInputHandler
  getItemInputHandler()
  {
    if (_inputHandler == null) {
      _inputHandler = NullInputHandler.getHeaderItemInputHandler();
    }

    return _inputHandler;
  }

  /**
   * Get the default painter being used to draw header items. The default
   *  is the TextHeaderItemPainter.
   * @return The default item painter
   * @see setDefaultItemPainter
   */
  public HeaderItemPainter
  getDefaultItemPainter()
  {
    if (_itemPainter == null) {
      _itemPainter = TextHeaderItemPainter.getHeaderItemPainter();
    }

    return _itemPainter;
  }

  /**
   * This method changes the default painter used to draw the header items.
   * @param painter The default item painter
   * @see getDefaultItemPainter
   */
  public void
  setDefaultItemPainter(HeaderItemPainter painter)
  {
    if (painter != getDefaultItemPainter())
    {
      _itemPainter = painter;
      repaintCanvas();
    }
  }

  /**
   * This method changes the item painter for the specific item.
   * @param dsIndex The index of the item to set
   * @param painter The item painter
   * @see getItemPainter
   */
  public void
  setItemPainter(int dsIndex, HeaderItemPainter painter)
  {
    if (_itemPainters == null) {
      _itemPainters = new HeaderItemPainter[getItemCount()];
    }

    _itemPainters[dsIndex] = painter;
    repaintItem(dsIndex);
  }

  /**
   * This method returns the item painter used.
   * @param dsIndex The index of the item to get painter of
   * @return The item painter
   * @see setItemPainter
   */
  public HeaderItemPainter
  getItemPainter(int dsIndex)
  {
    if ((_itemPainters == null) || (_itemPainters[dsIndex] == null)) {
      return getDefaultItemPainter();
    }

    return _itemPainters[dsIndex];
  }

  /**
   * Set the graphics object used to draw the header.
   * @param obj Graphics Appearance used on the objects
   * @see getAppearance
   */
  public void
  setAppearance(Appearance obj)
  {
    _appearanceObject = obj.copy();
    repaintCanvas();
  }

  /**
   * This method gets the appearance used to draw the header.
   * @return Appearance header Appearance object
   * @see setAppearance
   */
  public Appearance
  getAppearance()
  {
    return _getAppearance().copy();
  }

  /**
   * This method gets the appearance used to paint the item at the
   *  specified data source index.
   * @param dsIndex The data source index of the item
   * @return Appearance The items associated appearance
   * @see setItemAppearance
   */
  public Appearance
  getItemAppearance(int dsIndex)
  {
    return _getItemAppearance(dsIndex).copy();
  }

  /**
   * This method sets the appearance used to paint the item at the
   *  specified data source index.
   * @param dsIndex The data source index of the item
   * @param obj The new items associated appearance
   * @see getItemAppearance
   */
  public void
  setItemAppearance(int dsIndex, Appearance obj)
  {
    if (_itemGraphics == null) {
      _itemGraphics = new Appearance[getItemCount()];
    }

    _itemGraphics[dsIndex] = obj.copy();
  }



  /*
   * -------------------------
   *  setting item attributes
   * -------------------------
   */

  /**
   * Set the size of the item at the specified data source index.
   * @param dsIndex The data source index of the item
   * @param s The size in virtual pixels
   * @see getItemSize
   */
  public void
  setItemSize(int dsIndex, int s)
  {
    if (getItemSize(dsIndex) == s) {
      return;
    }

    _gm.setItemSize(dsIndex, s);
    Dimension size = layoutCanvas();
    setCanvasSize(size.width, size.height);

    if (isItemOnScreen(dsIndex))
    {
      /*
       * No reason to do anything if the item isn't on the screen, if it is
       * we need to repaint the area from the item to the end of the view.
       * By adjusting the x and y difference we should have the entire
       * canvas which needs repainting
       */

      Dimension iSize = getInnerSize();
      Point canvasOrigin = getCanvasOrigin();
      int startPos = _gm.getItemPosition(dsIndex);

      if (isHorizontal())
        repaintCanvas(startPos, -canvasOrigin.y, iSize.width, iSize.height);
      else
        repaintCanvas(-canvasOrigin.x, startPos, iSize.width, iSize.height);
    }
  }

  /**
   * Get the size of the item at the specified data source index.
   * @param dsIndex The data source index of the item
   * @return The size in virtual pixels
   * @see setItemSize
   */
  public int
  getItemSize(int dsIndex)
  {
    return _gm.getItemSize(dsIndex);
  }

  /**
   * Update the item visibility flag for an item. Items which have a
   *  visibility flag of true are displayed in the header. Items which
   *  have a visibility flag of false are not displayed and have no size.
   * @param dsIndex The data source index of the item
   * @param flag True if the item is to be visible
   * @see isItemVisible
   */
  public void
  setItemVisible(int dsIndex, boolean flag)
  {
    if (isItemVisible(dsIndex) == flag) {
      return;
    }

    _gm.setItemVisible(dsIndex, flag);
    invalidateCanvas();

    // Need to unselect invisible items if they're selected.

    if (!flag) {
      getHeaderSelection().setItemSelected(dsIndex, false);
    }
  }

  /**
   * Get the item visibility flag. Items with a visibility of
   *  false are hidden and do not have an effective size. The setItemVisibility
   *  function changes the state of the visibility flag for the specified
   *  item.
   * @param dsIndex The data source index of the item
   * @return True if the item is visible
   * @see setItemVisible
   */
  public boolean
  isItemVisible(int dsIndex)
  {
    return _gm.isItemVisible(dsIndex);
  }



  /*
   * ------------------------
   *  getting item position
   * ------------------------
   */

  /**
   * Get if the indicated data source index is currently positioned
   *  within the region occupied by the header relative to the current
   *  view position.
   * @param dsIndex The data source index of the item
   * @return True if the item is visible on screen
   * @see getItemPosition
   */
  public boolean
  isItemOnScreen(int dsIndex)
  {
    Point origin = getCanvasOrigin();
    Dimension size = getInnerSize();
    int pos = _gm.getItemPosition(dsIndex);

    origin.x = -(origin.x);
    origin.y = -(origin.y);

    if (isHorizontal())
    {
      if ((pos < origin.x) || (pos >= (origin.x + size.width))) {
        return false;
      }
    }
    else
    {
      if ((pos < origin.y) || (pos >= (origin.y + size.height))) {
        return false;
      }
    }

    return true;
  }

  /**
   * Get the data source index of the item at the indicated point within
   *  the current viewing area. If there is no item at this point, -1 is
   *  returned.
   * @param x The x position of the item
   * @param y The y position of the item
   * @return The data source index
   * @see isItemOnScreen
   * @see getItemPosition
   */
  public int
  getItemAt(int x, int y)
  {
    Point p = convertOuterToCanvas(x, y);
    int pos;

    if (isHorizontal()) {
      pos = p.x;
    }
    else {
      pos = p.y;
    }

    return(_gm.getItemAt(pos));
  }

  /**
   * Get the absolute position of the goven index. The position maybe to the
   *  left of the header (a negative value), within the view (a value between
   *  0 and the inner bounds width or height) or to the right of the view
   *  (a value greater than the width or height). To determine if an item
   *  is currently viewable, check to see if its position plus its size is
   *  greater than the origin's x or y value.
   * @param dsIndex The data source index of the item
   * @return The position in virtual pixels
   * @see isItemOnScreen
   * @see getItemAt
   */
  public int
  getItemPosition(int dsIndex)
  {
    return _gm.getItemPosition(dsIndex);
  }


  /*
   * ---------------------------
   *  setting default attributes
   * ---------------------------
   */

  /**
   * Set the size used for items which have been inserted prior
   *  to the "initialization" of the header os inserted with
   *  a size of 0 (this can be done by setting the item size to
   *  a value of 0).
   * @param size The default size of the item
   * @see getDefaultItemSize
   */
  public void
  setDefaultItemSize(int size)
  {
    _gm.setDefaultItemSize(size);
    invalidateCanvas();
  }

  /**
   * Get the size used for items which have been inserted prior
   *  to the "initialization" of the header os inserted with
   *  a size of 0 (this can be done by setting the item size to
   *  a value of 0).
   * @return The default size of the item
   * @see setDefaultItemSize
   */
  public int
  getDefaultItemSize()
  {
    return _gm.getDefaultItemSize();
  }


    /*
     *---------------------------------
     *  Constructors and Initialization
     *---------------------------------
     */

  /**
   * Constructs a header with the default data source.
   */
  public Header()
  {
    this((OneDDataSource) null);
  }

  /**
   * Constructs a header with the specified data source.
   * @param ds The header data source
   */
  public Header(OneDDataSource ds)
  {
    this(ds, true);
  }

  /**
   * Constructs a header with the specified orientation.
   * @param ds The header data source
   * @param horizontal True if the header is horizontally oriented
   */
  public Header(OneDDataSource ds, boolean horizontal)
  {
    setFill(BackgroundFill.getFill());

    if (ds == null) {
      ds = EmptyOneDDataSource.getOneDDataSource();
    }

    _isHorizontal = horizontal;
    _ds = ds;
    _ds.addDataSourceListener(this);

    _gm = new GeometryManager(_ds.getItemCount());

    _canResize = true;
    _canMove = true;
    _drawSelected = true;
    _drawRaised = true;

    _scrollByItem = true;

    _separatorsVisible = true;

    SeparatorPainter sp = PlainSeparatorPainter.getSeparatorPainter();
    _separator = new Separator(sp, Color.black, 1);

    if (horizontal) {
      _otherBorder = new CanvasSeparatorBorder(1, sp, 2);
    }
    else {
      _otherBorder = new CanvasSeparatorBorder(1, sp, 0);
    }
    setBorder(_otherBorder);

    enableEvents(AWTEvent.MOUSE_EVENT_MASK
      | AWTEvent.MOUSE_MOTION_EVENT_MASK
      | AWTEvent.KEY_EVENT_MASK
      | AWTEvent.COMPONENT_EVENT_MASK);

    setBackground(new Color(SystemColor.control.getRGB()));
    setForeground(new Color(SystemColor.controlText.getRGB()));
  }


  // ---   Peer overrides.   ---------------------------------------------------

  /**
   * Notification to add the header peer.
   * @see removeNotify
   */
  public void
  addNotify()
  {
    super.addNotify();

    FontMetrics fm = getFontMetrics(getFont());
    if (getDefaultItemSize() != 0) {
      return;
    }

    if (isHorizontal()) {
      setDefaultItemSize(fm.stringWidth("eeeee"));
    }
    else {
      setDefaultItemSize(fm.getHeight() + 4);
    }
  }

  /**
   * Notification to destroy the header peer.
   * @see addNotify
   */
  public void
  removeNotify()
  {
    // Cancel any pending auto-scrolls
    AutoScroller.getAutoScroller().cancel(this);
    SelectionAutoScroller.getSelectionAutoScroller().cancel(this);

    super.removeNotify();
  }


  /**
   * Force redraw of indicated position
   * @param dsIndex Data source index of the item
   */
  public void
  repaintItem(int dsIndex)
  {
    if (!isItemVisible(dsIndex)) {
      return;
    }

    validate();

    Dimension size;
    int pos = _gm.getItemPosition(dsIndex);
    int itemSize = _gm.getItemSize(dsIndex);

    size = getInnerSize();
    if (isHorizontal())
      paintImmediateCanvas(pos, 1, itemSize, size.height - 2);
    else
      paintImmediateCanvas(1, pos, size.width - 2, itemSize);
  }


  // ---   Focus overrides.   --------------------------------------------------

  /**
   * Returns false always.
   * @return boolean Always false
   */

  public boolean
  isFocusTraversable()
  {
    return false;
  }


  // ---   Component overrides.   ----------------------------------------------

  /**
   * Gets the preferred size of the header. The header calculates its
   *  preferred size by calculating what the necessary bounds of the
   *  inner region should be and converting those bounds into the
   *  appropriate outer bounds' dimension.
   * @return The preferred dimension of the header
   */
  public Dimension
  getPreferredSize()
  {
    int w = 0;
    int h = 0;

    validate();

    // Determine default sizes.
    int count = _gm.getVisibleItemCount();
    int tSize = _gm.getTotalItemSize();

    if (tSize == 0) {
      tSize = getDefaultItemSize();
    }

    Font f = getFont();
    if (f != null)
    {
      FontMetrics fm = getFontMetrics(f);
      if (isHorizontal()) {
        h = fm.getHeight() + 4;
      }
      else {
        w = fm.stringWidth("eeeee");
      }
    }

    // Set the appropriate dimension to the total size
    if (isHorizontal()) {
      w = tSize;
    }
    else {
      h = tSize;
    }

    // Translate the inner dimension (e.g. without border) into the outer
    // dimension (e.g, with border).

    return convertInnerToOuterSize(w, h);
  }

  /**
   * Gets the minimum size of the header. The header calculates its
   *  minimum size by calculating what the necessary bounds of the
   *  inner region should be and converting those bounds into the
   *  appropriate outer bounds' dimension.
   * @return The minimum dimension of the header
   */
  public Dimension
  getMinimumSize()
  {
    int w = 0;
    int h = 0;

    validate();

    // Determine default size
    int count = _gm.getVisibleItemCount();
    int tSize = _gm.getTotalItemSize();
    int size;

    if (count == 0) {
      size = getDefaultItemSize();
    }
    else {
      size = tSize / count;
    }

    // Figure out what the preferred sizes should be.
    Font f = getFont();
    if (f != null)
    {
      FontMetrics fm = getFontMetrics(f);
      if (isHorizontal()) {
        h = fm.getHeight() + 4;
      }
      else {
        w = fm.stringWidth("eeeee");
      }
    }

    // Set the appropriate dimension to default sizes.
    if (isHorizontal()) {
      w = size;
    }
    else {
      h = size;
    }

    return convertInnerToOuterSize(w, h);
  }


  /*
   * --------------------------
   *  Getting and setting data
   * --------------------------
   */

  /**
   * Gets the data source attached to this header.
   * @return The header data source
   */
  public OneDDataSource
  getDataSource()
  {
    return _ds;
  }

  /**
   * Sets the data source attached to this header.  Prior contents,
   *  selection state, etc will be lost when setting a new data source.
   *  Any custom attributes, such as painter, heights, and visibility
   *  will be lost.  If null is supplied, an empty data source is
   *  set into the object.
   * @param ds The new data source
   */
  public void
  setDataSource(OneDDataSource ds)
  {
    if (ds == null) {
      ds = EmptyOneDDataSource.getOneDDataSource();
    }

    OneDDataSource old = getDataSource();
    if (ds != old)
    {
      old.removeDataSourceListener(this);

      ds.addDataSourceListener(this);
      _ds = ds;

      int defaultSize = getDefaultItemSize();
      _gm = new GeometryManager(_ds.getItemCount());
      _gm.setDefaultItemSize(defaultSize);

      _itemGraphics = null;
      _itemPainters = null;

      if (_headerSelection != null)
      {
        _headerSelection.setParent(null);
        _headerSelection.setParent(this);
      }

      _mouseItem = -1;
      _moveItem = -1;
      _lastMouseItem = -1;
      _anchorItem = -1;
    }

    invalidateCanvas();
  }


  /*
   * -----------------
   *  Event handling
   * -----------------
   */

  /**
   * Processes header events, forwarding them to the registered
   *  header listeners.
   * @param evt The Event
   * @see oracle.ewt.header
   */
  protected void
  processEventImpl(AWTEvent evt)
  {
    if (!(evt instanceof HeaderEvent))
    {
      super.processEventImpl(evt);

      return;
    }

    int id = evt.getID();

    switch (id)
    {
    case 2001:
    case 2002:
    case 2003:
    case 2004:
      processSelectEvent((HeaderEvent)evt);
      break;

    case 2005:
    case 2006:
      processResizeEvent((HeaderEvent)evt);
      break;

    case 2007:
    case 2008:
      processMoveEvent((HeaderEvent)evt);
      break;

    case 2009:
    case 2010:
      processScrollEvent((HeaderEvent)evt);
      break;
    }
  }

  /**
   * Processes the specific header selection event by dispatching
   *  it to the correct listener.
   * @param evt The event to process
   */
  protected void
  processSelectEvent(HeaderEvent evt)
  {
    int id = evt.getID();
    if (_selectListeners == null) {
      return;
    }

    Enumeration enuml = _selectListeners.getListeners();
    switch (id)
    {
    case 2001:
      while (enuml.hasMoreElements()) {
        ((HeaderSelectListener)enuml.nextElement()).itemSelecting(evt);
      }
      break;

    case 2002:
      while (enuml.hasMoreElements()) {
        ((HeaderSelectListener)enuml.nextElement()).itemSelected(evt);
      }
      break;

    case 2003:
      while (enuml.hasMoreElements()) {
        ((HeaderSelectListener)enuml.nextElement()).itemDeselecting(evt);
      }
      break;

    case 2004:
      while (enuml.hasMoreElements()) {
        ((HeaderSelectListener)enuml.nextElement()).itemDeselected(evt);
      }
      break;
    }
  }

  /**
   * Processes the specific header resize event by dispatching
   *  it to the correct listener.
   * @param evt The event to process
   */
  protected void
  processResizeEvent(HeaderEvent evt)
  {
    if (_resizeListeners == null) {
      return;
    }

    Enumeration enuml = _resizeListeners.getListeners();
    switch (evt.getID())
    {
    case 2005:
      while (enuml.hasMoreElements()) {
        ((HeaderResizeListener)enuml.nextElement()).itemResizing(evt);
      }
      break;

    case 2006:
      while (enuml.hasMoreElements()) {
        ((HeaderResizeListener)enuml.nextElement()).itemResized(evt);
      }
      break;
    }
  }

  /**
   * Processes the specific header item move event by dispatching
   *  it to the correct listener.
   * @param evt The event to process
   */
  protected void
  processMoveEvent(HeaderEvent evt)
  {
    int id = evt.getID();
    if (_moveListeners == null) {
      return;
    }

    Enumeration enuml = _moveListeners.getListeners();
    switch (evt.getID())
    {
    case 2007:
      while (enuml.hasMoreElements()) {
        ((HeaderMoveListener)enuml.nextElement()).itemMoving(evt);
      }
      break;

    case 2008:
      while (enuml.hasMoreElements()) {
        ((HeaderMoveListener)enuml.nextElement()).itemMoved(evt);
      }
      break;
    }
  }

  /**
   * Processes the specific header scroll event by dispatching
   *  it to the correct listener.
   * @param evt The event to process
   */
  protected void
  processScrollEvent(HeaderEvent evt)
  {
    if (_scrollListeners == null) {
      return;
    }

    Enumeration enuml = _scrollListeners.getListeners();
    switch (evt.getID())
    {
    case 2009:
      while (enuml.hasMoreElements()) {
        ((HeaderScrollListener)enuml.nextElement()).itemScrolling(evt);
      }
      break;

    case 2010:
      while (enuml.hasMoreElements()) {
        ((HeaderScrollListener)enuml.nextElement()).itemScrolled(evt);
      }
      break;
    }
  }

  /**
   * Processes any mouse events directed at the header.
   * @param evt The event
   */
  protected void
  processMouseEvent(MouseEvent evt)
  {
    super.processMouseEvent(evt);

    if (evt.isConsumed()) {
      return;
    }

    if (!isEnabled() || (getItemCount() == 0)) {
      return;
    }

    int id = evt.getID();
    switch (id)
    {
    case MouseEvent.MOUSE_CLICKED:
      _handleMouseClicked(evt);
      break;

    case MouseEvent.MOUSE_PRESSED:
      _handleMousePressed(evt);
      break;

    case MouseEvent.MOUSE_RELEASED:
      AutoScroller.getAutoScroller().cancel();
      SelectionAutoScroller.getSelectionAutoScroller().cancel();
      _handleMouseReleased(evt);
      break;

    case MouseEvent.MOUSE_ENTERED:
      // cursor entered the header area.
      _handleMouseEntered(evt);
      break;

    case MouseEvent.MOUSE_EXITED:
      // cursor exited the header area.
      _handleMouseExited(evt);
      break;
    }
  }

  /**
   * Processes any mouse motion events directed at the header.
   * @param evt The event
   */
  protected void
  processMouseMotionEvent(MouseEvent evt)
  {
    super.processMouseMotionEvent(evt);

    if (evt.isConsumed()) {
      return;
    }

    if (!isEnabled() || (getItemCount() == 0)) {
      return;
    }

    int id = evt.getID();
    switch (id)
    {
    case MouseEvent.MOUSE_MOVED:
      _handleMouseMoved(evt);
      break;

    case MouseEvent.MOUSE_DRAGGED:
      _handleMouseDragged(evt);
      break;
    }
  }

  /**
   * Process a component event by monitoring whether or not
   *  the first item on the header has been scrolled out
   *  of view. If so, scroll the first item back onto
   *  the screen.
   * @param evt The component event
   */
  protected void
  processComponentEvent(ComponentEvent evt)
  {
    super.processComponentEvent(evt);

    if (evt.getID() != ComponentEvent.COMPONENT_RESIZED) {
      return;
    }

    // Rather than waiting for a repaint to occur and the layout to
    // settle, we'll do this repositioning now (since we are called immediately
    // after a setBounds).

    Rectangle bounds = getBounds();
    Dimension canvas = getCanvasSize();

    // . but only if a resize grew it out (otherwise there are items to
    // . the right still available which can be shown by repanning the
    // . origin, no need to change anything).
    if (!(isHorizontal()) && ((bounds.height < canvas.height) || (canvas.height == 0))) {
      return;
    }

    if (isHorizontal() && ((bounds.width < canvas.width) || (canvas.width == 0))) {
      return;
    }


    int first = getNextVisibleItem(-1);

    if ((first != -1) && (getFirstItemOnScreen() != first)) {
      setFirstItemOnScreen(first);
    }
  }


  // ---   Scrollable implementation overrides.   ------------------------------

  /**
   * Gets the horizontal adjustable maximum for scrollable display.
   * @return The horizontal maximum
   * @see Scrollable
   */
  protected int
  getHMaximum()
  {
    if (isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getHMaximum();
      }
      else {
        return _gm.getVisibleItemCount();
      }
    }
    else {
      return 0;
    }
  }

  /**
   * Gets the adjustable value for the specified offset in
   *  the horizontal direction.
   * @param off The offset
   * @return The adjustable value
   * @see Scrollable
   */
  protected int
  getHValueOfOffset(int off)
  {
    if (isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getHValueOfOffset(off);
      }

      int index = _gm.getItemAt(-off);
      return (_gm.convertVIndexToVisibleIndex(_gm.convertDSIndexToVIndex(index)));
    }
    else {
      return 0;
    }
  }

  /**
   * Get the offset value for the specified adjustable value
   *  in the horizontal direction.
   * @param val Adjustable value
   * @return Offset value
   * @see Scrollable
   */
  protected int
  getHOffsetOfValue(int val)
  {
    if (isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getHOffsetOfValue(val);
      }

      int index = _convertVisibleIndexToIndex(val);
      index = _gm.convertVIndexToDSIndex(index);
      return -(_gm.getItemPosition(index));
    }
    else {
      return 0;
    }
  }

  /**
   * Gets the vertical adjustable maximum for scrollable display.
   * @return The vertical maximum
   * @see Scrollable
   */
  protected int
  getVMaximum()
  {
    if (!isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getVMaximum();
      }
      else {
        return _gm.getVisibleItemCount();
      }
    }
    else {
      return 0;
    }
  }

  /**
   * Gets the adjustable value for the specified offset in
   *  the vertical direction.
   * @param off The offset
   * @return The adjustable value
   * @see Scrollable
   */
  protected int
  getVValueOfOffset(int off)
  {
    if (!isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getVValueOfOffset(off);
      }

      int index = _gm.getItemAt(-off);
      return (_gm.convertVIndexToVisibleIndex(_gm.convertDSIndexToVIndex(index)));
    }
    else {
      return 0;
    }
  }

  /**
   * Get the offset value for the specified adjustable value
   *  in the vertical direction.
   * @param val Adjustable value
   * @return Offset value
   * @see Scrollable
   */
  protected int
  getVOffsetOfValue(int val)
  {
    if (!isHorizontal())
    {
      if (!getScrollByItem()) {
        return super.getVOffsetOfValue(val);
      }

      int index = _convertVisibleIndexToIndex(val);
      index = _gm.convertVIndexToDSIndex(index);
      return -(_gm.getItemPosition(index));
    }
    else {
      return 0;
    }
  }


  // ---   Canvas overrides.   -------------------------------------------------

  /**
   * Reformat the canvas geometry.
   * @see getCanvasSize
   * @see setCanvasSize
   */
  protected Dimension
  layoutCanvas()
  {
    Dimension dim;

    // Recompute the separator size based on whether it's visible
    int separatorSize = 0;
    if (getSeparatorsVisible()) {
      separatorSize = getSeparator().getSize();
    }

    _gm.setSeparatorSize(separatorSize);

    dim = new Dimension();
    if (isHorizontal())
    {
      dim.width = _gm.doLayout();
      dim.height = getInnerSize().height;

      _otherBorder.setCanvasSize(dim.height);
    }
    else
    {
      dim.width = getInnerSize().width;
      dim.height = _gm.doLayout();

      _otherBorder.setCanvasSize(dim.width);
    }

    return dim;
  }


  /**
   * Paints the unused area leftover, either to the right of horizontal
   *  headers or the bottom of vertical headers.
   * @param g The graphics object for drawing
   * @param x The canvas x coordinate to start drawing
   * @param y The canvas y coordinate to start drawing
   * @param width The width of the region
   * @param height The height of the region
   */
  protected void
  paintExtraCanvas(Graphics g, int x, int y,
                   int width, int height)
  {
    g.setColor(getAppearance().getBackground());
    g.fillRect(x, y, width, height);

    // Use black.
    g.setColor(Color.black);

    if (isHorizontal())
    {
      if (getDrawRaised()) {
        HeaderItemPainter.drawRaised(g, x, y + 1, width, height - 2);
      }

      int right = x + width;
      int bottom = y + height - 1;

      g.drawLine(x, 0, right, 0);
      g.drawLine(x, bottom, right, bottom);
    }
    else
    {
      if (getDrawRaised()) {
        HeaderItemPainter.drawRaised(g, x + 1, y, width - 2, height);
      }

      int bottom = y + height;
      int right = x + width - 1;

      g.drawLine(0, y, 0, bottom);
      g.drawLine(right, y, right, bottom);
    }
  }

  /**
   * Paint the header.
   * @param g The graphics object for drawing
   */
  protected void
  paintCanvasInterior(Graphics g)
  {
    int itemCount = getItemCount();

    if (itemCount == 0)
    {
      Dimension size = getInnerSize();
      paintExtraCanvas(g, 0, 0, size.width, size.height);
    }
    else
    {
      if (isHorizontal()) {
        _paintHorizontalHeader(g);
      }
      else {
        _paintVerticalHeader(g);
      }
    }
  }


  // ---   Tracking the mouse   ------------------------------------------------

  /**
   * Sets the move cursor
   */
  protected void
  setMoveCursor()
  {
    if (!getCanMoveItems() || (_state == _RESIZE)) {
      return;
    }

    Cursor c = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    if (getCursor() != c) {
      setCursor(c);
    }
  }

  /**
   * Sets the resize cursor
   */
  protected void
  setResizeCursor()
  {
    if (!getCanResizeItems() || (_state == _MOVE)) {
      return;
    }

    Cursor c;

    if (isHorizontal()) {
      c = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
    }
    else {
      c = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    }

    if (getCursor() != c) {
      setCursor(c);
    }
  }

  /**
   * Reset the cursor to the default cursor
   */
  protected void
  resetCursor()
  {
    if ((_state == _RESIZE) || (_state == _MOVE)) {
      return;
    }

    Cursor c = Cursor.getDefaultCursor();
    if (getCursor() != c) {
      setCursor(c);
    }
  }


  /**
   * Scroll view to the item at the specified data source
   *  data source index. If the item is already in view, nothing is
   *  done. If the item is partially or wholey above the beginning
   *  of the view, it is the beginning of the view. If the item is
   *  only partially or wholey below the view, only enough items are
   *  scrolled into the view to show the entire item.
   * @param dsIndex The data source index associated with the target
   */
  protected void
  scrollItemIntoView(int dsIndex)
  {
    int newFirst = -1, lastFirst, lastLast;

    // If the item is already on the screen there is no reason to scroll.
    if (isItemOnScreen(dsIndex)) {
      return;
    }

    // Determine new first and last indices.
    newFirst = _gm.convertDSIndexToVIndex(dsIndex);

    // Determine current first and last indices
    lastFirst = getFirstItemOnScreen();
    lastFirst = _gm.convertDSIndexToVIndex(lastFirst);

    lastLast = lastFirst + getOnScreenItemCount() - 1;
    if (lastLast >= getItemCount()) {
      lastLast = getItemCount() - 1;
    }

    // See if new index is off the beginning of the currently displayed items
    // or past the end.
    if (newFirst <= lastFirst) {
      newFirst = dsIndex;
    }
    else if (newFirst >= lastLast)
    {
      // Target item is after last shown item.  Pick it as the last item
      // on the screen.
      // Determine height of screen

      Dimension size = getInnerSize();
      int bounds = size.width;
      if (!isHorizontal()) {
        bounds = size.height;
      }

      int i = newFirst;
      for ( ; i >= 0; i--)
      {
        int index = _gm.convertVIndexToDSIndex(i);

        if (!_gm.isItemVisible(index)) {
          continue;
        }

        bounds -= _gm.getItemSize(index);
        if (bounds < 0)
        {
          i++;
          break;
        }
      }

      // Exhausted all items, so make the first item the beginning one
      if (i < 0) {
        i = 0;
      }

      newFirst = _gm.convertVIndexToDSIndex(i);
    }

    if (newFirst == -1) {
      return;
    }

    // Make sure user can veto automatic scroll
    if (postValidateEvent(2009, newFirst)) {
      return;
    }

    // Now set the new position as the first item on the screen.
    setFirstItemOnScreen(newFirst);

    // Notify listeners that the scroll took place.
    postEvent(2010, newFirst);
  }

  /**
   * Find the previous visible item.  This method takes a data source index
   *  and returns the previous visible item in front of the one supplied.
   *  If no visible item before the supplied item exists, -1 is returned.
   *  If the supplied index is actually past the last items index, an
   *  attempt to determine the last visible item is done.
   * @param item The data source index of the current item
   * @return The data source index of the previous visible item
   */
  protected int
  getPreviousVisibleItem(int item)
  {
    if (item < getItemCount()) {
      item = _gm.convertDSIndexToVIndex(item);
    }

    for (int i = item - 1; i >= 0; i--)
    {
      int index = _gm.convertVIndexToDSIndex(i);
      if (_gm.isItemVisible(index)) {
        return index;
      }
    }

    return -1;
  }

  /**
   * Find the next visible item in front of the one supplied.  This
   *  method takes a data source index and returns the next visible item
   *  in front of the one supplied.  If no visible item in front of the
   *  supplied item exists, -1 is returned.  If the supplied index is
   *  actually before the first items index, an attempt to determine the
   *  first visible item is done.
   * @param item The data source index of the current item
   * @return The data source index of the next visible item
   */
  public int
  getNextVisibleItem(int item)
  {
    if (item >= 0) {
      item = _gm.convertDSIndexToVIndex(item);
    }

    int count = getItemCount();
    for (int i = item + 1; i < count; i++)
    {
      int index = _gm.convertVIndexToDSIndex(i);
      if (_gm.isItemVisible(index)) {
        return index;
      }
    }

    return -1;
  }

  /**
   * Terminate selection set to a specific data index.
   * @param item Data index of completed range
   */
  final void
  growItemSelection(int item)
  {
    if (_mouseItem == -1) {
      return;
    }

    freezeRepaints();
    getHeaderSelection().selectItemRange(_mouseItem, item);
    unfreezeRepaints();
  }


  /**
   * Post an event unrelated to a specific data source index.
   * @param id The event id
   * @param index The data source index of the target
   */
  final void
  postEvent(int id, int index)
  {
    processEvent(new HeaderEvent(this, id, index));
  }

  /**
   * Post an event which can be denied or canceled by one
   *  of the listeners. Return value is true if the action
   *  should be denied/canceled.
   * @param id The event id
   * @param index The data source index of the target
   * @return True if the validation request was canceled
   */
  final boolean
  postValidateEvent(int id, int index)
  {
    HeaderValidateEvent evt;

    evt = new HeaderValidateEvent(this, id, index);
    processEvent(evt);

    return evt.isCancelled();
  }



  /*
   * --------------------------------
   *  Private methods
   * --------------------------------
   */

  /**
   * Handle mouse button press.
   * @param event The MouseEvent
   */
  private void
  _handleMousePressed(MouseEvent event)
  {
    if (!(getInnerBounds().contains(event.getX(), event.getY()))) {
      return;
    }

    // Find the mouse object under the current point.
    Point p = convertOuterToCanvas(event.getX(), event.getY());

    int pos;

    if (isHorizontal()) {
      pos = p.x;
    }
    else {
      pos = p.y;
    }

    _mouseItem = _gm.getItemAt(pos);
    if (_mouseItem == -1) {
      return;
    }

    // Determine whether the left mouse button is down.
    boolean resizeAnchor = ((event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) ? true : false;
    int resizeIndex = isResizing(_mouseItem, pos);

    // We will only resize if we are already on this item
    // and the mouse is still over the border/item separator area.
    if (resizeAnchor && (resizeIndex != -1))
    {
      // Let listeners cancel resizing an item.
      _mouseItem = resizeIndex;
      if (!postValidateEvent(2005, _mouseItem))
      {
        _state = _RESIZE;

        setResizeCursor();

        return;
      }
      else
      {
        // If listeners canceled the resize, reset the cursor
        // so it doesn't keep telling them it will resize.
        _state = _CANCEL;

        resetCursor();

        return;
      }
    }


    // Translate the point so that it is relative to the item.

    int translate;
    Point org = getCanvasOrigin();

    if (isHorizontal())
    {
      translate = -(org.x) - getItemPosition(_mouseItem);
      event.translatePoint(translate, 0);
    }
    else
    {
      translate = -(org.y) - getItemPosition(_mouseItem);
      event.translatePoint(0, translate);
    }

    // Pass the press onto the item's graphics.
    getItemInputHandler().mousePressed(event, this, _mouseItem);

    // Translate back
    if (isHorizontal()) {
      event.translatePoint(-(translate), 0);
    }
    else {
      event.translatePoint(0, -(translate));
    }

    if (event.isConsumed() || !resizeAnchor) {
      resetCursor();

      return;
    }

    // If the item may be moved, start moving it.
    // Otherwise we will do the normal selections.

    if ((_state != _RESIZE) && isMoving(_mouseItem))
    {
      // Allow listeners to deny the move.
      if (postValidateEvent(2007, _mouseItem))
      {
        _state = _CANCEL;

        resetCursor();
        return;
      }
      else
      {
        // Set the state to move.
        _state = _MOVE;
        _outlineOffset = pos - _gm.getItemPosition(_mouseItem);

        setMoveCursor();
      }
    }


    freezeRepaints();

    HeaderSelection hs = getHeaderSelection();

    // Determine how to set the items selected state.

    // If the shift key is down, select the item range
    // from this item to the anchor item.

    if (event.isShiftDown())
    {
      hs.selectItemRange(_mouseItem, _anchorItem);
    }
    else
    {
      // If the control key is down, toggle this item's selected state.

      if (event.isControlDown())
      {
        if (!(hs.isItemSelected(_mouseItem))) {
          hs.addItemToSelection(_mouseItem);
        }
        else {
          hs.removeItemFromSelection(_mouseItem);
        }
      }
      else
      {
        // Otherwise select only this item.

        if (!(hs.isItemSelected(_mouseItem)))
        {
          hs.deselectAll();
          hs.setItemSelected(_mouseItem, true);
        }
      }

      _anchorItem = _mouseItem;
    }

    unfreezeRepaints();

  } // ---  End of _handleMousePressed()


  /**
   * Handle mouse release.
   * @param event The MouseEvent
   */
  private void
  _handleMouseReleased(MouseEvent event)
  {
    // Erase any existing feedback information.
    _eraseFeedback();
    _eraseOutline();

    // Reset states.
    _redrawInfo = -1;
    _outlineOffset = -1;

    // Get the mouse position when we were released.
    Point p = convertOuterToCanvas(event.getX(), event.getY());

    int pos;

    if (isHorizontal()) {
      pos = p.x;
    }
    else {
      pos = p.y;
    }

    if (_state == _RESIZE)
    {
      // Set the item's size with respect to the previous
      // items position.

      int size = 2;
      int startPos = _gm.getItemPosition(_mouseItem);

      if (pos >= startPos) {
        size = pos - startPos;
      }

      setItemSize(_mouseItem, size);

      // Send a resize event to the listener's.
      postEvent(2006, _mouseItem);
    }
    else if (_state == _MOVE)
    {
      // Determine the approriate visible index to move this item to.

      int index = _gm.getItemAt(pos);
      if (index == -1) {
        index = (pos < 0) ? 0 : getItemCount() - 1;
      }
      else {
        index = _gm.convertDSIndexToVIndex(index);
      }

      setItemVisibleIndex(_mouseItem, index);

      postEvent(2008, _mouseItem);
    }

    // Remember the item released with the left button.
    if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
      _lastMouseItem = _mouseItem;
    }

    // If we have a process mouse item, give it the event.

    if (_mouseItem != -1)
    {
      int translate;
      Point org = getCanvasOrigin();

      if (isHorizontal())
      {
        translate = -(org.x) - getItemPosition(_mouseItem);
        event.translatePoint(translate, 0);
      }
      else
      {
        translate = -(org.y) - getItemPosition(_mouseItem);
        event.translatePoint(0, translate);
      }

      // Pass the mouse handler the event.

      getItemInputHandler().mouseReleased(event, this, _mouseItem);

      // Reset the translate event's x and y.

      if (isHorizontal())
      {
        event.translatePoint(-(translate), 0);
      }
      else
      {
        event.translatePoint(0, -(translate));
      }

      _mouseItem = -1;
    }

    _state = _NONE;

    resetCursor();

  } // ---   End of _handleMouseReleased()

  /**
   * Handle mouse button clicked.
   * @param event The MouseEvent
   */
  private void
  _handleMouseClicked(MouseEvent event)
  {
    // Find at what index the click occured at.

    Point p = convertOuterToCanvas(event.getX(), event.getY());

    int pos;

    if (isHorizontal()) {
      pos = p.x;
    }
    else {
      pos = p.y;
    }

    pos = _gm.getItemAt(pos);
    if (pos == -1) {
      return;
    }


    // Translate the event and pass it along to the item.

    int translate;
    Point org = getCanvasOrigin();

    if (isHorizontal())
    {
      translate = -(org.x) - getItemPosition(pos);
      event.translatePoint(translate, 0);
    }
    else
    {
      translate = -(org.y) - getItemPosition(pos);
      event.translatePoint(0, translate);
    }

    getItemInputHandler().mouseClicked(event, this, pos);

    if (isHorizontal()) {
      event.translatePoint(-(translate), 0);
    }
    else {
      event.translatePoint(0, -(translate));
    }

  }

  /**
   * Handle mouse movement.
   * @param event The MouseEvent
   */
  private void
  _handleMouseMoved(MouseEvent event)
  {
    Point p = convertOuterToCanvas(event.getX(), event.getY());

    int pos;

    if (isHorizontal()) {
      pos = p.x;
    }
    else {
      pos = p.y;
    }

    int item = _gm.getItemAt(pos);

    HeaderItemInputHandler mi = getItemInputHandler();

    // Pass extremes to the item handler appropriately.

    Point org = getCanvasOrigin();

    if (item != _moveItem)
    {
      if (_moveItem != -1)
      {
        Point itemPoint;

        if (isHorizontal())
        {
          itemPoint = new Point((p.x - (org.x) - getItemPosition(_moveItem)), p.y);
        }
        else
        {
          itemPoint = new Point(p.x, (p.y - (org.y) - getItemPosition(_moveItem)));
        }

        mi.mouseExited(new MouseEvent(this, MouseEvent.MOUSE_EXITED, event.getWhen(),
          event.getModifiers(), itemPoint.x, itemPoint.y, event.getClickCount(), event.isPopupTrigger()), this, _moveItem);
      }

      if (item != -1)
      {
        Point itemPoint;

        if (isHorizontal())
        {
          itemPoint = new Point((p.x - (org.x) - getItemPosition(item)), p.y);
        }
        else
        {
          itemPoint = new Point(p.x, (p.y - (org.y) - getItemPosition(item)));
        }

        mi.mouseEntered(new MouseEvent(this, MouseEvent.MOUSE_ENTERED, event.getWhen(),
          event.getModifiers(), itemPoint.x, itemPoint.y, event.getClickCount(), event.isPopupTrigger()), this, item);
      }

      _moveItem = item;
    }

    // Pass the event on if the cursor was over a item, else reset the cursor.

    if (_moveItem != -1)
    {
      int translate;

      if (isHorizontal())
      {
        translate = -(org.x) - getItemPosition(_moveItem);
        event.translatePoint(translate, 0);
      }
      else
      {
        translate = -(org.y) - getItemPosition(_moveItem);
        event.translatePoint(0, translate);
      }

      mi.mouseMoved(event, this, _moveItem);

      if (isHorizontal()) {
        event.translatePoint(-(translate), 0);
      }
      else {
        event.translatePoint(0, -(translate));
      }
    }

    // Determine if the current mouse position is resizing.

    int resizeIndex = isResizing(_moveItem, pos);
    if (resizeIndex != -1)
    {
      setResizeCursor();
      return;
    }

    resetCursor();
  }

  /**
   * Handle mouse dragging.
   * @param event The MouseEvent
   */
  private void
  _handleMouseDragged(MouseEvent event)
  {
    if (_mouseItem == -1) {
      return;
    }

    int item = getItemAt(event.getX(), event.getY());

    // If we are resizing/moving, draw any appropriate feedback here.

    if (_state == _RESIZE)
    {
      // Determine what the oldEnd of item that was pressed on should be.

      Point p = convertOuterToCanvas(event.getX(), event.getY());

      int pos;

      if (isHorizontal()) {
        pos = p.x;
      }
      else {
        pos = p.y;
      }

      int size = 2;
      int startPos = _gm.getItemPosition(_mouseItem);

      if (pos >= startPos) {
        size = pos - startPos;
      }

      setItemSize(_mouseItem, size);
    }
    else if (_state == _MOVE)
    {
      // Determine position for the move feedback.

      int position = 0;
      if (item != -1)
      {
        position = _gm.getItemPosition(item);

        int moveIndex = _gm.convertDSIndexToVIndex(item);
        int swapIndex = _gm.convertDSIndexToVIndex(_mouseItem);
        if (moveIndex > swapIndex) {
          position += _gm.getItemSize(item);
        }
        else if (moveIndex != 0) {
          position -= _gm.getSeparatorSize();
        }
      }
      else
      {
        item = getPreviousVisibleItem(getItemCount());
        position = _gm.getItemPosition(item);
        position += (_gm.getItemSize(item) + 1);
      }

      // Make sure we really need to change any feedback.

      if (_redrawInfo != position)
      {
        _eraseFeedback();
        _redrawInfo = position;
        _drawFeedback();
      }

      _eraseOutline();

      Point p = convertOuterToCanvas(event.getX(), event.getY());

      if (isHorizontal()) {
        _outlinePosition = p.x;
      }
      else {
        _outlinePosition = p.y;
      }

      _drawOutline();

      _checkScroller(AutoScroller.getAutoScroller(), event);
    }

    // Pass any mouse events to the appropriate item.

    int translate;
    Point org = getCanvasOrigin();

    if (isHorizontal())
    {
      translate = -(org.x) - getItemPosition(_mouseItem);
      event.translatePoint(translate, 0);
    }
    else
    {
      translate = -(org.y) - getItemPosition(_mouseItem);
      event.translatePoint(0, translate);
    }

    getItemInputHandler().mouseDragged(event, this, _mouseItem);

    if (isHorizontal()) {
      event.translatePoint(-(translate), 0);
    }
    else {
      event.translatePoint(0, -(translate));
    }


    // Determine if we should do any scrolling.

    if ((_state == 0) && (item != -1) && !event.isConsumed() &&
        !(event.isControlDown()) && !(event.isShiftDown()) &&
        !(event.isMetaDown()))
    {
      // Continue selecting and scrolling as needed.

      HeaderSelection hs = getHeaderSelection();
      hs.selectItemRange(_mouseItem, item);

      int[] selItems = hs.getSelectedItems();
      if ((selItems == null) || (selItems.length <= 1)) {
        return;
      }

      _checkScroller(SelectionAutoScroller.getSelectionAutoScroller(), event);
    }

  } // ---  Edn of _handleMouseDragged


  /**
   * Check if the auto scroller should be executed.
   * @param scroller The auto scroller
   * @param event The MouseEvent
   */
  private void
  _checkScroller(AutoScroller scroller, MouseEvent event)
  {
    // See if we should do any scrolling or anything.

    int mousePos, innerSize;
    if (isHorizontal())
    {
      mousePos = event.getX();
      innerSize = getInnerSize().width;
    }
    else
    {
      mousePos = event.getY();
      innerSize = getInnerSize().height;
    }

    // The offset is half the size of the average item in pixels.
    // While this calculation may not make sense compared with
    // the others in the system (like tree and list), it allows
    // the auto-scroll to boost faster if the items are larger.

    int offset = _gm.getTotalItemSize() / getItemCount() / 2;
    if (mousePos < offset)
    {
      // Cursor is near left.
      scroller.schedule(this, true);
      return;
    }
    else if (mousePos > (innerSize - offset))
    {
      // Cursor is near right.
      scroller.schedule(this, false);
      return;
    }

    scroller.cancel();
  }

  /**
   * Check the moveable status.
   * @param item Data source index of item
   */
  private boolean
  isMoving(int item)
  {
    if (!(getCanMoveItems())) {
      return false;
    }

    if (item != _lastMouseItem) {
      return false;
    }

    return true;
  }

  /**
   * Handle mouse entry in the header.
   * @param event The MouseEvent
   */
  private void
  _handleMouseEntered(MouseEvent event)
  {
    _moveItem = getItemAt(event.getX(), event.getY());

    // Send the event to the item if the cursor is over one.

    if (_moveItem != -1)
    {
      Point org = getCanvasOrigin();

      int translate;
      if (isHorizontal())
      {
        translate = -(org.x) - getItemPosition(_moveItem);
        event.translatePoint(translate, 0);
      }
      else
      {
        translate = -(org.y) - getItemPosition(_moveItem);
        event.translatePoint(0, translate);
      }

      getItemInputHandler().mouseEntered(event, this, _moveItem);

      if (isHorizontal()) {
        event.translatePoint(-(translate), 0);
      }
      else {
        event.translatePoint(0, -(translate));
      }
    }
  }

  /**
   * Reset the cursor on mouse exit.
   * @param event The MouseEvent
   */
  private void
  _handleMouseExited(MouseEvent event)
  {
    resetCursor();

    // Send the event to the item if appropriate.

    if (_moveItem != -1)
    {
      Point org = getCanvasOrigin();

      int translate;
      if (isHorizontal())
      {
        translate = -(org.x) - getItemPosition(_moveItem);
        event.translatePoint(translate, 0);
      }
      else
      {
        translate = -(org.y) - getItemPosition(_moveItem);
        event.translatePoint(0, translate);
      }

      getItemInputHandler().mouseExited(event, this, _moveItem);

      if (isHorizontal()) {
        event.translatePoint(-(translate), 0);
      }
      else {
        event.translatePoint(0, -(translate));
      }
    }
  }

  /**
   * Converts a visible index for an item to a data source index.
   * @param vIndex The visible index of the item
   * @return The data source index of the item
   */
  private int
  _convertVisibleIndexToIndex(int vIndex)
  {
    if (_gm.getVisibleItemCount() == getItemCount()) {
      return vIndex;
    }

    int i = 0, dsIndex = -1;

    while (dsIndex < vIndex)
    {
      int index = _gm.convertVIndexToDSIndex(i);
      if (_gm.isItemVisible(index)) {
        dsIndex++;
      }

      i++;
    }

    return (i - 1);
  }

  /**
   * Erase any outlines that are currently drawn.
   */
  private void
  _eraseOutline()
  {
    _drawOutline();
    _outlinePosition = -1;
  }

  /**
   * Draw the mouse outline.
   */
  private void
  _drawOutline()
  {
    if (_outlinePosition == -1) {
      return;
    }

    Graphics g = getCanvasGraphics();
    Dimension dim = getInnerSize();
    int itemSize = _gm.getItemSize(_mouseItem);
    Appearance ji = _getAppearance();

    // Assume our rectangle is a crazy color so we
    // can use XOR mode for speed and simplicity

    g.setColor(ji.getForeground());
    g.setXORMode(ji.getBackground());

    if (isHorizontal()) {
      g.drawRect(_outlinePosition - _outlineOffset, 2, itemSize, dim.height - 5);
    }
    else {
      g.drawRect(2, _outlinePosition - _outlineOffset, dim.width - 5, itemSize);
    }

    g.setPaintMode();

    // Destroy the graphics object so we don't hose
    // someone else with our settings.
    g.dispose();
  }

  /**
   * Redraw the position to reflect its current state.
   */
  private void
  _eraseFeedback()
  {
    _drawFeedback();
  }

  /**
   * Draw any of the feedback on the screen
   */
  private void
  _drawFeedback()
  {
    if (_redrawInfo == -1) {
      return;
    }

    Graphics g = getCanvasGraphics();
    Dimension dim = getInnerSize();
    Appearance ji = _getAppearance();

    g.setColor(ji.getForeground());
    g.setXORMode(ji.getBackground());

    // An xor rectangle will do it.
    if (isHorizontal()) {
      g.fillRect(_redrawInfo, 0, 4, dim.height);
    }
    else {
      g.fillRect(0, _redrawInfo, dim.width, 4);
    }

    g.setPaintMode();

    // Destroy the graphics object so we don't hose
    // someone else with our settings.
    g.dispose();
  }

  /**
   * Paint the header assuming it is oriented vertically.
   * @param g Graphics object for drawing
   */
  private void
  _paintVerticalHeader(Graphics g)
  {
    Rectangle clip = g.getClipBounds();

    // Find the first index in the current clipping region along the (y) axis.
    int index, vIndex;

    index = _gm.getItemAt(clip.y);

    if (index == -1)
    {
      _finishVerticalHeader(g, getInnerSize());

      return;
    }

    vIndex = _gm.convertDSIndexToVIndex(index);

    // Find the last index by locating the bottom of the clip region.

    int last;
    last = _gm.getItemAt(clip.y + clip.height);
    if (last == -1) {
      last = getPreviousVisibleItem(getItemCount());
    }

    int lastVisible = _gm.convertDSIndexToVIndex(last);

    // Determine how big the separator is.
    Separator sep = getSeparator();
    int sepSize = sep.getThickness();
    int sepHalf = sepSize / 2;

    // Determine the size of the rectangle to paint.
    Dimension size = getInnerSize();

    boolean isItemRaised = getDrawRaised();
    Shape oldClip = g.getClip();
    int clipEnd = clip.y + clip.height;

    for ( ; vIndex <= lastVisible; vIndex++)
    {
      index = _gm.convertVIndexToDSIndex(vIndex);
      if (!_gm.isItemVisible(index)) {
        continue;
      }

      Appearance ji = _getItemAppearance(index);
      HeaderItemPainter pe = getItemPainter(index);

      int position = _gm.getItemPosition(index);
      int itemSize = _gm.getItemSize(index);

      // Paint the items border.
      boolean selected = getHeaderSelection().isItemSelected(index)
                         & (getDrawSelected() & isEnabled());

      Object data = _ds.getData(index);

      g.setClip(oldClip);
      g.clipRect(0, position, size.width, itemSize);

      pe.paint(g, 1, position, size.width - 2, itemSize, data, ji, selected, isItemRaised);


      // If the separator is visible, go ahead and draw it.
      if (getSeparatorsVisible())
      {
        if ((position + itemSize) < clipEnd)
        {
          g.setClip(oldClip);
          g.clipRect(0, position + itemSize, size.width, sepSize);

          position = position + itemSize + sepHalf;
          sep.paint(g, 0, position, size.width, position);
        }
      }
    }

    g.setClip(oldClip);

    _finishVerticalHeader(g, size);

  } // ---   End of _paintVerticalHeader()

  /**
   * This function paints the end portion of the vertical header.
   * @param g Graphics object for drawing
   * @param size The size of the header canvas
   */
  private void
  _finishVerticalHeader(Graphics g, Dimension size)
  {
    // Paint the small slop region below the last item if the separators
    // are off.

    Shape savedClip = g.getClip();
    Dimension canvasSize = getCanvasSize();
    int canvasBottom = canvasSize.height;


    // Make sure to lay down the bottom line

    if (!(getSeparatorsVisible()))
    {
      g.setClip(savedClip);

      // If the separators are off, we draw the line on the last item
      // Line will have sloppiness from the original top line for the first
      // item painted, so use double height line
      g.clipRect(0, canvasBottom - 1, size.width, (size.height - canvasBottom + 1));
      g.setColor(Color.black);
      g.drawLine(0, canvasBottom, size.width, canvasBottom);

      canvasBottom++;
    }

    if (canvasBottom < size.height)
    {
      g.setClip(savedClip);

      g.clipRect(0, canvasBottom, size.width, (size.height - canvasBottom));
      paintExtraCanvas(g, 0, canvasBottom, size.width, (size.height - canvasBottom));
    }
    else
    {
      Point org = getCanvasOrigin();
      int bottom = canvasSize.height + org.y;

      int height = size.height - bottom;
      if (height > 0)
      {
        g.setClip(savedClip);

        g.clipRect(0, canvasBottom, canvasSize.width, height);
        paintExtraCanvas(g, 0, canvasBottom, canvasSize.width, height);
      }
    }

    // Lay down the left and right line

    int right = canvasSize.width - 1;
    int bottom = _gm.getTotalItemSize();

    g.setClip(savedClip);
    g.setColor(Color.black);
    g.drawLine(0, 0, 0, bottom);
    g.drawLine(right, 0, right, bottom);
  }

  /**
   * Paint the header assuming it is oriented horizontally.
   * @param g Graphics object for drawing
   */
  private void
  _paintHorizontalHeader(Graphics g)
  {
    Rectangle clip = g.getClipBounds();

    // Find the first index in the current clipping region along the (x) axis.
    int index, vIndex;

    index = _gm.getItemAt(clip.x);

    if (index == -1)
    {
      _finishHorizontalHeader(g, getInnerSize());

      return;
    }

    vIndex = _gm.convertDSIndexToVIndex(index);

    // Find the last index by locating the right edge of the clip region.

    int last;
    last = _gm.getItemAt(clip.x + clip.width);
    if (last == -1) {
      last = getPreviousVisibleItem(getItemCount());
    }

    int lastVisible = _gm.convertDSIndexToVIndex(last);

    // Determine how big the separator is.
    Separator sep = getSeparator();
    int sepSize = sep.getThickness();
    int sepHalf = sepSize / 2;

    // Determine the size of the rectangle to paint.
    Dimension size = getInnerSize();

    boolean selected;
    boolean isItemRaised = getDrawRaised();
    Shape oldClip = g.getClip();

    for ( ; vIndex <= lastVisible; vIndex++)
    {
      index = _gm.convertVIndexToDSIndex(vIndex);
      if (!_gm.isItemVisible(index)) {
        continue;
      }

      Appearance ji = _getItemAppearance(index);
      HeaderItemPainter pe = getItemPainter(index);

      int position = _gm.getItemPosition(index);
      int itemSize = _gm.getItemSize(index);

      // Paint the items border.
      selected = getHeaderSelection().isItemSelected(index)
                 & (getDrawSelected() & isEnabled());

      Object data = _ds.getData(index);

      g.setClip(oldClip);
      g.clipRect(position, 0, itemSize, size.height);

      pe.paint(g, position, 1, itemSize, size.height - 2, data, ji, selected, isItemRaised);


      // If the separator is visible, go ahead and draw it.

      if (getSeparatorsVisible())
      {
        g.setClip(oldClip);
        g.clipRect(position + itemSize, 0, sepSize, size.height);

        position = position + itemSize + sepHalf;
        sep.paint(g, position, 0, position, size.height);
      }
    }


    g.setClip(oldClip);

    _finishHorizontalHeader(g, size);
  }

  /**
   * This function is used to paint the end portion of the horizontal header.
   * @param g Graphics object for drawing
   * @param size The size of the header canvas
   */
  private void
  _finishHorizontalHeader(Graphics g, Dimension size)
  {
    // Paint the small slop region right of the last item if the separators
    // are off.

    Shape savedClip = g.getClip();
    Dimension canvasSize = getCanvasSize();
    int canvasRight = canvasSize.width;
    int height = size.height;

    if (!(getSeparatorsVisible()))
    {
      g.setClip(savedClip);

      // If the separators are off, we draw the line on the last item
      // Line will have sloppiness from the original top line for the first
      // item painted, so use double height line
      g.clipRect(canvasRight - 1, 0, (size.width - canvasRight + 1), height);
      g.setColor(Color.black);
      g.drawLine(canvasRight, 0, canvasRight, height);

      canvasRight++;
    }

    if (canvasRight < size.width)
    {
      g.setClip(savedClip);

      g.clipRect(canvasRight, 0, (size.width - canvasRight), height);
      paintExtraCanvas(g, canvasRight, 0, (size.width - canvasRight), height);
    }
    else
    {
      Point org = getCanvasOrigin();

      int right = canvasSize.width + org.x;
      int width = size.width - right;
      if (width > 0)
      {
        g.setClip(savedClip);

        g.clipRect(canvasRight, 0, width, height);
        paintExtraCanvas(g, canvasRight, 0, width, height);
      }
    }


    // Lay down the top and bottom line

    int right = _gm.getTotalItemSize();
    int top = canvasSize.height - 1;

    g.setClip(savedClip);
    g.setColor(Color.black);
    g.drawLine(0, 0, right, 0);
    g.drawLine(0, top, right, top);
  }

  /**
   * Create the default appearance object.
   * @return Appearance Header Appearance object
   */
  private Appearance
  _createAppearance()
  {
    Appearance appearance = new Appearance();

    getForeground();
    appearance.setForeground(getForeground());
    appearance.setBackground(getBackground());

    appearance.setFont(getFont());
    appearance.setSelectFont(getFont());
    appearance.setSelectForeground(SystemColor.textHighlightText);
    appearance.setSelectBackground(SystemColor.textHighlight);

    if (isHorizontal())
    {
      appearance.setVerticalJustify(2);
      appearance.setHorizontalJustify(2);
    }
    else
    {
      appearance.setVerticalJustify(0);
      appearance.setHorizontalJustify(2);
    }

    Insets m = new Insets(0, 2, 0, 2);
    appearance.setInsets(m);

    return appearance;
  }

  /**
   * Get the drawing appearance. If one has not been set, an Appearance is
   *  created.
   * @return Appearance After creating a default Appearance, it is returned
   */
  private Appearance
  _getAppearance()
  {
    if (_appearanceObject == null) {
      _appearanceObject = _createAppearance();
    }

    return _appearanceObject;
  }

  /**
   * Get the appearance object used by the item, or the header's
   *  appearance if the item has none.
   * @param index The data source index of the item
   * @return Appearance The appearance
   */
  private Appearance
  _getItemAppearance(int index)
  {
    if ((_itemGraphics == null) || (_itemGraphics[index] == null)) {
      return _getAppearance();
    }

    return _itemGraphics[index];
  }

  /**
   * Make sure an item is resizable.
   * @param index The data source index of the item
   * @param pos The position of the item (in pixels)
   * @return The index of the item to resize
   */
  private int
  isResizing(int index, int pos)
  {
    if (!getCanResizeItems()) {
      return -1;
    }

    // Returns the indexed item if it is in resize mode.
    return pointInResize(index, pos);
  }

  /**
   * Make sure the point is in resize area.
   * @param index The data source index of the item
   * @param pos The position of the item (in pixels)
   * @return The index of the item to resize
   */
  private int
  pointInResize(int index, int pos)
  {
    if (index == -1) {
      return -1;
    }

    int xStart = _gm.getItemPosition(index);
    int xEnd = xStart + _gm.getItemSize(index);
    boolean inResizeSpot;

    // The resize point is defined to be from 0 to two pixels
    // before the last pixel.

    inResizeSpot = pos < (xEnd - 2) ? false : true;

    if (inResizeSpot) {
      return index;
    }


    // If we get here, the column really isn't being resized.
    // Let's see if the "old" column is being resized instead.

    inResizeSpot = ((pos >= xStart) && (pos <= xStart + 2)) ? true : false;

    if (inResizeSpot)
    {
      index = _gm.convertDSIndexToVIndex(index) - 1;
      if (index >= 0) {
        return _gm.convertVIndexToDSIndex(index);
      }
    }

    return -1;
  }

  private static final char
  _NONE = 0;      // No operation in progress.


  private static final char
  _RESIZE = 1;    // Resizing an item.


  private static final char
  _MOVE = 2;      // Moving an item.


  private static final char
  _CANCEL = 3;  // Cancel the operation.


  private static final int
  _TARGET = 2;  // Distance from resize point on either side.


  // Mouse item will be the last pressed mouse item.
  private int _mouseItem = -1;
  // Move item will be where we are over
  private int _moveItem = -1;
  // Last item released with the left button; only it can be moved.
  private int _lastMouseItem = -1;
  // Anchor item for the modifier key selections.
  private int _anchorItem = -1;
  // State to know if we resizing/moving
  private char _state = 0;


  // Objects for the state of the item itself.
  private HeaderItemPainter _itemPainter;

  private HeaderItemInputHandler _inputHandler;

  private HeaderItemPainter[] _itemPainters;


  // The data source which stores the actual headers.
  private OneDDataSource _ds;

  private GeometryManager _gm;

  private boolean _isHorizontal;

  private boolean _separatorsVisible;

  private Separator _separator;

  private CanvasSeparatorBorder _otherBorder;

  // Defaults to being true.
  private boolean _drawSelected;

  // Defaults to being true.
  private boolean _drawRaised;


  private boolean _canMove;
  private boolean _canResize;


  // The following three variables are used from within the
  // draw mode functions for moving and resizing.
  private int _redrawInfo = -1;
  private int _outlinePosition = -1;
  private int _outlineOffset = -1;


  private HeaderSelection _headerSelection;


  private boolean _scrollByItem;

  private Adjustable _adjustable;


  private ListenerManager _selectListeners;
  private ListenerManager _resizeListeners;
  private ListenerManager _moveListeners;
  private ListenerManager _scrollListeners;


  private Appearance _appearanceObject;

  private Appearance[] _itemGraphics;
}
