package oracle.ewt.multiLineLabel;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Locale;

import oracle.ewt.EwtComponent;
import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.textWrapper.NoWrapper;
import oracle.ewt.textWrapper.TextWrapper;

///////////////////////////////////////////////////////////////////////////////
/**
 * A scrollable multiline text display area.
 * Text is wrapped by a TextWrapper and can be aligned left, right,
 * centered or fully justified.
 */
public class  MultiLineLabel extends EwtComponent
{
  public static final int ALIGNMENT_LEFT = 0;
  public static final int ALIGNMENT_RIGHT = 1;
  public static final int ALIGNMENT_CENTER = 2;

  /**
   * Null (zero) aspect ratio controls getPreferredSize()
   */
  public  static final float ASPECTRATIO_NONE = 0.0f;

  public MultiLineLabel()
  {
    this("");
  }

  public MultiLineLabel( String text)
  {
    this( NoWrapper.getTextWrapper(), text);
  }

  public MultiLineLabel(
    TextWrapper textWrapper,
    String      text)
  {
    // The geometry starts without font metrics, so nothing is wrapped until addNotify() or
    // setFont() supplies them.
    _geometry = new LabelGeometry(this,
                                      textWrapper,
                                      text);

    _alignment  = ALIGNMENT_LEFT;
    // By default the wrap width follows the inner width, and the preferred size aims for a width
    // four times the height.
    _isWrappingLocked = true;
    _preferredAspectRatio = 4.0f;
  }

  public void setText(
    String text)
  {
    _geometry._setText(text);
  }

  public String getText()
  {
    return _geometry._getText();
  }

  public void setTextWrapper(
    TextWrapper textWrapper)
  {
    _geometry._setTextWrapper(textWrapper);
  }

  public TextWrapper getTextWrapper()
  {
    return _geometry._getTextWrapper();
  }

  public void setWrappingLocked(
    boolean isWrappingLocked)
  {
    if (_isWrappingLocked != isWrappingLocked)
    {
      _isWrappingLocked = isWrappingLocked;
      // Relocking snaps the wrap width back to the current inner width.
      if (isWrappingLocked)
        setWrapWidth(getInnerSize().width);
    }
  }

  public boolean isWrappingLocked()
  {
    return _isWrappingLocked;
  }

  public void setWrapWidth(
    int wrapWidth)
  {
    _setWrapWidthNoResize(wrapWidth);

    if (isWrappingLocked())
    {
      // While locked, the component width is resized so the inner width matches the wrap width.
      // The height is kept.
      super.setSize(convertInnerToOuterSize(wrapWidth, 0).width,
                    getSize().height);
    }
  }

  public int getWrapWidth()
  {
    return _geometry.getWrapWidth();
  }

  /**
   * Controls text justification.
   */
  public void setAlignment(
    int alignment)
  {
    if (_alignment != alignment)
    {
      _alignment = alignment;
      repaint();
    }
  }

  public int getAlignment()
  {
    return _alignment;
  }

  public void setFullJustification(
    boolean isFullyJustified)
  {
    if (_useFullJustification != isFullyJustified)
    {      
      _useFullJustification = isFullyJustified;
      repaint();
    }
  }

  public boolean isFullyJustified()
  {
    return _useFullJustification;
  }

  /**
   * Matters only if wrapping is locked ...
   */
  public void setPreferredAspectRatio(
    float aspectRatio)
  {
    if (_preferredAspectRatio != aspectRatio)
    {
      _preferredAspectRatio = aspectRatio;
      invalidate();
    }
  }

  public float getPreferredAspectRatio()
  {
    return _preferredAspectRatio;
  }

  public void setFont(
    Font font)
  {
    super.setFont(font);
    // Metrics come from getFont() after the super call, so a null font uses the inherited one.
    _geometry._setFontMetrics(getFontMetrics(getFont()));
  }

  /**
   * MultiLineLabels use their wrapper for Locale sensitive issues.
   */
  public void setLocale(
    Locale locale)
  {
    if (locale != getLocale())
    {
      super.setLocale(locale);
      invalidate();
    }
  }

  public void doLayout()
  {
    // Wraps before layout so the line count and canvas size are current.
    _geometry._validate();
    super.doLayout();
  }

  // ALGORITHM PARTICIPATION

  /**
   * Indicate whether this vi can be attached as an Adjustable to the 
   * horizontal orientation of a scroller.
   * @return true if this vi can be used as an Adjustable for the horizontal
   *         orientation of a scroller.
   */
  public boolean isHScrollable()
  {
    return true;
  }

  /**
   * Indicate if this vi can be attached as an Adjustable to the 
   * vertical orientation of a scroller.
   * @return true if this vi can be used as an Adjustable for the vertical
   * orientation of a scroller.
   */
  public boolean isVScrollable()
  {
    return true;
  }

  /**
   * Gets the Adjustable currently attached to the horizontal aspect
   * of this vi, which is null if there is no horizontal Adjustable.
   * @return the Adjustable for the horizontal orientation's scroller.
   */
  public Adjustable    getHAdjustable()
  {
    return _hAdjustable;
  }

  /**
   * Gets the Adjustable currently attached to the vertical aspect
   * of this vi, which is null if there is no vertical Adjustable.
   * @return the Adjustable for the vertical orientation's scroller.
   */
  public Adjustable    getVAdjustable()
  {
    return _vAdjustable;
  }

  /**
   * Attach a horizontal Adjustable to this Scrollable.
   * Throws if one is already attached.
   */
  public void attachHAdjustable(
    Adjustable adjustable) throws ScrollableException
  {
    if (_hAdjustable != null) throw new ScrollableException();

    _hAdjustable = adjustable;
  }

  /**
   * Attach a vertical Adjustable to this Scrollable.
   * Throws if one is already attached.
   */
  public void attachVAdjustable(
    Adjustable adjustable) throws ScrollableException
  {
    if (_vAdjustable != null) throw new ScrollableException();

    _vAdjustable = adjustable;
  }

  /**
   * Detach an Adjustable from a particular orientation of this Scrollable.
   */
  public void detachAdjustable(
    Adjustable adjustable) throws ScrollableException
  {
    // The horizontal slot is checked first, so an Adjustable attached to both is removed from only
    // one slot per call. Throws if it is attached to neither.
    if (_hAdjustable == adjustable) _hAdjustable = null;
    else
    if (_vAdjustable == adjustable) _vAdjustable = null;
    else
      throw new ScrollableException();
  }

  protected int getVMaximum()
  {
    // Vertical scroll values count lines, not pixels.
    return _geometry.getLineCount();
  }

  protected int getVOffsetOfValue(
    int value)
  {
    // For example, value 3 with a line height of 15 gives an offset of -45.
    return -_geometry.getFontMetrics().getHeight() * (value);
  }

  protected int getVValueOfOffset(
    int offset)
  {
    // This is the inverse, and integer division truncates: an offset of -50 with a line height of
    // 15 gives 3.
    return -offset/_geometry.getFontMetrics().getHeight();
  }


  protected Dimension layoutCanvas()
  {
    FontMetrics metrics = _geometry.getFontMetrics();

    int preferredHeight = 0;
    if (metrics != null)
    {
      // The canvas width is the wrap width, not the widest line.
      preferredHeight = _geometry.getLineCount() * metrics.getHeight();
    }

    return new Dimension(_geometry.getWrapWidth(),
                         preferredHeight);
  }

  public void borderResizeNotify()
  {
    super.borderResizeNotify();
    if (isWrappingLocked())
    {
      setWrapWidth(getInnerSize().width);
    }
  }

  public void addNotify()
  {
    super.addNotify();
    _geometry._setFontMetrics(getFontMetrics(getFont()));
  }

  protected void paintCanvasInterior(Graphics g)
  {
    // Cache state
    LabelGeometry geometry = _geometry;
    FontMetrics metrics = geometry.getFontMetrics();
    int lineHeight = metrics.getHeight();
    Rectangle clipBounds = g.getClipBounds();
    int firstLine = clipBounds.y / lineHeight;
    int y = firstLine * lineHeight + metrics.getAscent() + 
      metrics.getLeading();
    int lineCount = geometry.getLineCount();
    int wrapXFactor = geometry.getWrapWidth();
    // This is the bottom of the clip rectangle.
    int  rightEdge = clipBounds.y + clipBounds.height;
    LineInfo info = new LineInfo();

    for (int i = firstLine; i < lineCount; i++, y += lineHeight)
    {
      geometry.getLineInfo(i, info);
      String text = info.text;

      if (text != null)
      {
        int hOffset = 0;

        // Full justification is skipped for a paragraph's last line and for empty paragraphs.
        if ((!_useFullJustification) || info.isNotWrapped)
        {
          if (_alignment != ALIGNMENT_LEFT)
          {
            // Lines are aligned against the wrap width. A line wider than that gets a negative
            // offset.
            hOffset = wrapXFactor - info.pixelWidth;
            if (_alignment == ALIGNMENT_CENTER)
            { 
              // Same as dividing by 2!
              hOffset >>= 1;
            }
          }

          g.drawString(text, hOffset, y);
        }
        else
        {
          _paintFullJustified(g, 0, y, info);
        }
      }

      // The check comes after drawing, so a line that crosses the clip bottom is still painted.
      if (y > rightEdge)
        break;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // DEVELOPER Methods
  // 
  ///////////////////////////////////////////////////////////////////////////

  public void reshape(int x, int y, int width, int height)
  {
    super.reshape(x, y, width, height);

    if (isWrappingLocked())
    {
      // Only the wrap width is updated here, without resizing, so a reshape does not call back
      // into setSize.
      _setWrapWidthNoResize(getInnerSize().width);
    }
  }

  public Dimension getPreferredSize()
  {
    Dimension sz = _getPreferredInnerSize();

    return convertInnerToOuterSize(sz.width, sz.height);
  }

 
  public Dimension getMinimumSize()
  {
    Dimension minimumSize = _getPreferredInnerSize();

    FontMetrics metrics = _geometry.getFontMetrics();
    if (metrics != null)
    {
      int heightForOneLine = metrics.getHeight();

      if (heightForOneLine < minimumSize.height)
      {
        // The minimum keeps the preferred width but allows a height of a single line.
        minimumSize.height = heightForOneLine;
      }
    }

    return minimumSize;
  }

  // PACKAGE PRIVATE METHODS

  void invalidateMultiLineLabelCanvas()
  {
    invalidateCanvas();
  }

  // PRIVATE METHODS

  private void _setWrapWidthNoResize(int wrapWidth)
  {
    _geometry._setWrapWidth(wrapWidth);
  }

  private Dimension _getPreferredAspectInnerSize()
  {
    Dimension sz = new Dimension();
    FontMetrics metrics = _geometry.getFontMetrics();

    if (metrics != null)
    {
      int heightForOneLine = metrics.getHeight();

      // Pick a temporary wrap width matching the preferred aspect ratio,
      // or the inner width if there is none
      float aspectRatio = getPreferredAspectRatio();  
      // This solves width times height equal to text width times line height with width over
      // height equal to the ratio. For example, text 400 wide, line height 16 and ratio 4 give
      // sqrt(25600) + 1 = 161.
      int tempWrapWidth = aspectRatio != ASPECTRATIO_NONE 
        ? (int) Math.sqrt((float)metrics.stringWidth(getText()) *
                          (float)heightForOneLine * aspectRatio) + 1
        : getInnerSize().width;

      // This overwrites the real wrap width and invalidates, so the caller must restore it.
      _geometry._setWrapWidth(tempWrapWidth);
      sz.width = _geometry.getMaxPixelWidth();
      sz.height = _geometry.getLineCount() * heightForOneLine;
    }

    return sz;
  }

  private Dimension _getPreferredInnerSize()
  {
    Dimension sz;
    if (isWrappingLocked())
    {
      // Save current "real" wrappingwidth state...
      synchronized(_geometry)
      {
        int saveWrapWidth = _geometry.getWrapWidth();
        sz = _getPreferredAspectInnerSize();

        // ...then restore the wrap state
        _geometry._setWrapWidth(saveWrapWidth);
      }
    } 
    else
    {
      sz = layoutCanvas();
    }

    return sz;
  }

  private static
  int _getWhiteSpacePixels(
    FontMetrics fontMetrics,
    char[] cbuf,
    int first,
    int last)
  {
    int pixels = 0;

    // Both bounds are inclusive. With non-whitespace ends, only interior whitespace is counted.
    for (int i = first; i <= last; i++)
    {
      char c = cbuf[i];
      if (Character.isWhitespace(c))
      {
        pixels += fontMetrics.charWidth(c);
      }
    }

    return pixels;
  }

  private static
  int _getFirstNonWhiteSpaceIndex(
    char[] cbuf)
  {
    int firstNonWhiteSpaceIndex = 0;
    int length = cbuf.length;

    while ((firstNonWhiteSpaceIndex < length) &&
           Character.isWhitespace(cbuf[firstNonWhiteSpaceIndex]))
    {
      ++firstNonWhiteSpaceIndex;
    }

    return firstNonWhiteSpaceIndex;
  }

  private
  int _getLastNonWhiteSpaceIndex(
    char[] cbuf)
  {
    // Returns -1 for an empty or all-whitespace buffer.
    int lastNonWhiteSpaceIndex = cbuf.length - 1;
    while (lastNonWhiteSpaceIndex >= 0 &&
           Character.isWhitespace(cbuf[lastNonWhiteSpaceIndex]))
    {
      --lastNonWhiteSpaceIndex;
    }
    return lastNonWhiteSpaceIndex;
  }

  private void _paintFullJustified(
    Graphics g,
    int x,
    int y,
    LineInfo info)
  {
    // Cache geometry
    LabelGeometry geometry = _geometry;

    // Prep the char buffer
    String lineString = info.text;
    char[] cbuf = lineString.toCharArray();

    int count = cbuf.length;
    int firstNonWhiteSpaceIndex = _getFirstNonWhiteSpaceIndex(cbuf);

    // An all-whitespace or empty line draws nothing.
    if (firstNonWhiteSpaceIndex == count)
      return;  // String was all whitespace :-)

    int lastNonWhiteSpaceIndex = _getLastNonWhiteSpaceIndex(cbuf);

    int extraWidth = geometry.getWrapWidth() - info.pixelWidth;
    // Skips the slow path for a line that already fills the wrap width and has no leading or
    // trailing whitespace.
    if ((extraWidth == 0) &&
        (firstNonWhiteSpaceIndex == 0) &&
        (lastNonWhiteSpaceIndex == count-1))
    {
      // No leading, trailing ws || justified string, just draw it
      g.drawString(lineString, x, y);
      return;
    }

    FontMetrics fontMetrics = geometry.getFontMetrics();

    // Trim leading and trailing whitespace
    if (firstNonWhiteSpaceIndex != 0)
    {
      int wsPixels = 
        fontMetrics.charsWidth(cbuf, 0, firstNonWhiteSpaceIndex);

      // Leading whitespace stays as indentation on a paragraph's first line. On continuation lines
      // it becomes stretchable space.
      if (info.isNewParagraph)
      {
        x += wsPixels;
      }
      else
      {
        extraWidth += wsPixels; 
      }
    }

    if (lastNonWhiteSpaceIndex != count - 1)
    {
      int wsPixels = 
        fontMetrics.charsWidth(cbuf,
                               lastNonWhiteSpaceIndex + 1, 
                               count - (lastNonWhiteSpaceIndex + 1));
    
      extraWidth += wsPixels; 
    }

    int wsPixels = _getWhiteSpacePixels(fontMetrics, 
                                         cbuf, 
                                         firstNonWhiteSpaceIndex, 
                                         lastNonWhiteSpaceIndex);

    // Each interior whitespace run is stretched by this factor. For example, 20 spare pixels over
    // 40 pixels of whitespace give 1.5.
    float scale = (float)extraWidth / (float)wsPixels + 1;

    // The factor goes negative when the line overflows the wrap width by more than its whitespace.
    if (scale < 0)
    {
      // Whitespace can't shrink below zero width
      scale = 0;
    }

    int availablePixels = extraWidth + wsPixels;
    float extraPixels = 0;
    boolean isBetweenWords = false;
    int wordStart=firstNonWhiteSpaceIndex, 
      nextDeltaStart=firstNonWhiteSpaceIndex, 
      i=firstNonWhiteSpaceIndex;
    
    // wordStart marks the start of the current whitespace run while
    // between words; whitespace runs are stretched by scale
    while (wordStart <= lastNonWhiteSpaceIndex)
    {
      if (isBetweenWords)
      {
        while (((i <= lastNonWhiteSpaceIndex)) && 
                (Character.isWhitespace(cbuf[i]))) 
        {
          ++i; 
        }

        if (i<=lastNonWhiteSpaceIndex)
        {
          int wordWidth = fontMetrics.charsWidth(cbuf, wordStart, 
                                         i - wordStart);
      
          // The fractional pixel is carried into the next gap. For example, a 5-pixel gap at scale
          // 1.3 draws 6 and carries 0.5, so an equal next gap draws 7.
          float adjustedWordWidthFloat = 
            wordWidth * scale + extraPixels;
          int adjustedWordWidth = (int)adjustedWordWidthFloat;
          // A gap whose width does not change stays in the pending run, so unchanged runs are
          // drawn with a single drawChars.
          if (wordWidth != adjustedWordWidth)
          {
            // Draw pending string            
            if (nextDeltaStart != wordStart)
            {
              g.drawChars(cbuf,
                          nextDeltaStart, 
                          wordStart - nextDeltaStart, 
                          x, 
                          y);
              x += fontMetrics.charsWidth(cbuf, nextDeltaStart, 
                                          wordStart - nextDeltaStart);
            }

            x += adjustedWordWidth;
            wordStart = i;
            nextDeltaStart = i;
          }
      
          availablePixels -= adjustedWordWidth;
          extraPixels = adjustedWordWidthFloat - adjustedWordWidth;
        }
        else
        {
          break;
        }
      }
      else
      {
        while ((i<=lastNonWhiteSpaceIndex) && 
          !Character.isWhitespace(cbuf[i]))
        { 
          ++i; 
        }

        if (i<=lastNonWhiteSpaceIndex)
        {
          wordStart = i;
        }
        else
        {
          break;
        }
      }

      isBetweenWords = (!isBetweenWords);
    }

    // Draws the remaining run, which includes the last word.
    g.drawChars(cbuf, 
                nextDeltaStart, 
                i - nextDeltaStart, 
                x + availablePixels, 
                y);
  }

  // FIELDS
  private boolean       _isWrappingLocked;
  private int           _alignment;
  private boolean       _useFullJustification;

  /**
   * Preferred width-to-height ratio of the wrapped text, used for
   * the preferred size when wrapping is locked.
   */
  private float         _preferredAspectRatio;

  private LabelGeometry _geometry;

  private Adjustable    _hAdjustable;
  private Adjustable    _vAdjustable;
}
