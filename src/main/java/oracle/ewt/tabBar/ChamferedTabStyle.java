/*
 * Draws chamfered tabs with a shaded, raised look. The tab shape is filled with the item or
 * selected background, then edged inside with lighter and darker shades of that color from
 * ColorUtils, and finally outlined in black. getTabStyle lazily creates one shared instance. The
 * chamfer overlap is derived from the item's height; it widens the preferred size on each side and
 * positions the slanted edges in drawBorder.
 */
package oracle.ewt.tabBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import oracle.ewt.graphics.ColorUtils;

public class ChamferedTabStyle extends TabStyle
{

  public static TabStyle getTabStyle()
  {
    if (_sStyle == null)
    {
      _sStyle = new ChamferedTabStyle();
    }

    return _sStyle;
  }

  protected ChamferedTabStyle()
  {
  }

  // magic number for slope of chamfer
  private final double _OVERLAP_CONSTANT = 0.5773672055427251;

  /**
   * Returns the preferred overlap for this TabBarItem. The preferred width
   * of the TabBarItem includes this value on each side.
   */
  public int getPreferredOverlap(TabBarItem item)
  {
    // The result is truncated; a 20-pixel-high item gives (int)11.54 = 11.
    return (int)(item.getSize().height * _OVERLAP_CONSTANT);
  }

  /**
   * Returns the preferred size of a TabBarItem, taking into
   * account the style's chamfered look.
   */
  public Dimension getPreferredSize(TabBarItem item)
  {
    Dimension pref = super.getPreferredSize(item);

    int overlap = getPreferredOverlap(item);
    // Falls back to the superclass's preferred height when the current height yields zero overlap.
    if (overlap == 0)
      overlap = (int)(pref.height * _OVERLAP_CONSTANT);

    pref.width += 2 * overlap;
    return pref;
  }

  protected void drawBorder(Graphics g, TabBarItem item)
  {
    int xpoints[] = new int[5];
    int ypoints[] = new int[5];
  
    TabBar parent = item.getParent();
    int orient = parent.getOrientation();

    int overlap = getPreferredOverlap(item);

    Rectangle bounds = item.getBounds();

    int delta, y1, y2, y3;
    int x1 = bounds.x;
    int x2, x3;
    int x4 = bounds.x + bounds.width;

    int top = bounds.y;
    int bottom = bounds.y + bounds.height - 1;

    // Orientation 1 places the base at the top and the narrow side at the bottom; otherwise they
    // swap, and delta flips each vertical offset.
    if (orient == 1)
    {
      delta = 1;
      y1 = y2 = top;
      y3 = bottom;
    }
    else
    {
      delta = -1;
      y1 = y2 = bottom;
      y3 = top;
    }

    Color tabColor;

    // The selected tab grows sideways; the others are shortened toward their base instead.
    if (item.isSelected())
    {
      tabColor = parent.getSelectedBackground();
      int growth = getAllowedHorizGrowth(parent);
      x1 -= growth;
      x4 += growth;
    }
    else
    {
      tabColor = parent.getItemBackground();
      y3 -= delta * getVerticalGrowth();
    }

    // x2 and x3 end the narrow edge; with x1 10, x4 90 and overlap 11 they are 21 and 79.
    x2 = x1 + overlap;
    x3 = x4 - overlap;

    xpoints[0] =  x1;
    ypoints[0] =  y1 - delta;
    xpoints[1] =  x2;
    ypoints[1] =  y3;
    xpoints[2] =  x3;
    ypoints[2] =  y3;
    xpoints[3] =  x4;
    ypoints[3] =  y2 - delta;
    xpoints[4] =  x1;
    xpoints[4] =  y2 - delta;

    g.setColor(tabColor);
    g.fillPolygon(xpoints, ypoints, 4);

    Color select = tabColor;
    Color light  = ColorUtils.lighterShadeColor(select);
    Color dark   = ColorUtils.darkerShadeColor(select);

    // The line along the narrow edge is dark when that edge is at the bottom (orientation 1) and
    // light otherwise.
    Color high = (orient == 1)? dark : light;

    // Shading lines sit one pixel inside the outline, which is drawn afterwards so it stays on
    // top.
    g.setColor(light);
    g.drawLine(x1 + 1, y2, x2 + 1, y3);
    g.setColor(high);
    g.drawLine(x2 + 1, y3 - delta, x3, y3 - delta);
    g.setColor(dark);
    g.drawLine(x4 - 2, y2, x3 - 1, y3);

    // Draw the outline.
    g.setColor(Color.black);
  
    g.drawLine(x1, y2, x2, y3);
    g.drawLine(x2 + 1, y3, x3, y3);
    // The right slope starts at x4 - 1, just inside the dark shading at x4 - 2.
    g.drawLine(x4 - 1, y2, x3, y3);
  }

  private static ChamferedTabStyle _sStyle;

}
