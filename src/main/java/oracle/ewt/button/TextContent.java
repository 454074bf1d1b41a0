package oracle.ewt.button;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

/**
 * A button content whose value is a once-line line of text.
 */

public class TextContent implements ButtonContent
{
 /**
  * Creates a new TextContent with a specified text value.
  */

  public TextContent(String text)
  {
    _text = text;
  }

 /**
  * Sets the parent of this TextContent.
  */

  public void setParent(Component parent)
  {
    _parent = parent;
  }

 /**
  * Retrieves the parent of this TextContent.
  */

  public Component getParent()
  {
    return _parent;
  }

 /**
  * Retrieves the text.
  */

  public String getText()
  {
    return _text;
  }

 /**
  * Sets the text.
  */

  public void setText(String text)
  {
    String oldText = getText();

    // The same reference, including both values null, needs no change and no relayout.
    if (oldText == text)
    {
      return;
    }

    _text = text;

    // Equal content keeps the new reference but skips the invalidate and repaint.
    if ((oldText != null) && (oldText.equals(text)))
    {
      return;
    }

    Component parent = getParent();

    if ((parent != null) && parent.isShowing())
    {
      parent.invalidate();
      parent.repaint();
    }
  }

 /**
  * Retrieve's the preferred size of this TextContent.
  */

  public Dimension getPreferredSize()
  {
    Component parent = getParent();
    // Requires setParent() to have been called first, because the font comes from the parent.
    Font font = parent.getFont();

    if (font != null)
    {
      FontMetrics metrics = parent.getFontMetrics(font);
      String text = getText();

      if ((metrics != null) && (text != null))
      {
        // A margin of 1 on every side. For example, text 40 px wide and 12 px tall gives 42 x 14.
        return new Dimension(metrics.stringWidth(text) + (2*_TEXT_MARGIN),
        metrics.getHeight() + (2*_TEXT_MARGIN));
      }
    }

    return new Dimension(0, 0);
  }

 /**
  * Paints the text of this TextContent.
  */

  public void paint(Graphics g, int x, int y, int width, int height)
  {
    String text = getText();
    FontMetrics metrics = g.getFontMetrics();

    if ((text != null) && (metrics != null))
    {
      // Centred in the given box. Text larger than the box gets negative offsets and overflows
      // evenly on both sides.
      int xOffset = (width - metrics.stringWidth(text)) / 2;
      int yOffset = (height - metrics.getHeight()) / 2;

      x += xOffset;
      // drawString() takes a baseline, so the ascent is added to the top edge.
      y += (yOffset + metrics.getAscent());

      if (getParent().isEnabled())
      {
        g.drawString(text, x, y);
      }
      else
      {
        GraphicUtils.drawDisabledString(g, text, x, y);
      }
    }
  }

 /**
  * Returns a String description of this TextContent.
  */

  public String toString()
  {
    return getClass().getName() + ": " + getText();
  }

  private String _text;
  private Component _parent;

  private static final int _TEXT_MARGIN	= 1;
}
