package oracle.ewt.header;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import oracle.ewt.graphics.Appearance;

/**
 * Draws one item of a Header.  The Header sets the clip to the item before
 * calling the painter.
 * @see TextHeaderItemPainter
 */
public abstract class HeaderItemPainter
{
  /**
   * Paints the item data into the given rectangle.
   * @param g the graphics to paint with
   * @param x the left of the item
   * @param y the top of the item
   * @param width the width of the item
   * @param height the height of the item
   * @param data the data of the item
   * @param appearance the colors, fonts, insets and justification to use
   * @param selected whether the item is drawn selected
   * @param raised whether the item is drawn as a raised panel
   */
  public abstract void
  paint(Graphics g, int x, int y, int width, int height, Object data,
        Appearance appearance, boolean selected, boolean raised);

  /**
   * Draws a raised 3-D edge around the rectangle: a highlight along the top
   * and the left, a shadow along the bottom and the right.  The color of
   * the graphics is left as it was.
   */
  public static void
  drawRaised(Graphics g, int x, int y, int width, int height)
  {
    Color oldColor = g.getColor();
    int right = x + width - 1;
    int bottom = y + height - 1;

    // Highlight
    g.setColor(SystemColor.controlLtHighlight);
    g.drawLine(x, y, right, y);
    g.drawLine(x, y, x, bottom);

    // Shadow
    g.setColor(SystemColor.controlShadow);
    g.drawLine(x, bottom, right, bottom);
    g.drawLine(right, y, right, bottom);

    g.setColor(oldColor);
  }
}
