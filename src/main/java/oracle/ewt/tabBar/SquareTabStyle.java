/*
 * Draws rectangular tabs whose narrow end has small diagonal corners. The body is filled with the
 * item or selected background, outlined in black on three sides and edged inside with lighter and
 * darker shades of the fill color. getTabStyle lazily creates one shared instance, and drawBorder
 * restores the Graphics color it found on entry.
 */
package oracle.ewt.tabBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import oracle.ewt.graphics.ColorUtils;

public class SquareTabStyle extends TabStyle
{

  /**
   * Return an instance of SquareTabStyle.
   */
  public static TabStyle getTabStyle()
  {
    if (_sStyle == null)
      _sStyle = new SquareTabStyle();

    return _sStyle;
  }
  
  protected SquareTabStyle()
  {
  }

  protected void drawBorder(Graphics g, TabBarItem item)
  {
    Color foreColor = g.getColor();
    int delta, y1;

    TabBar parent = item.getParent();
    int orient  = parent.getOrientation();
    
    Rectangle bounds = item.getBounds();

    int x1 = bounds.x;
    int x2 = bounds.x + bounds.width;
    // y3 is the tab's far edge and y1 its open base; orientation decides which of top and bottom
    // each takes.
    int y3 = bounds.y + bounds.height - 1;
    
    int top = bounds.y;
    int bottom = bounds.y + bounds.height - 1;
  
    if (orient == 1)
    {
      delta = 1;
      y1 = top;
    }
    else
    {
      delta = -1;
      y1 = bottom;
      y3 = top;
    }
  
    Color tabColor;
    
    if (item.isSelected())
    {
      int growth = getAllowedHorizGrowth(parent);
      x1 -= growth;
      x2 += growth;
      tabColor = parent.getSelectedBackground();
    }
    else
    {
      // Unselected tabs are shortened toward their base; the selected one is widened instead.
      y3 -= delta * getVerticalGrowth();
      tabColor = parent.getItemBackground();
    }
  
    Color select = tabColor;
    Color light  = ColorUtils.lighterShadeColor(select);
    Color dark   = ColorUtils.darkerShadeColor(select);
  
    Color high = (orient == 1)? dark : light;
  
    g.setColor(tabColor);
    // fillRect needs a positive height, so the fill starts from whichever of y1 and y3 is smaller;
    // with orientation 1, y1 0 and y3 19, it fills 18 rows from 0.
    if (orient == 1)
    {
      g.fillRect(x1 + 1, y1,     x2 - x1 - 2, y3 - y1 - 1);
    }
    else
    {
      g.fillRect(x1 + 1, y3 + 2, x2 - x1 - 2, y1 - y3 - 1);
    }

    g.setColor(Color.black);

    // Each corner is cut by a two-pixel diagonal from (x1, y3 - 2 * delta) to (x1 + 2, y3).
    g.drawLine(x1,     y1, x1,     y3 - 2 * delta);
    g.drawLine(x1,     y3 - 2 * delta, x1 + 2, y3);
    g.drawLine(x1 + 2, y3, x2 - 2, y3);

    g.setColor(Color.black);

    g.drawLine(x2, y1, x2, y3 - 2 * delta);
    g.drawLine(x2, y3 - 2 * delta, x2 - 2, y3);

    // Edging of tab in shades of its background color.
    g.setColor(light);
    g.drawLine(x1 + 1, y1,     x1 + 1,     y3 - 2 * delta); // left outside
    g.setColor(high);
    g.drawLine(x1 + 1,     y3 - 2 * delta, x1 + 2, y3 - delta); // left high
    g.drawLine(x1 + 3, y3 - delta, x2 - 3, y3 - delta); // bottom

    g.setColor(dark);
    g.drawLine(x2 - 1, y1,     x2 - 1,     y3 - 2 * delta); // right outside
    g.drawLine(x2 - 1,     y3 - 2 * delta, x2 - 2,     y3 - delta); // right low

    // Restores the caller's color saved on entry.
    g.setColor(foreColor);
  }


  private static SquareTabStyle _sStyle;

}
