package oracle.ewt.lwAWT.lwText;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.graphics.FontUtils;
import oracle.ewt.lwAWT.lwText.displayFilter.DisplayStringFilter;
import oracle.ewt.lwAWT.lwText.displayFilter.IdentityDisplayFilter;
import oracle.ewt.lwAWT.lwText.displayFilter.Range;

/** <p>A single line lightweight text control. Can take an optional DisplayStringFilter to control how the text is displayed.
 */
/***************************************************************************
 * LWTextField
 **************************************************************************/
public class LWTextField extends LWCommonText {
    /**
         Value for setAlignment() indicating that text should be left-aligned.
      */
    public static final int ALIGNMENT_LEFT    = 0;
    /**
         Value for setAlignment() indicating that text should be right-aligned.
      */
    public static final int ALIGNMENT_RIGHT   = 1;
    /**
         Value for setAlignment() indicating that text should be centered.
      */
    public static final int ALIGNMENT_CENTER  = 2;




///////////////////////////////////////////////////////////////////////////////
//
// CONSTRUCTORS
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new LWTextField.
     */
    public LWTextField () {
        this("");
    }
    /**
     * Constructs a new LWTextField with initial text of text.
     *
     * @param text
     */
    public LWTextField (String text) {
        _init(text);
    }
    /**
     * Constructs a new LWTextField that is columns columns wide.
     *
     * @param columns
     */
    public LWTextField (int columns) {
        this("", columns);
    }
    /**
     * Constructs a new LWTextField with the specified initial text and number of columns.
     *
     * @param text
     * @param columns
     */
    public LWTextField (String text, int columns) {
        super(columns);
        _init(text);
    }

    /**
      * Installs a DisplayStringFilter
      * onto the textfield.
      * @param displayFilter the new filter.
      */
     public void setDisplayStringFilter(DisplayStringFilter displayFilter)
     {
         // A null filter stands for the identity filter, so getDisplayStringFilter never returns
         // null.
         if (displayFilter == null)
             displayFilter = IdentityDisplayFilter.getDisplayStringFilter();
 
         // Repaint only when a different filter is installed.
         if (_displayFilter != displayFilter)
         {
             _displayFilter = displayFilter;
             repaint(10L);
         }
     }

    /**
      * @return the currently installed DisplayStringFilter.
      */
     public DisplayStringFilter getDisplayStringFilter()
     {
         return _displayFilter;
     }








///////////////////////////////////////////////////////////////////////////////
//
// EVENT NOTIFICATION
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Adds an ActionListener to the textfield.
     *
     * @param actionListener notified whenever ENTER is pressed in the textfield.
     */
    public void addActionListener(ActionListener actionListener) {
        // AWTEventMulticaster chains the listeners; adding null leaves the chain unchanged.
        this._actionListener = AWTEventMulticaster.add(this._actionListener, actionListener);
    }
    /**
     * Removes an ActionListener from the textfield.
     *
     * @param actionListener to remove.
     */
    public void removeActionListener(ActionListener actionListener) {
        this._actionListener = AWTEventMulticaster.remove(this._actionListener, actionListener);
    }










///////////////////////////////////////////////////////////////////////////////
//
// GETTERS / SETTERS
//
///////////////////////////////////////////////////////////////////////////////

    /** Returns the current text.
    @return the current text.
    */
    public String getText() {
        return this._text;
    }

    /**
     * Returns the preferred size, based on the number of columns
     *
     * @return The size.
     */
    @SuppressWarnings("deprecation")
    public Dimension getPreferredSize() {
        return _columnsToSize(getColumns());
    }

    /**
     * Returns the minimum size
     *
     * @return The size.
     */
    @SuppressWarnings("deprecation")
    public Dimension getMinimumSize() {
        int columns = getColumns();
        // The minimum width is the smaller of the column count and 10 columns: 25 columns give a
        // 10-column width, while 4 columns stay at 4.
        return _columnsToSize((columns<=_MINSIZE_COLUMNS)? columns : _MINSIZE_COLUMNS);
    }



    /**
     * Removes LWTextField from ui. Overriden to remove itself from the autoscroller
     *
     */
    public void removeNotify()
    {
        // Just in case we are (or were) acting as the autoscrolling
        // component, remove ourselves from consideration
        AutoScroller.getAutoScroller().cancel(this);

        super.removeNotify();
    }









///////////////////////////////////////////////////////////////////////////////
//
// OVERRIDDEN FOR EVENT PROCESSING
//
///////////////////////////////////////////////////////////////////////////////

    /** Notifies the action listeners.
     *
     * @param event ENTER
     */
     protected void processActionEvent( ActionEvent event) {
         // With no listener registered, the event is dropped.
         if (this._actionListener != null) {
             this._actionListener.actionPerformed(event);
         }
    }

    /**
     * Processes action events; other events go to the superclass.
     *
     * @param event to process.
     */
    protected void processEventImpl(AWTEvent event) {
        if (event instanceof ActionEvent) {
            processActionEvent((ActionEvent) event);
            return;
        }

        super.processEventImpl(event);
    }




    /** Processes mouse events.
     * @param event A MouseEvent
     */
    protected void processMouseEvent(MouseEvent event) {
        super.processMouseEvent(event);

        if (event.isConsumed())
            return;              // bail out -- previous handler claimed the event

        int modifiers = event.getModifiers();       // fire only on mouse 1 clicks
        if ((modifiers & MouseEvent.BUTTON1_MASK) == 0)
            return;

        Point origin = getInnerOrigin();
        // The pointer x is made relative to the inner area, the coordinate space
        // canvasPixelToSelectionIndex expects.
        int x = event.getX() - origin.x;

        switch (event.getID())
        {
        case MouseEvent.MOUSE_CLICKED:
            // Two clicks select the word under the pointer; three or more select everything.
            // Single clicks are left to the press handling.
            if (event.getClickCount() > 1) {

                if (event.getClickCount() == 2) {
                    _selectWord(canvasPixelToSelectionIndex(x));
                } else {
                    selectAll();
                }
            }
            break;

        case MouseEvent.MOUSE_RELEASED:
            // We must cancel the auto scroller, if you get one...
            AutoScroller.getAutoScroller().cancel();
            _mouseDown = false;
            break;

        case MouseEvent.MOUSE_PRESSED :
            // Only the first press of a click sequence inside the text area moves the caret, so
            // the second press of a double click does not undo the word selection.
            if (getInnerBounds().contains(event.getX(),event.getY()) && (event.getClickCount() == 1)) {

                // A new selection is begining
                TextPosition pos = getPosition(canvasPixelToSelectionIndex(x));

                if (event.isShiftDown()) {
                    growSelection(pos);
                } else {
                    setCaretPosition(pos);
                }
                // Drag handling runs only while this flag is set, so drags that began outside the
                // text area are ignored.
                _mouseDown = true;
                requestFocus();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Processes mouse motion events. Only reacts to mouse drags when a mouse event originated within the control.
     *
     * @param event to process.
     */

    protected void processMouseMotionEvent(MouseEvent event) {
        super.processMouseMotionEvent(event);

        // Nothing to do unless the press began inside this field.
        if (event.isConsumed() || !_mouseDown) {
            return;
        }

        switch (event.getID()){
        case MouseEvent.MOUSE_DRAGGED:
            AutoScroller autoscroller = AutoScroller.getAutoScroller();
            int rate = FontUtils.getAverageWidth(getFont());
            Point origin = getInnerOrigin();
            int x = event.getX() - origin.x;

            if (x < rate || x > getInnerSize().width - rate) {

                /* if within rate pixels of left or right bounds, then start
                   auto scrolling. The rate of scroll increases as the mouse moves
                   further outside the bounds.  Only scroll by character widths.*/
                int gradient = rate + (rate - 1);
                int pixels;

                if (x < rate) {
                    pixels = (-gradient); // gradient sets the slope of the rate of scrolling
                } else {
                    pixels = (gradient - getInnerSize().width);
                }
                // The offset is 2*rate - 1 so that, with integer division truncating toward zero,
                // any x inside the edge band gives exactly one character step. With rate 7 and
                // inner width 200, x from 0 to 6 gives (x - 13)/7 = -1, and x from 194 to 200
                // gives (x - 187)/7 = 1. At x = -20 it gives -33/7 = -4, so scrolling speeds up
                // the further the pointer leaves the field.
                autoscroller.schedule(this, (x+pixels)/rate);

            } else {
                // If we're no longer outside of look/feel bounds, then cancel the scroller
                autoscroller.cancel();
            }

            growSelection(getPosition(canvasPixelToSelectionIndex(x)));
            break;
        } // switch
    }

    /**
     * Processes key events. Listens for VK_ENTER and notifies listeners.
     *
     * @param event to process.
     */
    protected void processKeyEvent(KeyEvent event) {
        super.processKeyEvent(event);
        if (event.isConsumed()) {
            return;
        }
        if (event.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        switch (event.getKeyCode()){
        case KeyEvent.VK_ENTER:
            // The action event goes through processEvent like other events; the key is then
            // consumed so Enter is not handled again further on.
            processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
            event.consume();
            break;
        } // switch
    }











///////////////////////////////////////////////////////////////////////////////
//
// OVERRIDDEN
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the base class name followed by an instance counter.
     *
     * @return The default name.
     */
    protected String getDefaultName() {
        if (_sDefaultName == null) {
            _sDefaultName = getBaseClassName();
        }
        // The counter is static and advances on every call, so each name differs, even across
        // repeated calls on one instance.
        return _sDefaultName + _sInstanceCounter++;
    }


    protected Dimension layoutCanvas()
    {
        // Set our new canvas size
        return _calculateCanvasSize();
    }



    /**
     * Paints the string.
     *
     * @param g Graphics context.
     */
    protected void paintCanvasInterior(Graphics g) {
        Rectangle clipBounds = g.getClipBounds();
        boolean drawSelection = _isOKToDrawSelection;

        // Nothing to paint when the clip is empty.
        if (clipBounds.width <= 0 || clipBounds.height <= 0) {
            return;
        }

        Font font = getFont();
        FontMetrics fontMetrics = getFontMetrics(font);
        int x = _getDrawingAdjustment();  // plus one for left margin
        int y = _MARGIN_TOP + fontMetrics.getLeading();
        getCanvasOrigin();

        String s = _getDisplayString();
        Color savedColor = null;

        if (!isEnabled()) {
            savedColor = g.getColor();
            g.setColor(SystemColor.textInactiveText);
        }

        if (s != null) {
            g.drawString(s, x, y + fontMetrics.getAscent());

            // The selection and caret are drawn only while the field has focus.
            if (drawSelection && hasFocus()) {
                // Draw the selection if the text component currently has focus
                int startPos = getSelectionStart();
                int endPos = getSelectionEnd();
                _paintSelection(g, x, y, startPos, endPos);
            }
        }

        // Restore the caller's colour if it was switched for disabled text.
        if (savedColor != null) {
            g.setColor(savedColor);
        }
    }


    protected String paramString()
    {
        String paramString = super.paramString();
        // If the mappings are default mappings, don't append anything.
        DisplayStringFilter displayFilter = getDisplayStringFilter();
        // Nothing is added when the identity filter is in use or the field itself acts as the
        // filter.
        if ((displayFilter != this) &&
            (displayFilter != IdentityDisplayFilter.getDisplayStringFilter()))
          paramString += ", " + displayFilter.toString();
        return paramString;
    }









///////////////////////////////////////////////////////////////////////////////
//
// PACKAGE IMPLEMENTATIONS
//
///////////////////////////////////////////////////////////////////////////////

    //	Convert a x-coordinate to some insertion point index
    int canvasPixelToSelectionIndex(int pixelPos)
    {
        final String str = getText();
        DisplayStringFilter displayFilter = getDisplayStringFilter();
        String convertedStr = displayFilter.convertString(str);
        int displayIndex = _pixelToIndex(convertedStr,
                         getFontMetrics(getFont()), _canvasPixelToStringPixel(pixelPos));
        // Hit testing runs on the displayed string, since a filter may change its length or
        // characters; the display index found is mapped back to an index into the value text.
        return displayFilter.displayIndexToValueIndex(str, displayIndex);
    }


    //	Delete selected text or next text
    boolean deleteText(boolean forward)
    {
        TextPosition pos = null;
        boolean result = false;

        // Scrolling happens only when the superclass actually deleted something. The return value
        // follows that result even when no scroll position is found.
        if (super.deleteText(forward))
        {
            // If the text has been updated, check to see if we need
            // to adjust the origin
            synchronized (this)
            {
                // Determine the next position.
                int docLen = getTextLength();
                int caretPos = getSelectionStart();
                boolean valid;

                if (forward)
                {
                    // The neighbouring index is taken from the selection start and dropped when it
                    // falls outside 0..length.
                    valid = --caretPos >= 0;
                }
                else
                {
                    valid = ++caretPos <= docLen;
                }
                result = true;
                if (valid)
                {
                    pos = getPosition(caretPos);
                }
            } // synchronized
        }
        // The scroll is applied after leaving the synchronized block.
        if (pos != null) {
            Point p = scrollSelectionIntoView(pos);
            if (p != null) {
                setCanvasOrigin(p.x, p.y);
            }
        }
        return result;
    }

    //	Check for single line
    char translateKeyChar(char keyChar)
    {
        // Don't perform newlines in a textfield
        switch (keyChar)
        {
            // VK_ENTER and VK_TAB equal the newline and tab characters. Together with carriage
            // return they are mapped to 0, so a single-line field takes no line breaks or tabs as
            // text.
            case KeyEvent.VK_ENTER :
            case KeyEvent.VK_TAB :
            case 0x0d :             // carriage return
                return 0;

            default :
                return super.translateKeyChar(keyChar);
        }
    }

    //	Get an easy character position object
    TextPosition getPosition(int index)
    {
        // Index 0 reuses a shared position object instead of allocating one.
        if (index == 0)
        {
            return StaticTextPosition.getZeroPosition();
        }
        else
        {
            return new StaticTextPosition(index);
        }
    }

    //	Scroll a selection into view
    Point scrollSelectionIntoView(TextPosition position)
    {
        int selectionIndex = position.getIndex();
        Point newOrigin = null;
        final Font font = getFont();

        if (font != null)
        {
            final String originalString = getText();
            DisplayStringFilter filter = getDisplayStringFilter();
            String fakeString = filter.convertString(originalString);
            int displayIndex =
                    filter.valueIndexToDisplayIndex(originalString, selectionIndex);

            FontMetrics fontMetrics = getFontMetrics(font);
            boolean shift = false;
            // Widths are measured on the displayed string, which is why the value index was first
            // mapped to a display index.
            int max = fontMetrics.stringWidth(fakeString.substring(0, displayIndex));

            max = _stringPixelToCanvasPixel(max)-_MARGIN_LEFT;

            int min = getInnerSize().width - _MARGIN_LEFT - _MARGIN_RIGHT;
            int x = getCanvasOrigin().x;

            // max is now the caret's x relative to the visible text area; a negative value means
            // the caret is left of the view.
            if (max < 0)
            {
                //new origin should be set to the end of the string
                shift = true;

                int remainingStringWidth =
                  min - fontMetrics.stringWidth(fakeString.substring(displayIndex));

                // If the text from the caret to the end is narrower than the visible width, scroll
                // back further so the tail fills the field instead of leaving empty space on the
                // right.
                if (remainingStringWidth > 0)
                {
                    // Move left by remainingStringWidth
                    max -= remainingStringWidth;
                }
            }
            else
            {
                //see if selection index is beyond right edge.
                max -= min;
                if (max > 0)
                    shift = true;
                else
                {
                    // The caret is inside the view. When the field is scrolled, check whether the
                    // tail ends before the right edge, and if so scroll back to close that gap.
                    if ((x != 0)) // Something is scrolled out of view
                    {
                        // Figure out the position of the thumb
                        // in terms of the final substring
                        max += fontMetrics.stringWidth(fakeString.substring(displayIndex));

                        if (max < 0)
                        {
                            shift = true;
                        }
                    }
                }
            }

            // The new origin is the old origin minus the overshoot, clamped to at most 0, so the
            // field never scrolls left of the first character. Take origin 0, margins of 1, inner
            // width 102 (100 visible), no alignment offset and caret text width 130. Then max is
            // 130 + 0 + 1 - 1 = 130, minus 100 gives 30, so the origin moves to -30 and the caret
            // sits on the right edge.
            if (shift)
            {
                //  positive max means move left
                if ((max = x - max) > 0)
                    max = 0;
                newOrigin = new Point(max, 0);
            }
        }
        return newOrigin;
    }

    Rectangle replaceRangeValue(String replacementValue, int start, int end)
    {
        // start and end are value indices with end exclusive; they must satisfy 0 <= start <= end
        // <= text length or substring throws. The canvas is resized at once so later layout and
        // scrolling see the new width.
        _text = _text.substring(0, start) + replacementValue + _text.substring(end);

        Dimension newCanvasSize = _calculateCanvasSize();
        setCanvasSize(newCanvasSize.width, newCanvasSize.height);

        Graphics g = getCanvasGraphics();
        if (g != null)
        {
            Rectangle clipBounds = g.getClipBounds();
            // The graphics is disposed here; only its clip bounds are returned, or null when there
            // is no canvas graphics.
            g.dispose();
            return clipBounds;
        }

        // No graphics available
        return null;
    }

    Rectangle getSelectionBounds(TextPosition start, TextPosition end)
    {
        /** @todo: Figure out the shape of the selection bounds.  For now
            I'll just return a rectangle as big as we think we are
          */
        Dimension canvasSize = getCanvasSize();
        Dimension innerSize = getInnerSize();

        // Ignores start and end and covers the larger of the canvas and the inner area, so any
        // selection lies inside.
        return new Rectangle(0, 0,
                             Math.max(canvasSize.width, innerSize.width),
                             Math.max(canvasSize.height, innerSize.height));
    }








///////////////////////////////////////////////////////////////////////////////
//
// PRIVATE METHODS
//
///////////////////////////////////////////////////////////////////////////////

    // Calculate the amount of horizontal space based on the alignment
    private int _getAlignmentOffset()
    {
      int alignmentOffset = 0;
      int align = getAlignment();
      if (align != ALIGNMENT_LEFT)
      {
         // Calculate the string length
          String s = _getDisplayString();
          int strWidth = (s != null)? getFontMetrics(getFont()).stringWidth(s) : 0;
          // This is the free space in the field; right alignment uses all of it and centre
          // alignment half. Inner width 100 and text width 60 give 98 - 60 = 38 for right and 19
          // for centre. Text wider than the field clamps to 0, so it starts at the left margin.
          alignmentOffset = 
                  getInnerSize().width - _MARGIN_RIGHT - _MARGIN_LEFT - strWidth;
          if (align == ALIGNMENT_CENTER)
            alignmentOffset >>= 1;
          if (alignmentOffset < 0)
            alignmentOffset = 0;
      }
      return alignmentOffset;
    }



    private int _canvasPixelToStringPixel(int pixel)
    {
        // This is the inverse of _stringPixelToCanvasPixel: both apply the left margin, the scroll
        // origin and the alignment offset, with opposite signs.
        return pixel - _MARGIN_LEFT - getCanvasOrigin().x - _getAlignmentOffset();
    }

    private int _getDrawingAdjustment()
    {
        return _MARGIN_LEFT + _getAlignmentOffset();
    }

    private int _stringPixelToCanvasPixel(int pixel)
    {
        return pixel +  getCanvasOrigin().x + _getDrawingAdjustment();
    }

    // given an xCoord, return the index in the string that the xCoord is
    // closest to.  Works when the text is displayed without a filter.
    private static int _pixelToIndex(String str, FontMetrics fontMetrics, int x)
    {
        // An x at or left of the text start, or no text at all, maps to index 0.
        if (x > 0 && str != null) {
            char[] text = str.toCharArray();
            // gives an underestimation of an index for X
            int w = FontUtils.getAverageWidth(fontMetrics);
            int nchars = text.length;
            // Start from an estimate based on the average width, clamped to the string length,
            // then walk right or left using real character widths.
            int charIndex = x / w;

            if (charIndex > nchars)
                charIndex = nchars;
            int strWidth = fontMetrics.charsWidth(text,0,charIndex);
            int charWidth = 0;

            if (strWidth < x) {
                for (;charIndex < nchars; charIndex++) {
                    charWidth = fontMetrics.charWidth(text[charIndex]);
                    strWidth += charWidth;
                    if (strWidth > x) {
                        // Round to the nearer character boundary. With 8-pixel characters and x =
                        // 21, the run passes 24, and 21 + 4 > 24, so index 3 is returned; at x =
                        // 19 it stays at 2.
                        if (x + (charWidth>>1) > strWidth)  // move half the width of the charWidth
                            charIndex++;
                        break;
                    }
                }
            } else if (strWidth > x) { // moving left
                while (strWidth > x && charIndex > 0) {
                    charIndex--;
                    charWidth = fontMetrics.charWidth(text[charIndex]);
                    strWidth -= charWidth;
                }
                // Move half the width of the character width back
                if (x - (charWidth >> 1) > strWidth)
                    charIndex++;
            }
            return charIndex;
        } else
            return 0;
    }

    private Dimension _calculateCanvasSize()
    {
      Font font = getFont();

      if (font != null) {
        FontMetrics fontMetrics = getFontMetrics(font);
        // The width is the displayed text plus the left and right margins; the height is the font
        // height plus the top and bottom margins. Without a font, the inner size is used as is.
        return new Dimension(_MARGIN_LEFT + fontMetrics.stringWidth(_getDisplayString()) +
                             _MARGIN_RIGHT,
                             _MARGIN_TOP + fontMetrics.getHeight() + _MARGIN_BOTTOM);
        
      } else {
          return getInnerSize();
      }
    }

    // Paint the insertion point at x
    private void _paintInsertionPoint(Graphics graphics, FontMetrics fontMetrics,
                                      int x, int y, String s, int pos, int h, boolean active)
    {
        if (active) {
            // pos is a display index; the caret is drawn at the width of the text before it.
            if (s != null)
                x += fontMetrics.stringWidth(s.substring(0, pos));
            graphics.drawLine(x, y+ _DRAW_INSERTION_HACK, x, y + h + _DRAW_INSERTION_HACK);
        }
    }



    /*
     * Paint the selection that appears between start and end, inclusive. We
     * compute the x-offset of start and end, and then paint a rectangle with the
     * appropriate color and filled set.
     */

    private void _paintSelectionRange(Graphics graphics, FontMetrics fontMetrics,
                                      int x, int y, String s,
                                      int start, int end, int h, boolean active)
    {
        int xOff =  x + fontMetrics.stringWidth(s.substring(0, start));
        int w = fontMetrics.stringWidth(s.substring(start, end));

        // Restrict drawing to the selection range.
        graphics.clipRect(xOff, y, w, h);

        // The clip set above narrows the existing one and is left in place for the caller to
        // restore. The outline uses w-1 and h-1 so it stays inside the same box as the filled
        // form.
        if (active) {
            graphics.fillRect(xOff, y, w, h);
        } else {
            graphics.drawRect(xOff, y, w-1, h-1);
        }
    }

    private Dimension _columnsToSize(int nCols) {
        int avgWidth = 0;
        int textHeight = 0;
        Font font = getFont();
        if (font != null) {
            FontMetrics fontMetrics = getFontMetrics(font);
            if (fontMetrics != null) {
                // With no font or metrics the text size stays zero and only the margins are
                // converted. For example, average width 7, 20 columns and font height 15 give an
                // inner size of 142 by 17 before conversion to the outer size.
                avgWidth = FontUtils.getAverageWidth(fontMetrics) * nCols;
                textHeight = fontMetrics.getHeight();
            }
        }
        return convertInnerToOuterSize(avgWidth + _MARGIN_LEFT + _MARGIN_RIGHT,
                                textHeight + _MARGIN_TOP + _MARGIN_BOTTOM);
    }

    private void _selectWord(int selectionIndex)
    {
        DisplayStringFilter displayFilter = getDisplayStringFilter();
        String str = getText();
        String dispStr = displayFilter.convertString(str);
        char[] chars = dispStr.toCharArray();
        int displayIndex = displayFilter.valueIndexToDisplayIndex(str, selectionIndex);

        // Word boundaries are found in the displayed text and mapped back to value indices before
        // selecting.
        int start = LWCommonText.findWordStart(chars, displayIndex);
        int end = LWCommonText.findWordEnd(chars, displayIndex);

        start = displayFilter.displayIndexToValueIndex(str, start);
        end = displayFilter.displayIndexToValueIndex(str, end);
        select(start,end);
    }


    // Private init
    private void _init(String text) {
        _text = text;
        // Enables the mouse, motion, key and action events handled by this class's process
        // methods.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK |
                     AWTEvent.KEY_EVENT_MASK |
                     AWTEvent.ACTION_EVENT_MASK);
    }

    private String _getDisplayString()
    {
        return getDisplayStringFilter().convertString(getText());
    }


    // Paint the selection between startPos and endPos
    private void _paintSelection(Graphics g, int x, int y, int startPos, int endPos)
    {
        DisplayStringFilter displayFilter = getDisplayStringFilter();
        final String str = getText();
        String dispStr = displayFilter.convertString(str);

        FontMetrics fm = g.getFontMetrics(g.getFont());
        int h = fm.getAscent() + fm.getDescent();
        boolean active = true;         // hasFocus will be called before painting

        if (startPos == endPos)
        {
            // An empty selection is drawn as the insertion point only.
            _paintInsertionPoint(g, fm, x + 0,
                                     y,
                                 dispStr,
                                 displayFilter.valueIndexToDisplayIndex(str, startPos),
                                 h, active);
        }
        else
        {
            Shape origClip = g.getClip();
            Color origColor = g.getColor();

            // A filter may split one value selection into several display segments.
            Range[] selectionRanges =
                displayFilter.getDisplaySelectionRanges(str, 
                                                        startPos, endPos);

            int textBaseline = y + fm.getAscent() + fm.getLeading();

            // There might be multiple selection segments to paint
            for (int i = 0; i < selectionRanges.length; i++)
            {
                g.setColor(SystemColor.textHighlight);
                _paintSelectionRange(g, fm, x, y,
                                     dispStr,
                                     selectionRanges[i].start,
                                     selectionRanges[i].end, 
                                     h, active);
                g.setColor(SystemColor.textHighlightText);
                // Each range is filled with the highlight colour, then the whole string is redrawn
                // in the highlight-text colour. The clip set by _paintSelectionRange limits both
                // to the range, so only the selected glyphs change colour.
                g.drawString(dispStr, x, textBaseline);
                // Restore the clip before the next range, because clipRect only ever narrows the
                // current clip.
                g.setClip(origClip);
            }
            g.setColor(origColor);
        }
    }








///////////////////////////////////////////////////////////////////////////////
//
// CONSTANTS
//
///////////////////////////////////////////////////////////////////////////////

    private static final int  _DRAW_INSERTION_HACK      = 0;     // white space above insertion point
    private static final int  _MARGIN_LEFT              = 1;
    private static final int  _MARGIN_RIGHT             = 1;
    private static final int  _MARGIN_TOP               = 1;
    private static final int  _MARGIN_BOTTOM            = 1;
    private static final int  _MINSIZE_COLUMNS          = 10;   // minimum size TextField is at most 10 columns






///////////////////////////////////////////////////////////////////////////////
//
// PRIVATE, INSTANCE ATTRIBUTES
//
///////////////////////////////////////////////////////////////////////////////

    /** current text in the field */
    private String                  _text;
    /** true if the mouse is currently down */
    private boolean                 _mouseDown;
    /** listens for ENTER */
    private ActionListener          _actionListener;
    /** Filter for textfield */
    private DisplayStringFilter _displayFilter =
                         IdentityDisplayFilter.getDisplayStringFilter();






///////////////////////////////////////////////////////////////////////////////
//
// PRIVATE, CLASS ATTRIBUTES
//
///////////////////////////////////////////////////////////////////////////////

    /** Cache of the default name */
    private static String           _sDefaultName    = null;
    /** the number of anonymous instances of the class */
    private static int              _sInstanceCounter;
}
