/*
 * Holds a label's text wrapped into lines and serves as the WrapInfo sink that a TextWrapper fills
 * through addLine. Each setter that changes the text, wrapper, width or font metrics invalidates
 * the layout. Invalidation resets the line count and maximum width and asks the label to
 * invalidate its canvas. getLineCount and getMaxPixelWidth call _validate, which rewraps only once
 * font metrics exist. _wrapText splits the text at '\n', passes each non-empty paragraph to the
 * wrapper and records each empty one as a null line.
 */
package oracle.ewt.multiLineLabel;

import java.awt.FontMetrics;
import java.util.Locale;

import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WrapInfo;

class LabelGeometry implements WrapInfo
{
  LabelGeometry(
    MultiLineLabel multiLineLabel,
    TextWrapper textWrapper,
    String text)
  {
    this(multiLineLabel, textWrapper, text, null, 0);
  }

  LabelGeometry(
    MultiLineLabel multiLineLabel,
    TextWrapper textWrapper, 
    String text,
    FontMetrics fontMetrics,
    int wrapWidth)
  {
    if (multiLineLabel == null)
      throw new IllegalArgumentException("Null MultiLineLabel");

    if (textWrapper == null)
      throw new IllegalArgumentException("Null TextWrapper");

    // A negative wrap width is rejected. Zero is accepted.
    if (wrapWidth < 0)
      throw new IllegalArgumentException("Null Paragraph wrapper");

    _label     = multiLineLabel;
    _text      = text;
    _wrapper   = textWrapper;
    _metrics   = fontMetrics;
    _wrapWidth = wrapWidth;

    // Mark as valid first so that _invalidate() resets the line state
    // and notifies the label
    _isValid = true;
    _invalidate();
  }
 
  public boolean addLine(
    String str,
    int start,
    int end)
  {

    // The slot is reserved first, so _topLineInfoIndex already counts this line when the previous
    // one is looked up below.
    LineInfo lineInfo = _getNextLineInfo();

    // A null string records an empty paragraph: no text, zero width, and the line is marked as
    // ending its paragraph.
    if (str == null)
    {
      // Explicit para end notification 
      lineInfo.text = null;
      lineInfo.pixelWidth = 0;
      lineInfo.isNotWrapped = true;
   }
    else
    {
      // Wrapped line...
      String text = str.substring(start, end);
      lineInfo.text = text;
      lineInfo.pixelWidth = getFontMetrics().stringWidth(text);

      if (_maxPixelWidth < lineInfo.pixelWidth)
      {
        _maxPixelWidth = lineInfo.pixelWidth;
      }

      // A line ends its paragraph only when it reaches the end of the paragraph string. If "ab cd"
      // splits into "ab " (end 3) and "cd" (end 5), only the second line is marked.
      lineInfo.isNotWrapped = (end == str.length());
    }

    LineInfo prevLineInfo = _getPreviousLineInfo();
    // The first line, and any line after one that ended a paragraph, starts a new paragraph.
    lineInfo.isNewParagraph = (prevLineInfo == null ||
                               prevLineInfo.isNotWrapped);

    return true;
  }

  public int getWrapWidth()
  {
    return _wrapWidth;
  }

  public FontMetrics getFontMetrics()
  {
    return _metrics;
  }

  public Locale getLocale()
  {
    return _label.getLocale();
  }
 
  public int getMaxPixelWidth()
  {
    _validate();
    return _maxPixelWidth;
  }

  public int getLineCount()
  {
    _validate();
    // The top index equals the number of lines added since the last invalidation.
    return _topLineInfoIndex;
  }

  public void getLineInfo(
    int      lineIndex,
    LineInfo  i)
  {
    // Copies into the caller's object, so one LineInfo can be reused across calls.
    _lineInfos[lineIndex].copy(i);
   }

  protected boolean isValid()
  {
    return _isValid;
  }

  // PACKAGE PRIVATE METHODS

  void _setText(
    String text)
  {
    if (_text != text)
    {
      _text  = text;
      _invalidate();
    }
  }

  String _getText()
  {
    return _text;
  }

  void _setTextWrapper(
    TextWrapper textWrapper)
  {
    if (_wrapper != textWrapper)
    {
      _wrapper = textWrapper;
      _invalidate();
    }
  }

  TextWrapper _getTextWrapper()
  {
    return _wrapper;
  }

  void _setWrapWidth(
    int wrapWidth)
  {
    // Unlike the other setters, this one invalidates even when the width is unchanged.
    _wrapWidth = wrapWidth;
    _invalidate();
  }

  void _setFontMetrics(
    FontMetrics fontMetrics)
  {
    if (fontMetrics != _metrics)
    {
      _metrics = fontMetrics;
      _invalidate();
    }
  }
  
  void _invalidate()
  {
    // The outer check skips locking when the layout is already invalid. The inner check under the
    // lock lets only one caller reset the state. The label is notified outside the lock.
    if (_isValid)
    {
      boolean notifyLabel = false;
      synchronized(this)
      {
        if (_isValid)
        {
          _isValid = false;
          _topLineInfoIndex = 0;
          _maxPixelWidth = 0;

          notifyLabel = true;
        }
      }
     
      if (notifyLabel)
        _label.invalidateMultiLineLabelCanvas();
    }
  }

  synchronized void _validate()
  {
    // Wrapping needs font metrics; stay invalid until they are set
    if (!_isValid && _metrics != null)
    {
      _wrapText();
      _isValid = true;
    }
  }

  private LineInfo _getPreviousLineInfo()
  {
    LineInfo lineInfo = null;

    if (_topLineInfoIndex > 1)
    {
      // The index is top minus 2 because top already includes the line just reserved.
      lineInfo = _lineInfos[_topLineInfoIndex-2];
    }

    return lineInfo;
  }

  private LineInfo _getNextLineInfo()
  {
    // When the buffer is missing or full, it is reallocated to exactly one more entry and a new
    // LineInfo fills that slot. Otherwise the existing entry is overwritten.
    if ( _lineInfos == null || _topLineInfoIndex == _lineInfos.length) 
    {
      // Grow the line buffer by one entry
      _lineInfos = LineInfo._reallocExact(_lineInfos,
                                          _topLineInfoIndex + 1);

      _lineInfos[_topLineInfoIndex] = new LineInfo();
    }

    LineInfo lineInfo = _lineInfos[_topLineInfoIndex];

    _topLineInfoIndex++;

    return lineInfo;
  }
  
  private void _wrapText()
  {
    // For "a\n\nb", "a" is wrapped, then end equals next at 2 and an empty line is added, then "b"
    // is wrapped. For "" one empty line results, while a trailing '\n' adds no line.
    int last = _text.length();
    int start = 0; // Just initializing for clarity
    int end = 0; // Just initializing for clarity
    int next = 0;

    do
    {
      end = _text.indexOf('\n', next);

      if (end == -1)
        end = last;
      
      // Handle empty para 
      if (end == next)
      {
        addLine(null, 0, 0);
      }
      else
      {
        // Handle wrapped line
        _wrapper.wrapParagraph(this, _text.substring(next, end));
      }

      next = end + 1;

    } while (next < last);
    
    // Sizes the buffer to exactly the number of lines produced.
    _lineInfos = LineInfo._reallocExact(_lineInfos,
                                        _topLineInfoIndex);

  }

  // FIELDS

  private MultiLineLabel      _label;
  private TextWrapper   _wrapper;
  private String        _text;
  private FontMetrics   _metrics;
  private int           _wrapWidth;
  private LineInfo[]    _lineInfos;
  private int           _topLineInfoIndex;
  private int           _maxPixelWidth;
  private boolean       _isValid;
}
