/*
 * Paints one header item by filling the item rectangle with the normal or selected background,
 * drawing an optional raised edge, then drawing the text of the data inside the appearance insets.
 * The text is placed by the appearance's horizontal and vertical justification, using the selected
 * font and foreground when the item is selected.
 */
package oracle.ewt.header;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.graphics.Appearance;

/**
 * The default item painter of a Header: the item is drawn as the string
 * returned by <tt>Object.toString()</tt> on a (raised) panel.
 */
public class TextHeaderItemPainter extends HeaderItemPainter
{
  /**
   * Returns the shared instance.
   */
  public static HeaderItemPainter
  getHeaderItemPainter()
  {
    // The shared instance is created on the first call and reused after that.
    if (_sPainter == null) {
      _sPainter = new TextHeaderItemPainter();
    }

    return _sPainter;
  }

  public void
  paint(Graphics g, int x, int y, int width, int height, Object data,
        Appearance appearance, boolean selected, boolean raised)
  {
    // Fill the background
    if (selected) {
      g.setColor(appearance.getSelectBackground());
    }
    else {
      g.setColor(appearance.getBackground());
    }
    // The fill comes before the insets are applied, so the background also covers the inset
    // margins.
    g.fillRect(x, y, width, height);

    if (raised) {
      drawRaised(g, x, y, width, height);
    }

    // With null data, only the background and the edge are drawn.
    if (data == null) {
      return;
    }
    String text = data.toString();

    // Adjust the bounds by the insets
    Insets insets = appearance.getInsets();
    if (insets != null)
    {
      x += insets.left;
      y += insets.top;
      width -= insets.left + insets.right;
      height -= insets.top + insets.bottom;
    }

    Font font = selected ? appearance.getSelectFont() : appearance.getFont();
    if (font != null) {
      g.setFont(font);
    }
    FontMetrics fm = g.getFontMetrics();

    int textWidth = fm.stringWidth(text);
    int horiz = appearance.getHorizontalJustify();
    int tx;
    if (horiz == Appearance.HORIZONTAL_JUSTIFY_LEFT) {
      tx = x;
    }
    else if (horiz == Appearance.HORIZONTAL_JUSTIFY_RIGHT) {
      // If the text is wider than the item, tx falls left of x.
      tx = x + width - textWidth;
    }
    else {
      // Center, or left if the text does not fit
      tx = x + Math.max((width - textWidth) / 2, 0);
    }

    int ascent = fm.getAscent();
    int descent = fm.getDescent();
    int vert = appearance.getVerticalJustify();
    int ty;
    // When the height cannot hold ascent plus descent, the text is top-aligned so its ascent stays
    // visible.
    if ((vert == Appearance.VERTICAL_JUSTIFY_TOP) ||
        (height < ascent + descent)) {
      ty = y + ascent;
    }
    else if (vert == Appearance.VERTICAL_JUSTIFY_BOTTOM) {
      ty = y + height - descent;
    }
    else {
      // The baseline is centred: with height 20, ascent 12 and descent 4, ty is y+14, so the
      // glyphs span y+2 to y+18.
      ty = y + (height + ascent - descent) / 2;
    }

    if (selected) {
      g.setColor(appearance.getSelectForeground());
    }
    else {
      g.setColor(appearance.getForeground());
    }
    g.drawString(text, tx, ty);
  }

  protected TextHeaderItemPainter()
  {
  }

  private static TextHeaderItemPainter _sPainter;
}
