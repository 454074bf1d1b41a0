/*
 * Draws one string inside an AWT component, placed left, centred or right across the width and
 * top, middle or bottom down the height. The setters accept only the three codes for each axis and
 * repaint only when a value changes. paint() works out the baseline position from the font metrics
 * of the component's font. getPreferredSize() pads the measured text with fixed margins.
 */
package oracle.ewt.meter.demo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//---------------------------------------------------------------------------
public class TextComponent extends Component
{
  public static final int HORIZONTAL_JUSTIFY_LEFT   = 0;
  public static final int HORIZONTAL_JUSTIFY_CENTER = 1;
  public static final int HORIZONTAL_JUSTIFY_RIGHT  = 2;

  public static final int VERTICAL_JUSTIFY_TOP     = 0;
  public static final int VERTICAL_JUSTIFY_MIDDLE  = 1;
  public static final int VERTICAL_JUSTIFY_BOTTOM  = 2;

  public TextComponent()
  {
    this(null,
         HORIZONTAL_JUSTIFY_LEFT,
         VERTICAL_JUSTIFY_MIDDLE);
  }

  public TextComponent(
    String text)
  {
    this(text,
         HORIZONTAL_JUSTIFY_LEFT,
         VERTICAL_JUSTIFY_MIDDLE);
  }

  public TextComponent(
    String  text,
    int    horizontalJustify,
    int    verticalJustify)
  {
    _text = text;
    _hJustify = horizontalJustify;
    _vJustify = verticalJustify;
  }

  public void setText(
    String text)
  {
    // The test compares references, so passing an equal but separate String still stores it and
    // repaints.
    if (getText() != text)
    {
      _text = text;
      repaint();
    }
  }

  public String getText()
  {
    return _text;
  }

  public void setHorizontalJustify(
    int horizontalJustify)
  {
    if ((horizontalJustify != HORIZONTAL_JUSTIFY_LEFT)   &&
        (horizontalJustify != HORIZONTAL_JUSTIFY_CENTER) &&
        (horizontalJustify != HORIZONTAL_JUSTIFY_RIGHT))
    {
      throw new IllegalArgumentException();
    }

    if (getHorizontalJustify() != horizontalJustify)
    {
      _hJustify = horizontalJustify;
      repaint();
    }  
  }

  public int getHorizontalJustify()
  {
    return _hJustify;
  }

  public void setVerticalJustify(
    int verticalJustify)
  {
    if ((verticalJustify != VERTICAL_JUSTIFY_TOP)   &&
        (verticalJustify != VERTICAL_JUSTIFY_MIDDLE) &&
        (verticalJustify != VERTICAL_JUSTIFY_BOTTOM))
    {
      throw new IllegalArgumentException();
    }

    if (getVerticalJustify() != verticalJustify)
    {
      _vJustify = verticalJustify;
      repaint();
    }  
  }

  public int getVerticalJustify()
  {
    return _vJustify;
  }

  public void paint(
    Graphics g)
  {
    String text = getText();
    if (text == null)
      return;

    g.setColor(getForeground());

    Font font = getFont();

    FontMetrics fontMetrics = g.getFontMetrics(font);

    Dimension size = getSize();

    // Takes 8 pixels off the width. With a width of 108 this gives 100, and the justification
    // below works within that width.
    int width = size.width - 8;

    int hLoc = _INSETS;

    int textWidth = fontMetrics.stringWidth(text);

    int hJustify = getHorizontalJustify();

    // For right justification, a width of 100 and text 60 wide give hLoc 40. Text 120 wide gives
    // -20, and that negative start is kept.
    if (hJustify == HORIZONTAL_JUSTIFY_RIGHT)
    {
      hLoc = width - textWidth;
    }
    else if (hJustify == HORIZONTAL_JUSTIFY_CENTER)
    {
      // For centring, (100 - 60) / 2 gives 20. When the text is wider than the space, the result
      // is zero or negative and falls back to the left inset of 4.
      hLoc = (width - textWidth) / 2;
      if (hLoc <= 0)
        hLoc = _INSETS;
    } 

    int textAscent  = fontMetrics.getAscent();
    int textDescent = fontMetrics.getDescent();
    int vLoc = textAscent;

    int vJustify = getVerticalJustify();

    // When the component is shorter than ascent plus descent, the baseline stays at the ascent, so
    // the text keeps its top edge visible.
    if ((vJustify != VERTICAL_JUSTIFY_TOP) &&
        (size.height >= (textAscent + textDescent)))
    {
      if (vJustify == VERTICAL_JUSTIFY_BOTTOM)
      {
        vLoc = size.height - textDescent;
      }
      else
      {
        // Centres the ascent-plus-descent box. With height 30, ascent 12 and descent 4, (30 + 16)
        // / 2 - 4 gives 19, so the glyphs span 7 to 23.
        vLoc = ((size.height + textAscent + textDescent) / 2) - textDescent;
      } 
    }

    g.drawString(text, hLoc, vLoc);
  }

  public Dimension getPreferredSize()
  {
    int width      = 0;
    int height     = 0;

    Font font    = getFont();

    // With no font, the size is just the padding, 20 by 10.
    if (font != null)
    {
      FontMetrics fontMetrics = getFontMetrics(font);
      String text = getText();
      
      if (text != null)
      {
        width  = fontMetrics.stringWidth(text);
      }

      height = fontMetrics.getHeight();
    }

    return new Dimension(width  + 20,
                         height + 10);
  }

  private static final int _INSETS  = 4;
  private int _hJustify;
  private int _vJustify;
  private String _text;
}
