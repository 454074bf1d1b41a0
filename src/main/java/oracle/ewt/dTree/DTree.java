package oracle.ewt.dTree;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.util.Assert;

public class DTree extends EwtComponent
{

  // Calculate the closest common ancestor
  // of two tree items
 
  public static DTreeItem getCommonAncestor(DTreeItem item1, DTreeItem item2)
  {
    // Returns the nearest ancestor of item1 that item2 also descends from. Because an item counts
    // as its own descendent, it returns item1 itself when item1 is an ancestor of item2, and
    // either one when both are the same item.
    Assert.assert_(item1 != null && item2 != null);
    Assert.assert_(item1.getTree() != null && item1.getTree() == item2.getTree());

    for (DTreeItem parent = item1;
         parent != null; parent = parent.getParent())
    {
      if (isItemDescendent(item2, parent))
      {
        return parent;
      }
    }    
    
    // There are no common ancestor for tree items in different tree
    Assert.assert_(false);
    // Only reached if the two items share no ancestor, which the assertions above rule out for
    // items of one tree.
    return null;
  }

  // Determine if an item comes before another item
  // in the tree's coordinate system.
  
  public static boolean isItemBefore(DTreeItem beforeItem, DTreeItem afterItem)
  {
    // Check the arguments
    Assert.assert_(beforeItem != null && afterItem != null);
    Assert.assert_(beforeItem.getTree() != null &&
                   beforeItem.getTree() == afterItem.getTree());

    // Determine the ancestor before the other
    DTreeItem root = getCommonAncestor(beforeItem, afterItem);
    // An ancestor comes before all of its descendents in display order, so no sibling comparison
    // is needed in these two cases.
    if (root == beforeItem)
    {
      return true;
    }
    else if (root == afterItem)
    {
      return false;
    }

    // Loop to the root of each descendent
    DTreeItem beforeparent = beforeItem;
    DTreeItem afterparent  = afterItem;
    // Climb each item up to the child of the common ancestor on its path. Those two are siblings,
    // so their indexes decide the order.
    while (beforeparent.getParent() != root)
    {
      beforeparent = beforeparent.getParent();
    }
    while (afterparent.getParent() != root)
    {
      afterparent = afterparent.getParent();
    }
    
    // Compare the indexes of the roots
    return beforeparent.getIndex() < afterparent.getIndex();
  }
  
  // Check if a tree item is a descendent of another. An
  // item is a descendent of itself
  
  public static boolean isItemDescendent(DTreeItem descendent, DTreeItem ancestor)
  {
    Assert.assert_(descendent != null);
    Assert.assert_(ancestor != null);
    Assert.assert_(descendent.getTree() != null);
    Assert.assert_(descendent.getTree() == ancestor.getTree());

    // Walks the parent chain of descendent up to the top and stops at the first match.
    while (descendent != null)
    {
      if (descendent == ancestor)
      {
        return true;
      }
      descendent = descendent.getParent();
    }
    
    return false;
  }
  
  // Check if an item is visible. Returns true for
  // a root item attached to a tree.
  
  public static boolean isItemVisible(DTreeItem item)
  {
    DTreeItem parent = item.getParent();
    if (parent == null)
    {
      if (item.getTree() != null)
      {
        // Is the root item
        return true;
      }
      else
      {
        // Detached item isn't visible
        return false;
      }
    }

    // An item is visible only if every ancestor up to the root is expanded. The root itself counts
    // as visible even though it is never painted as a row.
    return parent.isExpanded() && isItemVisible(parent);
  }

    
  // DTree constructor. The DTree is created without a root item. The
  // default decoration is an instance of DTreeEmptyDecoration. The
  // default selection is an instance of DTreeSingleSelection.
  
  public DTree()
  {
    this(null);
  }

  // DTree constructor. The DTree is created with the DTreeRootItem supplied
  // as a root. The default decoration is an instance of DTreeEmptyDecoration.
  // The default selection is an instance of DTreeSingleSelection.
  
  public DTree(DTreeRootItem root)
  {
    // The root is attached here, before the selection and decoration are set below.
    _setRoot(root);
    
    _selection = new DTreeSingleSelection();
    _selection.setTree(this);

    _decoration = DTreeEmptyDecoration.getInstance();

    _indentwd  = _DEFAULT_INDENTWIDTH;
    _nositems  = _DEFAULT_ITEMS_ON_SCREEN;
    _noslevels = _DEFAULT_LEVELS_ON_SCREEN;

    enableEvents(AWTEvent.KEY_EVENT_MASK |
                 AWTEvent.MOUSE_EVENT_MASK);
  }

  // Add an activate listener to the set of listeners
  // for this component
  
  public final void addActivateListener(
    DTreeActivateListener listener)
  {
    // Listener managers are created lazily, so all of the remove and process methods must handle
    // null.
    if (_activatelm == null)
    {
      _activatelm = new ListenerManager();
    }
    _activatelm.addListener(listener);
  }

  // Add an expand tree listener to the set of listeners
  // for this component
  
  public final void addExpansionListener(DTreeExpansionListener listener)
  {
    if (_expandlm == null)
    {
      _expandlm = new ListenerManager();
    }
    _expandlm.addListener(listener);
  }

  // Add a selection listener to the set of listeners
  // for this component
  
  public final void addSelectionListener(DTreeSelectionListener listener)
  {
    if (_selectlm == null)
    {
      _selectlm = new ListenerManager();
    }
    _selectlm.addListener(listener);
  }

  // Get the DTreeDecoration for this DTree.
  
  public DTreeDecoration getDecoration()
  {
    return _decoration;
  }

  // Get an Enumeration of all expanded tree items.
  
  public Enumeration getExpandedEnumeration()
  {
    return new DTreeExpandedEnumeration(this);
  }

  // Get the currently focused tree item
  
  public DTreeItem getFocusedItem()
  {
    // A stored focus is dropped when it is null, when it has no parent, or when it is detached
    // from a tree. The root has no parent, so it can never stay focused, and focus falls back to
    // the root's first child.
    if ((_focused == null) ||
        (_focused.getParent() == null) ||
        (_focused.getTree() == null))
    {
      // Assign focus to first visible node
      DTreeItem rootItem = getRoot();
      if ((rootItem != null) && (rootItem.getItemCount() > 0))
      {
        _focused = rootItem.getItem(0);
      }
      else
      {
        _focused = null;
      }
    }

    return _focused;
  }

  // Get the pixel width of indentation between levels
  
  public int getIndentWidth()
  {
    return _indentwd;
  }

  // Get the item at some point in the tree's
  // coordinate system.
  
  public DTreeItem getItemAt(int x, int y)
  {
    if (_root == null)
    {
      return null;
    }
    else
    {
      return _root.getItemAt(x, y);
    }
  }

  // Get the x at which an item is painted
  public int getItemX(DTreeItem item) { return item.getX(); }

  // Get the desired number of items visible on the screen
  // when calculating the preferred size
  
  public int getPreferredItemsOnScreen()
  {
    return _nositems;
  }

  // Get the desired number of levels visible on the screen
  // when calculating the preferred size
  
  public int getPreferredLevelsOnScreen()
  {
    return _noslevels;
  }

  // Return the previous visible item. Returns null if there
  // is no visible item before it.
  
  public DTreeItem getPreviousVisibleItem(DTreeItem item)
  {
    DTreeItem prev  = null;
    DTreeItem parent = item.getParent();
    int index        = item.getIndex();

    // The first child has no previous sibling, so the step above it is its parent.
    if (index > 0)
    {
      prev = parent.getItem(index - 1);
    }

    if (prev == null)
    {
      prev = parent;
    }
    else if (prev.isExpanded())
    {
      // An expanded previous sibling is not the row directly above. Its deepest last visible
      // descendent is.
      prev = _getLastVisibleItem(prev);
    }

    // The root is never a visible row, so moving up from the first top-level item gives null.
    if (prev == getRoot())
    {
      prev = null;
    }

    return prev;
  }

  // Return the next visible item. Returns null if there
  // is no visible item after it.
  
  public final DTreeItem getNextVisibleItem(DTreeItem item)
  {
    // If there's a visible child, return it
    if (item.isExpanded() && (item.getItemCount() > 0))
    {
      return item.getItem(0);
    }

    // See if next sibling item
    DTreeItem parent = item.getParent();
    int index    = item.getIndex();
    // This is a pre-order walk. Try the children first, then the next sibling, then the next
    // sibling of the nearest ancestor that has one.
    if (parent != null && index < parent.getItemCount() - 1)
    {
      return parent.getItem(index + 1);
    }

    // No more siblings, find parent's sibling
    DTreeItem tmpparent;
    for ( ; parent != null; parent = tmpparent)
    {
      tmpparent = parent.getParent();
      // Reaching the root means no ancestor has a later sibling, so the item is the last visible
      // row.
      if (tmpparent == null)
      {
        break;
      }
      index = parent.getIndex();
      if (index < tmpparent.getItemCount() - 1)
      {
        // Finally, found a sibling up the road
        return tmpparent.getItem(index + 1);
      }
    }

    return null;
  }
  
  // Get the root item for the tree. If the root item is null,
  // then there are no visible items on the tree
  
  public DTreeRootItem getRoot()
  {
    return _root;
  }

  // Get the DTreeSelection that is responsible for
  // governing the state of selection in a DTree
  
  public DTreeSelection getSelection()
  {
    return _selection;
  }

  // Notify a DTree that a tree item has been activated
  
  public void itemActivate(DTreeItem item)
  {
    // 2004: item activate
    processEvent(
      new DTreeItemEvent(this, 2004, item));
  }

  // Notify a DTree that a tree item has changed its
  // expansion state.
  
  public void itemExpansionChanged(DTreeItem item, boolean isExpanded)
  {
    // 2001: item expanded, 2003: item collapsed
    int evtid = (isExpanded) ? 2001 :
                               2003;
    // Listeners get the expanded or collapsed event before the canvas layout is invalidated.
    processEvent(new DTreeItemEvent(this, evtid, item));

    // Expanding or collapsing items may change preferred size
    // due to change in decoration
    
    invalidateCanvas();
    
    // If focus was inside the collapsed subtree, or on the item itself, focus moves to the
    // collapsed item so it stays on a visible row.
    if ((evtid == 2003) &&
        (isItemDescendent(getFocusedItem(), item)))
    {
      // Reset focus to this item when a focused item's
      // parent is collapsed
      
      setFocusedItem(item);
    }
  }

  // Notify a DTree that a tree item is about to change its
  // current expansion state. isExpanding specifies which
  // one of two states to switch to. Returns true if the
  // change was cancelled.
  
  public boolean itemExpansionChanging(DTreeItem item, boolean isExpanding)
  {
    // 2000: item expanding, 2002: item collapsing
    int evtid = (isExpanding) ? 2000 :
                                2002;
                                
    DTreeItemValidateEvent evt =
         new DTreeItemValidateEvent(this, evtid, item);

    // Let listeners validate the change
    processEvent(evt);

    // The selection drops its hidden items only for a collapse that no listener cancelled.
    // Expansions never touch the selection.
    if (!evt.isCancelled() && (evtid == 2002))
    {
      // Update the selection to make rid of selections within
      // a newly-collapsed part of the tree
      DTreeSelection selection = getSelection();
      selection.itemCollapsing(evt);
    }

    // A true result means the change was cancelled, not that it was accepted.
    return evt.isCancelled();
  }

  // Called by DTreeItem to notify DTree that items have
  // been added
  
  public void itemsAdded(DTreeItem parent, int startIndex, int count)
  {
    // Children of a collapsed or hidden parent take up no rows, so neither the layout nor the
    // painting changes.
    if (!isItemVisible(parent) || !parent.isExpanded())
    {
      // Nothing visible added, so don't do anything
      return;
    }

    // Adding items may change preferred size due to change
    // in decoration
    Dimension canvassize = layoutCanvas();
    // Layout runs right away, because startItem.getY() below is only correct after the new items
    // have been positioned.
    setCanvasSize(canvassize.width, canvassize.height);
    
    // Convert top item's position to inner coords
    Point canvasorg  = getCanvasOrigin();
    Dimension innersize = getInnerSize();
    DTreeItem startItem = parent.getItem(startIndex);
    if (startItem == null)
    {
      // Nothing has been added
      return;
    }
    int starty = startItem.getY();

    // -canvasorg.y is the canvas y at the top of the view. Items inserted above it push the
    // visible rows down, so those rows are repainted too. Items below the view need no repaint.
    if (starty < -canvasorg.y)
    {
      // It's above the current visible canvas origin,
      // so repaint to catch the shift.
      repaint();
    }
    else if (starty < -canvasorg.y + innersize.height)
    {
      // Item is visible, so repaint
      repaint();
    }

    // Give the selection a chance to adjust within the new items
    DTreeSelection selection = getSelection();
    // The selection is updated only when the added items are visible, because of the early return
    // above.
    selection.itemsAdded(parent, startIndex, count);
  }

  // Notify a DTree that a part of a tree has been invalidated
  
  public void itemsInvalidated(DTreeItem parent, int startIndex,
                               int count)
  {
    if (isValid() == false)
    {
      // Tree layout isn't valid, so just repaint
      repaint();
    }
    else
    {
      // Check whether the invalidated items are visible
      DTreeItem topitem = parent.getItem(startIndex);
      // This expects count >= 1. The range covers rows startIndex through startIndex + count - 1.
      DTreeItem bottomitem = parent.getItem(startIndex + count - 1);

      Dimension innersize = getInnerSize();

      // Convert items' canvas positions to inner pos
      Point toppos    = _convertCanvasToInner(0, topitem.getY());
      Point bottompos = _convertCanvasToInner(0, bottomitem.getY());
      bottompos.y += bottomitem.getHeight();

      // The range is visible if its top lies above the bottom of the view and its bottom lies
      // below the top of the view.
      if ((toppos.y < innersize.height) && (bottompos.y > 0))
      {
        // The invalidated section is visible
        repaint();
      }
    }
  }

  // Notify a DTree that items have been removed.
  
  public void itemsRemoved(DTreeItem parent, int startIndex, int count)
  {

    // Check for a layout update due to decoration change
    if ((isItemVisible(parent) && parent.isExpanded()))
    {
      // The selection below is told about the removal whether or not the parent is visible.
      invalidateCanvas();
    }

    // Give the selection a chance to adjust to the removed items
    DTreeSelection selection = getSelection();
    selection.itemsRemoved(parent, startIndex, count);
  }

  // Makes a DTreeItem visible in a DTree, scrolling and/or
  // expanding parent items as necessary.
  
  public void makeVisible(DTreeItem item)
  {
    // Expand any collapsed ancestors
    if (!isItemVisible(item))
    {
      DTreeItem parent = item.getParent();
      // Every collapsed ancestor is expanded, including any above the first collapsed one.
      for ( ; parent != null; parent = parent.getParent())
      {
        if (!parent.isExpanded())
        {
          parent.setExpanded(true);
        }        
      }
    }

    // Make sure tree is updated
    validate();

    // See if item is visible within view area
    Point canvasorg   = getCanvasOrigin();
    Rectangle innerrect = getInnerBounds();
    int itemy       = item.getY();
    Point innerpos  = _convertCanvasToInner(0, itemy);
    int itemht      = item.getHeight();
    int newcanvasy  = canvasorg.y;

    if (innerpos.y < 0)
    {
      // Top item needs to be showing
      newcanvasy = -itemy;
    }
    else if (innerpos.y + itemht > innerrect.height)
    {
      // Bottom item needs to be showing
      newcanvasy = innerrect.height - (itemy + itemht);
    }

    // If we need to scroll the canvas
    if (canvasorg.y != newcanvasy)
    {
      setCanvasOrigin(canvasorg.x, newcanvasy);
    }
  }

  // Remove activate listener from the list of listeners
  // for this component
  
  public void removeActivateListener(DTreeActivateListener listener)
  {
    if (_activatelm != null)
    {
      _activatelm.removeListener(listener);
    }
  }

  // Remove expansion listener from the list of listeners
  // for this component
  
  public void removeExpansionListener(DTreeExpansionListener listener)
  {
    if (_expandlm != null)
    {
      _expandlm.removeListener(listener);
    }
  }

  // Remove selection listener from the list of listeners
  // for this component
  
  public void removeSelectionListener(DTreeSelectionListener listener)
  {
    if (_selectlm != null)
    {
      _selectlm.removeListener(listener);
    }
  }
  
  // Notify a DTree that a selection of the tree has changed
  
  public void selectionChanged(DTreeRangeSet oldRanges, DTreeRangeSet newRanges)
  {
    // 2006: selection changed
    processEvent(new DTreeSelectionEvent(this, 2006,
                                         oldRanges, newRanges));
  }
  
  // Notify DTree that a particular selection is about to change
  
  public boolean selectionChanging(DTreeRangeSet oldRanges, DTreeRangeSet newRanges)
  {
    // 2005: selection changing
    DTreeSelValidateEvent evt = new DTreeSelValidateEvent(this, 
                                                          2005,
                                                          oldRanges, newRanges);
    processEvent(evt);
    return evt.isCancelled();
  }

  // Set the DTreeDecoration on a DTree.
  // Passing null results in the decoration being set
  // to DTreeEmptyDecoration.
  
  public void setDecoration(DTreeDecoration decoration)
  {
    DTreeDecoration oldDecoration = getDecoration();
    if (oldDecoration != decoration)
    {
      if (decoration == null)
      {
        decoration = DTreeEmptyDecoration.getInstance();
      }
      
      _decoration = decoration;
      invalidateCanvas();
    }
  }
  
  // Set the currently focused item, which will be made
  // visible. Can be null.
  
  public void setFocusedItem(DTreeItem focusedItem)
  {
    // This is compared against the refreshed focus, so a stale stored focus is first replaced by
    // the first top-level item.
    DTreeItem focused = getFocusedItem();
    if (focused != focusedItem)
    {
      _focused = focusedItem;
      repaint();

      if (focusedItem != null)
      {
        makeVisible(focusedItem);
      }
    }
  }
  
  // Set the indent width used to increase level widths
  
  public void setIndentWidth(int indentWidth)
  {
    if (indentWidth != _indentwd)
    {
      _indentwd = indentWidth;
      invalidateCanvas();
    }
  }

  // Set the desired number of items visible on the screen
  // when calculating the preferred size
  
  public void setPreferredItemsOnScreen(int itemsOnScreen)
  {
    if (itemsOnScreen != _nositems)
    {
      _nositems = itemsOnScreen;
      invalidate();
    }
  }

  // Set the desired number of levels visible on the screen
  // when calculating the preferred size
  
  public void setPreferredLevelsOnScreen(int levelsOnScreen)
  {
    if (levelsOnScreen != _noslevels)
    {
      _noslevels = levelsOnScreen;
      invalidate();
    }
  }

  // Set current DTree selection object. If null, default
  // selection (DTreeSingleSelection) is set.
  
  public void setSelection(DTreeSelection selection)
  {
    // Passing null replaces even a default selection with a new DTreeSingleSelection, because the
    // current selection is never null.
    if (_selection != selection)
    {
      // Detach current selection from this component
      _selection.setTree(null);

      if (selection == null)
      {
        // Use the default selection
        _selection = new DTreeSingleSelection();
      }
      else
      {
        _selection = selection;
      }

      _selection.setTree(this);
    }
  }

  // Set the root of a DTree. An attached DTree
  // can be detached this way by passing null.
  
  public void setRoot(DTreeRootItem root)
  {
    _setRoot(root);
  }
  
  /**
   * Attaches the Adjustable as the horizontal scrollbar for this
   * component, replacing any currently attached horizontal
   * Adjustable.
   * @see #detachAdjustable
   * @see #getHAdjustable
   * @see #attachVAdjustable
   */
  public void attachHAdjustable(Adjustable hAdjustable)
  {
    _hAdjustable = hAdjustable;
  }

  /**
   * Attaches the Adjustable as the vertical scrollbar for this
   * component, replacing any currently attached vertical
   * Adjustable.
   * @see #detachAdjustable
   * @see #getVAdjustable
   * @see #attachHAdjustable
   */
  public void attachVAdjustable(Adjustable vAdjustable)
  {
    _vAdjustable = vAdjustable;
  }

  /**
   * Detaches any currently attached Adjustable.
   * @param adjustable The Adjustable to detach.
   * @exception ScrollableException May be thrown by the superclass if the
   *            specified Adjustable is not attached to this component.
   * @see #attachHAdjustable
   * @see #attachVAdjustable
   */
  public void detachAdjustable(Adjustable adjustable)
    throws ScrollableException
  {
    // If one Adjustable is attached both ways, only the horizontal slot is cleared. Any Adjustable
    // that is not attached here goes to the superclass, which may throw.
    if (_hAdjustable == adjustable)
    {
      _hAdjustable = null;
    }
    else if (_vAdjustable == adjustable)
    {
      _vAdjustable = null;
    }
    else
    {
      super.detachAdjustable(adjustable);
    }
  }

  /** 
   * Returns the currently attached horizontal Adjustable object
   * or null if no such Adjustable is attached.
   */
  public Adjustable getHAdjustable()
  {
    return _hAdjustable;
  }

  /** 
   * Returns the currently attached vertical Adjustable object
   * or null if no such Adjustable is attached.
   */
  public Adjustable getVAdjustable()
  {
    return _vAdjustable;
  }
  
  /**
   * Return the minimum outer size of the component
   * @see #getPreferredSize
   */
  public Dimension getMinimumSize()
  {
    // The minimum is one indent wide and one row high. _rowheight is 0 until the canvas has been
    // laid out.
    return convertInnerToOuterSize(getIndentWidth(), _rowheight);
  }

  /**
   * Return the preferred outer size of the component
   * @see #getMinimumSize
   */
  public Dimension getPreferredSize()
  {
    // The validation updates _rowheight before it is used below.
    validate();

    // Get the preferred size
    int prefwidth  = getIndentWidth() * getPreferredLevelsOnScreen();
    // With the defaults and 20-pixel rows this gives 18 * 5 + 100 = 190 by 20 * 20 = 400 inner
    // pixels.
    int prefheight = _rowheight * getPreferredItemsOnScreen();

    // Add a fixed extra width
    prefwidth += _PREFERRED_WIDTH_ADJUSTMENT;

    return convertInnerToOuterSize(prefwidth, prefheight);
  }

  /**
   * Returns true to indicate that this component supports keyboard focus
   * traversal.
   */
  public boolean isFocusTraversable()
  {
    return true;
  }

  /**
   * Returns true to indicate that horizontal scrolling is supported.
   */
  public boolean isHScrollable()
  {
    return true;
  }
  
  /**
   * Returns true to indicate that vertical scrolling is supported.
   */
  public boolean isVScrollable()
  {
    return true;
  }

  /**
   * @return the number of visible rows in the tree
   */
  protected int getRowCount()
  {
    return _getVisibleItemCount();
  }

  /**
   * Returns the maximum vertical value given the current canvas size
   * and approriate for a vertical scrollbar.
   **/
  protected int getVMaximum()
  {
    // The maximum is the number of rows that are actually visible,
    // taking the partially visible rows into account.
    Dimension canvassize = getCanvasSize();
    int vmax;
    if ( _rowheight == 0 )
    {
      vmax = 0;
    }
    else
    {
      // This is a ceiling division, so a partly visible last row counts as a whole row. For
      // example, 410 / 20 gives 21.
      vmax = canvassize.height / _rowheight;
      if ( canvassize.height % _rowheight != 0 )
      {
        vmax += 1;
      }
    }
    return vmax;
  }

  /**
   * Converts a vertical value to a pixel offset (a negative offset,
   * to be used to modify the canvas origin) from the top of the
   * canvas.
   **/
  protected int getVOffsetOfValue( int value )
  {
    // For example, value 3 with 20-pixel rows gives an origin y of -60.
    return -value * _rowheight ;
  }

  /**
   * Converts a pixel offset (a negative offset, as used by the canvas origin)
   * to a vertical value.
   **/
  protected int getVValueOfOffset(int y)
  {
    int value = 0;
    // The row height will be zero if the layout is invalid.
    if (_rowheight != 0)
    {
      // This rounds up. For example, y = -50 with 20-pixel rows gives 3, while
      // getVOffsetOfValue(3) is -60.
      value = -y / _rowheight;
      if ((-y) % _rowheight != 0)
      {
        value += 1;
      }
    }
    return value;
  }
  
  // Lay out the canvas and return the preferred canvas size.
  
  protected Dimension layoutCanvas()
  {
    if (_root == null)
    {
      return new Dimension(0,0);
    }
    
    // Get the decoration insets
    DTreeDecoration decoration = getDecoration();
    Insets insets = decoration.getDecorationInsets(this);
    // A decoration may return null insets, which are treated as zero.
    if (insets == null)
    {
      insets = new Insets(0, 0, 0, 0);
    }

    // Set the item positions within the canvas
    _root.layout(insets.left, insets.top);

    // Get the canvas size
    int canvasht = _root.getSubTreeHeight() +
                   insets.top + insets.bottom;

    // Compute the rowheight of each item
    int rowCount = getRowCount();
    // The row height is the average over the visible rows, truncated, with the decoration insets
    // included. For example, a subtree of 400 plus insets of 5 and 5 over 20 rows gives 410 / 20 =
    // 20.
    _rowheight   = (rowCount == 0) ? 0 : (canvasht / rowCount);

    // The width is kept as it is. Only paintCanvasInterior ever widens the canvas.
    return new Dimension(getCanvasSize().width, canvasht);
  }

//
// Method: paintCanvasInterior
//
// Paint the canvas interior, used by UI-specific subclasses
//
  protected void paintCanvasInterior(Graphics g)
  {
    Rectangle drawRect = g.getClipBounds();

    // Get the first visible item
    DTreeItem item = getItemAt(0, drawRect.y);
    // Nothing to paint when the root is missing or no row lies at the top of the clip.
    if (item == null)
    {
      return;
    }
    
    // Get selection and focused information
    DTreeSelection selection = getSelection();
    boolean isSelected;

    DTreeItem focused = getFocusedItem();
    boolean hasFocus;

    // Keep track of maximum width; the canvas only grows here
    DTreeDecoration decoration = getDecoration();
    Dimension canvassize = getCanvasSize();
    int maxwidth = canvassize.width;

    // Decoration may have insets that must be added
    // to the width.
    Insets decorationInsets = decoration.getDecorationInsets(this);
    if (decorationInsets == null)
    {
      decorationInsets = new Insets(0, 0, 0, 0);
    }

    // Get item positions and their sizes
    int itemx;
    int itemy;
    int itemht;
    int itemwd;

    // First, repair the decoration of non-visible parents
    _repairDecoration(g, item.getParent(), decoration);

    // Get first item position
    itemy = item.getY();

    // Translate coordinate system to the first item's row
    g.translate(0, itemy);

    // Loop until hit end of clipping region
    for ( ; item != null; )
    {
      itemx = item.getX();
      itemht = item.getHeight();
      itemwd = item.getWidth();

      // The clip bounds stay in the untranslated canvas coordinates, so itemy is compared to them
      // directly.
      if (itemy > drawRect.y + drawRect.height)
      {
        // Out of the drawing region
        break;
      }
      else if (itemy + itemht <= drawRect.y)
      {
        // Nothing in the clipping region, so don't bother
        // causing painting.
      }
      else
      {
        // Paint the item
        decoration.paintDecoration(g,
                                   item,
                                   itemx,
                                   itemht);
        
        // paintItem expects g with its origin at the item's top-left corner.
        g.translate(itemx, 0);
        isSelected = selection.isSelected(item);
        hasFocus   = (item == focused);
        paintItem(g, item, isSelected, hasFocus);
      }

      // Update line width
      if (itemx + itemwd + decorationInsets.right > maxwidth)
      {
        // Add right inset to width
        maxwidth = itemx + itemwd + decorationInsets.right;
      }

      // Next item on screen
      item = getNextVisibleItem(item);
      if (item != null)
      {
        // Translate to next item's position
        int newy = item.getY();
        // This undoes the x shift from painting and moves down by the gap between the two rows.
        g.translate(-itemx, newy - itemy);
        itemy = newy;
      }
    }

    // Adjust preferred canvas width if we need to
    if (maxwidth > canvassize.width)
    {
      setCanvasSize(maxwidth, canvassize.height);
    }
  }

//
// Method: paintItem(Graphics g, DTreeItem item, isSelected, isFocused)
//
// Paint an item. The graphics context is in the item's coordinates.
//
  protected void paintItem(Graphics g,
                           DTreeItem item,
                           boolean isSelected,
                           boolean isFocused)
  {
    // Paint item. Don't show focus when component
    // doesn't have focus.
    item.paint(g, isSelected, hasFocus() && isFocused);
  }

  // Process an activate event in a tree
  
  protected void processActivateEvent(DTreeItemEvent evt)
  {
    if (_activatelm == null)
    {
      return;
    }
    
    Enumeration listeners;
    switch (evt.getID())
    {
    case 2004: // item activate
      listeners = _activatelm.getListeners();
      if (listeners != null)
      {
        while (listeners.hasMoreElements())
        {
          DTreeActivateListener l = (DTreeActivateListener)
            listeners.nextElement();
          l.dTreeItemActivate(evt);
        }
      }
      break;

    default:
      break;
    }
  }

  // Override of EwtComponent
  
  protected void processEventImpl(AWTEvent evt)
  {
    if (evt instanceof DTreeEvent)
    {
      switch (evt.getID())
      {
      case 2003: // item collapsed
      case 2002: // item collapsing
      case 2001: // item expanded
      case 2000: // item expanding
        processExpansionEvent((DTreeItemEvent) evt);
        break;

      case 2004: // item activate
        processActivateEvent((DTreeItemEvent) evt);
        break;
        
      case 2005: // selection changing
      case 2006: // selection changed
        processSelectionEvent((DTreeSelectionEvent) evt);
        break;

      default:
        // Any other DTreeEvent id is unexpected here.
        Assert.assert_(false);
      }
    }

    // The superclass handles every event, including DTree events after they have gone to the
    // tree's listeners.
    super.processEventImpl(evt);
  }

  // Process an expansion event in a tree
  
  protected void processExpansionEvent(DTreeItemEvent evt)
  {
    if (_expandlm == null)
    {
      return;
    }

    int evtid = evt.getID();
    Enumeration listeners  = _expandlm.getListeners();
    if (listeners == null)
    {
      return;
    }
    while (listeners.hasMoreElements())
    {
      DTreeExpansionListener l = (DTreeExpansionListener)
        listeners.nextElement();

      switch (evtid)
      {
      case 2003: // item collapsed
        l.dTreeItemCollapsed(evt);
        break;

      case 2002: // item collapsing
        l.dTreeItemCollapsing(evt);
        break;
      
      case 2001: // item expanded
        l.dTreeItemExpanded(evt);
        break;

      case 2000: // item expanding
        l.dTreeItemExpanding(evt);
        break;

      default:
        break;
      }
    }
  }

  // Override of EwtComponent
  
  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    // When component gains or loses focus, the focussed
    // and selected items must be repaint.
    int id = e.getID();
    if (id == FocusEvent.FOCUS_GAINED ||
        id == FocusEvent.FOCUS_LOST)
    {
      repaint();
    }
  }

  // Override of EwtComponent
  
  protected void processKeyEvent(KeyEvent evt)
  {
    // Order matters here. Superclass listeners see the key first, then the focused item, then tree
    // navigation, and each can stop the later ones by consuming it.
    super.processKeyEvent(evt);
    if (evt.isConsumed())
    {
      return;
    }
    
    // Send the event to the focused item first
    DTreeItem focused = getFocusedItem();
    boolean wasexpanded = false;
    if (focused != null)
    {
      // The expansion state is read before the item handles the key, since the item may change it.
      wasexpanded = focused.isExpanded();
      focused.processKeyEvent(evt);
      if (evt.isConsumed())
      {
        return;
      }
    }

    // Navigation and selection react only to key presses, not to releases or typed keys.
    if (evt.getID() == KeyEvent.KEY_PRESSED)
    {
      // Handle keyboard action
      _handleKeyboardAction(evt, focused, wasexpanded);
    }
  }

  // Handle mouse events for the item
  
  protected void processMouseEvent(MouseEvent evt)
  {
    super.processMouseEvent(evt);
    if (evt.isConsumed())
    {
      return;
    }
    
    // Only presses are handled. Focus is requested before hit testing.
    if (evt.getID() == MouseEvent.MOUSE_PRESSED)
    {
      // Request focus for this component
      requestFocus();
    }
    else
    {
      return;
    }

    // Get outer coordinates relative to the view's origin
    Point canvascoords = convertOuterToCanvas(evt.getX(), evt.getY());

    // Get the tree item
    DTreeItem item = getItemAt(canvascoords.x, canvascoords.y);
    if (item != null)
    {
      // Translate event into item coordinates
      Insets insets   = getInsets();
      Point canvasorg = getCanvasOrigin();
      int itemx       = item.getX();
      int itemy       = item.getY();
      // The point becomes canvas x and a y relative to the item's row top. The decoration sees it
      // like this, and the item then gets x relative to its own left edge.
      evt.translatePoint(-canvasorg.x - insets.left,
                         -canvasorg.y - insets.top - itemy);

      // Send the event to the decoration first
      DTreeDecoration decoration = getDecoration();
      decoration.processMouseEvent(evt, item);
      if (evt.isConsumed())
      {
        return;
      }

      // Translate the event to the item coordinates
      evt.translatePoint(-itemx, 0);

      // Send the event to the item
      item.processMouseEvent(evt);
      if (evt.isConsumed())
      {
        return;
      }
    }

    // Handle mouse event in the upper-level selection
    _handleMouseSelection(evt, item, canvascoords);
  }

  // Process a selection event for this tree
  
  protected void processSelectionEvent(DTreeSelectionEvent evt)
  {
    int evtid     = evt.getID();

    // The tree repaints on a changed selection even when no listeners are registered.
    if (evtid == 2006) // selection changed
    {
      // Repaint the tree
      repaint();
    }

    if (_selectlm == null)
    {
      return;
    }
    
    Enumeration listeners  = _selectlm.getListeners();
    if (listeners == null)
    {
      return;
    }
    while (listeners.hasMoreElements())
    {
      DTreeSelectionListener l = (DTreeSelectionListener)
        listeners.nextElement();

      switch (evtid)
      {
      case 2005: // selection changing
        l.dTreeSelectionChanging(evt);
        break;

      case 2006: // selection changed
        l.dTreeSelectionChanged(evt);
        break;

      default:
        break;
      }
    }
  }

//
// Method: _convertCanvasToInner
//
// Convert some canvas coordinates to inner coordinates.
//

  private Point _convertCanvasToInner(int x, int y)
  {
    // Inner = canvas + origin. For example, an origin y of -100 puts canvas y 150 at inner y 50.
    Point canvasorg = getCanvasOrigin();
    canvasorg.x += x;
    canvasorg.y += y;
    return canvasorg;
  }

//
// Method: _getFirstVisibleItem
//
// Get the first visible item in a tree. Returns null if no
// items are in the tree.
//

  private DTreeItem _getFirstVisibleItem()
  {
    DTreeItem root = getRoot();
    if (root != null)
    {
      int itemcount = root.getItemCount();
      if (itemcount > 0)
      {
        // This the first item of visible tree
        return root.getItem(0);
      }
    }

    // Nothing visible
    return null;
  }

//
// Method: _getLastVisibleItem
//
// Get the last visible item in a tree. Returns null if no
// items are in the tree.
//

  private DTreeItem _getLastVisibleItem()
  {
    return _getLastVisibleItem(null);
  }

  private DTreeItem _getLastVisibleItem(DTreeItem item)
  {
    DTreeItem last = item;
    if (last == null)
    {
      last = getRoot();
    }

    // Get the last item on the list
    DTreeItem tmp;
    int itemcount;
    // Descend through the last child of each expanded item. An expanded item with no children is
    // itself the last row.
    for ( ; last != null && last.isExpanded(); last = tmp)
    {
      itemcount = last.getItemCount();
      tmp       = null;
      if (itemcount > 0)
      {
        tmp = last.getItem(itemcount - 1);
        if (tmp == null)
        {
          break;
        }
      }
      else
      {
        // Expanded item without children is the last one
        break;
      }
    }

    // Lastly, check against root and if the same,
    // return null.
    if (last == getRoot())
    {
      // The root is not a row, so an empty tree gives null.
      return null;
    }
    
    return last;
  }

//
// Method: _getRowsPerPage
//
// Gets the number of items per page.
//

  private int _getRowsPerPage()
  {
    // Get the number of rows per page
    if (_rowheight == 0)
    {
      return 0;
    }

    // Only whole rows are counted. The result is 0 before layout, and then the page keys do not
    // move at all.
    return getInnerSize().height / _rowheight;
  }

//
// Method: _getVisibleItemCount
//
// Get the number of visible items in the canvas. Which are then used to
// calculate the reasonable maximum for the vertical(up/down) scrollbar.
//

  private int _getVisibleItemCount()
  {
    // Get visible item count
    int itemcount = 0;

    // Iterate through the expanded elements
    Enumeration expandedItems = getExpandedEnumeration();
    for ( ; expandedItems.hasMoreElements(); )
    {
      // Add to the count
      DTreeItem item = (DTreeItem) expandedItems.nextElement();
      // Each expanded item contributes its children as rows. The root adds no row of its own.
      itemcount += item.getItemCount();
    }

    return itemcount;
  }

//
// Method: _handleKeyboardAction
//
// Deal with keyboard actions in tree
//

  private void _handleKeyboardAction(KeyEvent evt, 
                                     DTreeItem item,
                                     boolean expanded)
  {
    if (item == null)
    {
      if (getRoot() == null)
      {
        return;
      }
      // With no focused item, keys act relative to the root.
      item = getRoot();
    }
    
    DTreeItem newfocus = null;
    int keycode = evt.getKeyCode();

    switch (keycode)
    {
    case KeyEvent.VK_LEFT:
      newfocus = _handleLeft(item);
      break;

    case KeyEvent.VK_RIGHT:
      newfocus = _handleRight(item);
      break;

    case KeyEvent.VK_UP:
      newfocus = getPreviousVisibleItem(item);
      break;

    case KeyEvent.VK_DOWN:
      newfocus = getNextVisibleItem(item);
      break;

    case KeyEvent.VK_HOME:
      newfocus = _getFirstVisibleItem();
      break;

    case KeyEvent.VK_END:
      newfocus = _getLastVisibleItem();
      break;

    case KeyEvent.VK_PAGE_UP:
      newfocus = _handlePageUp(item);
      break;

    case KeyEvent.VK_PAGE_DOWN:
      newfocus = _handlePageDown(item);
      break;

    case KeyEvent.VK_SPACE:
      newfocus = _handleSpace(evt, item);
      break;
    }
    
    if (newfocus != null)
    {
      // Ctrl without Shift only moves focus. Space is excluded because Ctrl+Space must toggle the
      // selection.
      if (evt.isControlDown() && !evt.isShiftDown() &&
          (keycode != KeyEvent.VK_SPACE))
      {
        // Set the item's focus without changing selection when
        // navigating with the control key held down.
        setFocusedItem(newfocus);
      }
      else
      {
        _updateSelection(evt, newfocus);
      }
    }
  }

  private DTreeItem _handleLeft(DTreeItem item)
  {
    // Select the parent
    DTreeItem newFocus = null;
    if (item != null)
    {
      // On an expanded item Left gives no new focus here.
      if (!item.isExpandable() || !item.isExpanded())
      {
        // Item is a leaf or is not expanded, so move to the parent
        newFocus = item.getParent();
        // The root is never focused, so Left on a top-level item does nothing.
        if (newFocus == getRoot())
        {
          newFocus = null;
        }
      }
    }
    return newFocus;
  }

//
// Method: _handleMouseSelection
//
// Handle mouse presses at the tree's top level that weren't consumed
// by the decoration or the item. The item is cleared when the press
// lies outside its horizontal bounds, so it can be null.
//

  private void _handleMouseSelection(MouseEvent evt,
                                     DTreeItem item,
                                     Point canvaspos)
  {
    if (item != null)
    {
      // Make sure the mouse pressed in item bounds along x
      int itemx = item.getX();
      int itemwd = item.getWidth();
      if ((canvaspos.x < itemx) || (canvaspos.x >= itemx + itemwd))
      {
        // Outside of item's bounds
        item = null;
      }
    }

    // Update here if the event got this far
    _updateSelection(evt, item);
  }

//
// Method: _handlePageDown
//
// Handle page-down key action
//

  private DTreeItem _handlePageDown(DTreeItem item)
  {
    DTreeItem newfocus = item;

    // Jump down the number of items specified. Jump to bottom of
    // canvas if we hit the end early.
    int numrows = _getRowsPerPage()-1;
    // This moves one row less than a page, so the row that was at the page edge stays in view.
    for ( ; numrows > 0 && newfocus != null; numrows--)
    {
      newfocus = this.getNextVisibleItem(newfocus);
    }

    // Running past the end lands on the last visible row.
    if (newfocus == null)
    {
      // We've reached the end of the list
      newfocus = _getLastVisibleItem();
    }

    return newfocus;   
  }

//
// Method: _handlePageUp
//
// Handle page-up key action
//

  private DTreeItem _handlePageUp(DTreeItem item)
  {
    DTreeItem newfocus = item;

    // Jump up the number of items specified on the screen.
    // Jump to top of canvas if we hit the top early.
    int numrows = _getRowsPerPage()-1;
    // This moves one row less than a page, the same as page down.
    for ( ; numrows > 0 && newfocus != null; numrows--)
    {
      newfocus = this.getPreviousVisibleItem(newfocus);
    }

    // Running past the top lands on the first top-level row.
    if (newfocus == null)
    {
      // We've reached the root of the list
      newfocus = _getFirstVisibleItem();
    }

    return newfocus;
  }

//
// Method: _handleRight
//
// Handle right key action
//

  private DTreeItem _handleRight(DTreeItem item)
  {
    // Select the first child
    if (item != null)
    {
      // Only for expanded items
      if (item.isExpandable() && item.isExpanded())
      {
        // Move focus to first item
        int itemcount = item.getItemCount();
        if (itemcount > 0)
        {
          return item.getItem(0);
        }
      }
    }

    // No change in selection
    return null;
  }

//
// Method: _handleSpace
//
// Handle space key to set selection
//

  private DTreeItem _handleSpace(KeyEvent evt, DTreeItem item)
  {
    // With Shift or Ctrl the item is returned, so _updateSelection extends the selection or
    // toggles the item.
    if (evt.isShiftDown() || evt.isControlDown())
    {
      // Just return the item
      return item;
    }

    // Set selection to the focused item
    DTreeSelection selection = getSelection();

    // If current focused is not selected, then add to
    // them.
    if (!selection.isSelected(item))
    {
      DTreeRangeSet selranges = selection.getSelectionRanges();
      selranges.addRange(new DTreeRange(item.getParent(),
                                           item.getIndex(),
                                           1));
      selection.setSelectionRanges(selranges);
    }

    // Selection is handled so return null
    return null;
  }
  
//
// Method: _repairDecoration
//
// Repair the decoration for non-visible parents along
// a path to the tree's root.
//

  private void _repairDecoration(Graphics g, DTreeItem item,
                                 DTreeDecoration decoration)
  {
    Assert.assert_(item != null);
    Assert.assert_(decoration != null);
    
    DTreeItem root = getRoot();

    // While we aren't at the root of the tree, scan through
    // each parent and paint decoration
    while (item != root)
    {
      int itemy = item.getY();
      g.translate(0, itemy);
      decoration.paintDecoration(g, item, item.getX(), item.getHeight());
      // The translation is undone so that g is returned as it was received.
      g.translate(0, -itemy);
      
      item = item.getParent();
    }
  }

//
// Method: _setRoot
//
// Do the work of setting the root
//

  private void _setRoot(DTreeRootItem root)
  {
    if (_root != root)
    {
      if (_root != null)
      {
        // Detach the old root
        _root.setTree(null);
        _root = null;
      }

      if (root != null)
      {
        // Set the root's tree
        _root = root;
        _root.setTree(this);

        // Root is always expanded
        _root.setExpanded(true);
      }

      invalidateCanvas();
    }
  }

//
// Method: _updateSelection
//
// Update the selection given a tree item
//

  private void _updateSelection(InputEvent evt, DTreeItem item)
  {
    DTreeSelection selection = getSelection();
    // Shift takes precedence over Ctrl when both are held.
    if (evt.isShiftDown())
    {
      // Extend the selection
      selection.extendSelection(item);
    }
    else if (evt.isControlDown())
    {
      // Togle the item's state
      selection.toggleItem(item);
    }
    else
    {
      // Select *only* the item
      selection.selectItem(item);
    }
  }

  // Selection governing this component

  private DTreeSelection  _selection;
  private DTreeItem       _focused;
  private DTreeRootItem   _root;
  
  // Layout variables of tree

  private int             _indentwd;
  private int             _nositems;
  private int             _noslevels;
  private int             _rowheight;

  // Listeners controlling a tree

  private ListenerManager _activatelm;
  private ListenerManager _expandlm;
  private ListenerManager _selectlm;

  // Decoration of a tree. This may be an instance of
  // DTreeEmptyDecoration.

  private DTreeDecoration _decoration;
  
  // Adjustables controlling the canvas
  private Adjustable _hAdjustable;
  private Adjustable _vAdjustable;


  // Width on indentation between levels
  private static final int _DEFAULT_INDENTWIDTH = 18;

  // Default number of items and levels to show on screen
  
  private static final int _DEFAULT_ITEMS_ON_SCREEN  = 20;
  private static final int _DEFAULT_LEVELS_ON_SCREEN = 5;

  // Extra width added to the preferred width
  
  private static final int _PREFERRED_WIDTH_ADJUSTMENT = 100;
}
