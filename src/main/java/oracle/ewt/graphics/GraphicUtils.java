/*
 * Drawing helpers on top of java.awt.Graphics: thick lines and rectangles, dotted focus outlines,
 * greyed text, and 3D frames and separators whose light and dark shades come from ColorUtils
 * applied to the Graphics' current colour. A thick axis-aligned line becomes a filled rectangle
 * centred on that line. drawRect, drawPlainFrame and the separators are built on drawLine. Inset
 * and outset frames are layered from _drawRaisedLoweredFrame, which fills four trapezoids. The
 * inset, outset, raised and lowered frame methods leave g set to the last shade they used. The
 * separator and disabled-string methods restore the caller's colour.
 */
package oracle.ewt.graphics;

import java.awt.Color;
import java.awt.Graphics;

public class GraphicUtils
{
  public static void drawLine(Graphics g, int x1, int y1,
                              int x2, int y2, int thickness)
  {
    // Diagonal segments are ignored rather than approximated; only horizontal or vertical lines
    // produce output.
    if (x1 != x2 && y1 != y2)
      return;

    if (thickness == 0 || thickness == 1)
    {
      g.drawLine(x1, y1, x2, y2);
      return;
    }

    int x;
    int y;
    int w;
    int h;
    
    if (x1 == x2)
    {
      // The band is centred on x1, with the extra pixel of an even thickness on the left:
      // thickness 4 at x1 = 10 covers x 8 to 11. The + 1 makes both end points inclusive, so y 5
      // to 9 gives h = 5.
      x = x1 - thickness/2;
      w = thickness;
      
      if (y1 < y2)
      {
        y = y1;
        h = y2 - y1 + 1;
      }
      else
      {
        y = y2;
        h = y1 - y2 + 1;
      }
    }
    else
    {
      // y1 == y2
      
      y = y1 - thickness/2;
      h = thickness;
      
      if (x1 < x2)
      {
        x = x1;
        w = x2 - x1 + 1;
      }
      else
      {
        x = x2;
        w = x1 - x2 + 1;
      }
    }

    g.fillRect(x, y, w, h);  
  }

  public static void drawRect(Graphics g,
                              int x, int y, int w, int h, int thickness)
  {
    if (thickness == 0 || thickness == 1)
    {
      g.drawRect(x, y, w, h);
      return;
    }

    int half_amount = thickness / 2;

    // The horizontal sides are widened by half the thickness on each side so they cover the
    // corners: thickness 3 with x = 10 and w = 20 gives top and bottom bands from x 9 to 31.
    x -= half_amount;
    w += thickness - 1;
    drawLine(g, x, y, x+w, y, thickness);
    drawLine(g, x, y+h, x+w, y+h, thickness);
    
    // vertical sides are centered on the original x and x + w
    x += half_amount;
    w -= thickness - 1;
    // The vertical sides then run inside the span of the horizontal bands. With y = 10, h = 20 and
    // thickness 3, they cover y 11 to 28, while the bands cover 9–11 and 29–31.
    y += half_amount;
    h -= half_amount + half_amount + 1;
    drawLine(g, x, y, x, y+h, thickness);
    drawLine(g, x+w, y, x+w, y+h, thickness);
  }

  public static void drawPlainFrame(Graphics g,
                                    int x, int y, int w, int h,
                                    int thickness)
  {
    // Shifting in by half the thickness keeps the whole border within x to x + w - 1. For example,
    // thickness 3 with x = 0 and w = 20 paints columns 0 to 19.
    int amount = thickness / 2;

    drawRect(g, x + amount, y + amount, w - thickness, h - thickness,
             thickness);
  }

  public static void drawInsetFrame(Graphics g, int x, int y, int w, int h,
                                    int thickness)
  {
    Color orig_color = g.getColor();
    Color lighter = ColorUtils.lighterShadeColor(orig_color);

    // Inset passes the darker shade as the upper/left colour and the lighter shade as the
    // lower/right colour; the outset method swaps them.
    _drawInsetOutsetFrame(g, x, y, w, h, thickness,
			  ColorUtils.darkerShadeColor(orig_color), lighter);
  }

  public static void drawOutsetFrame(Graphics g, int x, int y, int w, int h,
                                    int thickness)
  {
    Color orig_color = g.getColor();

    _drawInsetOutsetFrame(g, x, y, w, h, thickness,
			  ColorUtils.lighterShadeColor(orig_color),
			  ColorUtils.darkerShadeColor(orig_color));
  }

  public static void drawRaisedFrame(Graphics g, int x, int y, int w, int h,
                                     int thickness)
  {
    Color orig_color = g.getColor();

    _drawRaisedLoweredFrame(g, x, y, w, h, thickness,
			    ColorUtils.lighterShadeColor(orig_color),
			    ColorUtils.darkerShadeColor(orig_color));
  }

  public static void drawLoweredFrame(Graphics g, int x, int y, int w, int h,
                                     int thickness)
  {
    Color orig_color = g.getColor();
    Color lighter = ColorUtils.lighterShadeColor(orig_color);

    _drawRaisedLoweredFrame(g, x, y, w, h, thickness,
			    ColorUtils.darkerShadeColor(orig_color), lighter);
  }

  public static void drawPlainSeparator(Graphics g, int x1, int y1, int x2,
					int y2, int thickness)
  {
    if (x1 != x2 && y1 != y2)
      return;

    drawLine(g, x1, y1, x2, y2, thickness);
  }

  public static void drawInsetSeparator(Graphics g, int x1, int y1, int x2,
					int y2, int thickness)
  {
    if (x1 != x2 && y1 != y2)
      return;

    Color orig_color = g.getColor();
    Color lighter    = ColorUtils.lighterShadeColor(orig_color);
    Color darker     = ColorUtils.darkerShadeColor(orig_color);

    _drawInsetOutsetSeparator(g, x1, y1, x2, y2, thickness, darker,
			      lighter);

    g.setColor(orig_color);
  }

  public static void drawOutsetSeparator(Graphics g, int x1, int y1, int x2,
					int y2, int thickness)
  {
    if (x1 != x2 && y1 != y2)
      return;

    Color orig_color = g.getColor();
    Color lighter    = ColorUtils.lighterShadeColor(orig_color);
    Color darker     = ColorUtils.darkerShadeColor(orig_color);

    _drawInsetOutsetSeparator(g, x1, y1, x2, y2, thickness, lighter, darker);

    g.setColor(orig_color);
  }

  static void drawDottedLine(Graphics g, int x1, int y1, int x2, int y2)
  {
    // The ends are put in ascending order, then every second pixel is plotted from the lower end.
    // For y 0 to 5 that plots 0, 2 and 4, so the far end is drawn only when the distance between
    // the ends is even. A single point takes the vertical branch and draws one dot.
    if (x1 == x2)
    {
      // vertical line
      if (y1 > y2)
      {
        int i = y2;
        y2 = y1;
        y1 = i;
      }

      while (y1 <= y2)
      {
        g.drawLine(x1, y1, x1, y1);
        y1+=2;
      }
    }
    else if (y1 == y2)
    {
      // horizontal line
      if (x1 > x2)
      {
        int i = x2;
        x2 = x1;
        x1 = i;
      }

      while (x1 <= x2)
      {
        g.drawLine(x1, y1, x1, y1);
        x1+=2;
      }
    }
    else
    {
      throw new IllegalArgumentException("Only horizontal and vertical lines");
    }
  }

  static void drawDottedRect(Graphics g, int x, int y, int w, int h)
  {
    // Each side starts its dot pattern at its own lower end, so corners lie on the pattern of
    // every side that starts there.
    int right = x + w;
    int bottom = y + h;
    drawDottedLine(g, x, y, right, y);
    drawDottedLine(g, right, y, right, bottom);
    drawDottedLine(g, x, bottom, right, bottom);
    drawDottedLine(g, x, y, x, bottom);
  }

  public static void drawFocusRect(Graphics g, int x, int y, int w, int h)
  {
    drawDottedRect(g, x, y, w, h);
  }

  public static void drawDisabledString(Graphics g, String s, int x, int y)
  {
    Color orig_color = g.getColor();

    // draw two strings - one in white, one in darkish gray (doesn't look so disabled to have the same color as the shadow)
    g.setColor(Color.white);
    // The white copy, offset by one pixel right and down, is drawn first so the shaded copy lands
    // on top of it.
    g.drawString(s, x + 1, y + 1);

    // A change of +102 lightens the colour, but ColorUtils.shadeColor darkens it instead when the
    // colour is already very light.
    g.setColor(ColorUtils.shadeColor(orig_color, 102));
    g.drawString(s, x, y);

    g.setColor(orig_color);
  }

  private static void _drawInsetOutsetFrame(Graphics g, int x, int y, int w,
					    int h, int thickness, Color upper,
					    Color lower)
  {
    if (thickness == 1)
    {
      g.setColor(upper);

      g.drawRect(x, y, w - 1, h - 1);

      return;
    }

    // The second outline, one pixel lower and to the right, paints over the first one's right and
    // bottom edges, so each colour shows on two sides.
    if (thickness == 2)
    {
      g.setColor(upper);
      g.drawRect(x, y, w - 2, h - 2);

      g.setColor(lower);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);

      return;
    }

    // Thicker borders become an outer band ceil(thickness/2) wide in upper/lower and an inner band
    // floor(thickness/2) wide with the colours swapped. Thickness 5 gives an outer band 3 wide,
    // then an inner band 2 wide starting at x + 3.
    int half_border = thickness / 2;
    int odd_border  = (thickness % 2 == 0) ? 0 : 1;

    _drawRaisedLoweredFrame(g, x, y, w, h, half_border + odd_border,
			    upper, lower);

    _drawRaisedLoweredFrame(g, x + half_border + odd_border,
			    y + half_border + odd_border,
			    w - thickness - odd_border,
			    h - thickness - odd_border,
			    half_border,
			    lower, upper);
  }

  private static void _drawRaisedLoweredFrame(Graphics g, int x, int y, int w,
					      int h, int thickness,
					      Color color1, Color color2)
  {
    // example of number representation:
    /*
     * Desc: ("raised" type frame)
     *Left: color 1
     *Above: color 1
     *Right: color 2
     *Below: color 2
     * (x = color 1, y = color 2, . = none)
     *  0 1 2 3 4
     *0 x x x x y
     *1 x x . y y
     *2 x . y y y
     *3 x . y y y
     *4 y y y y y
     */

    /*
     * Swap x & y and the left colors for these two figures to
     * get the "lowered" type frame (imagine)
     */

    // there is some weird behavior with the frame if the thickness
    // is > 1/2 of w or h; the left and right sides are limited by w,
    // the top and bottom by h
    int w_thickness = Math.min(thickness, w / 2);
    // Each band is clamped to half the opposite dimension so facing trapezoids cannot cross. With
    // w = 10 and thickness 8, the left and right bands are 5 wide.
    int h_thickness = Math.min(thickness, h / 2);

    // The arrays are reused for all four sides. Each side is a closed five-point trapezoid whose
    // last point repeats the first, and the diagonal ends form mitred corners.
    int[] x_array = new int[5];
    int[] y_array = new int[5];

    // ABOVE (filling "x" areas)
    g.setColor(color1);

    //  0
    x_array[0] = x;

    //  1
    x_array[1] = x + w;

    //  2
    x_array[2] = x_array[1] - h_thickness;

    //  3
    x_array[3] = x + h_thickness;

    //  4
    x_array[4] = x;

    // 0
    y_array[0] = y;

    // 1
    y_array[1] = y;

    // 2
    y_array[2] = y + h_thickness;

    // 3
    y_array[3] = y_array[2];

    // 4
    y_array[4] = y;

    g.fillPolygon(x_array, y_array, 5);

    // LEFT (filling "x" areas)

    // 0
    x_array[0] = x;

    // 1
    x_array[1] = x;

    // 2
    x_array[2] = x + w_thickness;

    // 3
    x_array[3] = x_array[2];

    // 4
    x_array[4] = x;

    // 0
    y_array[0] = y;

    // 1
    y_array[1] = y + h;

    // 2
    y_array[2] = y_array[1] - w_thickness;

    // 3
    y_array[3] = y + w_thickness;

    // 4
    y_array[4] = y;

    g.fillPolygon(x_array, y_array, 5);

    // BELOW (filling "y" areas)
    g.setColor(color2);

    // 0
    x_array[0] = x;

    // 1
    x_array[1] = x + w;

    // 2
    x_array[2] = x_array[1] - h_thickness;

    // 3
    x_array[3] = x + h_thickness;

    // 4
    x_array[4] = x;

    // 0
    y_array[0] = y + h;

    // 1
    y_array[1] = y_array[0];

    // 2
    y_array[2] = y_array[0] - h_thickness;

    // 3
    y_array[3] = y_array[2];

    // 4
    y_array[4] = y_array[0];

    // The color2 sides are filled after the color1 sides, so any pixels both fills cover at the
    // corners end in color2.
    g.fillPolygon(x_array, y_array, 5);

    // RIGHT (filling "y" areas)
    // 0
    x_array[0] = x + w;

    // 1
    x_array[1] = x_array[0];

    // 2
    x_array[2] = x_array[0] - w_thickness;

    // 3
    x_array[3] = x_array[2];

    // 4
    x_array[4] = x_array[0];

    // 0
    y_array[0] = y;

    // 1
    y_array[1] = y + h;

    // 2
    y_array[2] = y_array[1] - w_thickness;

    // 3
    y_array[3] = y + w_thickness;

    // 4
    y_array[4] = y;

    g.fillPolygon(x_array, y_array, 5);
  }


  private static void _drawInsetOutsetSeparator(Graphics g, int x1, int y1,
					      int x2, int y2, int thickness,
					      Color color1, Color color2)
  {
    int half_thickness  = thickness / 2;

    g.setColor(color1);

    // The color1 line sits half the thickness left of or above the given position. For example,
    // thickness 3 at x = 10 puts it at x 9, and the color2 band of thickness 2 centred on 11 then
    // fills 10 to 11.
    if (x1 == x2)
      g.drawLine(x1 - half_thickness, y1, x1 - half_thickness, y2);
    else
      g.drawLine(x1, y1 - half_thickness, x2, y2 - half_thickness);

    if (thickness > 1)
    {
      g.setColor(color2);

      int odd_border = (thickness % 2 == 0) ? 0 : 1;

      if (x1 == x2)
	drawLine(g, x1 + odd_border, y1,
		 x1 + odd_border, y2, thickness - 1);
      else
	drawLine(g, x1, y1 + odd_border,
		 x2, y1 + odd_border, thickness - 1);
    }
  }

  /**
   * Copies the font, colour and clip from src to dest so both Graphics draw the same way.
   */
  public static void synchronizeGraphics(Graphics dest, Graphics src)
  {
    dest.setFont(src.getFont());
    dest.setColor(src.getColor());
    dest.setClip(src.getClip());
  }
}
