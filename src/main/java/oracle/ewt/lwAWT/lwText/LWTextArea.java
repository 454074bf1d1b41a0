package oracle.ewt.lwAWT.lwText;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.graphics.FontUtils;
import oracle.ewt.lwAWT.lwText.displayFilter.Range;
import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.textWrapper.NoWrapper;
import oracle.ewt.textWrapper.TextWrapper;

/**
 * Multiple rows and columns of text.
 *
 * <p>Vertical scrolling is done by rows: the vertical maximum is the number
 * of rows, and each scroll value maps to a multiple of the row height in
 * pixels.
 *
 * <p>When the text does not wrap, the canvas is made wide enough for a fixed
 * number of average-width columns.
 *
 * <p>The preferred and minimum sizes are computed from the row and column
 * settings, so they do not follow changes the user makes to the text.
 */
public class LWTextArea extends LWCommonText
{
  /**
   * Constant representing left alignment.
   */
  public static final int ALIGNMENT_LEFT   = 0;

  /**
   * Constant representing right alignment.
   */
  public static final int ALIGNMENT_RIGHT  = 1;

  /** Constant representing center alignment. */
  public static final int ALIGNMENT_CENTER = 2;

  /////////////////////////////////////////////////////////////////////////
  //
  // Constants
  //
  /////////////////////////////////////////////////////////////////////////

  private static final int _DEFAULT_ROWS = 1;
  private static final int _DRAW_INSERTION_HACK = 0;
  private static final int _MARGIN_LEFT = 1;
  static final int _MARGIN_RIGHT = 1;
  private static final int _MARGIN_TOP = 1;
  private static final int _MARGIN_BOTTOM = 1;
  private static final int _MINSIZE_COLUMNS = 10;
  private static final int _NOWRAP_COLUMNS = 200;
  private static final int _DEFAULT_TAB_STOP = 4;

  /**
   * Returns a LWTextArea with no text, 1 row, and the number of columns to
   * be determined by the constructed LWComponent.
   */
  public LWTextArea()
  {
    this("");
  }

  /**
   * Returns a LWTextArea with the indicated text and one row.
   *
   * @param s the text to display
   */
  public LWTextArea(String s)
  {
    _init(s, _DEFAULT_ROWS);
  }

  /**
   * Returns a LWTextArea with the specified text, rows and columns; the
   * dimensions are defined in characters.
   *
   * @param s the text to display
   * @param rows the number of rows
   * @param columns the number of columns
   */
  public LWTextArea(String s, int rows, int columns)
  {
    super(columns);
    _init(s, rows);
  }

  /**
   * Sets the number of rows for this LWTextArea.
   *
   * @param rows the number of rows >= 0.
   *
   * @exception IllegalArgumentException rows is less than 0
   * @see #getRows
   * @see LWComponent#getPreferredSize
   */
  public void setRows(int rows)
  {
    if (rows < 0)
      throw new IllegalArgumentException("rows less than zero.");
    
    if (_preferredRows != rows)
    {
      _preferredRows = rows;
      invalidate();
    }
  }
  
  /**
   * Returns the number of rows in this LWTextArea.
   *
   * @see #setRows
   */
  public int getRows()
  {
    return(_preferredRows);
  }
   
  public int getTextLength()
  {
      return _numChars;
  }

  /**
   * Returns the wrapping algorithm for this LWTextArea.
   *
   * @see #setTextWrapper
   * @see TextWrapper
   */
  public TextWrapper getTextWrapper()
  {
    return(_wrapper);
  }

  /**
   * Sets the wrapping algorithm for this LWTextArea.
   *
   * @param newValue the new TextWrapper to set; if null, set to
   *                 NoWrapper.
   * @see #getTextWrapper
   * @see TextWrapper
   * @see NoWrapper
   */
  public void setTextWrapper(TextWrapper newValue)
  {
    if (newValue == null)
      newValue = NoWrapper.getTextWrapper();

    if (_wrapper != newValue)
    {
      _wrapper = newValue;
      _invalidateWrapping();
      repaintCanvas();
    }
  }
  
  /**
   * Return the current tab stop value in characters.
   */
  public int getTabStop()
  {
    return(_tabStop);
  }

  /**
   * Set the current tab stop value in characters.
   */
  public void setTabStop(int tabStop)
  {
    // Guard call-through during the synchronize
    synchronized(this)
    {
      // Only the compare and set are locked. Metrics are dropped so the TabbedFontMetrics is
      // rebuilt with the new stop, and wrapping is redone because tab widths move text.
      if (_tabStop == tabStop)
        return;
        
      _tabStop = tabStop;
    }

    // Throw out our measurements, which depend on the tab stop.
    _metrics = null;
    
    // Invalidate everything.
    _invalidateWrapping();
    repaintCanvas();
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Value
  //
  /////////////////////////////////////////////////////////////////////////////
  
  /**
   * Returns the text contained in this LWTextArea.
   */
  public synchronized String getText()
  {
    // Paragraph text keeps its trailing newline, so joining the paragraphs reproduces the text.
    // The buffer is pre-sized to the text length.
    StringBuffer buf = new StringBuffer(getTextLength());
    for (int i = 0; i < _paragraphCount; i++)
      buf.append(_getParagraph(i).getText());
    return new String(buf);
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // LWComponent
  //
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the preferred size of this component, computed from the
   * rows and columns settings.
   *
   * @see LWComponent#getPreferredSize
   */
  public Dimension getPreferredSize()
  {
    return(_rowsAndColumnsToSize(getRows(), getColumns()));
  }

  public Dimension getMinimumSize()
  {
    int columns = getColumns();
    // The minimum size is one row and at most 10 columns.
    return(_rowsAndColumnsToSize(1, columns <= _MINSIZE_COLUMNS ? columns :
                                    _MINSIZE_COLUMNS));
  }

  public boolean isVScrollable()
  {
    return(true);
  }

  public Adjustable getVAdjustable()
  {
    return(_vAdjustable);
  }

  public void attachVAdjustable(Adjustable adjustable)
    throws ScrollableException
  {
    // Only one vertical adjustable may be attached at a time.
    if (!isVScrollable() || (_vAdjustable != null))
      throw new ScrollableException();
      
    _vAdjustable = adjustable;
  }

  public void detachAdjustable(Adjustable adjustable)
    throws ScrollableException
  {
    if (adjustable == _vAdjustable)
      _vAdjustable = null;
    else
      super.detachAdjustable(adjustable);
  }
  
  public void setFont(Font font)
  {
    if (getFont() != font)
    {
      super.setFont(font);
      _metrics = null;
      _invalidateWrapping();
      invalidateCanvas();
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // LWAbstractScrollable
  //
  /////////////////////////////////////////////////////////////////////////////

  protected void paintCanvasInterior(Graphics g)
  {
    // This part only paints the visible lines.

    Rectangle oldClip = g.getClipBounds();
    
    if (oldClip.width <= 0 || oldClip.height <= 0)
      return;

    // The selection flag is read once, so the text and the selection in this pass agree on it.
    boolean okToDrawSelection = _isOKToDrawSelection;
    
    // Negative clip origins are clamped to 0 so the row arithmetic below never starts above the
    // canvas.
    if (oldClip.x < 0)
      oldClip.x = 0;
    if (oldClip.y < 0)
      oldClip.y = 0;

    Color oldColor = null;
    // Disabled text uses the inactive system color; the old color is put back after the text and
    // before the selection is drawn.
    if (!isEnabled())
    {
      oldColor = g.getColor();
      g.setColor(SystemColor.textInactiveText);
    }

    FontMetrics metrics = g.getFontMetrics();
    if (metrics == null)
      return;
      
    int lineHeight = metrics.getHeight();
    // Rows covering the clip, with the top margin removed. For example, clip y 31, height 45 and
    // line height 15 give beginRow (30 / 15) = 2 and endRow (30 + 45 + 14) / 15 = 5.
    int beginRow = (oldClip.y - 1) / lineHeight;
    int endRow = (oldClip.y - 1 + oldClip.height + lineHeight - 1) / lineHeight;
    
    synchronized(this)
    {
      // Both lookups run under the lock so the paragraph array cannot change between them; the end
      // is found relative to the start to reuse its position.
      ParagraphPosition startPos = _relativeRowToPosition(beginRow, null);
      ParagraphPosition endPos = _relativeRowToPosition(endRow - beginRow, startPos);

      int x = _MARGIN_LEFT;
      // The baseline of the first painted row: the top margin, the rows above, and the ascent plus
      // leading.
      int y = _MARGIN_TOP + (beginRow * lineHeight) + metrics.getAscent() +
        metrics.getLeading();

      int paragraph = startPos.paragraph;
      
      // Paragraphs between the first and the last are painted to their end (Integer.MAX_VALUE
      // rows), each after the first from row 0. paintText returns the y of the next row. Within a
      // single paragraph, text is painted only when the start position is at column 0.
      if (paragraph != endPos.paragraph)
      {
        int row = startPos.row;
        
        while (paragraph < endPos.paragraph)
        {
          y = _getParagraph(paragraph++).paintText(g, x, y, lineHeight, row,
                            Integer.MAX_VALUE);
          row = 0;
        }
        
        _getParagraph(endPos.paragraph).paintText(g, x, y, lineHeight, 0, endPos.row);
      }
      
      else if (startPos.column == 0)
        _getParagraph(paragraph).paintText(g, x, y, lineHeight, startPos.row, endPos.row);

      if (oldColor != null)
        g.setColor(oldColor);

      if (okToDrawSelection && hasFocus())
      {
        ParagraphPosition selStartPos = (ParagraphPosition)getSelectionStartPos();
        ParagraphPosition selEndPos = (ParagraphPosition)getSelectionEndPos();
        
        // Draw the selection only when it overlaps the painted rows, comparing global indices of
        // the visible range with those of the selection.
        if (startPos.globalIndex <= selEndPos.globalIndex && endPos.globalIndex >=selStartPos.globalIndex)
        {
          if (selStartPos.globalIndex != selEndPos.globalIndex)
          {
            // Clip the selection to the visible paragraphs so that rows outside the clip are not
            // walked.
            if (startPos.paragraph > selStartPos.paragraph)
              selStartPos = startPos;
            if (endPos.paragraph < selEndPos.paragraph)
              selEndPos = endPos;
              
            int startY = _MARGIN_TOP + (selStartPos.globalRow * lineHeight);

            for (paragraph = selStartPos.paragraph; paragraph <= selEndPos.paragraph; paragraph++)
            {
              int startRow;
              int offsetX;
              if (paragraph == selStartPos.paragraph)
              {
                startRow = selStartPos.row;
                offsetX = selStartPos.column;
              }
              else
              {
                startRow = 0;
                offsetX = 0;
              }

              int lastRow;
              int endOffsetX;
              if (paragraph == selEndPos.paragraph)
              {
                lastRow = selEndPos.row;
                endOffsetX = selEndPos.column;
              }
              else
              {
                // Paragraphs before the selection's last one are highlighted through to their end.
                lastRow = Integer.MAX_VALUE;
                endOffsetX = Integer.MAX_VALUE;
              }

              startY = _getParagraph(paragraph).paintSelectionRange(g, _MARGIN_LEFT,
                                      startY, lineHeight, startRow, lastRow,
                                      offsetX, endOffsetX);
            }
          }
          else
            _getParagraph(selStartPos.paragraph).paintInsertionPoint(g, _MARGIN_LEFT,
                              _MARGIN_TOP + (selStartPos.globalRow * lineHeight),
                              selStartPos.row, selStartPos.column);
        }
      }
    }
  }

  protected Dimension layoutCanvas()
  {
    return(_calculateCanvasSize());
  }

  /**
   * @param value vertical scrollbar value in rows
   * @return position of the canvas in pixels
   */
  protected int getVOffsetOfValue(int value)
  {
    // Offsets are negative because the canvas moves up as the value grows. For example, value 3 at
    // 16 pixels per row gives -48.
    FontMetrics metrics = _getFontMetrics();

    if (metrics != null)
      return(-(value * metrics.getHeight()));

    return(0);
  }

  /**
   * @return total number of rows
   */
  protected int getVMaximum()
  {
    return(_getRowCount());
  }

  /**
   * @param offset canvas offset in pixels
   * @return scrollbar value in rows
   */
  protected int getVValueOfOffset(int offset)
  {
    FontMetrics metrics = _getFontMetrics();
  
    // The inverse of getVOffsetOfValue: an offset of -48 at 16 pixels per row gives value 3.
    if (metrics != null)
      return(-offset / metrics.getHeight());

    return(0);
  }

  /** Returns a string that describes this component.  Useful for
      debugging. */
  protected String paramString()
  {
    String params = super.paramString();
    return(params + ", " + getRows() + " rows");
  }

  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);

    if (e.isConsumed() || ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0))
      return;

    Point canvasOrigin = getInnerOrigin();
    Point currentOrigin = getCanvasOrigin();

    // Event coordinates become canvas coordinates. The canvas origin is negative when scrolled, so
    // subtracting it adds the scrolled distance back.
    int x = e.getX() - canvasOrigin.x - currentOrigin.x;
    int y = e.getY() - canvasOrigin.y - currentOrigin.y;

    switch(e.getID())
    {
    case MouseEvent.MOUSE_CLICKED:
      {
        int clickCount = e.getClickCount();
        if (clickCount > 1)
        {
          //
          // Word selection.
          //
          if (clickCount == 2)
          {
            // Find the to-be-selected word.
            ParagraphPosition pos = _canvasPixelToPosition(x,y);

            _selectWord(pos);
          }
          else
          {
            // Select the row.
            int startRow = _canvasYToRow(y);
            // A click below the text still selects the last row.
            if (startRow < 0)
              startRow = 0;
            else if (startRow >= _getRowCount())
              startRow = _getRowCount() - 1;

            _selectRow(startRow);
          }
        }
      }
      break;

    case MouseEvent.MOUSE_PRESSED:
      // Ignore presses outside the inner bounds.
      if (!getInnerBounds().contains(e.getX(), e.getY()))
        return;

      // Only the first press of a click sequence moves the caret; later presses are handled on
      // click.
      if (e.getClickCount() == 1)
      {
        ParagraphPosition newPos = _canvasPixelToPosition(x,y);

        if (e.isShiftDown())
          growSelection(newPos);
        else
          setCaretPosition(newPos);

        _mouseDown = true;

        requestFocus();
      }
      break;

    case MouseEvent.MOUSE_RELEASED:
      _mouseDown = false;
      break;
    }
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);

    if (e.isConsumed())
      return;

    if (_mouseDown)
    {
      if (e.getID() == MouseEvent.MOUSE_DRAGGED)
      {
        Point canvasOrigin = getInnerOrigin();
        Point currentOrigin = getCanvasOrigin();

        int x = e.getX() - canvasOrigin.x - currentOrigin.x;
        int y = e.getY() - canvasOrigin.y - currentOrigin.y;

        growSelection(_canvasPixelToPosition(x,y));

      }
    }
  }

  protected void processKeyEvent(KeyEvent e)
  {
    super.processKeyEvent(e);

    if (e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED)
      return;

    switch(e.getKeyCode())
    {
      case KeyEvent.VK_UP:
        _moveCursorYRelative(-1, e.isShiftDown());
        break;

      case KeyEvent.VK_DOWN:
        _moveCursorYRelative(1, e.isShiftDown());
        break;

      default:
        // this key event has not been consumed
        return;
    }

    e.consume();
  }

  protected String getDefaultName()
  {
    if (_sDefaultName == null)
      _sDefaultName = getBaseClassName();

    // The name is the base class name plus a counter shared by all instances.
    return _sDefaultName + _sInstanceCounter++;
  }

  protected void setCanvasSize(int w, int h)
  {
    // Only a change of width affects wrapping. Repaints are frozen so the resize, the rewrap and
    // the repaint appear as one. The nested resize from _invalidateWrapping keeps the width, so it
    // does not recurse again.
    boolean sameWidth = ((getCanvasSize().width) == w);

    if (!sameWidth)
      freezeRepaints();

    super.setCanvasSize(w, h);

    if (!sameWidth)
    {
      _invalidateWrapping();
      repaintCanvas();
      unfreezeRepaints();
    }
  }

  int _getWrapValidCount()
  { return(_wrapValidCount); }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Linebreaking functions to support LWCommonText
  //
  /////////////////////////////////////////////////////////////////////////////

  TextPosition getPosition(int index)
  {
    // Index 0 is always the start position, with no search.
    if (index == 0)
      return(new ParagraphPosition());

    return(_relativeIndexToPosition(index, null));
  }

  synchronized Rectangle replaceRangeValue(String s, int i1, int i2)
  {
    // The incremental path needs existing paragraphs and an edit that leaves part of the old text.
    // Replacing everything, or loading the first text, goes to the rebuild at the end.
    if ((_paragraphs != null) && (i1 != 0 || i2 < getTextLength()) )
    {
      ParagraphPosition startPos = _relativeIndexToPosition(i1, null);
      // An empty range reuses the start position; otherwise the end is found relative to the
      // start, which is cheaper than searching again from the top.
      ParagraphPosition endPos = i1 == i2 ? startPos
                                          : _relativeIndexToPosition(
                                            i2 - i1, startPos);

      // Cache the start position to speed up lookups during the edit.
      _cachedPosition = startPos;

      // Commit to the edit!
      _setTextLength(getTextLength() + (i1 - i2) + s.length());

      Paragraph paragraph = _getParagraph(startPos.paragraph);
      boolean repaintOnlyLastLine = false;
      int origRowCount =paragraph.getRowCount();
      // The edited paragraph's rows leave the running total here and are added back once its text
      // is final, so _rowCount stays consistent throughout.
      _rowCount = _getRowCount() - origRowCount;
      
      if (startPos.paragraph == endPos.paragraph)
      {
        if (paragraph.removeText(startPos.index, endPos.index))
        {
          // The paragraph was emptied; drop it unless it is the last one.
          if (startPos.paragraph < _paragraphCount - 1)
            _removeParagraphs(startPos.paragraph, 1);
        }
        else
        {
          // Only the rest of this paragraph may need repainting.
          repaintOnlyLastLine = true;
        }
      }
      else
      {
        paragraph.removeText(startPos.index, Integer.MAX_VALUE);
        // The end paragraph is taken before the paragraphs after the start are removed, because
        // its tail must then be appended to the start paragraph.
        Paragraph endParagraph = _paragraphs[endPos.paragraph];
        _rowCount -= _addRowCount(startPos.paragraph + 1, endPos.paragraph);
        _removeParagraphs(startPos.paragraph + 1, endPos.paragraph - startPos.paragraph);
        paragraph.insertText(endParagraph.getText(endPos.index, Integer.MAX_VALUE),
                  Integer.MAX_VALUE);
      }

      // Paragraph text ends with its own newline, so the first line of the inserted text, newline
      // included, stays in the edited paragraph.
      int newline = s.indexOf('\n', 0);
      if (newline < 0)
        paragraph.insertText(s, startPos.index);
      else
      {
        // Text up to the first newline goes into this paragraph; the rest,
        // with the old tail, becomes new paragraphs.
        String tail = paragraph.getText(startPos.index, Integer.MAX_VALUE);
        // The old tail moves into the new paragraphs and must not stay here as well.
        if (tail.length() > 0)
          paragraph.removeText(startPos.index, Integer.MAX_VALUE);
        paragraph.insertText(s.substring(0, newline + 1), startPos.index);
        String remainder;
        if (s.length() == newline + 1)
          remainder = tail;
        else
          remainder = new StringBuffer(s.substring(newline + 1)).append(tail).toString();

        // The last flag is passed when the edited paragraph was the final one, so the last of the
        // new paragraphs becomes the final one.
        Paragraph[] newParagraphs = Paragraph.createParagraphs(this, remainder,
                                              startPos.paragraph == _paragraphCount - 1);
        _insertParagraphs(startPos.paragraph + 1, newParagraphs);
        _rowCount += _addRowCount(startPos.paragraph + 1, startPos.paragraph +
                      newParagraphs.length);
        
        repaintOnlyLastLine = false;
      }
      
      _rowCount += paragraph.getRowCount();

      int offsetY = 0;
      
      Dimension canvasSize;
      if (isShowing())
      {
        // Relayout the canvas for the edited text.
        canvasSize = _calculateCanvasSize();
        setCanvasSize(canvasSize.width, canvasSize.height);
        
        FontMetrics metrics = _getFontMetrics();
        if (metrics != null)
        {
          int lineHeight = metrics.getHeight();
          offsetY = _MARGIN_TOP + startPos.globalRow * lineHeight;
          
          // When only this paragraph changed and its row count held, repaint from its edited row
          // down to its last row plus one; otherwise repaint everything below the edit. The
          // rectangle starts at the edited row's top.
          if (repaintOnlyLastLine && paragraph.getRowCount() == origRowCount)
            canvasSize.height = (origRowCount - startPos.row + 1) * lineHeight;
          else
            canvasSize.height -= offsetY;
        }
      }
      else
        canvasSize = getCanvasSize();

      return(new Rectangle(0, offsetY, canvasSize.width,
                canvasSize.height));
    }

    // Full rebuild: new paragraphs from the whole string and a fresh wrapping pass. The whole
    // canvas is reported as changed.
    _paragraphs = Paragraph.createParagraphs(this, s, true);
    _paragraphCount = _paragraphs.length;
    _setTextLength(s.length());

    _invalidateWrapping();

    Dimension size = getCanvasSize();
    return new Rectangle(0, 0, size.width, size.height);
  }

  Point scrollSelectionIntoView(TextPosition pos)
  {
    Font f = getFont();

    // Without a font there is nothing to measure, so no scroll is requested; null also means no
    // scroll is needed.
    if (f == null)
      return(null);

    Point cursorPosition = _positionToCanvasPixel((ParagraphPosition)pos);
    Point currentOrigin = getCanvasOrigin();
    Dimension innerSize = getInnerSize();
    // The cursor's x within the view. Past the right edge, scroll just enough to reach it; while
    // it is still visible, do not scroll. Left of the view, a negative dx scrolls back.
    int dx = cursorPosition.x + currentOrigin.x;
    if (dx > 0)
    {
      dx -= innerSize.width;

      // Don't scroll while the position is still visible.
      if (dx < 0)
        dx = 0;
    }

    int dy = cursorPosition.y + currentOrigin.y;
    // One line height is kept clear at the bottom so the whole caret row stays in view.
    if (dy > 0)
    {
      // Leave room for one line height at the bottom of the view.
      FontMetrics metrics = getFontMetrics(f);
      if (metrics != null)
      {
        int metricsHeight = metrics.getHeight();
        dy -= (innerSize.height - metricsHeight);
        if (dy < 0)
          dy = 0;
      }
    }

    if (dx != 0 || dy != 0)
    {
      Point newCanvasOrigin = new Point(currentOrigin.x - dx,
                          currentOrigin.y - dy);
      // Keep the new origin within the canvas size.
      Dimension size = getCanvasSize();
      
      // The new origin is kept from scrolling past the canvas's far edges.
      if (-newCanvasOrigin.x > (size.width - innerSize.width))
        newCanvasOrigin.x = -(size.width - innerSize.width);

      if (-newCanvasOrigin.y > (size.height - innerSize.height))
        newCanvasOrigin.y = -(size.height - innerSize.height);

      return(newCanvasOrigin);
    }
      
    return(null);
  }

  /**
   * Get the bounds of the changed anchor point.
   *
   * This code computes the difference in the selection
   * in terms of the difference in the position of the
   * selection anchor point.
   */
  synchronized Rectangle getChangedSelectionBounds(TextPosition oldPos,
                                TextPosition newPos)
  {
    // See if the selection (range) or postion (point) has changed.
    TextPosition origAnchor = getSelectionStartPos();
    TextPosition origMover = getSelectionEndPos();
    if (origAnchor.equals(origMover) || oldPos.equals(newPos))
     return(super.getChangedSelectionBounds(oldPos, newPos));

    // If the the anchor point has changes
    // (and the new position is something other than a selection)...
    if (origAnchor.equals(oldPos))
    {
      if (newPos.getIndex() < origMover.getIndex())
        // That is, we're now to the *left* of the non-anchor point.
        return(getSelectionBounds(newPos, origMover));
      return(getSelectionBounds(origMover, newPos));
    }

    // The anchor point hasn't changed.  Check the moving point.
    else if (origMover.equals(newPos))
    {
      if (oldPos.getIndex() < origAnchor.getIndex())

        return(getSelectionBounds(oldPos, origAnchor));
      return(getSelectionBounds(origAnchor, oldPos));
    }

    else
      return(super.getChangedSelectionBounds(oldPos, newPos));
  }
  
  synchronized Rectangle getSelectionBounds(TextPosition posA, TextPosition posB)
  {
    int startY;
    int endY;
    int startX;
    int endX;

    ParagraphPosition startPos, endPos;

    startPos = (ParagraphPosition) posA;
    endPos =   (ParagraphPosition) posB;

    FontMetrics metrics = _getFontMetrics();
    if (metrics == null)
      return null;
      
    int lineHeight = metrics.getHeight();
    
    // Get the selection vertical range.
    startY = _MARGIN_TOP + (startPos.globalRow * lineHeight);

    if (startPos.globalIndex == endPos.globalIndex)
    {
      // Empty selection; find the caret's x position.
      startX = _MARGIN_LEFT +
          _getParagraph(startPos.paragraph).measureWidth(metrics, startPos.row,
                            startPos.column);
              
      // A single-pixel-wide one.
      return(new Rectangle(startX, startY, 1, lineHeight));
    }

    // Multi-line selection.  Use canvas width for the x-range.
    startX = _MARGIN_LEFT;
    endX = getCanvasSize().width;
    
    // The height covers every row from the start row through the end row. The x range spans the
    // canvas, since middle rows are highlighted fully.
    endY = (endPos.globalRow - startPos.globalRow + 1) * lineHeight;

    return(new Rectangle(startX, startY, endX, endY));
  }

  char translateKeyChar(char c)
  {
    if (c == '\r')
      return('\n');
    // Return becomes newline. Tab is mapped to char 0 here rather than passed to the superclass.
    if (c == '\t')
      return((char) 0);

    return(super.translateKeyChar(c));
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Helper Functions
  //
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Obtains the font metrics for the font set on this component. If no
   * font is set, null will be returned.
   */
  FontMetrics _getFontMetrics()
  {
    // Built lazily and cleared by setFont and setTabStop. It stays null while no font is set, and
    // callers handle that.
    if (_metrics == null)
    {
      Font font = getFont();
      if (font != null)
        _metrics = new TabbedFontMetrics(getFontMetrics(font), getTabStop());
    }
    
    return(_metrics);
  }

  /**
   * TabbedFontMetrics measures from 0, so x is shifted by the one-pixel left margin and back
   * again.
   */
  int _getNextTab(int x)
  {
    // add 1 to position left margin at 0
    return ((TabbedFontMetrics)_getFontMetrics()).getNextTab(x - 1) + 1;
  }
    
  int _getWrapWidth()
  {
    // take margin into account
    Dimension size = getCanvasSize();
    // For example, a canvas 202 pixels wide wraps at 200.
    return(size.width - (_MARGIN_LEFT + _MARGIN_RIGHT));
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Internal routines
  //
  /////////////////////////////////////////////////////////////////////////////

  private int _canvasYToRow(int y)
  {
    // Points at or above the top edge give -1, which callers treat as the start of the text. Rows
    // are capped one past the last row.
    if (y <= 0)
      return(-1);

    FontMetrics metrics = _getFontMetrics();
    if (metrics == null)
      return(0);
      
    // take margin into account
    int row = (y - _MARGIN_TOP) / metrics.getHeight();
    
    // allow position one row past end of document
    int maxRow = _getRowCount();
    if (row > maxRow)
      row = maxRow;

    return(row);
  }

  /**
   * Positions by number of rows.
   */
  private ParagraphPosition _relativeRowToPosition(int row, ParagraphPosition startPos)
  {
    ParagraphPosition cp = _cachedPosition;
    if (cp != null)
    {
      int cachedGlobalRow = cp.globalRow - cp.row;
      int startPosRow = (startPos == null) ? 0 : startPos.globalRow;
      
      // Start from the cached paragraph's first row only when it is closer to the target row than
      // the distance to walk from startPos. The row is then made relative to the cached position.
      if (Math.abs(cachedGlobalRow - (startPosRow + row)) < row)
      {
        row -= cp.globalRow - startPosRow;
        startPos = cp;
      }
    }

    int p;
    int globalRow, globalIndex;
    
    if (startPos == null)
    {
      p = 0;
      globalRow = 0;
      globalIndex = 0;
    }
    else
    {
      p = startPos.paragraph;
      // Walk from the start of startPos's paragraph; row, globalRow and globalIndex are all
      // rebased to that paragraph's first row.
      globalRow = startPos.globalRow - startPos.row;
      row += startPos.row;
      globalIndex = startPos.globalIndex - startPos.index;
    }
    
    // iterating backwards
    if (row < 0)
    {
      while (true)
      {
        if (--p < 0)
        {
          // reached start
          return new ParagraphPosition();
        }
        
        Paragraph paragraph = _getParagraph(p);
        int n = paragraph.getRowCount();
        int i = paragraph.getTextLength();
        
        row += n;
        globalRow -= n;
        globalIndex -= i;
        
        if (row >= 0)
        {
          int rowStart = paragraph.getRowStart(row);
          return new ParagraphPosition(p, globalIndex + rowStart, rowStart, globalRow + row,
                           row, 0);
        }
      }
    }
    
    // iterate forward
    else
    {
      for (; p < _paragraphCount; p++)
      {
        Paragraph paragraph = _getParagraph(p);
        int n = paragraph.getRowCount();
        int i = paragraph.getTextLength();
        
        if (n > row)
        {
          int rowStart = paragraph.getRowStart(row);
          return new ParagraphPosition(p, globalIndex + rowStart, rowStart, globalRow + row,
                           row, 0);
        }
        
        row -= n;
        globalRow += n;
        globalIndex += i;
      }
    }

    // reached end, so last row in last paragraph
    p--;
    // Past the end, the result is the end of the last paragraph's last row. globalRow has already
    // run one past that row, hence the minus one. At least one paragraph must exist.
    Paragraph paragraph = _getParagraph(p);
    int i = paragraph.getTextLength();
    int n = paragraph.getRowCount();
    return new ParagraphPosition(p, globalIndex, i, globalRow - 1, n - 1,
                     i - paragraph.getRowStart(n - 1));
  }

  /**
   * Positions by number of index units.
   */
  private ParagraphPosition _relativeIndexToPosition(int index, ParagraphPosition startPos)
  {
    ParagraphPosition cp = _cachedPosition;
    if (cp != null)
    {
      // The same cache rule as for rows, measured in characters from the cached paragraph's first
      // index.
      int cachedGlobalIndex = cp.getParagraphStartIndex();
      int startPosIndex = (startPos == null) ? 0 : startPos.globalIndex;

      if (Math.abs(cachedGlobalIndex - (startPosIndex + index)) < index)
      {
        index -= cp.globalIndex - startPosIndex;
        startPos = cp;
      }
    }

    // A zero move returns a copy, so callers can keep the result apart from the cached or given
    // position.
    if ((index == 0) && (startPos != null))
      return (ParagraphPosition) startPos.clone();

    int p;
    int globalRow, globalIndex;
    
    if (startPos == null)
    {
      p = 0;
      globalRow = 0;
      globalIndex = 0;
    }
    else
    {
      p = startPos.paragraph;
      globalRow = startPos.globalRow - startPos.row;
      globalIndex = startPos.globalIndex - startPos.index;
      index += startPos.index;
    }
    
    // iterating backwards
    if (index < 0)
    {
      while (true)
      {
        if (--p < 0)
        {
          // reached start
          return new ParagraphPosition();
        }
        
        Paragraph paragraph = _getParagraph(p);
        int n = paragraph.getRowCount();
        int i = paragraph.getTextLength();
        
        index += i;
        globalRow -= n;
        globalIndex -= i;
        
        if (index >= 0)
        {
          Point pt = paragraph.indexToRowAndColumn(index);
          return new ParagraphPosition(p, globalIndex + index, index,
                           globalRow + pt.y, pt.y, pt.x);
        }
      }
    }
    
    // iterate forward
    else
    {
      for (; p < _paragraphCount; p++)
      {
        Paragraph paragraph = _getParagraph(p);
        int n = paragraph.getRowCount();
        int i = paragraph.getTextLength();
        
        if (i > index)
        {
          Point pt = paragraph.indexToRowAndColumn(index);
          return new ParagraphPosition(p, globalIndex + index, index,
                           globalRow + pt.y, pt.y, pt.x);
        }
        
        globalRow += n;
        globalIndex += i;
        index -= i;
      }
    }

    // reached end, so last row in last paragraph
    p--;
    Paragraph paragraph = _getParagraph(p);
    int i = paragraph.getTextLength();
    int n = paragraph.getRowCount();
    return new ParagraphPosition(p, globalIndex, i, globalRow - 1, n - 1,
                     i - paragraph.getRowStart(n - 1));
  }

  private Point _positionToCanvasPixel(ParagraphPosition pos)
  {
    FontMetrics metrics = _getFontMetrics();
    if (metrics == null)
      return new Point();
      
    Paragraph paragraph = _getParagraph(pos.paragraph);

    return new Point(_MARGIN_LEFT + paragraph.measureWidth(metrics, pos.row, pos.column),
             _MARGIN_TOP + pos.globalRow * metrics.getHeight());
  }

  private ParagraphPosition _canvasPixelToPosition(int x, int y)
  {
    int row = _canvasYToRow(y);

    if (row < 0)
      return(new ParagraphPosition());

    ParagraphPosition pos = _relativeRowToPosition(row, null);
   
    // When the row lookup lands at a row start, the x pixel is mapped to an index in the paragraph
    // and the position is advanced by the difference.
    if (pos.column == 0)
    {
      // optimization in case position is at start-of-row.
      int advance = _getParagraph(pos.paragraph).pixelToIndex(_getFontMetrics(), x, pos.row);

      advance -= pos.index;
      
      pos = new ParagraphPosition(pos.paragraph, pos.globalIndex + advance,
                    pos.index + advance, pos.globalRow, pos.row,
                    pos.column + advance);
    }

    // Cache the result for the following lookups.
    _cachedPosition = pos;
    
    return(pos);
  }
  
  private void _selectWord(ParagraphPosition position)
  {
    Range range = _getParagraph(position.paragraph).findWord(position.index);
    // findWord gives offsets within the paragraph, so the paragraph's start index is added.
    select(position.getParagraphStartIndex() + range.start,
         position.getParagraphStartIndex() + range.end);
  }

  private void _selectRow(int row)
  {
    ParagraphPosition startPos = _relativeRowToPosition(row, null);
    Paragraph paragraph = _getParagraph(startPos.paragraph);
    // The row ends at getRowEnd within the paragraph, converted to a global index through the
    // paragraph's start.
    int endIndex = paragraph.getRowEnd(startPos.row);
    select(startPos.globalIndex,
        startPos.globalIndex - startPos.index + endIndex);
  }

  private void _setTextLength(int i)
  {
    _numChars = i;
  }

  private void _moveCursorYRelative(int delta, boolean extend)
  {
      // The end that moves is the one away from the anchor.
      ParagraphPosition oldPosition = (ParagraphPosition)
                   (isSelectionAnchoredAtStart() ? getSelectionEndPos()
                                                 : getSelectionStartPos());
      ParagraphPosition position;
      // Moving up from the first row goes to the start of the text instead of above it.
      if (delta < 0 && oldPosition.globalRow == 0)
          position = new ParagraphPosition();
      else
    {
      FontMetrics metrics = _getFontMetrics();

      if (metrics != null)
      {
        int height = metrics.getHeight();
        // The same x pixel is kept on the target row, so the caret follows a column on screen
        // rather than a character count.
        position = _canvasPixelToPosition(_getParagraph(oldPosition.paragraph).measureWidth(metrics,
                                oldPosition.row, oldPosition.column),
                      _MARGIN_TOP + (height * (oldPosition.globalRow + delta)));
      }
      else
        position = oldPosition;
    }

    if (extend)
      growSelection(position);
    else
      setCaretPosition(position);
  }

  private Dimension _rowsAndColumnsToSize(int rows, int columns)
  {
    FontMetrics metrics = _getFontMetrics();
    int w, h;
    
    if (metrics == null)
      w = h = 0;
    else
    {
      // For example, 20 columns at an average width of 7 give 140, plus two margin pixels, before
      // the border is added.
      w = FontUtils.getAverageWidth(metrics) * columns;
      h = metrics.getHeight() * rows;
    }
      
    return(convertInnerToOuterSize(_MARGIN_LEFT + w + _MARGIN_RIGHT,
                     _MARGIN_TOP + h + _MARGIN_BOTTOM));
  }

  private int _getRowCount()
  {
    int rowCount = _rowCount;
    
    // A negative count means unknown. It is recomputed from all paragraphs and kept until the next
    // invalidation.
    if (rowCount < 0)
      _rowCount = rowCount = _addRowCount(0, _paragraphCount - 1);

    return rowCount;
  }

  private Paragraph _getParagraph(int p)
  {
    return _paragraphs[p];
  }

  private int _addRowCount(int from, int to)
  {
    // Without wrapping, every paragraph is one row, so the count is just the number of paragraphs.
    if (!_doesWrap())
      return to - from + 1;
      
    int rowCount = 0;
    
    while (from <= to)
      rowCount += _getParagraph(from++).getRowCount();

    return rowCount;
  }

  private void _insertParagraphs(int index, Paragraph[] newParagraphs)
  {
    Paragraph[] paragraphs = _paragraphs;
    int paragraphCount = _paragraphCount;

    Paragraph[] to;
    
    // Grow with four spare slots so that small inserts do not reallocate every time. When the
    // array is new, the leading paragraphs are copied first. The trailing ones are then moved from
    // the old array, where System.arraycopy handles the overlap in place.
    if (paragraphCount + newParagraphs.length > paragraphs.length)
    {
      // need to reallocate
      to = new Paragraph[paragraphCount + newParagraphs.length + 4];

      // move preceding
      System.arraycopy(paragraphs, 0, to, 0, index);

      _paragraphs = to;
    } else
      to = _paragraphs;

    // move following
    System.arraycopy(paragraphs, index, to, index + newParagraphs.length, paragraphCount - index);
            
    // insert new
    System.arraycopy(newParagraphs, 0, to, index, newParagraphs.length);
    
    _paragraphCount = paragraphCount + newParagraphs.length;
  }

  private void _removeParagraphs(int index, int count)
  {
    // The vacated slots at the end are cleared so removed paragraphs are no longer held by the
    // array.
    Paragraph[] paragraphs = _paragraphs;
    int paragraphCount = _paragraphCount;

    // move following
    System.arraycopy(paragraphs, index + count, paragraphs, index,
         paragraphCount - (index + count));

    // clear vacated slots
    for (int i = paragraphCount - count; i < paragraphCount; i++)
      paragraphs[i] = null;

    _paragraphCount = paragraphCount - count;
  }

  private Dimension _calculateCanvasSize()
  {
    // The height is the margin plus all rows, but never less than the viewport. For example, 30
    // rows at 16 pixels give 1 + 480 = 481. Without wrapping, the width is fixed at 200 average
    // columns plus margins.
    Dimension viewportSize = getInnerSize();

    // subtract to treat 0 as top of screen
    int maxHeight = _MARGIN_TOP - getVOffsetOfValue(getVMaximum());

    if (maxHeight < viewportSize.height)
      maxHeight = viewportSize.height;

    int maxWidth = viewportSize.width;

    if (!_doesWrap())
    {
      FontMetrics metrics = _getFontMetrics();

      maxWidth = _MARGIN_LEFT + _MARGIN_RIGHT;

      if (metrics != null)
        maxWidth += _NOWRAP_COLUMNS * FontUtils.getAverageWidth(metrics);
    }

    return(new Dimension(maxWidth, maxHeight));
  }

  private boolean _doesWrap()
  {
    return((getTextWrapper() instanceof NoWrapper) ? false : true);
  }

  private synchronized void _invalidateWrapping()
  {
    // Each invalidation changes this counter, which _getWrapValidCount exposes. Row count and
    // cached position are discarded because wrapping decides both.
    _wrapValidCount++;
    _rowCount = -1;
    _cachedPosition = null;

    // Recompute the selection positions from their indices, since the
    // wrapping has changed.
    TextPosition start = getPosition(getSelectionStartPos().getIndex());
    TextPosition end   = getSelectionEndPos();

    // Selection positions carry rows and columns that the old wrapping produced, so they are
    // rebuilt from their indices. A caret stays one shared position.
    if (end.getIndex() == start.getIndex())
      end = start;
    else
      end = getPosition(end.getIndex());

    changeSelection(start, end);

    if (isShowing())
    {
      Dimension canvasSize = _calculateCanvasSize();
      setCanvasSize(canvasSize.width, canvasSize.height);
    }
  }
  
  private void _init(String newValue, int rows)
  {
    // The default wrapper is NoWrapper.
    _wrapper = NoWrapper.getTextWrapper();
    // The wrapper is set first because loading the text runs the wrapping invalidation, which
    // consults it. The row count is reset afterwards.
    replaceRangeValue(replaceRangeFilter(newValue, 0, 0), 0, 0);
    
    if (rows < 0)
      throw new IllegalArgumentException("rows must be >= 0");
      
    _preferredRows = rows;
    
    // row count is recomputed on demand
    _rowCount = -1;
    
    // Set initial tabstop.
    _tabStop = _DEFAULT_TAB_STOP;
    
    enableEvents(AWTEvent.MOUSE_EVENT_MASK |
           AWTEvent.MOUSE_MOTION_EVENT_MASK |
           AWTEvent.KEY_EVENT_MASK);
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Instance data
  //
  /////////////////////////////////////////////////////////////////////////////

  private static String _sDefaultName = null;
  private static int _sInstanceCounter = 0;

  private int _numChars;
  private int _rowCount;

  private int _preferredRows;
  
  // Paragraph data.
  private Paragraph[] _paragraphs;
  private int _paragraphCount;

  // In characters.
  private int _tabStop;

  // A cached position, for faster lookups.
  private ParagraphPosition _cachedPosition;
  
  private Adjustable _vAdjustable;
  private boolean _mouseDown;
  private int _wrapValidCount;
  private TextWrapper _wrapper;
  private FontMetrics _metrics;
}
