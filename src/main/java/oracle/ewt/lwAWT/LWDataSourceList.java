/*
 * Shows the string form of each item from a one-dimensional data source as a list. The list paints
 * its own rows and uses a vertical scrollbar that is created on first use. Selection and focus are
 * kept as item indexes inside the component. Mouse, key and focus events reach private handlers
 * through the process methods; these handlers change selection through select and deselect, move
 * the focus row, and post item and action events, which processEventImpl passes to the registered
 * listeners. An inner data-source listener shifts or drops the stored indexes when items are added
 * or removed, and a scrollbar listener sets the top row.
 */
package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.dataSource.EmptyOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.GraphicUtils;

public class LWDataSourceList extends LWComponent
  implements ItemSelectable
{
  public LWDataSourceList()
  {
    this((OneDDataSource)null, 4, false);
  }

  public LWDataSourceList(OneDDataSource oneddatasource)
  {
    this(oneddatasource, 4, false);
  }

  public LWDataSourceList(int i)
  {
    this((OneDDataSource)null, i, false);
  }

  /**
   * A null source is replaced by the empty data source, so _dataSource is never null. A row count
   * of 0 becomes 4. The DSCheck listener is registered so that later item changes keep the stored
   * indexes in step.
   */
  public LWDataSourceList(OneDDataSource oneddatasource, int i, boolean flag)
  {
    OneDDataSource oneddatasource1 = oneddatasource;
    if(oneddatasource1 == null)
      oneddatasource1 = EmptyOneDDataSource.getOneDDataSource();
    _init();
    _dataSource = oneddatasource1;
    _rows = i == 0 ? 4 : i;
    _multipleMode = flag;
    enableEvents(60L);
    setLayout(null);
    _dsListener = new DSCheck();
    _dataSource.addDataSourceListener(_dsListener);
    setBackground(Color.white);
  }

  public OneDDataSource getDataSource()
  {
    return _dataSource;
  }

  /**
   * When the source really changes, the listener moves from the old source to the new one, and
   * selection, focus, anchor and scroll position are reset before the repaint.
   */
  public void setDataSource(OneDDataSource oneddatasource)
  {
    OneDDataSource oneddatasource1 = getDataSource();
    OneDDataSource oneddatasource2 = oneddatasource;
    if(oneddatasource2 == null)
      oneddatasource2 = EmptyOneDDataSource.getOneDDataSource();
    if(oneddatasource2 != oneddatasource1)
    {
      oneddatasource1.removeDataSourceListener(_dsListener);
      _dataSource = oneddatasource2;
      _init();
      _getScrollbar().setValue(0);
      _dataSource.addDataSourceListener(_dsListener);
      repaint();
    }
  }

  public int getItemCount()
  {
    return getDataSource().getItemCount();
  }

  /**
   * A null data element gives null, not the text "null". An index outside 0..count-1 throws
   * IllegalArgumentException.
   */
  public String getItem(int i)
  {
    if(i >= 0 && i < getItemCount())
    {
      Object obj = getDataSource().getData(i);
      if(obj != null)
        return obj.toString();
      return null;
    } else
    {
      throw new IllegalArgumentException((new StringBuffer()).append("index ").append(i).append(" is not valid.").toString());
    }
  }

  /**
   * Each entry comes from getItem, so a null data element gives a null entry.
   */
  public synchronized String[] getItems()
  {
    int i = getItemCount();
    String as[] = new String[i];
    for(int j = 0; j < i; j++)
      as[j] = getItem(j);

    return as;
  }

  /**
   * Gives the most recently added selection, because _selection keeps insertion order; in multiple
   * mode the last selected index is returned, and -1 when nothing is selected.
   */
  public synchronized int getSelectedIndex()
  {
    if(_selectCount == 0)
      return -1;
    else
      return _selection[_selectCount - 1];
  }

  /**
   * Gives a new array of _selectCount entries in selection order; it is an empty array, not null,
   * when nothing is selected.
   */
  public synchronized int[] getSelectedIndexes()
  {
    int ai[] = new int[_selectCount];
    if(_selectCount != 0)
      System.arraycopy(_selection, 0, ai, 0, _selectCount);
    return ai;
  }

  public synchronized String getSelectedItem()
  {
    int i = getSelectedIndex();
    if(i < 0)
      return null;
    else
      return getItem(i);
  }

  public synchronized String[] getSelectedItems()
  {
    int ai[] = getSelectedIndexes();
    String as[] = new String[ai.length];
    for(int i = 0; i < ai.length; i++)
      as[i] = getItem(ai[i]);

    return as;
  }

  public Object[] getSelectedObjects()
  {
    return getSelectedItems();
  }

  /**
   * An index already selected returns with no repaint or scroll. In single mode slot 0 is
   * replaced, the old row is repainted and focus moves to the new row. In multiple mode the index
   * is appended. No item event is posted here; the input handlers post those.
   */
  public synchronized void select(int i)
  {
    if(i < 0 || i >= getItemCount())
      throw new IllegalArgumentException((new StringBuffer()).append("index ").append(i).append(" is not valid.").toString());
    if(isIndexSelected(i))
      return;
    if(!isMultipleMode())
    {
      int j = -1;
      if(_selectCount != 0)
        j = _selection[0];
      _selection[0] = i;
      _selectCount = 1;
      if(j != -1)
        _repaintItem(j);
      _setFocusItem(i);
    } else
    {
      // The array doubles when full, so its size goes 1, 2, 4 and so on as more rows are selected.
      if(_selection.length == _selectCount)
      {
        int ai[] = new int[_selection.length * 2];
        System.arraycopy(_selection, 0, ai, 0, _selection.length);
        _selection = ai;
      }
      _selection[_selectCount] = i;
      _selectCount++;
    }
    // Gives focus a starting row in multiple mode, where _setFocusItem is not called.
    if(_focusItem == -1)
      _focusItem = i;
    _repaintItem(i);
    makeVisible(i);
  }

  /**
   * Takes i out of _selection by moving the later entries one slot left, so order is kept: [5,2,9]
   * minus 2 gives [5,9]. A valid index that is not selected does nothing; no item event is posted.
   */
  public synchronized void deselect(int i)
  {
    if(i >= 0 && i < getItemCount())
    {
      if(!isIndexSelected(i))
        return;
      for(int j = 0; j < _selectCount; j++)
        if(_selection[j] == i)
        {
          if(j != 0)
            System.arraycopy(_selection, 0, _selection, 0, j);
          if(j != _selectCount - 1)
            System.arraycopy(_selection, j + 1, _selection, j, _selectCount - (j + 1));
        }

      _selectCount--;
      _repaintItem(i);
    } else
    {
      throw new IllegalArgumentException((new StringBuffer()).append("index ").append(i).append(" is not valid.").toString());
    }
  }

  /**
   * Scans only the first _selectCount entries; older values further on in the array are ignored.
   */
  public boolean isIndexSelected(int i)
  {
    if(_selectCount == 0)
      return false;
    for(int j = 0; j < _selectCount; j++)
      if(_selection[j] == i)
        return true;

    return false;
  }

  public int getRows()
  {
    return _rows;
  }

  public boolean isMultipleMode()
  {
    return _multipleMode;
  }

  /**
   * Leaving multiple mode with several rows selected keeps only _selection[0], the earliest one,
   * by cutting the count to 1. No deselect events are posted for the rows dropped.
   */
  public synchronized void setMultipleMode(boolean flag)
  {
    boolean flag1 = isMultipleMode();
    if(flag == flag1)
    {
      return;
    } else
    {
      _multipleMode = flag;
      if(!flag && _selectCount > 1)
      {
        _selectCount = 1;
        _repaintList();
      }
      return;
    }
  }

  /**
   * The index last passed to makeVisible, or -1 after a reset.
   */
  public int getVisibleIndex()
  {
    return _visibleIndex;
  }

  /**
   * Moves the top row as little as needed: an index above the window becomes the top row, one
   * below it becomes the bottom row, e.g. 3 rows, top 0, i=7 gives top 5. If i is already visible
   * but the window runs past the end, the top is pulled back, e.g. 10 items, 4 rows, top 8 gives
   * top 6. When not even one row fits, the method returns after recording _visibleIndex.
   */
  public synchronized void makeVisible(int i)
  {
    int j = getItemCount();
    if(i >= 0 && i < j)
    {
      _visibleIndex = i;
      int k = -1;
      int l = _getRows();
      if(l == 0)
        return;
      if(i < _firstVisibleIndex)
        k = i;
      else
      if(i >= _firstVisibleIndex + l)
      {
        k = (i - l) + 1;
      } else
      {
        int i1 = _firstVisibleIndex + l;
        if(i1 > j)
        {
          k = j - l;
          if(k < 0)
            k = 0;
        }
      }
      if(k != -1)
      {
        _firstVisibleIndex = k;
        _repaintList();
      }
      _getScrollbar().setValue(_firstVisibleIndex);
    } else
    {
      throw new IllegalArgumentException((new StringBuffer()).append("index ").append(i).append(" is not valid.").toString());
    }
  }

  /**
   * Height is i rows. Width is the widest item string, at least the width of "e", plus a 10 px
   * inset and the scrollbar's preferred width. With no font the result is 0x0.
   */
  public Dimension getPreferredSize(int i)
  {
    Dimension dimension = new Dimension();
    Font font = getFont();
    if(font != null)
    {
      FontMetrics fontmetrics = getFontMetrics(font);
      dimension.height = _getRowHeight() * i;
      int j = 0;
      int l = getItemCount();
      dimension.width = fontmetrics.stringWidth("e");
      for(int k = 0; k < l; k++)
      {
        int i1 = fontmetrics.stringWidth(getItem(k));
        if(i1 > dimension.width)
          dimension.width = i1;
      }

      dimension.width += 10;
      dimension.width += _getScrollbar().getPreferredSize().width;
    }
    return dimension;
  }

  public Dimension getPreferredSize()
  {
    return getPreferredSize(getRows());
  }

  /**
   * The row count is ignored.
   */
  public Dimension getMinimumSize(int i)
  {
    return getMinimumSize();
  }

  /**
   * Starts from the scrollbar minimum and raises the height to one row, 15 px when there is no
   * font, then caps it at the height of all items, so an empty list has minimum height 0.
   */
  public Dimension getMinimumSize()
  {
    Dimension dimension = _getScrollbar().getMinimumSize();
    int i = _getRowHeight();
    if(i == 0)
      i = 15;
    if(dimension.height < i)
      dimension.height = i;
    int j = getItemCount();
    if(dimension.height > j * i)
      dimension.height = j * i;
    dimension.width += 10;
    return dimension;
  }

  /**
   * The manager is created on the first add; a remove before any add does nothing.
   */
  public synchronized void addItemListener(ItemListener itemlistener)
  {
    if(_iListenerManager == null)
      _iListenerManager = new ListenerManager();
    _iListenerManager.addListener(itemlistener);
  }

  public synchronized void removeItemListener(ItemListener itemlistener)
  {
    if(_iListenerManager != null)
      _iListenerManager.removeListener(itemlistener);
  }

  public synchronized void addActionListener(ActionListener actionlistener)
  {
    if(_aListenerManager == null)
      _aListenerManager = new ListenerManager();
    _aListenerManager.addListener(actionlistener);
  }

  public synchronized void removeActionListener(ActionListener actionlistener)
  {
    if(_aListenerManager != null)
      _aListenerManager.removeListener(actionlistener);
  }

  /**
   * The scrollbar appears only when the rows do not all fit. Otherwise it is hidden and
   * _scrollBarWidth is 0, so rows use the full width. When shown, it is added as a child once
   * (tracked by _scrollBarAdded), placed along the right edge and its range is set.
   */
  public void doLayout()
  {
    Dimension dimension = getSize();
    if(dimension.height >= _getRowHeight() * getItemCount())
    {
      _scrollBarWidth = 0;
      _getScrollbar().setVisible(false);
    } else
    {
      if(!_scrollBarAdded)
      {
        add(_getScrollbar());
        _scrollBarAdded = true;
      }
      _scrollBarWidth = _scrollBar.getPreferredSize().width;
      _scrollBar.setBounds(dimension.width - _scrollBarWidth, 0, _scrollBarWidth, dimension.height);
      _scrollBar.setVisible(true);
      _configureScrollbar();
    }
  }

  /**
   * Resets only selection, focus and scroll state; the data source keeps its items.
   */
  public synchronized void removeAll()
  {
    _init();
    _getScrollbar().setValue(0);
    _repaintList();
  }

  /**
   * invalidate is needed because row height and preferred size depend on the font.
   */
  public void setFont(Font font)
  {
    super.setFont(font);
    invalidate();
    repaint();
  }

  public void setEnabled(boolean flag)
  {
    super.setEnabled(flag);
    _getScrollbar().setEnabled(flag);
    repaint();
  }

  public boolean isFocusTraversable()
  {
    return _focusTraversable;
  }

  /**
   * Draws rows from _firstVisibleIndex down, each one row height tall, with text 2 px in and its
   * baseline at 1 + leading + ascent. Selected rows get a highlight fill; when the list is
   * disabled, unselected text uses the inactive text color. The focus rectangle is drawn only
   * while focused, yellow on a selected row so it shows against the highlight, then a black border
   * goes round the whole component.
   */
  public void paintInterior(Graphics g)
  {
    Dimension d = getSize();
    int width = d.width - _scrollBarWidth;
    int count = getItemCount();
    int height = _getRowHeight();
    FontMetrics fm = g.getFontMetrics();
    int baseline = 1 + fm.getLeading() + fm.getAscent();
    int x = 2;
    int y = 0;
    Color color;

    if (isEnabled())
      color = g.getColor();
    else
      color = SystemColor.textInactiveText;

    for (int i = _firstVisibleIndex; i < count; i++)
    {
      if (isIndexSelected(i))
      {
        g.setColor(SystemColor.textHighlight);
        g.fillRect(1, y, width, height);
        g.setColor(SystemColor.textHighlightText);
      }
      else
        g.setColor(color);

      g.drawString(getItem(i), x, y + baseline);

      y += height;
      // The test comes after the step, so drawing stops once the next row would start below the
      // bottom edge.
      if (y > d.height)
        break; 
    }

    if (hasFocus() && _focusItem != -1)
    {
      if (isIndexSelected(_focusItem))
        g.setColor(Color.yellow);
      else
        g.setColor(Color.black);
      
      GraphicUtils.drawFocusRect(g, 1, (_focusItem - _firstVisibleIndex) * height,
                               width - 2, height - 1);
    }
    
    g.setColor(Color.black);
    g.drawRect(0, 0, d.width - 1, d.height - 1);
  }

  /**
   * Item and action events go to the listeners; all other events, mouse, key and focus among them,
   * go to the superclass.
   */
  protected void processEventImpl(AWTEvent awtevent)
  {
    if(awtevent instanceof ItemEvent)
      processItemEvent((ItemEvent)awtevent);
    else
    if(awtevent instanceof ActionEvent)
      processActionEvent((ActionEvent)awtevent);
    else
      super.processEventImpl(awtevent);
  }

  /**
   * Calls each ItemListener in the order the manager gives; nothing happens if none was ever
   * added.
   */
  protected void processItemEvent(ItemEvent itemevent)
  {
    if(_iListenerManager == null)
      return;
    Enumeration enumeration = _iListenerManager.getListeners();
    do
    {
      if(!enumeration.hasMoreElements())
        break;
      ((ItemListener)enumeration.nextElement()).itemStateChanged(itemevent);
    } while(true);
  }

  /**
   * Same dispatch as for items, for ActionListeners.
   */
  protected void processActionEvent(ActionEvent actionevent)
  {
    if(_aListenerManager == null)
      return;
    Enumeration enumeration = _aListenerManager.getListeners();
    do
    {
      if(!enumeration.hasMoreElements())
        break;
      ((ActionListener)enumeration.nextElement()).actionPerformed(actionevent);
    } while(true);
  }

  protected String paramString()
  {
    // A list with no selection shows selected=null, since StringBuffer appends null as "null".
    String s = (new StringBuffer()).append("selected=").append(getSelectedItem()).toString();
    return (new StringBuffer()).append(super.paramString()).append(",").append(s).toString();
  }

  /**
   * The base name is worked out once and kept in a static shared by all instances; the static
   * counter rises on each call, giving base0, base1 and so on.
   */
  protected String getDefaultName()
  {
    if(_sDefaultName == null)
      _sDefaultName = getBaseClassName();
    return (new StringBuffer()).append(_sDefaultName).append(_sInstanceCounter++).toString();
  }

  /**
   * Events already consumed, a disabled list or an empty list are ignored. Only the press and
   * release IDs reach handlers.
   */
  protected void processMouseEvent(MouseEvent mouseevent)
  {
    super.processMouseEvent(mouseevent);
    if(mouseevent.isConsumed() || !isEnabled())
      return;
    if(getItemCount() == 0)
      return;
    // only the first mouse button selects
    if((mouseevent.getModifiers() & 0x10) == 0)
      return;
    int i = mouseevent.getID();
    if(i == 501)
      _processMousePressed(mouseevent);
    else
    if(i == 502)
      _processMouseReleased(mouseevent);
  }

  /**
   * Only drag events reach _processMouseDragged.
   */
  protected void processMouseMotionEvent(MouseEvent mouseevent)
  {
    super.processMouseMotionEvent(mouseevent);
    if(mouseevent.isConsumed() || !isEnabled())
      return;
    // drags with the third mouse button are ignored
    if((mouseevent.getModifiers() & 4) != 0)
      return;
    int i = mouseevent.getID();
    if(i == 506)
      _processMouseDragged(mouseevent);
  }

  /**
   * Only key-pressed events are handled.
   */
  protected void processKeyEvent(KeyEvent keyevent)
  {
    super.processKeyEvent(keyevent);
    if(keyevent.isConsumed() || !isEnabled())
      return;
    int i = keyevent.getID();
    if(i == 401)
      _processKeyPressed(keyevent);
  }

  /**
   * Runs on focus gain and loss. A non-empty list gets focus row 0 if it had none, and that row is
   * repainted so the rectangle appears or clears; with an empty list the index stays -1, which is
   * never on screen.
   */
  protected void processFocusEvent(FocusEvent focusevent)
  {
    super.processFocusEvent(focusevent);
    if(_focusItem == -1 && getItemCount() != 0)
      _focusItem = 0;
    _repaintItem(_focusItem);
  }

  void setFocusTraversable(boolean flag)
  {
    _focusTraversable = flag;
  }

  /**
   * Turns a y coordinate into an index by adding the height scrolled off the top and dividing by
   * the row height: row 17, top 3, y 40 gives (40+51)/17 = 5. Points below the last item give the
   * last index; an empty list gives -1.
   */
  int getItemAt(int i)
  {
    int j = _getRowHeight();
    int k = getItemCount();
    int l = (i + _firstVisibleIndex * j) / j;
    if(l < 0)
      l = -1;
    else
    if(l >= k)
      l = k - 1;
    return l;
  }

  /**
   * Used by the scrollbar listener; it sets the top row without writing the value back to the
   * scrollbar.
   */
  void _scrollToTop(int i)
  {
    _firstVisibleIndex = i;
    _repaintList();
  }

  /**
   * Repaints at once the item area, leaving out the scrollbar strip.
   */
  void _repaintList()
  {
    Dimension dimension = getSize();
    paintImmediate(0, 0, dimension.width - _scrollBarWidth, dimension.height);
  }

  /**
   * Whole rows that fit, e.g. height 70 / row 17 = 4; 0 when there is no font.
   */
  int _getRows()
  {
    int i = _getRowHeight();
    if(i == 0)
      return 0;
    else
      return getSize().height / i;
  }

  /**
   * True from the top row through top + rows inclusive, so the partly visible row under the last
   * full row counts as on screen.
   */
  boolean _isIndexOnScreen(int i)
  {
    if(i < _firstVisibleIndex || i > _firstVisibleIndex + _getRows())
      return false;
    else
      return true;
  }

  /**
   * Scrollbar units are items: maximum is the item count, visible amount is
   * count*height/(rowHeight*count), i.e. rows that fit, and a page overlaps by one, with a minimum
   * of 1. With 20 items, height 70 and row 17: visible 4, block 3. Nothing is set when the list is
   * empty or has no font.
   */
  void _configureScrollbar()
  {
    int i = getItemCount();
    int j = _getRowHeight() * i;
    int k = 0;
    if(j != 0)
    {
      k = (i * getSize().height) / j;
      LWScrollbar lwscrollbar = _getScrollbar();
      lwscrollbar.setMaximum(i);
      lwscrollbar.setVisibleAmount(k);
      lwscrollbar.setBlockIncrement(k <= 1 ? 1 : k - 1);
    }
  }

  /**
   * Sets the top row and moves the scrollbar to match; item removal calls this.
   */
  void _setFirstVisibleIndex(int i)
  {
    _firstVisibleIndex = i;
    _getScrollbar().setValue(_firstVisibleIndex);
  }

  /**
   * Packs _selection by removing the -1 marks set by itemsRemoved, keeping order: [4,-1,-1,7] with
   * count 4 becomes [4,7] with count 2.
   */
  void _updateSelection()
  {
    int i = _selectCount;
    for(int j = 0; j < i; j++)
      if(_selection[j] == -1)
      {
        if(j != 0)
          System.arraycopy(_selection, 0, _selection, 0, j);
        if(j != i - 1)
          System.arraycopy(_selection, j + 1, _selection, j, i - (j + 1));
        i--;
        // recheck the entry shifted into this slot
        j--;
      }

    _selectCount = i;
  }

  /**
   * Repaints one row at once, starting at x=1 inside the border, only if that row is on screen.
   */
  private void _repaintItem(int i)
  {
    if(!_isIndexOnScreen(i))
      return;
    int j = _getRowHeight();
    int k = getSize().width - _scrollBarWidth;
    paintImmediate(1, (i - _firstVisibleIndex) * j, k, j);
  }

  /**
   * Single-mode keyboard selection: posts a deselect event for the old index, then a select event
   * for the new one; the same index returns quietly.
   */
  private void _selectItem(int i)
  {
    int j = getSelectedIndex();
    if(j == i)
      return;
    if(j != -1)
    {
      deselect(j);
      _postItemEvent(getItem(j), 2);
    }
    select(i);
    _postItemEvent(getItem(i), 1);
  }

  /**
   * Sets the ActionEvent modifier bits from the mouse's Ctrl, Shift, Meta and Alt state; the item
   * text becomes the command.
   */
  private void _postActionEvent(String s, MouseEvent mouseevent)
  {
    int i = 0;
    if(mouseevent.isControlDown())
      i |= 2;
    if(mouseevent.isShiftDown())
      i |= 1;
    if(mouseevent.isMetaDown())
      i |= 4;
    if(mouseevent.isAltDown())
      i |= 8;
    processEvent(new ActionEvent(this, 1001, s, i));
  }

  private void _postItemEvent(String s, int i)
  {
    processEvent(new ItemEvent(this, 701, s, i));
  }

  /**
   * Font height plus 2 px of padding; 0 with no font, which callers take as no rows.
   */
  private int _getRowHeight()
  {
    Font font = getFont();
    int i = 0;
    if(font != null)
      i = getFontMetrics(font).getHeight() + 2;
    return i;
  }

  /**
   * Works out a target row k from the focus row, with -1 meaning no move. Arrows move one row,
   * Home and End go to the ends, and the page keys move by the visible rows within bounds: 10
   * items, 4 rows, focus 8, page down gives 12, cut to 9. With no focus row, arrows and page keys
   * go to row 0. Space toggles the focus row only in multiple mode and returns without consuming
   * the event.
   */
  private void _processKeyPressed(KeyEvent keyevent)
  {
    int i = getItemCount();
    if(i == 0)
      return;
    int j = _focusItem;
    int k = -1;
    int l = _getRows();
    int i1 = i - 1;
    switch(keyevent.getKeyCode())
    {
    case 40: // down
    case 39: // right
      if(j == -1)
      {
        k = 0;
        break;
      }
      if(j != i1)
        k = j + 1;
      break;

    case 38: // up
    case 37: // left
      if(j == -1)
      {
        k = 0;
        break;
      }
      if(j != 0)
        k = j - 1;
      break;

    case 36: // home
      if(j != 0)
        k = 0;
      break;

    case 35: // end
      if(j != i1)
        k = i1;
      break;

    case 34: // page down
      if(j == -1)
      {
        k = 0;
        break;
      }
      if(j != i1)
      {
        k = j + l;
        if(k > i1)
          k = i1;
      }
      break;

    case 33: // page up
      if(j == -1)
      {
        k = 0;
        break;
      }
      if(j != 0)
      {
        k = j - l;
        if(k < 0)
          k = 0;
      }
      break;

    case 32: // space
      if(isMultipleMode() && _focusItem != -1)
        if(!isIndexSelected(_focusItem))
        {
          select(_focusItem);
          _postItemEvent(getItem(_focusItem), 1);
        } else
        {
          deselect(_focusItem);
          _postItemEvent(getItem(_focusItem), 2);
        }
      return;

    default:
      return;
    }
    // The target is scrolled into view and focused; in single mode it also becomes the selection
    // and item events are posted. Navigation keys are consumed even when nothing moved.
    if(k != -1)
    {
      freezeRepaints();
      makeVisible(k);
      _setFocusItem(k);
      if(!isMultipleMode())
        _selectItem(k);
      unfreezeRepaints();
    }
    keyevent.consume();
  }

  /**
   * In single mode the press saves the earlier selection as _anchorItem, or the pressed row when
   * there was none, and selects with no event; release posts the events later. In multiple mode a
   * single click toggles the row, while a repeat click on a selected row leaves it selected. A
   * click count above 1 posts an action event with the item text.
   */
  private void _processMousePressed(MouseEvent mouseevent)
  {
    if(isFocusTraversable())
      requestFocus();
    int i = getItemAt(mouseevent.getY());
    if(i == -1)
      return;
    mouseevent.consume();
    String s = getItem(i);
    int j = mouseevent.getClickCount();
    freezeRepaints();
    if(!isMultipleMode())
    {
      _anchorItem = getSelectedIndex();
      if(_anchorItem == -1)
        _anchorItem = i;
      select(i);
    } else
    if(isIndexSelected(i))
    {
      if(j == 1)
      {
        deselect(i);
        _postItemEvent(s, 2);
      }
    } else
    {
      select(i);
      _postItemEvent(s, 1);
    }
    _setFocusItem(i);
    if(j > 1)
      _postActionEvent(s, mouseevent);
    unfreezeRepaints();
  }

  /**
   * Focus and scroll follow the pointer; in single mode the selection follows too, and release
   * posts the item events.
   */
  private void _processMouseDragged(MouseEvent mouseevent)
  {
    int i = getItemAt(mouseevent.getY());
    if(i == -1)
      return;
    freezeRepaints();
    makeVisible(i);
    _setFocusItem(i);
    if(!isMultipleMode())
      select(i);
    unfreezeRepaints();
    mouseevent.consume();
  }

  /**
   * Ends a single-mode press: if the selection moved away from the anchor, posts a deselect event
   * for the anchor, then a select event for the current row. Putting the anchor back to -1 means a
   * release with no single-mode press before it posts nothing.
   */
  private void _processMouseReleased(MouseEvent mouseevent)
  {
    int i = getSelectedIndex();
    if(_anchorItem == -1 || i == -1)
      return;
    if(i != _anchorItem)
      _postItemEvent(getItem(_anchorItem), 2);
    _postItemEvent(getItem(i), 1);
    _anchorItem = -1;
    mouseevent.consume();
  }

  /**
   * Repaints the old and new rows so the focus rectangle moves; the same index does nothing.
   */
  private void _setFocusItem(int i)
  {
    if(_focusItem == i)
    {
      return;
    } else
    {
      int j = _focusItem;
      _focusItem = i;
      if(j != -1)
        _repaintItem(j);
      _repaintItem(_focusItem);
      return;
    }
  }

  /**
   * Created on first use with unit increment 1 item and minimum 0; its listener scrolls the list.
   */
  private LWScrollbar _getScrollbar()
  {
    if(_scrollBar == null)
    {
      _scrollBar = new LWScrollbar(1);
      _scrollBar.setUnitIncrement(1);
      _scrollBar.setMinimum(0);
      _scrollBar.addAdjustmentListener(new Adjust());
    }
    return _scrollBar;
  }

  /**
   * Resets the index state; the _selection array is kept, and entries past the count are ignored.
   */
  private void _init()
  {
    _anchorItem = -1;
    _focusItem = -1;
    _firstVisibleIndex = 0;
    _visibleIndex = -1;
    _selectCount = 0;
  }

  /**
   * Base name cached for getDefaultName, shared by all instances.
   */
  private static String _sDefaultName = null;
  private static int _sInstanceCounter;
  private static final int _DEFAULT_VISIBLE_ROWS = 4;
  private static final int _HINSET = 10;
  private OneDDataSource _dataSource;
  private DSCheck _dsListener;
  private int _rows;
  private boolean _multipleMode;
  /**
   * Selected indexes in selection order; only the first _selectCount are valid.
   */
  int _selection[] = new int[1];
  int _selectCount;
  private int _visibleIndex;
  /**
   * Index of the item in the top row; also the scrollbar value.
   */
  int _firstVisibleIndex;
  /**
   * Row with keyboard focus, or -1.
   */
  int _focusItem;
  private ListenerManager _iListenerManager;
  private ListenerManager _aListenerManager;
  private LWScrollbar _scrollBar;
  /**
   * Width kept free on the right for the scrollbar; 0 while it is hidden.
   */
  private int _scrollBarWidth;
  private boolean _scrollBarAdded;
  private boolean _focusTraversable = true;
  /**
   * Selection as it was before a single-mode press, or -1 when no press is pending.
   */
  private int _anchorItem;

  private class DSCheck
    implements OneDDataSourceListener
  {

    /**
     * Each selected index and the focus row at or after the insert start shift up by the count:
     * inserting 3 at 5 moves 7 to 10 and leaves 4. The top row is not moved.
     */
    public void itemsAdded(OneDDataSourceEvent onedatasourceevent)
    {
      int i = onedatasourceevent.getStartIndex();
      int j = onedatasourceevent.getItemCount();
      for(int k = 0; k < _selectCount; k++)
      {
        int l = _selection[k];
        if(l < i)
          continue;
        _selection[k] = l + j;
      }

      if(_focusItem >= i)
        _focusItem += j;
      _repaintList();
      _configureScrollbar();
    }

    /**
     * For a removed range start..start+count-1, later indexes shift down by count and those inside
     * the range are marked -1, then packed: removing 2 at 3 turns [1,4,8] into [1,6]. A focus row
     * inside the range becomes -1; a top row inside it goes to 0.
     */
    public void itemsRemoved(OneDDataSourceEvent onedatasourceevent)
    {
      int i = onedatasourceevent.getStartIndex();
      int j = onedatasourceevent.getItemCount();
      int k = i + j - 1;
      for(int l = 0; l < _selectCount; l++)
      {
        int i1 = _selection[l];
        if(i1 > k)
        {
          _selection[l] = i1 - j;
          continue;
        }
        if(i1 >= i && i1 <= k)
          _selection[l] = -1;
      }

      _updateSelection();
      if(_focusItem > k)
        _focusItem -= j;
      else
      if(_focusItem >= i && _focusItem <= k)
        _focusItem = -1;
      if(_firstVisibleIndex > k)
        _setFirstVisibleIndex(Math.max(0, _firstVisibleIndex - j));
      else
      if(_firstVisibleIndex >= i && _firstVisibleIndex <= k)
        _setFirstVisibleIndex(0);
      _repaintList();
      _configureScrollbar();
    }

    /**
     * Repaints when the changed span overlaps the visible window, either because one end lies
     * inside it or because the span covers it.
     */
    public void invalidateItems(OneDDataSourceEvent onedatasourceevent)
    {
      int i = onedatasourceevent.getStartIndex();
      int j = i + onedatasourceevent.getItemCount();
      int k = _getRows();
      int l = _firstVisibleIndex + k;
      if(i >= _firstVisibleIndex && i <= l || j >= _firstVisibleIndex && j <= l || i <= _firstVisibleIndex && j >= l)
        repaint();
    }

    DSCheck()
    {
    }

  }


  private class Adjust
    implements AdjustmentListener
  {

    /**
     * The scroll value becomes the new top row; focus is requested again only when the list
     * already has it and is traversable.
     */
    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
      if(hasFocus() && isFocusTraversable())
        requestFocus();
      int i = adjustmentevent.getValue();
      _scrollToTop(i);
    }

    Adjust()
    {
    }

  }

}
