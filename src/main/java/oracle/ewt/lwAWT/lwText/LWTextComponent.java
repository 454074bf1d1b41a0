package oracle.ewt.lwAWT.lwText;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.Border;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.util.ClipboardProxy;

public abstract class LWTextComponent extends EwtComponent
{
  protected LWTextComponent()
  {
    enableEvents(AWTEvent.TEXT_EVENT_MASK  |
                 AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.KEY_EVENT_MASK   |
                 AWTEvent.FOCUS_EVENT_MASK);

    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    setBorder(getDefaultBorder());
    // Both ends share one position, so the component starts with a caret at index 0.
    _selectionStart = _selectionEnd = getPosition(0);
    setBackground(Color.white);
    setForeground(SystemColor.textText);
    enableInputMethods(true);
  }

  /**
   * Sets the <em>text</em> of this text component to be that specified by
   * <code>text</code>.
   */
  public void setText(String text)
  {
    synchronized(this)
    {
      // The caret ends at 0 because setCaret is false. Unlike cut, paste and clear, no TextEvent
      // is delivered here. The whole canvas is repainted rather than the damage rectangle.
      replaceRangeDamage(text, 0, getTextLength(), false);
    }
    repaintCanvas();
  }

  /**
   * Returns the <em>text</em> of this text component.
   */
  public abstract String getText();

  /**
   * Returns only the <em>text</em> that is currently selected.
   */
  public String getSelectedText()
  {
    String selectedText = null;

    synchronized(this)
    {
      String s = getText();

      if (s != null)
        selectedText = s.substring(getSelectionStart(), getSelectionEnd());
    }

    return selectedText;
  }

  /**
   * Returns the number of characters of <em>text</em> contained
   * by this component.
   */
  public int getTextLength()
  {
    String s = getText();
    // A null text counts as length 0.
    return s == null ? 0 : s.length();
  }

  /**
   * Returns the frame painter and related layout information that
   * this component uses when rendering its border by default, if
   * appropriate, in the absence of a specified border painter.
   */
  public static Border getDefaultBorder()
  {
    // One border is shared by all instances. It is a 1-pixel lowered frame around a 1-pixel plain
    // frame.
    if (_sDefaultBorder == null)
      _sDefaultBorder =
        new FrameBorder(1,
                        LoweredFramePainter.getFramePainter(),
                        new FrameBorder(1, PlainFramePainter.getFramePainter()));
    return _sDefaultBorder;
  }

  /**
   * Specifies whether or not this component should receive the text
   * input focus when it becomes the focus component, if it isn't
   * already.
   */
  public void setFocusable(boolean isFocusable)
  {
    if (_isFocusable != isFocusable)
    {
      _isFocusable = isFocusable;
      // A focused component that stops being focusable gives the focus away at once.
      if (!isFocusable && hasFocus())
        transferFocus();
    }
  }

  /**
   * Determines whether or not this component will receive the text
   * input focus whenever it becomes the focus component, if it isn't
   * already.
   */
  public boolean isFocusable()
  {
    return _isFocusable;
  }

  /**
   * Specifies whether or not this text component allows edits to occur
   * by default.
   */
  public void setEditable(boolean isEditable)
  {
    if (_isEditable != isEditable)
    {
      _isEditable = isEditable;
      enableInputMethods(isEnabled() && isEditable);
    }
  }

  /**
   * Determines whether or not this text component allows edits to occur
   * by default.
   */
  public boolean isEditable()
  {
    return _isEditable;
  }

  /**
   * Selects the text found between the specified start and end locations.
   */
  public final synchronized void select(int start, int end)
  {
    select(getPosition(start), getPosition(end));
  }

  /**
   * Selects all the selectable text contained by this text component.
   */
  public final void selectAll()
  {
    // The caret goes to index 0, since select places it at the start.
    select(0, getTextLength());
  }

  /**
   * Sets the beginning of the selected text to the specified position.
   */
  public final synchronized void setSelectionStart(int start)
  {
    select(getPosition(start), getSelectionEndPos());
  }

  /**
   * Returns the selected text's starting position.  When there is no
   * text selection, this equals the caret position.
   */
  public int getSelectionStart()
  {
    return _selectionStart.getIndex();
  }

  /**
   * Sets the end of the selected text to the specified position.
   */
  public final synchronized void setSelectionEnd(int end)
  {
    select(getSelectionStartPos(), getPosition(end));
  }

  /**
   * Returns the selected text's ending position.  When there is no
   * text selection, this equals the caret position.
   */
  public int getSelectionEnd()
  {
    return _selectionEnd.getIndex();
  }

  /**
   * Moves the caret to the specified index.  Note this is the same thing
   * as setting the selection start and end to the same place.
   */
  public final synchronized void setCaretPosition(int index)
  {
    setCaretPosition(getPosition(index));
  }

  /**
   * Returns the caret position.  Note this is the same thing as the
   * {@linkplain #getSelectionStart() selection's starting point}.
   */
  public final int getCaretPosition()
  {
    return getSelectionStart();
  }

  /**
   * Adds the specified text event listener to receive text events.
   */
  public void addTextListener(TextListener listener)
  {
    _textListener = (TextListener)
      AWTEventMulticaster.add(_textListener, listener);
  }

  /**
   * Removes the specified text event listener so that it no longer
   * receives text events from this component.
   */
  public void removeTextListener(TextListener listener)
  {
    _textListener = (TextListener)
      AWTEventMulticaster.remove(_textListener, listener);
  }

  /**
   * Insert the specified text at the specified index
   */
  public void insert(String text, int offset)
  {
    replaceRange(text, offset, offset);
  }

  /**
   * Append the specified text to the end of the current text
   */
  public synchronized void append(String text)
  {
    int textLen = getTextLength();
    replaceRange(text, textLen, textLen);
  }

  /**
   * Replace the specifed range of text with the specified text
   */
  public void replaceRange(String text, int start, int end)
  {
    // Only the damaged area is repainted, and no TextEvent is delivered.
    Rectangle r = replaceRangeDamage(text, start, end, true);
    if (r != null)
      repaintCanvas(r.x, r.y, r.width, r.height);
  }

  // Clipboard interface

  /**
   * Cuts the text that is currently selected, if any, to the system
   * clipboard.
   */
  public void cut()
  {
    Rectangle r;

    synchronized(this)
    {
      // Copy and removal happen under one lock, so the clipboard gets exactly the text that is
      // removed. Painting and the event follow outside the lock.
      copy();
      r = replaceRangeDamage(null, getSelectionStart(), getSelectionEnd(), true);
    }
    paintText(r, true);
    deliverTextChangedIfNecessary(r);
  }

  /**
   * Copies to the system clipboard the text that is currently selected.
   */
  public void copy()
  {
    String selected = getSelectedText();

    // An empty selection leaves the clipboard contents unchanged.
    if (selected.length() != 0)
    {
      StringSelection ss = new StringSelection(selected);
      ClipboardProxy.getSystemClipboard().setContents(ss, ss);
    }
  }

  /**
   * Returns true if the transferable specified can be pasted
   * into this component.
   */
  public boolean isOKToPaste(Transferable transferable)
  {
    // Paste requires an editable component and either a string or a plain-text flavor.
    if (isEditable() && transferable != null &&
        (transferable.isDataFlavorSupported(DataFlavor.stringFlavor) ||
         transferable.isDataFlavorSupported(DataFlavor.plainTextFlavor)))
    {
      return true;
    }

    return false;
  }

  /**
   * Pastes the text from the system clipboard in its place.
   */
  public void paste()
  {
    Transferable transferable = ClipboardProxy.getSystemClipboard().getContents(this);

    if (transferable != null && isOKToPaste(transferable))
    {
      try
      {
        Rectangle r;
        String s;
        int start, end;

        // The range is read and replaced under one lock, so it cannot change between reading it
        // and replacing it.
        synchronized(this)
        {
          start = getSelectionStart();
          end = getSelectionEnd();
          s = getPasteString(transferable);
          // If getPasteString returns null, replaceRangeDamage treats it as empty text and the
          // selection is deleted.
          r = replaceRangeDamage(s, start, end, true);
        }
        paintText(r, true);
        deliverTextChangedIfNecessary(r);
      }
      catch (IOException e)
      {
        // the clipboard data could not be read; nothing is pasted
      }
      catch (UnsupportedFlavorException e)
      {
        // the clipboard data could not be read; nothing is pasted
      }
    }
  }

  /**
   * Removes the text that is currently selected in the text component.
   */
  public void clear()
  {
    Rectangle r;

    synchronized(this)
    {
      r = replaceRangeDamage(null, getSelectionStart(), getSelectionEnd(), true);
    }
    paintText(r, true);
    deliverTextChangedIfNecessary(r);
  }

  /**
   * Returns whether this component can become the <i>focus component</i>.
   * This value reflects the results of the most recent call to
   * <code>setFocusable()</code>.
   *
   * @see java.awt.Component#isFocusTraversable
   */
  public boolean isFocusTraversable()
  {
    return _isFocusable;
  }

  public void enableInputMethods(boolean enable)
  {
    // input methods are not enabled for this component
  }

  public Color getBorderBackground()
  {
    // Border colors follow the parent's colors rather than this component's.
    return getParent().getBackground();
  }

  public Color getBorderForeground()
  {
    return getParent().getForeground();
  }

  /**
   * @see java.awt.Component#setEnabled
   */
  public void setEnabled(boolean flag)
  {
    // Repaints only when the enabled state actually changes.
    if (flag != isEnabled())
    {
      super.setEnabled(flag);
      enableInputMethods(flag && isEditable());
      repaintCanvas();
    }
  }

  /**
   * Connects this text component to a native or peer component and
   * a graphics context for painting.
   *
   * @see #removeNotify
   */
  public void addNotify()
  {
    // In removeNotify(), the ref count is always decremented, so
    // it must always be incremented before calling super.addNotify()
    CursorIdler.getCursorIdler().addRef();
    super.addNotify();

    // If the component already has focus when it is added, it registers with the CursorIdler
    // again.
    if (hasFocus())
      CursorIdler.getCursorIdler().setIdlee(this);
  }

  /**
   * Disconnects this text component from its native or peer component.
   * This also severs the component from its graphics context.
   *
   * @see #addNotify
   */
  public void removeNotify()
  {
    CursorIdler cursorIdler = CursorIdler.getCursorIdler();

    // This component is cancelled before its reference is released, balancing the addRef in
    // addNotify.
    cursorIdler.cancel(this);
    cursorIdler.release();
    super.removeNotify();
  }

  /**
   * @see java.awt.Component#requestFocus
   */
  public void requestFocus()
  {
    if (isFocusable())
      super.requestFocus();
  }

  /**
   * EWT-compatible. Overrides the base class behavior to
   * post a paint event.
   *
   * @see java.awt.Component#setFont
   */
  public void setFont(Font font)
  {
    if (font != getFont())
    {
      super.setFont(font);
      repaint();
    }
  }

  /**
   * Checks and fixes (if necessary) the text positions specified by the
   * parameters, and marks the selection as anchored at its start.
   * <p>
   * This method assumes it is being called from a synchronized method, so
   * that the end results are consistent.
   *
   * @param  start  The starting text position of the requested change.
   * @param  end    The end text position of the requested change.
   *
   * @return True  if the caller should do "more work"; false, otherwise.
   */
  boolean changeSelection(TextPosition start, TextPosition end)
  {
    // Clamps only a negative start and an end past the text length. Start is clamped to 0, and end
    // to getTextLength().
    if (start.getIndex() < 0)
      start = getPosition(0);

    int slen = getTextLength();

    if (end.getIndex() > slen)
      end = getPosition(slen);

    // A reversed range collapses to end. An empty range reuses one object for both ends, so the
    // reference test below sees it as a caret.
    if (start.getIndex() > end.getIndex())
      start = end;
    else if (start.getIndex() == end.getIndex())
      end = start;

    // An unchanged selection returns false, so callers skip repainting and scrolling.
    if (_selectionStart.equals(start) && _selectionEnd.equals(end))
      return false;

    CursorIdler cursorIdler = CursorIdler.getCursorIdler();

    // This component is scheduled with the CursorIdler only while the selection is a caret. It is
    // cancelled while text is highlighted.
    if (start == end)
      cursorIdler.schedule(this);
    else
      cursorIdler.cancel(this);

    synchronized(this)
    {
      _selectionStart = start;
      _selectionEnd = end;
      // Every selection change made here resets the anchor to the start.
      setSelectionAnchoredAtStart(true);
    }

    return true;
  }

  /**
   * Dispatches the specified event.  Applications should overide this
   * method to define their own processing of the specified text event.
   * <p>
   * <b>Note:</b>  If overriding this method, be sure to call it from the
   * overriding method.
   */
  protected void processTextEvent(TextEvent e)
  {
    if (_textListener != null)
      _textListener.textValueChanged(e);
  }

  /**
   * Delivers components' events for processing.
   *
   * @see java.awt.Component#processEvent
   */
  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof TextEvent)
      processTextEvent((TextEvent)e);
    else
      super.processEventImpl(e);
  }

  /**
   * Dispatches the focus event to be processed.
   * <p>
   * <b>Note:</b>  If overriding this method, the overriding method must
   * call this method also.
   */
  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    int id = e.getID();
    // On both gain and loss, the idlee becomes whichever LWTextComponent now holds focus, or null.
    // The selection is repainted so the highlight follows focus.
    if (id == FocusEvent.FOCUS_GAINED || id == FocusEvent.FOCUS_LOST)
    {
      LWComponent focusComponent = LWComponent.getFocusedComponent();

      CursorIdler.getCursorIdler().setIdlee(
        (focusComponent instanceof LWTextComponent) ?
          (LWTextComponent)focusComponent : null);

      paintSelection();
    }
  }

  /**
   * Overrides base class behavior to ensure that this text component
   * consumes mouse events while it's disabled.
   *
   * @see java.lang.AWTEvent#isConsumed
   */
  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);

    // A disabled component consumes any mouse event that no handler consumed.
    if (!e.isConsumed() && !isEnabled())
      e.consume();
  }

  /**
   * Dispatches keystrokes to be processed only when editing
   * text.
   * <p>
   * <b>Note:</b>  If overriding this method, the overriding method must
   * call this method also.
   */
  protected void processKeyEvent(KeyEvent e)
  {
    super.processKeyEvent(e);

    if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed())
    {
      int keyCode = e.getKeyCode();
      // The menu-shortcut mask is the platform's shortcut modifier, not necessarily Ctrl.
      boolean metaDown = (e.getModifiers() &
                          Toolkit.getDefaultToolkit().
                          getMenuShortcutKeyMask()) != 0;
      boolean badBeBad = false;

      switch (keyCode)
      {
        // A non-editable component beeps on Delete and consumes it. Shift+Delete cuts. A plain
        // Delete is left unconsumed.
        case KeyEvent.VK_DELETE:
          if (!isEditable())
          {
            Toolkit.getDefaultToolkit().beep();
            badBeBad = true;
          }
          else if (e.isShiftDown())
          {
            cut();
            badBeBad = true;
          }
          break;

        case KeyEvent.VK_INSERT:
          // Shift+Insert pastes and shortcut+Insert copies. Shift is checked first.
          if (e.isShiftDown())
          {
            paste();
            badBeBad = true;
          }
          else if (metaDown)
          {
            copy();
            badBeBad = true;
          }
          break;

        case KeyEvent.VK_X:
          if (metaDown)
          {
            cut();
            badBeBad = true;
          }
          break;

        case KeyEvent.VK_C:
          if (metaDown)
          {
            copy();
            badBeBad = true;
          }
          break;

        case KeyEvent.VK_V:
          if (metaDown)
          {
            paste();
            badBeBad = true;
          }
          break;
      }

      // Handled keys are consumed so later handlers do not act on them again.
      if (badBeBad)
        e.consume();
    }
  }

  /**
   * Returns the parameter <code>String</code> representation to be used
   * for logging purposes.
   *
   * @return  A parameter <code>String</code> representation of this text
   * component.
   */
  protected String paramString()
  {
    String s = super.paramString();

    // Let's only show the first 40 characters.
    String t = getText();

    // Only the first 40 characters of the text appear in the string.
    if (t.length() > 40)
      t = t.substring(0, 40);

    s += ", text = " + t;

    if (isEditable())
      s += ", editable";

    s += ", selection = " +
         String.valueOf(getSelectionStart()) +
         " - " +
         String.valueOf(getSelectionEnd());

    return s;
  }

  /*************************************************************
   *
   *  ABSTRACT METHODS
   *
   *  NOTE:  Inheriting classes must implement these methods.
   */

  /**
   * Scrolls the specified position into view, if necessary, and returns
   * the XY-position of the canvas's origin.
   *
   * @param  position  A reference to the position to check.
   *
   * @return  The canvas's origin, or <code>null</code> if not scrollable.
   */
  abstract Point scrollSelectionIntoView(TextPosition position);

  /**
   * Returns the bounding rectangle of the text between the specified
   * positions.
   *
   * @return  The bounding rectangle of the specified text range.
   */
  abstract Rectangle getSelectionBounds(TextPosition start, TextPosition end);

  /**
   * Returns a reference to the specified position.
   *
   * @param  index  An index in the range 0 .. <code>TextComponent.getTextLength()</code>.
   *
   * @return A reference to the <code>TextPosition</code> for the
   * specified index.
   */
  abstract TextPosition getPosition(int index);

  /**
   * NOTE:  This method is never called directly.  Instead, it is called
   * from {@link #replaceRangeDamage}.
   *
   * @param text  The new text.
   * @param start  The starting position.
   * @param end  The ending position.
   *
   * @return The bounding rectangle of the changes, or <code>null</code>
   * if there weren't any.
   */
  abstract Rectangle replaceRangeValue(String text, int start, int end);

  /*************************************************************
   *
   *  FINAL (NOT ABSTRACT) METHODS
   */

  /**
   * Returns the bounding rectangle of the currently selected text or the
   * caret's place, if no text has been highlighted.
   * <p>
   * <b>Note:</b>  This method is not for applications requesting the
   * selection.
   */
  final synchronized Rectangle getSelectionBounds()
  {
    return getSelectionBounds(getSelectionStartPos(),
                              getSelectionEndPos());
  }

  /**
   * Returns a pasteable string for the specified transferable, if
   * it supports DataFlavor.stringFlavor or DataFlavor.plainTextFlavor.
   */
  static String getPasteString(Transferable transferable)
    throws UnsupportedFlavorException, IOException
  {
    // The string flavor is preferred. Plain-text bytes are used only when it is absent.
    if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
      return (String)transferable.getTransferData(DataFlavor.stringFlavor);

    if (transferable.isDataFlavorSupported(DataFlavor.plainTextFlavor))
    {
      byte[] bytes = (byte[])transferable.getTransferData(DataFlavor.plainTextFlavor);

      try
      {
        // The bytes are decoded as ISO-8859-1. If that encoding is unavailable, null is returned.
        return new String(bytes, 0, bytes.length, "8859_1");
      }
      catch (UnsupportedEncodingException e)
      {
        return null;
      }
    }

    // Reached only when neither flavor is supported.
    throw new UnsupportedFlavorException(DataFlavor.stringFlavor);
  }

  /*************************************************************
   *
   *  PACKAGE-PRIVATE METHODS
   */

  TextPosition getSelectionStartPos()
  {
    return _selectionStart;
  }

  TextPosition getSelectionEndPos()
  {
    return _selectionEnd;
  }

  void setSelectionAnchoredAtStart(boolean isSelectionAnchoredAtStart)
  {
    _isSelectionAnchoredAtStart = isSelectionAnchoredAtStart;
  }

  boolean isSelectionAnchoredAtStart()
  {
    return _isSelectionAnchoredAtStart;
  }

  /**
   * Selects the text between the specified positions, placing the caret
   * at the start.
   *
   * @param start  The starting position in the text.
   * @param end  The end position in the text.
   */
  final void select(TextPosition start, TextPosition end)
  {
    select(start, end, start);
  }

  /**
   * Sets the position of the text insertion caret for the
   * <code>TextComponent</code>.  Note that the caret tracks change,
   * so this may move if the underlying text of the component is
   * changed.
   *
   * @param position  The position where the text cursor is to be set.
   */
  public final void setCaretPosition(TextPosition position)
  {
    select(position, position);
  }

  /**
   * Notifies the rest of the text component that a selection change has
   * gone through.
   *
   * @param  start  The start of the selection.
   * @param  end  The end of the selection.
   * @param caretPos  The location of the cursor after the highlighting.
   */
  synchronized void select(TextPosition start, TextPosition end, TextPosition caretPos)
  {
    TextPosition oldSelectionStart = getSelectionStartPos();
    TextPosition oldSelectionEnd = getSelectionEndPos();

    // Does nothing when both ends are already equal to the current selection.
    if (!oldSelectionStart.equals(start) || !oldSelectionEnd.equals(end))
    {
      if (changeSelection(start, end))
      {
        // The highlight is repainted only while focused. Scrolling below still happens without
        // focus.
        if (hasFocus())
        {
          Rectangle r = getChangedSelectionBounds(oldSelectionStart,
                                                  oldSelectionEnd);

          if (r != null)
            paintText(r, true);
        }

        // Scrolls to caretPos, which may differ from start.
        Point origin = scrollSelectionIntoView(caretPos);

        if (origin != null)
          setCanvasOrigin(origin.x, origin.y);
      }
    }
  }

  String replaceRangeFilter(String text, int start, int end)
  {
    return text;
  }

  /**
   * Replaces the specified range of text and collapses the selection
   * to a caret.
   *
   * @param s  The new text.
   * @param start  The starting position.
   * @param end  The ending position.
   * @param setCaret  Places the caret after the new text if true; at the
   * starting position, otherwise.
   *
   * @return The bounding rectangle of the changes, or <code>null</code>
   * if nothing changed.
   */
  Rectangle replaceRangeDamage(final String s, final int start,
                               final int end, final boolean setCaret)
  {
    // Keeps the order old-bounds, shrink, replace, re-caret. The selection is shrunk to a caret
    // before replaceRangeValue if it would reach past the new end, so no selection position points
    // beyond the text. Scrolling is applied after the lock is released. Returns null when nothing
    // changed.
    Point origin = null;
    Rectangle r = null;

    synchronized (this)
    {
      String text;

      if (s == null)
        text = "";
      else
        text = replaceRangeFilter(s, start, end);

      int tlen = text.length();

      // Inserting nothing into an empty range changes nothing, so r stays null and callers neither
      // repaint nor deliver a TextEvent.
      if (tlen != 0 || start != end)
      {
        // NOTE: selectionBounds and textChangeBounds will specify what needs
        // to be erased (and, potentially, what needs to be repainted).
        Rectangle selectionBounds = getSelectionBounds();
        // For example, replacing 2..8 with "ab" puts the caret at 4 when setCaret is true, or at 2
        // otherwise.
        int caretPos = setCaret ? (start + tlen) : start;

        // Length after the replacement: with 10 characters, replacing 2..8 (6 characters) with
        // "ab" gives 10 - 6 + 2 = 6.
        int textLen = getTextLength() - (end - start) + tlen;

        // Collapse the selection first if it would extend past the new text.
        if (getSelectionEnd() > textLen)
        {
          TextPosition caretPosition = getPosition(caretPos);

          changeSelection(caretPosition, caretPosition);
        }

        // Visually handle the text change.
        Rectangle textChangeBounds = replaceRangeValue(text, start, end);

        // A fresh position is fetched because the text has changed since the earlier lookup.
        TextPosition caretPosition = getPosition(caretPos);

        changeSelection(caretPosition, caretPosition);
        origin = scrollSelectionIntoView(caretPosition);

        // The damage is the old selection plus the new caret plus the changed text, so one repaint
        // covers erase and redraw.
        r = _unionRectangles(selectionBounds, getSelectionBounds());
        r = _unionRectangles(r, textChangeBounds);
      }
    }

    // Done outside the lock, using the origin computed inside it.
    if (origin != null)
      setCanvasOrigin(origin.x, origin.y);

    return r;
  }

  /**
   * Draws the currently selected text or just redraws the caret's wake.
   */
  void paintText(Rectangle redrawArea, boolean isOKToDrawSelection)
  {
    // The flag is set before painting because the render methods read it while painting.
    _isOKToDrawSelection = isOKToDrawSelection;

    if (redrawArea != null)
      paintImmediateCanvas(redrawArea.x, redrawArea.y,
                           redrawArea.width, redrawArea.height);
  }

  /**
   * Paints the currently selected text.
   */
  void paintSelection()
  {
    paintText(getSelectionBounds(), true);
  }

  /**
   * Erases the currently selected text (by re-drawing it in the erase
   * polarity).
   */
  void eraseSelection()
  {
    paintText(getSelectionBounds(), false);
  }

  /**
   * Delivers the text value has changed event if the textChange rectangle
   * is non-<code>null</code>.
   */
  void deliverTextChangedIfNecessary(Rectangle textChange)
  {
    // A null rectangle means nothing changed, so no event is sent.
    if (textChange != null)
      processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
  }

  /*************************************************************
   *
   *  PRIVATE METHODS
   */

  /**
   * The bounding box containing the two rectangle areas passed in as
   * arguments.
   *
   * @param aBounds  A rectangle.
   * @param bBounds  Another rectangle.
   *
   * @return A union of the two regions (or something appropriate, if one
   * of the regions happens to be <em>null</em>).
   */
  private static Rectangle _unionRectangles(Rectangle aBounds, Rectangle bBounds)
  {
    // If one side is null the other is returned. Null comes back only when both are null.
    if (aBounds == null && bBounds == null)
      return null;

    if (aBounds == null)
      return bBounds;

    if (bBounds == null)
      return aBounds;

    return aBounds.union(bBounds);
  }

  Rectangle getChangedSelectionBounds(TextPosition oldSelectionStart,
                                      TextPosition oldSelectionEnd)
  {
    // Unfocused components paint no highlight, so no area is returned.
    if (!hasFocus())
      return null;  // We're not in the foreground: nothing to do!!!

    // NOTE: The "erase" bounds should either match the existing selection
    //       bounds, or it should be a bounding box around the unpainted
    //       portion contained in the old selection bounds.
    Rectangle eraseBounds = getSelectionBounds(oldSelectionStart,
                                               oldSelectionEnd);

    // The current selection bounds, called after the selection has been updated.
    Rectangle paintBounds = getSelectionBounds();

    return _unionRectangles(eraseBounds, paintBounds);
  }

  /*************************************************************
   *
   *  INSTANCE VARIABLES
   */

  /** Listens for text events. */
  private TextListener _textListener;

  /** The position where the text selection starts. */
  private TextPosition _selectionStart;

  /** The position where the text selection ends. */
  private TextPosition _selectionEnd;

  /**
   * Set to true on every selection change made by changeSelection.
   */
  private transient boolean _isSelectionAnchoredAtStart = true;

  /** Whether this text component allows edits by default. */
  private boolean _isEditable = true;

  /** Can this text component become the focus? */
  private boolean _isFocusable = true;

  private static Border _sDefaultBorder;

  /* This is used by the rendering methods to determine whether painting
   * should render the focus background (TRUE) or not (FALSE).  It is
   * generally updated just before painting so that the render methods
   * don't have to worry about requesting focus ownership.
   */
  transient boolean _isOKToDrawSelection = true;
}
