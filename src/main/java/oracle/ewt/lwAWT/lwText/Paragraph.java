package oracle.ewt.lwAWT.lwText;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.util.Locale;
import java.util.Vector;

import oracle.ewt.graphics.FontUtils;
import oracle.ewt.lwAWT.lwText.displayFilter.Range;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WrapInfo;

// A single paragraph in an LWTextArea. Multiple paragraphs
// make up an LWTextArea. The text is stored in a StringBuffer.
// The row wrapping is invalidated when the text is modified.
// The number of rows is not kept up to date, so requesting the
// number of rows may result in line wrapping being calculated.
//
// Note that a paragraph is defined as a set of text lines ending
// with a paragraph terminator.
//
// Paragraph implements the TextWrapper's WrapInfo interface so
// that the TextWrapper can report the wrapped rows back to it.

class Paragraph implements WrapInfo {
  //
  // Creates an array of Paragraphs from an input string.
  // One paragraph will be created for each set of characters
  // ended by a newline.  In addition, if appendExtraIfNewlineFinal
  // is true, and the last character is a newline, a new, empty
  // paragraph will be appended.
  //
  public static Paragraph[] createParagraphs(LWTextArea owner,
                                             String text,
                                             boolean appendExtraIfNewlineFinal) {
    int textLength = text.length();

    // Empty text still yields one empty paragraph, so the result is never an empty array.
    if (textLength == 0)
      return new Paragraph [] {new Paragraph(owner)};

    // Create an array of paragraphs, one paragraph per newline
    int startIndex = 0;
    Vector paragraphs = new Vector();

    do {
      int endIndex = text.indexOf('\n', startIndex);

      // The newline stays with the paragraph it ends: "ab\ncd" gives "ab\n" and "cd".
      if (endIndex < 0)
        endIndex = textLength;
      else
        endIndex++;

      // Each piece is non-empty because startIndex is always below textLength here.
      paragraphs.addElement(new Paragraph(owner, text.substring(startIndex, endIndex)));
      startIndex = endIndex;
    } while (startIndex < textLength);

    // With the flag, "ab\n" gives "ab\n" plus an empty paragraph that can hold the caret after the
    // final newline.
    if (appendExtraIfNewlineFinal &&
        ((Paragraph)paragraphs.lastElement())._endsWithNewline())
      paragraphs.addElement(new Paragraph(owner));

    // Convert the paragraph vector into an array
    int paraCount = paragraphs.size();
    Paragraph[] paragraphArray = new Paragraph[paraCount];

    for (int i=0; i<paraCount; i++)
      paragraphArray[i] = (Paragraph)paragraphs.elementAt(i);

    return paragraphArray;
  }

  //
  // Constructor creating a paragraph with initially no text
  //
  public Paragraph(LWTextArea owner) {
    this(owner, "");
  }

  //
  // Constructor specifying text. A paragraph is defined
  // by having text ended by a paragraph terminator ('\n').
  // Use createParagraphs() to split text into an array
  // of paragraphs.
  //
  public Paragraph(LWTextArea owner, String initialText) {
    // The text *must not* contain a newline character.
    // *unless* it is the last character.
    _area = owner;
    _text = new StringBuffer(initialText);
  }

  //
  // Returns the length of the text in this paragraph,
  // including any terminating newline character
  //
  public int getTextLength() {
    return _text.length();
  }

  //
  // Returns the text in the paragraph, including any terminating
  // newline character
  //
  public String getText() {
    return _text.toString();
  }

  //
  // Returns the substring of the paragraph text, gathering
  // characters from start up to end (exclusive).
  //
  public String getText(int start, int end) {
    String sub = getText();

    if (end > sub.length())
      return sub.substring(start);
    else
      return sub.substring(start, end);
  }

  //
  // Paint one row, starting at
  // LWTextArea coordinates (x,y),
  // advancing to the next tab stop at each tab.
  //
  private void _paintRow(Graphics gc, int x, int y, String paintString) {
    FontMetrics specialFM = null;

    while (paintString.length() > 0) {
      int tabIndex = paintString.indexOf('\t');
      if (tabIndex < 0) {
        // Draw the remainder of the string
        gc.drawString(paintString, x, y);
        break;
      }
      else {
        String nextPaintString = paintString.substring(tabIndex + 1);
        paintString = paintString.substring(0, tabIndex);
        gc.drawString(paintString, x, y);
        // Skip to the next tab stop
        if (specialFM == null)
          specialFM = getFontMetrics();
        specialFM.stringWidth(paintString);
        // The next segment starts at the tab stop after the end of the drawn segment.
        x = _area._getNextTab(x + specialFM.stringWidth(paintString));
        paintString = nextPaintString;
      }
    }
  }

  // Paint the rows in the range row1 to row2, inclusive,
  // starting at (x, y) and advancing visibleHeight per row.
  // Returns the y position following the last painted row.
  public int paintText(Graphics gc,
                       int x, int y,
                       int visibleHeight, int row1, int row2) {
    getText();

    // Clamp to the last row; getRowCount may trigger a rewrap first.
    row2 = Math.min(row2, getRowCount()-1);

    while (row1 <= row2) {
      _paintRow(gc, x, y, _getDisplayString(row1++));
      y += visibleHeight;
    }

    return y;
  }

  public int paintSelectionRange(Graphics parentGC,
                                 int x, int y,
                                 int visibleHeight,
                                 int start_row,
                                 int end_row,
                                 int start_col,
                                 int end_col)
  {
    end_row = Math.min(end_row, getRowCount() - 1);

    Color currentColor = parentGC.getColor();
    FontMetrics fontMetrics = getFontMetrics();
    // y is the top of the row, but text is drawn at its baseline.
    int baselineOffset = fontMetrics.getAscent() + fontMetrics.getLeading();

    // Get the maximum row width, for the case where the
    // highlight extends to the end of the row.
    int maxWidth = _area.getCanvasSize().width;

    while (start_row <= end_row) {
      // Find the substring in this row that's selected.
      String row_text = _getDisplayString(start_row);
      int strLength = row_text.length();
      // Only the last selected row stops at end_col; earlier rows run to the row end.
      int endIndex = (start_row == end_row) ? end_col : strLength;

      if (endIndex >= strLength)
        endIndex = strLength;

      int startX = x + ((start_col > 0) ? 
                             fontMetrics.stringWidth(row_text.substring(0, start_col)) :
                             0);

      // The text which will appear highlighted.
      String highlight_string = row_text.substring(start_col, endIndex);
      // The width of the highlighted region.
      int highlight_width;

      // Unless the highlight ends within the last selected row,
      // make the highlight go to the end of the row.
      if (endIndex == end_col &&
          start_row == end_row)
        highlight_width = x + fontMetrics.stringWidth(row_text.substring(0, endIndex));
      else
        highlight_width = maxWidth;

      // Allow 1 pixel for borders.
      highlight_width -= startX + 1;

      // Set the color for highlighted text
      parentGC.setColor(SystemColor.textHighlight);
      parentGC.fillRect(startX, y, highlight_width, visibleHeight);

      parentGC.setColor(SystemColor.textHighlightText);
      _paintRow(parentGC, startX, y + baselineOffset, highlight_string);

      // Rows after the first are selected from column 0.
      start_col = 0;
      start_row++;
      y += visibleHeight;
    }
    // Restore the caller's color.
    parentGC.setColor(currentColor);
    return y;
  }

  // x, y is an absolute position in the canvas
  public void paintInsertionPoint (Graphics gc,
                                   int x, int y, int row, int col) {
    // w and h are width and height, respectively
    int w, h;
    FontMetrics fontMetrics = getFontMetrics();
    String row_text = _getDisplayString(row);
    // A column past the row end puts the caret after the last displayed character.
    if (col < row_text.length()) {
      row_text = row_text.substring(0, col);
    }
    w = fontMetrics.stringWidth(row_text);
    // One less than the font height keeps the caret within its own row.
    h = fontMetrics.getHeight() - 1;
    x += w;
    gc.drawLine(x, y, x, y + h);
  }

  //
  // Removes the text specified from the range of text given by start
  // to end (exclusive). Returns true if the paragraph is left empty.
  //
  public boolean removeText(int start, int end)
  {
    boolean removingEntireParagraph = false;

    // Equal bounds return early without taking the lock, even for an empty paragraph.
    if ((start == end))
      // Nothing to do
      return false;
    else {
      // Paragraphs must be synchronized because the text
      // is modified both when removing text and inserting text.
      // This is done to protect against concurrent modification.
      synchronized(this) {
        int textLength = getText().length();
        // An end past the text is clamped to the text length.
        if (end > textLength)
          end = textLength;

        if (start == end)
          // Nothing to do
          return false;

        // Capacity is exactly the length that remains.
        StringBuffer buff = new StringBuffer(textLength-(end-start));
    
        if (start != 0)
          buff.append(getText().substring(0, start));
    
        if (end != textLength)
          buff.append(getText().substring(end, textLength));
    
        _text = buff;
    
        // Rows from just before start must be rewrapped.
        _invalidateFrom(start);

        // Find out whether we are removing the entire paragraph.
        removingEntireParagraph = (buff.length() == 0);
      }
    }
    return removingEntireParagraph;
  }

  public void insertText (String insertString, int index) {
    if (insertString.length() > 0) {
      // Paragraphs must be synchronized because the text
      // is modified both when removing text and inserting text.
      // This is done to protect against concurrent modification.
      synchronized(this) {
        // An index at or past the end appends.
        if (index >= _text.length())
          _text.append(insertString);
        else
          _text.insert(index, insertString);

        // An empty insert skips this, so wrapping stays valid.
        _invalidateFrom(index);
      }
    }
  }

  //
  // Returns the number of rows in this Paragraph
  //
  public int getRowCount() {
    _wrapTextIfNecessary();
    return _rowCount;
  }

  //
  // Returns the index within this Paragraph of the first
  // character in this row.
  //
  public synchronized int getRowStart(int row) 
  {
    // Note: unsynchronized access
    // is dangerous because the text could
    // become unwrapped just after we have verified
    // that it is valid.
    return (row == 0)
            ? 0
            : _getRowStarts()[row];
  }

  //
  // Returns the index within this Paragraph just past the
  // last character of the specified row.
  //
  public synchronized int getRowEnd(int row) 
  {
    // Note: unsynchronized access
    // is dangerous because the text could
    // become unwrapped just after we have verified
    // that it is valid.

    int[] rowStarts = _getRowStarts();
    // A null array means a single row, which ends at the text length.
    return (rowStarts == null) 
                       ? getTextLength() 
                       : rowStarts[row + 1];
  }

  public Point indexToRowAndColumn(int index) {
    int row = _indexToRow(index);
    // The Point holds x as the column and y as the row.
    return new Point(index - getRowStart(row), row);
  }

  public int measureWidth(FontMetrics metrics, int row, int column) {
    int offset = getRowStart(row);
    // column counts from the row start, and offset plus column must not exceed the text length.
    return metrics.stringWidth(getText().substring(offset, offset + column));
  }

  public int pixelToIndex(FontMetrics metrics, int x, int row) {
    if (_text == null)
      return 0;

    int rowCount = getRowCount();
    // A row past the last one maps to the end of the text.
    if (row >= rowCount)
      return _text.length();

    int rowStart = getRowStart(row);
    if (x <= 0)
      return rowStart;

    int rowEnd = getRowEnd(row);
    if (rowStart == rowEnd)
      return rowStart;

    char[] rowChars = new char[rowEnd - rowStart];
    _text.getChars(rowStart, rowEnd, rowChars, 0);
    int length = rowEnd - rowStart;

    // The terminating newline is dropped so no index after it can be chosen.
    if (rowChars[length - 1] == '\n')
      --length;

    // The first guess comes from the average width: average 7 and x of 30 give index 4. It is then
    // refined in one direction.
    int whatidx = x/FontUtils.getAverageWidth(metrics);
    if (whatidx > length) {
      whatidx = length;
    }
    int sw = metrics.charsWidth(rowChars, 0, whatidx);

    if (sw < x) {	// seek forward for proper insertion point
      while (whatidx < length) {
        char ch = rowChars[whatidx];
        int width;
        if (ch == '\t') {
          // A tab's width depends on where it starts, so it is measured as the prefix width with
          // the tab minus the width without it.
          width = metrics.charsWidth(rowChars, 0, whatidx+1)-sw;
        } else {
          width = metrics.charWidth(ch);
        }

        sw += width;
        if (sw > x) {
          // A click in the right half of a character places the index after it.
          if (x + (width >> 1) >= sw) { // beyond the left half?
            ++whatidx;
          }
          break;
        }
        ++whatidx;
      }

    } else {		// seek backward for proper insertion point

      int width = 0;

      // Step back until the prefix fits within x.
      while (sw > x && whatidx > 0) {

        --whatidx;

        char ch = rowChars[whatidx];
        if (ch == '\t') {
          width = sw - metrics.charsWidth(rowChars, 0, whatidx+1);
        } else {
          width = metrics.charWidth(ch);
        }
        sw -= width;
      }

      // If x lies past the midpoint of the last character stepped over, the index goes after it.
      if (sw + (width >> 1) < x) {
        ++whatidx;
      }
    }

    return whatidx + rowStart;
  }

  public Range findWord(int column) {
    // column indexes the whole paragraph text, not a row, and the Range uses paragraph indices.
    char[] text = getText().toCharArray();

    int start = LWCommonText.findWordStart(text, column);
    int end = LWCommonText.findWordEnd(text, column);

    return new Range(start, end);
  }

  // implements TextWrapper.WrapInfo
  public int getWrapWidth() {
    return _area._getWrapWidth();
  }

  public FontMetrics getFontMetrics() {
    return _area._getFontMetrics();
  }

  public Locale getLocale() {
    return _area.getLocale();
  }

  /**
   * Wrapper callback. offset is relative to the string passed to wrapParagraph, and the caller
   * rebases it. The count is incremented before anything else, even when false is returned.
   */
  public boolean addLine(String line, int newCursor, int offset)
  {
    int rowIndex = ++_rowCount;

    int[] rowStarts = _rowStarts;
    if (rowStarts == null) {
      // With no array yet, an offset at the text length leaves _rowStarts null and returns false.
      if (offset == getTextLength())
        return false;
      rowStarts = new int[2];
      rowStarts[0] = 0;
      _rowStarts = rowStarts;
    }

    // Grow by doubling and keep entries 0 to rowIndex-1: length 2 with rowIndex 2 becomes 4.
    if (rowStarts.length <= rowIndex) {
      rowStarts = new int[rowStarts.length * 2];
      System.arraycopy(_rowStarts, 0, rowStarts, 0, rowIndex);
      _rowStarts = rowStarts;
    }

    rowStarts[rowIndex] = offset;
    return true;
  }

  private synchronized void _wrapTextIfNecessary()
  {
    // A new paragraph starts with _firstValidRow at 0, so its first use wraps it fully.
    if (!_isWrappingValid()) {
      // Ask the owning TextArea's TextWrapper to perform the wrap
      // operation.
      TextWrapper textWrapper = _area.getTextWrapper();

      String s = getText();

      if (s.length() > 0) {
        // Determine the row from which to start wrapping
        int firstRow = _firstValidRow;

        // Full rewrap: addLine fills entries from index 1, and entry 0 stays 0.
        if (firstRow <= 0) {
          _rowCount = 0;
        }
        else { 
          // Rows before firstRow are kept. The wrapper gets only the text from that row's start,
          // and its rows are appended after it.
          _rowCount = firstRow;
          s = s.substring(_rowStarts[_rowCount]);
        }

        textWrapper.wrapParagraph(this, s);
        // Adjust following row indices for non-zero offset
        if (firstRow > 0) {
          int[] rowStarts = _rowStarts;
          int offset = rowStarts[firstRow];
          // Rebase the new rows: if row 2 starts at 40 and the wrapper reports 25, 65 is stored.
          for (int r = firstRow + 1; r <= _rowCount; r++)
            rowStarts[r] += offset;
        }
      } else {
        // Empty text is one row with no start array.
        _rowCount = 1;
        _rowStarts = null;
      }

      _firstValidRow = -1;

      // A later change of the area's count forces a full rewrap.
      _wrapValidCount = _area._getWrapValidCount();
    }
  }

  //
  // Used to determine whether or not this paragraph
  // has wrapped correctly.
  //
  private boolean _isWrappingValid() {
    // If the wrap width changed our wrapValidCount will be out of date
    if (_wrapValidCount != _area._getWrapValidCount())
      // Indicate that the entire paragraph must be rewrapped
      _firstValidRow = 0;

    return (_firstValidRow < 0);
  }

  private boolean _endsWithNewline() {
    // Requires non-empty text; createParagraphs calls it only on non-empty paragraphs.
    if (_text.charAt(_text.length()-1) == '\n')
      return true;
    else
      return false;
  }
  //
  // Determine the end of the row, backing off one
  // character if the paragraph terminator should
  // not be displayed.
  //
  private int _getRowDisplayEnd(int row) {
    int end = getRowEnd(row); 

    // Don't display the terminating newline character.
    // Only happens for last row in a paragraph.
    if (end > 0 && _text.charAt(end - 1) == '\n')
      --end;

    return end;
  }

  // Returns the string that should be displayed
  // for the specified row, without the paragraph
  // terminator.
  private String _getDisplayString(int row) {
    return getText().substring(getRowStart(row), _getRowDisplayEnd(row));
  }

  private int[] _getRowStarts() {
    _wrapTextIfNecessary();
    return _rowStarts;
  }

  //
  // Returns the row of this Paragraph containing the given index.
  //
  private int _indexToRow(int index) {
    int rowCount = getRowCount();
    int[] rowStarts = _getRowStarts();

    if (rowStarts == null) {
      // single row
      return 0;
    }
    
    // The first row whose end is at or past index wins. With starts {0,10,20}, index 10 gives row
    // 0, at the end of that row rather than the start of the next. An index past the last row end
    // throws.
    for (int i=0; i < rowCount; i++) {
      if (rowStarts[i + 1] >= index)
        return i;
    }
    throw new IndexOutOfBoundsException();
  }

  // Marks the rows from the one before the given offset onward
  // as needing to be rewrapped. Never goes below row 0.
  private void _invalidateFrom(int offset)
  {
    int[] rowStarts = _rowStarts;
    int row = _firstValidRow;
    int index;

    // When wrapping is valid, the scan starts from the last row.
    if (row < 0) {
      index = _rowCount - 1;
      row = index;
    }

    // Find the last row starting before offset, then step one row further back, since an edit can
    // move text back onto the previous row. With starts {0,10,20}, offset 25 gives row 1 and
    // offset 15 gives row 0. The value only moves down from an earlier invalidation.
    while (row > 0) {
      index = rowStarts[row];
      if (index < offset) {
        --row;
        break;
      }
      --row;
    }

    _firstValidRow = row;
  }

  // The text, containing the characters making up this paragraph.
  private StringBuffer _text;
  // The index of the first character of each wrapped row, followed
  // by the end of the last row. Remains null while the paragraph
  // has not been wrapped into more than one row.
  private int       _rowStarts[];
  /**
   * The row count from the last wrap; read it through getRowCount so it is current.
   */
  private int       _rowCount;
  // Compared with the LWTextArea's wrap valid count to determine
  // whether the text must be rewrapped.
  private int       _wrapValidCount;
  // The TextArea holding this paragraph.
  private LWTextArea  _area;
  // The row from which wrapping must be redone, or -1 if the
  // wrapping is valid.
  private int       _firstValidRow;
}
