package oracle.ewt.lwAWT.lwText;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.io.IOException;

import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.util.stringFilter.IdentityStringFilter;
import oracle.ewt.util.stringFilter.StringFilter;

/**
 * Behavior shared by single-line text items: alignment, columns, maximum length, value filtering,
 * a horizontal adjustable and key editing.
 */
public abstract class LWCommonText extends LWTextComponent
{
  /**
   * Marks a layout alignment to the left.
   */
  public final static int ALIGNMENT_LEFT = 0;
  /**
   * Marks a layout alignment to the right.
   */
  public final static int ALIGNMENT_RIGHT = 1;
  /**
   * Marks a layout alignment to the center.
   */
  public final static int ALIGNMENT_CENTER = 2;

  /**
   * Instantiates an LWCommonText.
   */
  protected LWCommonText()
  {
    this(_DEFAULT_COLUMNS);
  }

  /**
   * Instantiates an LWCommonText with the specified number of columns.
   */
  protected LWCommonText(int numColumns)
  {
    _init(numColumns);
  }

  /**
   * Sets the alignment of the text within the edit region.
   * The alignment MUST be one of the following: <b>ALIGNMENT_LEFT</b>, 
   * <b>ALIGNMENT_RIGHT</b>, or <b>ALIGNMENT_CENTER</b>.
   * @exception IllegalArgumentException Thrown if an incorrect alignment 
   * type is passed.
   */
  public void setAlignment(int newAlignment)
  {
    // The early return comes before validation, so re-setting the current value never throws.
    if (_alignment == newAlignment)
      return;

    if ((newAlignment != ALIGNMENT_LEFT) &&
        (newAlignment != ALIGNMENT_RIGHT) &&
        (newAlignment != ALIGNMENT_CENTER))
      throw new IllegalArgumentException(
        "improper alignment: " + newAlignment);

    // Valid values are 0 to 2, so narrowing to byte loses nothing.
    _alignment = (byte)newAlignment;

    repaint();
  }

  /**
   * Gets the horizontal layout alignment for the text. 
   */
  public int getAlignment()
  {
    return _alignment;
  }

  /**
   * Sets the number of columns.
   * @exception IllegalArgumentException Thrown if <b>numColumns</b> is 
   * less than zero.
   */
  public void setColumns(int numColumns)
  {
    if (numColumns < 0)
      throw new IllegalArgumentException("columns less than zero.");
    if (_columns != numColumns)
    {
      _columns = numColumns;
      invalidate();
    }
  }

  public int getColumns()
  {
    return _columns;
  }

  /**
   * Sets the maximum number of characters than can be entered into the 
   * edit region. 
   * @exception IllegalArgumentException Thrown if <b>maximumChars</b> 
   * is less than zero.
   * @see #getMaximumChars
   */
  public void setMaximumChars(int maximumChars)
  {
    if (maximumChars < 0)
      throw new IllegalArgumentException("maximumChars must be >= 0");

    if (_maximumChars != maximumChars)
    {
      _maximumChars = maximumChars;

      // Lowering the maximum below the current length truncates the text; "abcdef" with a maximum
      // of 4 becomes "abcd".
      if (maximumChars < getTextLength())
        setText(getText().substring(0, maximumChars));
    }
  }

  /**
   * Returns the number of characters that can be entered into the 
   * edit region. The default value may be <b>Integer.MAX_VALUE</b> 
   * @see #setMaximumChars
   */
  public int getMaximumChars()
  {
    return _maximumChars;
  }

  /**
   * To constrain input into the edit region, one sets the 
   * value filter to a string filter that returns a desired
   * value for some set of possible input values. If one wishes
   * to constrain possible input to only uppercase letter abcd
   * and digits, one would set the value filter to a string
   * filter which converts all input to uppercase, the filters
   * out non abcd letter and non digits, e.g.:
   * <pre>{@code
   *  for(nIndex = 0; nIndex < strInput.length(); ++nIndex)
   *  {
   *    char ch = strInput.charAt(nIndex);
   *
   *    if((ch >= '0' && ch <= '9') || // normal filter digits
   *       (ch >= 'A' && ch <= 'D'))   // normal filter abcd
   *      lbl.append(ch);
   *    else if(ch >= 'a' && ch <= 'd') // convert abcd
   *      lbl.append((char) (ch - 'a' + 'A'));
   *    // else filter all
   *  }
   * }</pre>
   *
   * @param stringFilter Filter to use.  If <b>null</b>, the default 
   * filter, an IdentityStringFilter, is used.
   * @see #getValueStringFilter
   */
  public void setValueStringFilter(StringFilter stringFilter)
  {
    if (stringFilter == null)
      stringFilter = IdentityStringFilter.getStringFilter();

    if (_valueFilter != stringFilter)
    {
      _valueFilter = stringFilter;

      // Refilter text
      setText(getText());
    }
  }

  /**
   * Returns the current string filter used to filter values.
   * @see #setValueStringFilter
   */
  public StringFilter getValueStringFilter()
  {
    return _valueFilter;
  }

  public Dimension getMinimumSize()
  {
    // The minimum size is never smaller than the preferred size.
    return getPreferredSize();
  }
  
  public boolean isHScrollable()
  {
    return true;
  }

  public Adjustable getHAdjustable()
  {
    return _hAdjustable;
  }

  public void attachHAdjustable(Adjustable adj)
    throws ScrollableException
  {
    // Only one horizontal adjustable may be attached; a second attach throws until the first is
    // detached.
    if (isHScrollable() && (_hAdjustable == null))
      _hAdjustable = adj;
    else
      throw new ScrollableException();
  }

 /**
  * Detaches an adjustable from the text item.
  */
  public void detachAdjustable(Adjustable adj)
    throws ScrollableException
  {
    if (adj == _hAdjustable)
    {
      _hAdjustable = null;
    }
    else
    {
      super.detachAdjustable(adj);
    }
  }

  /**
   * Queries whether the data on the clipboard may be pasted into this
   * component.
   * @param content the data to be transferred
   */
  public boolean isOKToPaste(Transferable content)
  {
    if (!super.isOKToPaste(content))
      return false;

    try
    {
      String pasteString = getPasteString(content);

      // The paste replaces the selection, so its length is subtracted: 10 characters with 3
      // selected plus a 5-character paste gives 12, which is compared with the maximum.
      if (getTextLength() + pasteString.length() + 
          getSelectionStart() - getSelectionEnd() > getMaximumChars())
        return false;
    }
    catch (UnsupportedFlavorException ufe)
    {
      return false;
    }
    catch (IOException ioe)
    {
      return false;
    }

    return true;
  }

  protected void processKeyEvent(KeyEvent evt)
  {
    super.processKeyEvent(evt);
    
    if (evt.isConsumed())
      return;

    int id = evt.getID();      

    if (id == KeyEvent.KEY_PRESSED)
    {
      int keyCode = evt.getKeyCode();

      switch (keyCode)
      {
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_DELETE:
        {
          // If nothing is deleted (read-only, empty, or caret at the edge), return without
          // consuming the event or sending a text event.
          if (!deleteText(keyCode == KeyEvent.VK_BACK_SPACE))
            return;
          
          processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
          break;
        }
        // Pressing the left arrow key
        case KeyEvent.VK_LEFT:
        {
          _moveCursorXRelative(-1, evt.isShiftDown());
          break;
        }
        // Pressing the right arrow key
        case KeyEvent.VK_RIGHT:
        {
          _moveCursorXRelative(1, evt.isShiftDown());
          break;
        }
        // Pressing the end or home key
        case KeyEvent.VK_END:
        case KeyEvent.VK_HOME:
        {
          int index;
          if (keyCode == KeyEvent.VK_HOME)
            index = 0;
          else
            index = getTextLength();

          TextPosition pos = getPosition(index);
          _moveCursorAbsolute(pos, evt.isShiftDown());
          break;
        }
        default:
        {
          // Unhandled keys return here, so the event stays unconsumed.
          return;
        }
      }
      evt.consume();
    }
    else if (id == KeyEvent.KEY_TYPED)
    {
      // Control characters that must not be inserted come back as 0 and are ignored without a
      // beep.
      char c = translateKeyChar(evt.getKeyChar());

      if (c != 0)
      {
        int repStart = getSelectionStart();
        int repEnd = getSelectionEnd();

        // One character replaces the selection: length 5 with 2 selected yields 4, which must not
        // exceed the maximum.
        if ((c != (char)KeyEvent.VK_UNDEFINED) && 
            isEditable() &&
            (getMaximumChars() >= 
             (getTextLength() + 
             (1 + repStart - repEnd))))
        {
          String newText = String.valueOf(c);
          Rectangle dmgRect = replaceRangeDamage(newText, repStart, repEnd, true);

          if (dmgRect != null)
            paintText(dmgRect, true);
    
          deliverTextChangedIfNecessary(dmgRect);
          evt.consume();

          return;
        }

        // Beep when the character is refused because the field is read-only or full, or the
        // character is undefined.
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }
  
  /**
   * Returns a string describing the LWText.
   */
  protected String paramString()
  {
    String base = super.paramString();
    String params = base + ", " + getColumns() + " columns";

    StringFilter filter = getValueStringFilter();

    // The filter is listed only when it is neither this component nor the default identity filter.
    if (filter != this &&
        filter != IdentityStringFilter.getStringFilter())
    {
      params += (", " + filter.toString());
    }
    int maximum = getMaximumChars();
    if (maximum != Integer.MAX_VALUE)
    {
      params += (", " + maximum + " characters max");
    }
    int align = getAlignment();
    if (align != ALIGNMENT_LEFT)
    {
      String alignStr = (align == ALIGNMENT_RIGHT) ? "right" : "center";
      params += alignStr + " aligned";
    }
    return params;
  }

  /**
   * finds the index of the character that starts the word
   * containing the character at the specified position.
   */
  static int findWordStart(char[] text, int index)
  {
    // The index is clamped to the text length, and the scan runs back from the character before
    // it. In "ab cd", index 4 gives 3.
    int len = text.length;
    if ((index <= 0) || (len == 0))
      return 0;

    if (index > len)
      index = len;

    --index;
    for (; (index >= 0) && 
            Character.isLetterOrDigit(text[index]); --index)
    {
      // do nothing
    }
    
    return index + 1;
  }

  /**
   * finds the index of the character that ends the word containing
   * the character at the specified position.
   */
  static int findWordEnd(char[] text, int index)
  {
    if (index < 0)
      return 0;

    int len = text.length;

    // The scan runs forward over letters and digits; in "ab cd", index 0 gives 2.
    if (index >= len)
      return len;

    for ( ; (index < len) && 
             Character.isLetterOrDigit(text[index]); index++) 
    {
      // do nothing
    }
    
    return index;
  }
  
  /**
   * Control characters other than newline become 0. Backspace and delete also become 0 when
   * editable, because the key-pressed branch handles them. In a read-only field they pass through,
   * so typing them beeps.
   */
  char translateKeyChar(char c)
  {
    switch (c)
    {
      // Pressing end-of-text
      case 0x03:
      // synchronous idle
      case 0x16:
      // Pressing cancel
      case 0x18:
      {
        return 0;
      }
      // Pressing backspace / delete
      case 0x08:
      case 0x7F:
      {
        if (isEditable())
          return 0;

        break;
      }
      default:
      {
        if ((c == '\n') || !Character.isISOControl(c))
          break;

        return 0;
      }
    }
    return c;
  }

  synchronized void growSelection(TextPosition newPos)
  {
    TextPosition start, pos, tmp;
    
    // The anchor end stays fixed, and the other end follows newPos.
    boolean pred = isSelectionAnchoredAtStart();

    // the anchor of the selection stays fixed
    if (pred)
      start = getSelectionStartPos();
    else
      start = getSelectionEndPos();

    pos = start;
    tmp = newPos;

    // The endpoints are ordered so start never exceeds end; newPos is still passed as the caret.
    if (pos.getIndex() > tmp.getIndex())
    {
      pos = tmp;
      tmp = start;
    }

    select(pos, tmp, newPos);
    
    // After a swap, the anchor sits at the end of the selection.
    if (start != pos)
      setSelectionAnchoredAtStart(false);
  }
  
  /**
   * Delete the selected text or, if the selection is empty, the character
   * before or after the caret.
   */
  boolean deleteText(boolean backward)
  {
    Rectangle dmgRect = null;

    // The length check, selection read and replacement happen under the lock, so the range stays
    // consistent; painting happens outside it.
    synchronized(this)
    {
      int len = getTextLength();

      if ((len == 0) || !isEditable())
        return false;

      int repStart = getSelectionStart();
      int endSel = getSelectionEnd();

      // No text selected
      if (repStart == endSel)
      {
        // About to backspace when cursor is at the beginning or 
        // delete when cursor is at the end.
        if (((backward && (repStart == 0)) || (!backward && (endSel == len))))
          return false;

        // Set the selection to either 1 charater backward or 
        // forward from this location.
        if (backward)
          repStart--;
        else
          endSel++;
      }

      // Deleted text is not passed through the value filter.
      dmgRect = replaceRangeDamage(null, repStart, endSel, false /*fApplyFilter*/);
    }

    if (dmgRect != null)
      paintText(dmgRect, true);

    return true;
  }

  String replaceRangeFilter(String newText, int repStart, int repEnd)
  {
    StringFilter filter = getValueStringFilter();
    String value = filter.convertString(newText);
    int maxChars = getMaximumChars();
    int initLen = getTextLength();
    // This is the resulting length. With 8 characters, replacing 2 with a 5-character value gives
    // 11; if the maximum is 10, the value is cut to 10 - 8 + 2 = 4 characters.
    int valLength = initLen + value.length() - (repEnd - repStart);
    
    if (valLength > maxChars)
    {
      value = value.substring(0, maxChars - initLen + (repEnd - repStart));
    }
    return value;
  }

  //////////////////////// Private Methods

  private void _init(int numColumns)
  {
    if (numColumns < 0)
      throw new IllegalArgumentException("columns must be >= 0");

    _columns = numColumns;

    // Key and focus events are enabled so processKeyEvent receives them even without registered
    // listeners.
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }
  
  private void _moveCursorAbsolute(TextPosition newPos, boolean selection)
  {
    if (selection)
      growSelection(newPos);
    else
      setCaretPosition(newPos);
  }

  private void _moveCursorXRelative(int xDiff, boolean selection)
  {
    // The end that moves is the one opposite the anchor.
    TextPosition pos = isSelectionAnchoredAtStart() 
      ? getSelectionEndPos() : getSelectionStartPos();
    
    int index = pos.getIndex();
    
    index += xDiff;

    if (index < 0)
      index = 0;

      // Normalize index
    int textLength = getTextLength();
    if (index > textLength)
      index = textLength;

    pos = getPosition(index);
    _moveCursorAbsolute(pos, selection);
  }

  //////////////////////// Data Members

  private byte       _alignment = ALIGNMENT_LEFT;
  private StringFilter _valueFilter;
  private int        _maximumChars;
  private int        _columns;
  private Adjustable _hAdjustable;

  {
    _valueFilter = IdentityStringFilter.getStringFilter();

    _maximumChars = Integer.MAX_VALUE;
  }

  private static final int   _DEFAULT_COLUMNS = 20;
}
