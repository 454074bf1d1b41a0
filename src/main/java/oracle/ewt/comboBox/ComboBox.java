/*
 * Extends a list choice with an optional text field laid over its left side, where the user can
 * type a value that may or may not be one of the items. The selection lives in _selectedIndex, and
 * USER_TEXT (-1) stands for typed text that matches no item. Key presses in the editor only set a
 * dirty flag; getSelectedIndex later rescans the items for the editor's text. When the box is not
 * editable, characters typed within 750 ms of each other build a prefix that picks the next
 * matching item, and focus events from the editor are re-sent to the box's own focus listeners.
 */
package oracle.ewt.comboBox;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextListener;

import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.util.Sort;
import oracle.ewt.util.StringComparator;

public class ComboBox extends LWChoice
{
  public ComboBox()
  {
    this(true);
  }

  /**
   * The editor is not created or shown here; an editable box starts editing on its first doLayout.
   */
  public ComboBox(boolean editable)
  {
    _isEditable = editable;
    _dirty = false;
    _selectedIndex = -1;
    super.setLayout(null);
  }

  /**
   * Index USER_TEXT returns the typed text that matched no item, first syncing with the editor if
   * keys were pressed since the last check.
   */
  public String getItem(int index)
  {
    if (index ==  USER_TEXT)
    {
      return _getUserText();
    }
    else
    {
      return super.getItem(index);
    }
  }

  /**
   * _selectedIndex is re-read from the list only when it pointed at an item, so typed text (-1)
   * survives. The editor is rewritten only when the selected string changes by reference, for
   * example when the selected item itself is removed.
   */
  public void remove(int pos)
  {
    String oldSelection = getSelectedItem();
    super.remove(pos);

    if (_selectedIndex != -1)
    {
      _selectedIndex = super.getSelectedIndex();
    }

    if (isEditing())
    {
      String newSelection = getSelectedItem();

      if (oldSelection != newSelection)
      {
        LWTextComponent text = getLWTextField();
        text.setText(newSelection);
        text.selectAll();
      }
    }
  }

  public void insert(String str, int pos)
  {
    String oldSelection = getSelectedItem();
    super.insert(str, pos);

    if (_selectedIndex != -1)
    {
      _selectedIndex = super.getSelectedIndex();
    }

    if (isEditing())
    {
      String newSelection = getSelectedItem();

      if (oldSelection != newSelection)
      {
        LWTextComponent text = getLWTextField();
        text.setText(newSelection);
        text.selectAll();
      }
    }
  }

  /**
   * Hides the editor as well as clearing it; an editable box shows it again on the next doLayout.
   */
  public synchronized void removeAll()
  {
    super.removeAll();
    _selectedIndex = -1;
    getLWTextField().setText("");
    _stopEdit();
  }

  public synchronized String getSelectedItem()
  {
    int sel = getSelectedIndex();

    if (sel == USER_TEXT)
    {
      return _userText;
    }
    else
    {
      return getItem(sel);
    }
  }

  /**
   * Example: items {"a","b"} with "b" typed gives 1; "c" typed gives -1 and stores "c" as the user
   * text.
   */
  public int getSelectedIndex()
  {
    if (_dirty)
    {
      _updateUserText();
    }

    return _selectedIndex;
  }

  /**
   * An exact match selects that item; anything else becomes user text. A null string matches
   * nothing and is stored as "".
   */
  public void select(String text)
  {
    int index = _getItemIndex(text);

    if (index == -1)
    {
      _setUserText(text);
    }
    else
    {
      select(index);
    }
  }

  /**
   * Selecting all of the editor text means the next keystroke replaces the item rather than
   * appending to it.
   */
  public void select(int pos)
  {
    super.select(pos);
    _selectedIndex = pos;
    LWTextComponent text = getLWTextField();
    text.setText(getItem(pos));
    text.selectAll();
  }

	public void addTextListener(TextListener tl)
	{
		getLWTextField().addTextListener(tl);
	}

	public void removeTextListener(TextListener tl)
	{
		getLWTextField().removeTextListener(tl);
	}

  /**
   * Added to the editor too, because while editing the keys go to the text field rather than the
   * box.
   */
  public void addKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
    getLWTextField().addKeyListener(l);
  }

  public void removeKeyListener(KeyListener l)
  {
    super.removeKeyListener(l);
    getLWTextField().removeKeyListener(l);
  }

  public boolean isEditable()
  {
    return _isEditable;
  }

  /**
   * When editing is switched off and the typed text matched no item, the first item is selected so
   * the box is not left showing nothing.
   */
  public void setEditable(boolean isEditable)
  {
    _isEditable = isEditable;

    if (!isEditable && isEditing())
    {
      _stopEdit();

      if (getSelectedIndex() == -1 && getItemCount() > 0)
      {
        select(0);
      }
    }
    else if (isEditable && !isEditing())
    {
      _startEdit();
    }
  }

  public boolean isEditing()
  {
    return _isEditing;
  }

  public String[] getItems()
  {
    int count = getItemCount();

    String [] strings = new String [count];

    for (int i=0; i < count; i++)
    {
      strings[i] = getItem(i);
    }

    return strings;
  }

  /**
   * A null array leaves the list empty. Any typed text is cleared, since the old value refers to
   * the discarded items.
   */
  public synchronized void setItems(String [] items)
  {
    removeAll();

    if (items != null)
    {
      for (String item : items)
      {
        add(item);
      }
    }

    if (isEditing())
    {
      _setUserText("");
    }
  }

  /**
   * The selection is saved as a string and restored by value after the rebuild, so it follows its
   * item to the new position; typed text comes back as user text.
   */
  public synchronized void sort(StringComparator c)
  {
    String[] items = getItems();
    String selection = getSelectedItem();
    Sort.qSort(items, items.length, c);
    setItems(items);
    select(selection);
  }

  public void requestFocus()
  {
    if (isEditable())
    {
      if (!isEditing())
      {
        _startEdit();
      }

      getLWTextField().requestFocus();
    }
    else
    {
      super.requestFocus();
    }
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    getLWTextField().setEnabled(b);
  }

  public void setBackground(Color color)
  {
    super.setBackground(color);
    getLWTextField().setBackground(color);
  }

  public void setForeground(Color color)
  {
    super.setForeground(color);
    getLWTextField().setForeground(color);
  }

  /**
   * These listeners are kept here instead of in the superclass, so that focus events of the box
   * and of its editor both reach them through _sendToListeners.
   */
  public void addFocusListener(FocusListener l)
  {
    _focusListeners = AWTEventMulticaster.add(_focusListeners, l);
  }

  public void removeFocusListener(FocusListener l)
  {
    _focusListeners = AWTEventMulticaster.remove(_focusListeners, l);
  }

  protected LWTextField createLWTextField()
  {
    return new LWTextField();
  }

  /**
   * Built once and reused; subclasses can supply their own field through createLWTextField.
   */
  protected LWTextField getLWTextField()
  {
    if (_editor == null)
    {
      _editor = createLWTextField();
      _editor.addKeyListener(new _keyListener(this));
      _editor.addFocusListener(new FocusCheck());
      _editor.setBorder(null);
    }

    return _editor;
  }

  /**
   * The editor sits inside a one-pixel inset, left of child 0. Example: a 120x24 box with a
   * 20-pixel-wide child 0 gives the editor bounds (1,1,99,22).
   */
  public void doLayout()
  {
    super.doLayout();

    Dimension buttonSize = getComponent(0).getSize();
    Dimension size = getSize();

    if (isEditable() && !isEditing())
    {
      _startEdit();
    }
    else if (isEditing())
    {
      int editorWidth = size.width - buttonSize.width;
      getLWTextField().setBounds(1,1, editorWidth - 1, size.height - 2);
    }
  }

  /**
   * Type-ahead applies only when the box is not editable. Example: items
   * {"apple","apricot","banana"} with "apple" selected; typing a, p, r with gaps under 750 ms
   * builds "apr" and selects index 1. A longer pause starts a new prefix.
   */
  protected void processKeyEvent(KeyEvent e)
  {
    super.processKeyEvent(e);

    if (e.isConsumed())
    {
      return;
    }

    if (e.getID() == KeyEvent.KEY_TYPED && isEditable() == false)
    {
      if (_checkTime(_KEY_TIME))
      {
        _buffer = null;
      }

      StringBuffer buffer = _getBuffer();
      char ktc = e.getKeyChar();
      buffer.append(ktc);
      int currentSelection = getSelectedIndex();

      if (currentSelection == -1)
      {
        currentSelection = 0;
      }

      String typedString = buffer.toString();

      int newSelection = _findItem(currentSelection, typedString);

      if (newSelection != -1)
      {
        select(newSelection);
      }

      _storeTime();
    }
  }

  /**
   * Deselection events are skipped, because the matching selection event carries the new value.
   */
  protected void processItemEvent(ItemEvent ie)
  {
    super.processItemEvent(ie);

    if (ie.getStateChange() == ItemEvent.DESELECTED)
    {
      return;
    }

    if (isEditing())
    {
      LWTextComponent text = getLWTextField();
      text.setText(getSelectedItem());
      text.selectAll();
    }
  }

  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);
    _sendToListeners(e);
  }

  void _setDirty()
  {
    _dirty = true;
  }

  void _storeTime()
  {
    _currentTime = System.currentTimeMillis();
  }

  /**
   * Returns true when more than time ms have passed since the last stored keystroke; _currentTime
   * starts at zero, so the first key always starts a fresh prefix.
   */
  boolean _checkTime(long time)
  {
    if (System.currentTimeMillis() - _currentTime <= time)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Listeners see the combo box as the source, not the internal text field.
   */
  void _postFocusEvent(FocusEvent e)
  {
    _sendToListeners(new FocusEvent(this, e.getID(), e.isTemporary()));
  }

  private void _sendToListeners(FocusEvent e)
  {
    if (_focusListeners != null)
    {
      switch(e.getID())
      {
        case FocusEvent.FOCUS_GAINED:
          _focusListeners.focusGained(e);
          break;

        case FocusEvent.FOCUS_LOST:
          _focusListeners.focusLost(e);
          break;
      }
    }
  }

  /**
   * Case-sensitive exact match; with duplicate items the first index wins.
   */
  private int _getItemIndex(String item)
  {
    int count = getItemCount();

    for (int i=0; i < count; i++)
    {
      String testItem = getItem(i);

      if (item != null && item.equals(testItem))
      {
        return i;
      }
    }

    return -1;
  }

  private void _updateUserText()
  {
    String ut = getLWTextField().getText();
    int index = _getItemIndex(ut);
    _selectedIndex = index;

    if (index == -1)
    {
      _userText = ut;
    }
    else
    {
      _userText = null;
    }

    _dirty = false;
  }

  private String _getUserText()
  {
    if (_dirty)
    {
      _updateUserText();
    }

    return _userText;
  }

  /**
   * A null argument is stored as "", yet the editor receives the original argument.
   */
  private void _setUserText(String text)
  {
    _userText = text;

    if (_userText == null)
    {
      _userText = "";
    }

    if (isEditable())
    {
      _selectedIndex = -1;
      LWTextComponent textField = getLWTextField();
      textField.setText(text);
      textField.selectAll();
    }
  }

  /**
   * Searches from the current item to the end, then wraps from 0. The current item is checked
   * first, so a longer prefix that still matches it keeps it selected.
   */
  private int _findItem(int currentSelection, String startString)
  {
    int count = getItemCount();

    for (int i = currentSelection; i < count; i++)
    {
      String text = getItem(i);

      if (text.startsWith(startString))
      {
        return i;
      }
    }

    for (int i = 0; i < currentSelection; i++)
    {
      String text = getItem(i);

      if (text.startsWith(startString))
      {
        return i;
      }
    }

    return -1;
  }

  /**
   * The field is added as a child only once; later calls just resize it, show it and reload the
   * current selection.
   */
  private void _startEdit()
  {
    if (isEditing())
    {
      return;
    }

    LWTextField textField = getLWTextField();

    Dimension size = getSize();
    Dimension buttonSize = getComponent(0).getSize();
    int editorWidth = size.width - buttonSize.width;

    if (textField.getParent() != this)
    {
      add(textField);
    }

    textField.setBounds(1,1, editorWidth - 1, size.height - 2);
    _isEditing = true;
    textField.setText(getSelectedItem());
    textField.selectAll();
    textField.setVisible(true);
  }

  /**
   * Focus is moved off the editor before it is hidden. When the box is no longer editable,
   * requestFocus sends focus to the box itself.
   */
  private void _stopEdit()
  {
    if (!isEditing())
    {
      return;
    }

    if (getLWTextField().hasFocus())
    {
      requestFocus();
    }

    getLWTextField().setVisible(false);
    _isEditing = false;
  }

  private StringBuffer _getBuffer()
  {
    if (_buffer == null)
    {
      _buffer = new StringBuffer();
    }

    return _buffer;
  }

  /**
   * With nothing selected the first item is chosen; on the last item nothing changes.
   */
  void _processDownArrow()
  {
    int newSelection = -1;
    int oldSelection = getSelectedIndex();

    if (oldSelection == -1 && getItemCount() > 0)
    {
      newSelection = 0;
    }
    else if (oldSelection < getItemCount() - 1)
    {
      newSelection = oldSelection + 1;
    }

    if (newSelection != -1)
    {
      select(newSelection);
    }
  }

  /**
   * With nothing selected the first item is chosen; on the first item nothing changes.
   */
  void _processUpArrow()
  {
    int newSelection = -1;
    int oldSelection = getSelectedIndex();

    if (oldSelection == -1 && getItemCount() > 0)
    {
      newSelection = 0;
    }
    else if (oldSelection > 0)
    {
      newSelection = oldSelection - 1;
    }

    if (newSelection != -1)
    {
      select(newSelection);
    }
  }

  public static final int USER_TEXT = -1;

  private StringBuffer _buffer;
  private long _currentTime;
  /**
   * Largest gap, in milliseconds, between typed characters that still extends the type-ahead
   * prefix.
   */
  private static final long _KEY_TIME = 750;
  private int _selectedIndex;
  private boolean _dirty;
  private boolean _isEditable;
  private boolean _isEditing;
  private LWTextField _editor;
  private String _userText;
  private FocusListener _focusListeners;

  private class FocusCheck implements FocusListener
  {
    FocusCheck()
    {
    }

    public void focusGained(FocusEvent fe)
    {
      _postFocusEvent(fe);
    }

    public void focusLost(FocusEvent fe)
    {
      _postFocusEvent(fe);
    }
  }


  /**
   * Every key press marks the box dirty, arrows included, so the next selection query reads the
   * editor text again.
   */
  private static class _keyListener extends KeyAdapter
  {
    public void keyPressed(KeyEvent ke)
    {
      int keyCode = ke.getKeyCode();

      if (keyCode == KeyEvent.VK_DOWN)
      {
        _box._processDownArrow();
      }
      else if (keyCode == KeyEvent.VK_UP)
      {
        _box._processUpArrow();
      }

      _box._setDirty();
    }

    _keyListener(ComboBox combo)
    {
      _box = combo;
    }

    private ComboBox _box;
  }
}
