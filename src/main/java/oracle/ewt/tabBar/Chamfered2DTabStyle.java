/*
 * Draws tabs as flat trapezoids filled with the tab bar's item or selected background and outlined
 * in black. getTabStyle lazily creates one shared instance. The chamfer overlap is computed from
 * the item's current height. getPreferredSize adds that overlap to each side of the width, and
 * drawBorder uses the same value to place the slanted edges.
 */
package oracle.ewt.tabBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Chamfered2DTabStyle extends TabStyle
{

  public static TabStyle getTabStyle()
  {
    if (_sStyle == null)
    {
      _sStyle = new Chamfered2DTabStyle();
    }

    return _sStyle;
  }

  protected Chamfered2DTabStyle()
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
    // The result is truncated toward zero; for a 20-pixel-high item, 20 * 0.5773... = 11.54,
    // giving 11.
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
    // An item whose current height gives zero overlap, such as one not yet sized, falls back to
    // the superclass's preferred height.
    if (overlap == 0)
      overlap = (int)(pref.height * _OVERLAP_CONSTANT);

    // Both sides are added; for a 60x20 preference with zero current height, overlap is 11 and the
    // width becomes 82.
    pref.width += 2 * overlap;
    return pref;
  }

  protected void drawBorder(Graphics g, TabBarItem item)
  {
    int xpoints[] = new int[5];
    int ypoints[] = new int[5];

    TabBar parent = item.getParent();
    int orient = parent.getOrientation();

    Rectangle bounds = item.getBounds();

    int delta, y1, y2, y3;
    int x1 = bounds.x;
    int x4 = bounds.x + bounds.width;

    int top = bounds.y;
    int bottom = bounds.y + bounds.height - 1;

    // Orientation 1 puts the tab's base (y1, y2) on the top edge and its narrow side (y3) on the
    // bottom; otherwise the shape is flipped and delta reverses each vertical offset.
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

    if (item.isSelected())
    {
      // The selected tab is widened on both sides, while unselected tabs are shortened by the
      // vertical growth, pulling the narrow edge toward the base.
      int growth = getAllowedHorizGrowth(parent);
      x1 -= growth;
      x4 += growth;
      tabColor = parent.getSelectedBackground();
    }
    else
    {
      tabColor = parent.getItemBackground();
      y3 -= delta * getVerticalGrowth();
    }

    // Moves the base one pixel past the item's edge, away from the narrow side.
    y1 -= delta;
    y2 -= delta;

    int overlap = (getPreferredOverlap(item));
    xpoints[0] =  x1;
    ypoints[0] =  y1;
    xpoints[1] =  x1 + overlap;
    ypoints[1] =  y3;
    xpoints[2] =  x4 - overlap;
    ypoints[2] =  y3;
    xpoints[3] =  x4;
    ypoints[3] =  y2;
    xpoints[4] =  x1;
    xpoints[4] =  y2;

    g.setColor(tabColor);
    g.fillPolygon(xpoints, ypoints, 4);

    g.setColor(Color.black);
    // Only the two slanted sides and the narrow edge are outlined; the base stays open.
    g.drawLine(x1, y2, x1 + overlap, y3);
    g.drawLine(x1 + overlap + 1, y3, x4 - overlap, y3);
    g.drawLine(x4, y2, x4 - overlap, y3);
  }

  private static Chamfered2DTabStyle _sStyle;

}
