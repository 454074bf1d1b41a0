/*
 * Shows a line of text as a status bar item, measuring it with the parent bar's font. Its minimum
 * width comes from an optional sample string, or else from the text. The inherited getMinimumSize
 * caches that width once it is measured, so later text changes only repaint and never resize the
 * item. Until the item has a parent with a font, both measurements return DEFAULT_SIZE.
 */
package oracle.ewt.statusBar;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import oracle.ewt.graphics.frame.FramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;

public class StatusBarTextItem extends StatusBarItem
{
  private String _text;
  private String _minstring;

  public StatusBarTextItem(String text)
  {
    this(text, LoweredFramePainter.getFramePainter(), DEFAULT_SIZE, false);
  }

  public StatusBarTextItem(String text, FramePainter framePainter, int minWidth,
                           boolean expanding)
  {
    super(framePainter, minWidth, expanding);
    _text = text;
  }

  public StatusBarTextItem(String text, FramePainter framePainter,
                           String minString, boolean expanding)
  {
    // Passing DEFAULT_SIZE makes the width be measured from minString on the first layout.
    this(text, framePainter, DEFAULT_SIZE, expanding);
    _minstring = minString;
  }

  public String getText()
  {
    return _text;
  }

  public int getMinimumHeight()
  {
    // DEFAULT_SIZE (-1) is returned when there is no parent, font or font metrics.
    int height = DEFAULT_SIZE;
    Component parent = getParent();
    Font f;
    FontMetrics fm;
    if (parent != null
        && (f = parent.getFont()) != null
        && (fm = parent.getFontMetrics(f)) != null)
    {
      height = fm.getHeight();
    }

    return height;
  }

  public int getMinimumWidth()
  {
    int minWidth = DEFAULT_SIZE;
    Component parent = getParent();
    Font f;
    FontMetrics fm;
    if (parent != null
        && (f = parent.getFont()) != null
        && (fm = parent.getFontMetrics(f)) != null)
    {
      // The width is zero when both strings are null; any non-negative result is then cached by
      // getMinimumSize and not measured again.
      minWidth = 0;
      if (_minstring != null)
        minWidth = fm.stringWidth(_minstring) + 1; // +1 for comp border?
      else if (_text != null)
        minWidth = fm.stringWidth(_text) + 1; // +1 for comp border?
    }
    return minWidth;
  }

  public void paint(Graphics g)
  {
    if (_text != null)
    {
      getSize();
      Point pt = getLocation();
      // font metrics of the graphics' current font
      FontMetrics fm = g.getFontMetrics();
      // Places the baseline ascent plus leading below the item's top, using the Graphics' current
      // font rather than the parent's font.
      g.drawString(_text, pt.x,
                          pt.y + fm.getAscent() + fm.getLeading());

    }
  }

  public void setText(String text)
  {
    // Compares references, so passing the same String object skips the repaint, while an equal but
    // distinct String still repaints.
    if (_text != text)
    {
      _text = text;
      repaint();
    }
  }

}
