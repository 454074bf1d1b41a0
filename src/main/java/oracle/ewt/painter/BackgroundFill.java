/*
 * Fills the whole area with the context's paint background and restores the Graphics colour
 * afterwards. One instance is shared by all callers.
 */
package oracle.ewt.painter;

import java.awt.Color;
import java.awt.Graphics;

/**
 * An opaque fill of the whole area in the background colour of the
 * component.
 */
public class BackgroundFill extends Fill
{
  private BackgroundFill()
  {
  }

  public static Fill getFill()
  {
    return _sFill;
  }

  public boolean isTransparent()
  {
    return false;
  }

  /**
   * A uniform colour looks the same at any size, so a resize needs no full repaint.
   */
  public boolean damageOnResize()
  {
    return false;
  }

  public void paint(Graphics g, int width, int height, PaintContext context)
  {
    Color background = context.getPaintBackground();

    // With no background colour, nothing is painted.
    if (background != null)
    {
      Color oldColor = g.getColor();
      g.setColor(background);
      g.fillRect(0, 0, width, height);
      g.setColor(oldColor);
    }
  }

  private static final Fill _sFill = new BackgroundFill();
}
