/*
 * A lightweight drop-down choice keeps string items in a one-dimensional data source, tracks one
 * committed selected index, and paints the selected text beside an arrow button. A press on the
 * field or the button toggles a popup list that shares the same data source. While the popup
 * shows, keys and mouse moves change only the list's highlight; a release over a row, or Enter,
 * copies that row into the committed selection and posts an ItemEvent to registered item
 * listeners. While it is open, mouse listeners on every ancestor and a move listener on each
 * enclosing Frame hide it on any outside press or frame move.
 */
package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import oracle.ewt.button.EwtButton;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ArrowUtils;
import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.popup.PopupUtils;

/**
 * The committed selection in _selectedIndex is separate from the popup list's highlight, and the
 * two are synchronized only when the popup opens or a row is committed.
 */
public class LWChoice extends LWComponent implements ItemSelectable {

  public LWChoice() {
    // The same data source is handed to the popup list in _getList, so item edits here appear in
    // the list without copying.
    _items = new ArrayOneDDataSource(null);
    // setBackground is overridden below to also color the popup list, so this call already creates
    // the list through _getList.
    setBackground(Color.white);

    Image buttonimg = ArrowUtils.getDownArrow();
    _button = new EwtButton(buttonimg);
    // Keeping the button out of focus leaves keyboard focus on the choice, which handles keys and
    // paints the focus highlight.
    _button.setFocusable(false);
    // One listener takes both press/release and drag on the button, so a press on the arrow
    // followed by a drag into the open list can pick a row.
    ButtonListen buttonListen = new ButtonListen(this);
    _button.addMouseListener(buttonListen);
    _button.addMouseMotionListener(buttonListen);
    add(_button);

    // Enabling these masks routes events to the process methods below even when no listeners are
    // registered.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
                 AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

    _isDropDownVisible = false;
  }


  public int getItemCount() {
    return _items.getItemCount();
  }


  public String getItem(int pos) {
    return (String)_items.getData(pos);
  }


  public synchronized void add(String item) {
    addItem(item);
  }


  /**
   * Appends at the end; the first item added to an empty choice becomes selected (adding "a" to an
   * empty choice selects index 0), while later adds leave the selection alone. No ItemEvent is
   * posted.
   */
  public synchronized void addItem(String item) {
    if (item == null) {
      throw new NullPointerException("cannot add null item to LWChoice");
    }

    Object i[] = new Object[1];
    i[0] = item;
    _items.addItems(getItemCount(), i);

    if (getSelectedIndex() < 0) {
      select(0);
    }
  }


  /**
   * Valid indexes run from 0 to the item count inclusive, where index equal to the count appends.
   */
  public synchronized void insert(String item, int index) {
    if (index < 0) {
      throw new IllegalArgumentException("index less than zero.");
    }
    int itemCount = getItemCount();
    if (index > itemCount) {
      throw new IllegalArgumentException(
        "index is greater than the number of elements.");
    }
    Object i[] = new Object[1];
    i[0] = item;
    _items.addItems(index, i);
    // Shifts the selection so it keeps pointing at the same string: with selection 2, inserting at
    // 1 or 2 moves it to 3, inserting at 3 leaves it at 2, and a selection of -1 stays -1.
    if (_selectedIndex >= index) {
      _selectedIndex++;
    }
  }


  /**
   * Only the first item whose toString equals the argument is removed.
   */
  public synchronized void remove(String item) {
    int pos = _indexOf(item);
    if (pos < 0) {
      throw new IllegalArgumentException("item " + item +
                                         " not found in choice");
    } else {
      remove(pos);
    }
  }


  public synchronized void remove(int position) {
    _items.removeItems(position, 1);

    int itemCount = getItemCount();
    // An emptied choice goes to -1 and removing the selected row falls back to row 0; removing a
    // row above shifts the index down, e.g. items a,b,c with c selected, remove(0) gives 1, still
    // c.
    if (itemCount == 0 || _selectedIndex == position) {
      _selectedIndex = itemCount == 0?-1:0;
    } else if (_selectedIndex > position) {
      _selectedIndex--;
    }
    repaint();
  }


  public synchronized void removeAll() {
    _items.removeItems(0, getItemCount());
    _selectedIndex = -1;
    repaint();
  }

  /**
   * Return the selected item
   * @return the selected item, or null if nothing is selected
   */
  public synchronized String getSelectedItem() {
    int position = getSelectedIndex();
    return (position >= 0) ? getItem(position) : null;
  }

  public synchronized Object[] getSelectedObjects() {
    int pos = getSelectedIndex();
    if (pos >= 0) {
      Object ret[] = new Object[1];
      ret[0] = getItem(pos);
      return ret;
    } else {
      return null;
    }
  }

  public int getSelectedIndex() {
    return _selectedIndex;
  }

  /**
   * Out-of-range positions, including any position on an empty choice, throw; a valid call changes
   * the selection without posting an ItemEvent.
   */
  public synchronized void select(int pos) {
    if (pos >= 0 && pos < getItemCount()) {
      _selectedIndex = pos;
      repaint();
    } else {
      throw new IllegalArgumentException("illegal LWChoice item position: " +
                                         pos);
    }
  }

  /**
   * Unknown strings are ignored silently, unlike remove(String), which throws.
   */
  public synchronized void select(String str) {
    int pos = _indexOf(str);
    if (pos >= 0) {
      select(pos);
    }
  }

  public synchronized void addItemListener(ItemListener iListener) {
    // Created lazily; processItemEvent returns at once while it is still null.
    if( _iListenerManager == null) {
      _iListenerManager = new ListenerManager();
    }

    _iListenerManager.addListener(iListener);
  }

  public synchronized void removeItemListener(ItemListener iListener) {
    if( _iListenerManager != null) {
      _iListenerManager.removeListener(iListener);
    }
  }

  public void doLayout() {
    Dimension s = getSize();
    // The width is cached for paintInterior, which paints text only in the area left of the
    // button.
    _buttonWidth = _button.getPreferredSize().width;
    int x = s.width - _buttonWidth;

    // The button is pinned to the right edge at its preferred width and the full height.
    _button.setBounds(x, 0, _buttonWidth, s.height);
  }

  public boolean isFocusTraversable() {
    return true;
  }

  /**
   * Width is the widest item, at least one "e", plus _HINSET plus the button's preferred width,
   * e.g. widest item 60 px and button 16 px give 86; height is the font height plus _VINSET.
   */
  public Dimension getPreferredSize() {
    Dimension d = new Dimension();

    Font lFont = getFont();
    if (lFont != null) {
      FontMetrics fm = getFontMetrics(lFont);
      d.height = fm.getHeight() + _VINSET;
      d.width = fm.stringWidth("e"); // min 1 character width
      for (int i = 0, n = getItemCount(); i < n; i++) {
        int w = fm.stringWidth(getItem(i));
        if (w > d.width) {
          d.width = w;
        }
      }
      d.width += _HINSET;
      d.width += _button.getPreferredSize().width;
    } else {
      d.width = 100;
      d.height = 20;
    }
    return d;
  }

  /**
   * The minimum is the button's minimum size, 20 px wider and _VINSET taller.
   */
  public Dimension getMinimumSize() {
    Dimension dd = _button.getMinimumSize();
    dd.width += 20; //hack
    dd.height += _VINSET;
    return dd;
  }

  public void setFont(Font f) {
    super.setFont(f);
    invalidate();
    repaint();
  }

  /**
   * Overridden so the popup list always shares the choice's background; setForeground below does
   * the same for text color.
   */
  public void setBackground(Color c) {
    super.setBackground(c);
    _getList().setBackground(c);
  }

  public void setForeground(Color c) {
    super.setForeground(c);
    _getList().setForeground(c);
  }

  public void setEnabled(boolean e) {
    super.setEnabled(e);
    _button.setEnabled(e);
    repaint();
  }

  public void paintInterior(Graphics g) {
    Color highlightColor, textColor;

    // With focus the field uses system highlight colors; without it, the plain background with the
    // foreground color, or inactive text color when disabled.
    if (hasFocus()) {
      highlightColor = SystemColor.textHighlight;
      textColor = SystemColor.textHighlightText;
    } else {
      highlightColor = getBackground();
      if (isEnabled()) {
        textColor = getForeground();
      } else {
        textColor = SystemColor.textInactiveText;
      }
    }

    Font f = getFont();
    Dimension dim = getSize();
    // Painting covers only the strip left of the button, using the width cached by doLayout.
    int w = dim.width - _buttonWidth;
    int h = dim.height;
    g.setFont(f);

    // background
    g.setColor(highlightColor);
    g.fillRect(1, 1, w - 2, h - 2);

    // paint text
    String s = getSelectedItem();
    if (s != null) {
      g.setColor(textColor);
      FontMetrics fm = getFontMetrics(f);
      // The baseline sits one pixel plus leading plus ascent below the top, so the text clears the
      // frame.
      g.drawString(s, 2, 1 + fm.getLeading() + fm.getAscent());

      // The focus rectangle is drawn only when there is selected text.
      if (hasFocus()) {
        g.setColor(Color.yellow);
        GraphicUtils.drawFocusRect(g, 1, 1, w - 3, h - 3);
      }
    }

    // frame
    g.setColor(Color.black);
    g.drawRect(0, 0, w - 1, h - 1);
  }

  public void removeNotify() {
    // Hiding the popup first also detaches the ancestor listeners before the component leaves its
    // hierarchy.
    _setDropDownVisible(false);
    super.removeNotify();
  }

  /**
   * The counter is static, so generated names run base name plus 0, 1, 2 across every instance in
   * call order.
   */
  protected String getDefaultName() {
    if (_sDefaultName == null) {
      _sDefaultName = getBaseClassName();
    }
    return _sDefaultName + (_sInstanceCounter++);
  }

  protected void processEventImpl(AWTEvent e) {
    // ItemEvents built by _postEvent arrive here and go to item listeners; all other events go up
    // the chain.
    if (e instanceof ItemEvent) {
      processItemEvent((ItemEvent)e);
    } else {
      super.processEventImpl(e);
    }
  }

  protected void processItemEvent(ItemEvent e) {
    if( _iListenerManager == null) {
      return;
    }

    Enumeration e1 = _iListenerManager.getListeners();
    while ( e1.hasMoreElements() ) {
      ItemListener iListener = (ItemListener)e1.nextElement();
      iListener.itemStateChanged(e);
    }
  }

  protected void processFocusEvent(FocusEvent fe) {
    super.processFocusEvent(fe);
    // Losing focus closes the popup; the repaint is needed either way because paintInterior draws
    // differently with focus.
    if (!hasFocus()) {
      _setDropDownVisible(false);
    }
    repaint();
  }

  protected void processMouseEvent(MouseEvent me) {
    super.processMouseEvent(me);
    if (me.isConsumed() || !isEnabled()) {
      return;
    }
    int modifiers = me.getModifiers();
    // Only the first mouse button acts on the field.
    if ((modifiers & MouseEvent.BUTTON1_MASK) == 0) {
      return;
    }

    switch (me.getID()) {
    case MouseEvent.MOUSE_PRESSED: {
        Dimension s = getSize();
        int x = me.getX();
        int y = me.getY();
        // The press toggles the popup and simulatePush gives the arrow button pressed feedback;
        // consuming stops further handling.
        if (x >= 0 && x <= s.width && y >= 0 && y <= s.height) {
          requestFocus();
          _button.simulatePush();
          toggleDropDown();
          me.consume();
        }
        break;
      }
    // Releases are handled wherever they land, so a press-drag-release gesture can finish over the
    // list.
    case MouseEvent.MOUSE_RELEASED: {
        processMouseReleased(me);
        break;
      }
    }
  }

  protected void processMouseMotionEvent(MouseEvent me) {
    super.processMouseMotionEvent(me);
    if (me.isConsumed()) {
      return;
    }
    switch (me.getID()) {
    case MouseEvent.MOUSE_DRAGGED: {
        if (isEnabled()) {
          processMouseDrag(me);
        }
        break;
      }
    }
  }

  protected void processKeyEvent(KeyEvent ke) {
    super.processKeyEvent(ke);
    // Only key presses act; consumed events, a disabled choice and an empty choice are ignored.
    if (ke.isConsumed() || ke.getID() != KeyEvent.KEY_PRESSED || !isEnabled()) {
      return;
    }
    if (getItemCount() == 0) {
      return;
    }

    int key = ke.getKeyCode();
    int lastIndex = getItemCount() - 1;
    // One page equals the list's visible row count, _DEFAULT_ROWS unless changed.
    int pageSize = _getList().getRows();
    int posToSelect = -1;
    int curPos;

    // curPos has to be the current position.
    if (!_isDropDownVisible()) {
      curPos = getSelectedIndex();
    } else {
      curPos = _getList().getSelectedIndex();
    }

    switch (key) {
    case KeyEvent.VK_PAGE_UP: {
        if (curPos == 0) {
          break;
        }
        // Clamped at the first row: curPos 3 with page size 8 gives -5, then 0.
        posToSelect = curPos - pageSize;
        if (posToSelect < 0) {
          posToSelect = 0;
        }
        break;
      }
    case KeyEvent.VK_PAGE_DOWN: {
        if (curPos == lastIndex) {
          break;
        }
        // Clamped at the last row: curPos 15 with lastIndex 20 and page size 8 gives 23, then 20.
        posToSelect = curPos + pageSize;
        if (posToSelect > lastIndex) {
          posToSelect = lastIndex;
        }
        break;
      }
    case KeyEvent.VK_HOME: {
        if (curPos == 0) {
          break;
        }
        posToSelect = 0;
        break;
      }
    case KeyEvent.VK_END: {
        if (curPos == lastIndex) {
          break;
        }
        posToSelect = lastIndex;
        break;
      }
    case KeyEvent.VK_LEFT:
    case KeyEvent.VK_UP: {
        // With no current position the first row is chosen; at row 0 nothing changes.
        if (curPos == -1) {
          posToSelect = 0;
        } else if (curPos > 0) {
          posToSelect = curPos - 1;
        }

        break;
      }
    case KeyEvent.VK_RIGHT:
    case KeyEvent.VK_DOWN: {
        if (curPos == -1) {
          posToSelect = 0;
        } else if (curPos < getItemCount() - 1) {
          posToSelect = curPos + 1;
        }

        break;
      }
    case KeyEvent.VK_ENTER: {
        // Enter acts only while the popup shows: it takes the list highlight and hides the popup,
        // so the block below sees the popup closed and commits that row with an event. With no
        // highlight, posToSelect stays -1 and nothing is committed.
        if (_isDropDownVisible()) {
          posToSelect = _getList().getSelectedIndex();
          _setDropDownVisible(false);
          repaint();
        }

        break;
      }
    }

    if (posToSelect != -1) {
      // A closed popup commits at once and posts SELECTED, so each arrow step on a closed choice
      // fires an event; an open popup only moves the list highlight.
      if (!_isDropDownVisible()) {
        select(posToSelect);
        _postEvent(getItem(posToSelect), ItemEvent.SELECTED);
      } else {
        _getList().select(posToSelect);
      }
    }
  }

  protected String paramString() {
    return super.paramString() + ",current=" + getSelectedItem();
  }

  void _postEvent(String str, int stateChange) {
    ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, str, stateChange);
    // The event is handed to processEvent directly on the calling thread, not queued.
    processEvent(e);
  }

  boolean _isDropDownVisible() {
    return _isDropDownVisible;
  }


  void _setDropDownVisible(boolean flag) {
    // Requests for the current state return early, so repeated hides from focus loss, ancestor
    // presses and removeNotify do nothing.
    if (_isDropDownVisible == flag) {
      return;
    }
    if (flag) {
      // The two outside-event listeners are built once and reused for every later opening.
      if (_mouseCheck == null) {
        _mouseCheck = new MouseCheck(this);
        _moveCheck = new MoveCheck(this);
      }

      Font f = getFont();
      // _list is used directly because the constructor's setBackground call already created it.
      _list.setFont(f);

      int selectedIndex = getSelectedIndex();
      int oldSelectedIndex;
      // The list highlight is synced to the committed selection; with no selection, any leftover
      // list highlight is cleared.
      if (selectedIndex != -1) {
        _list.select(selectedIndex);
        oldSelectedIndex = selectedIndex;
      } else {
        oldSelectedIndex = _list.getSelectedIndex();
        if (oldSelectedIndex != -1) {
          _list.deselect(oldSelectedIndex);
        }
      }

      // The flag becomes true only if some placement succeeded, and the outside checks are added
      // only then.
      _isDropDownVisible = _showDropDown();
      if (_isDropDownVisible) {
        if (oldSelectedIndex != -1) {
          _list.makeVisible(oldSelectedIndex);
        }
        _addChecks();
      }
    } else {
      // don't select, just hide
      PopupUtils.hidePopup(_list);
      _removeChecks();
      _isDropDownVisible = false;
    }
  }

  /**
   * Created on first use with _DEFAULT_ROWS rows and kept out of focus traversal, so focus stays
   * on the choice; ListListener handles hover highlight and release commit.
   */
  LWDataSourceList _getList() {
    if (_list == null) {
      _list = new LWDataSourceList(_items, _DEFAULT_ROWS, false);
      _list.setFocusTraversable(false);

      _listListener = new ListListener(this);
      _list.addMouseMotionListener(_listListener);
      _list.addMouseListener(_listListener);
    }
    return _list;
  }

  void processMouseDrag(MouseEvent me) {
    if (!_isDropDownVisible()) {
      return;
    }
    Point parentOrigin = getLocationOnScreen();
    Point childOrigin = _list.getLocationOnScreen();
    // The offset moves event points from choice space to list space, e.g. choice at screen y 100
    // and list at 120 give dy -20, so a drag at y 25 becomes list y 5.
    int dx = parentOrigin.x - childOrigin.x;
    int dy = parentOrigin.y - childOrigin.y;
    me.translatePoint(dx, dy);

    Dimension listSize = _list.getSize();
    // Until the pointer first reaches the list, moves on the choice's side of it are ignored:
    // above the list top when the list is below, or below the list bottom when it sits directly
    // above. Once dragging starts, every later move is forwarded.
    if (!_dragging && ((dy < 0 && me.getY() < 0) ||
                       (dy > 0 && me.getY() > dy && dy == listSize.height))) {
      return;
    }
    _listListener.mouseMoved(me);
    _dragging = true;
    me.consume();
  }

  void processMouseReleased(MouseEvent me) {
    // Only a drag that reached the list turns the release into a commit through ListListener;
    // _dragging is reset for the next gesture.
    if (_dragging) {
      Point parentOrigin = getLocationOnScreen();
      Point childOrigin = _list.getLocationOnScreen();
      me.translatePoint(parentOrigin.x-childOrigin.x,
                        parentOrigin.y-childOrigin.y);
      _listListener.mouseReleased(me);
      me.consume();
    }
    _dragging = false;
  }

  void toggleDropDown() {
    _setDropDownVisible(!_isDropDownVisible());
  }

  /**
   * Walks every ancestor up to the root, adding the press check to each and the move check to each
   * Frame; _removeChecks walks the same chain to undo it.
   */
  private void _addChecks() {
    Component c = getParent();
    while (c != null) {
      c.addMouseListener(_mouseCheck);
      if (c instanceof Frame) {
        c.addComponentListener(_moveCheck);
      }
      c = c.getParent();
    }
  }

  private void _removeChecks() {
    Component c = getParent();
    while (c != null) {
      c.removeMouseListener(_mouseCheck);
      if (c instanceof Frame) {
        c.removeComponentListener(_moveCheck);
      }
      c = c.getParent();
    }
  }

  private boolean _showDropDown() {
    oracle.ewt.popup.PopupOwner listLocation;
    LWDataSourceList list = _getList();
    int itemCount = getItemCount();
    // Rows are capped at the item count, so 3 items with 8 rows give a popup 3 rows high; its
    // width matches the choice's width.
    int rows = list.getRows();
    if (rows > itemCount) {
      rows = itemCount;
    }
    int scrollHeight = list.getPreferredSize(rows).height;

    Dimension sd = getSize();
    sd.height = scrollHeight;

    // try the preferred placements one after another
    listLocation = PopupUtils.
                   displayPopupRelativeTo(this, _list, null, sd, 17);
    if (listLocation != null) {
      return true;
    }

    listLocation = PopupUtils.
                   displayPopupRelativeTo(this, _list, null, sd, 16);
    if (listLocation != null) {
      return true;
    }

    listLocation = PopupUtils.
                   displayPopupRelativeTo(this, _list, null, sd, 15);
    if (listLocation != null) {
      return true;
    }

    listLocation = PopupUtils.
                   displayPopupRelativeTo(this, _list, null, sd,
                                          _sJustifications);
    if (listLocation != null) {
      return true;
    }
    return false;
  }

  private int _indexOf(String s) {
    for (int i = 0, n = getItemCount(); i < n; i++) {
      // Comparison uses toString equality and returns the first match; a null argument never
      // matches, giving -1.
      if (_items.getData(i).toString().equals(s)) {
        return i;
      }
    }
    return -1;
 }

 /**
  * A press inside the button toggles the popup and takes focus, and drags and releases are passed
  * to the owner's drag handling.
  */
 private static class ButtonListen
 extends MouseAdapter
 implements MouseMotionListener {
   ButtonListen(LWChoice owner) {
     _owner = owner;
   }

   // interface MouseMotionListener ###########################################
   public void mouseMoved(MouseEvent e) {
   }

   public void mouseDragged(MouseEvent e) {
     _owner.processMouseDrag(e);
   }

   // end interface MouseMotionListener #######################################

   public void mousePressed(MouseEvent e) {
     if (!_owner.isEnabled()) {
       return;
     }
     int modifiers = e.getModifiers();
     if ((modifiers & MouseEvent.BUTTON1_MASK) == 0) {
       return;
     }
     Dimension s = ((Component)e.getSource()).getSize();
     int x = e.getX();
     int y = e.getY();

     if (x >= 0 && x <= s.width && y >= 0 && y <= s.height) {
       _owner.toggleDropDown();
       _owner.requestFocus();
     }
   }

   public void mouseReleased(MouseEvent e) {
     _owner.processMouseReleased(e);
   }

   private LWChoice _owner;
 }

 private static class ListListener
 extends MouseAdapter
 implements MouseMotionListener {
   ListListener(LWChoice owner) {
     _owner = owner;
   }

   // interface MouseMotionListener ###########################################
   public void mouseDragged(MouseEvent e) {
   }

   /**
    * Hovering highlights the row under the pointer without committing it; points outside any row
    * leave the highlight unchanged.
    */
   public void mouseMoved(MouseEvent e) {
     LWDataSourceList list = _owner._getList();
     int yselected = list.getItemAt(e.getY());
     if (yselected != -1) {
       list.select(yselected);
       e.consume();
     }
   }

   // end interface MouseMotionListener #######################################

   public void mouseReleased(MouseEvent e) {
     // The release is consumed before any check, even when it commits nothing.
     e.consume();
     if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) {
       return;
     }
     int yselected = _owner._getList().getItemAt(e.getY());
     if (yselected == -1) {
       return;
     }
     // Selecting before posting lets listeners read the new index; focus returns to the choice and
     // the popup closes.
     _owner.select(yselected);
     _owner._postEvent(_owner.getItem(yselected), ItemEvent.SELECTED);
     _owner.requestFocus();
     _owner.repaint();
     _owner._setDropDownVisible(false);
   }

   private LWChoice _owner;
 }

 /**
  * Any press on an ancestor while the popup is open closes it.
  */
 private static class MouseCheck extends MouseAdapter {
   MouseCheck(LWChoice owner) {
     super();
     _owner = owner;
   }

   public void mousePressed(MouseEvent e) {
     _owner._setDropDownVisible(false);
   }

   private LWChoice _owner;
 }

 /**
  * Moving an enclosing Frame closes the popup.
  */
 private static class MoveCheck extends ComponentAdapter {
   MoveCheck(LWChoice owner) {
     super();
     _owner = owner;
   }

   public void componentMoved(ComponentEvent ce) {
     _owner._setDropDownVisible(false);
   }

   private LWChoice _owner;
 }


 /**
  * Initial visible row count of the popup list, which also sets the page size for paging keys.
  */
 private static final int _DEFAULT_ROWS = 8;
 private static final int _VINSET = 4;
 private static final int _HINSET = 10;

 /**
  * Shared by every instance and set on the first getDefaultName call.
  */
 private static String _sDefaultName = null;
 private static int _sInstanceCounter = 0;

 /**
  * True once a drag has reached the list, cleared on each release.
  */
 private boolean _dragging;
 private ListListener _listListener;
 /**
  * Fallback placement codes tried together after the three single codes in _showDropDown.
  */
 private static final int[] _sJustifications =
   {13, 8, 10, 5};

 private ArrayOneDDataSource _items;
 /**
  * -1 means no selection; the edit methods keep it either -1 or an index into _items.
  */
 private int _selectedIndex = -1;
 private EwtButton _button;
 private int _buttonWidth;

 /**
  * True only while the popup is showing.
  */
 private boolean _isDropDownVisible;

 private LWDataSourceList _list;
 private MouseCheck _mouseCheck;
 private MoveCheck _moveCheck;

 private ListenerManager _iListenerManager;

}
