package oracle.ewt.grid;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import oracle.ewt.graphics.Appearance;

/**
 * A cell painter that renders the cell data, a <code>java.awt.Image</code>,
 * placed by the justification and insets of the appearance.
 * @see CellPainter
 * @see TwoImageCellPainter
 */
public class ImageCellPainter implements CellPainter
{
  /**
   * Creates an image cell painter.
   */
  public ImageCellPainter()
  {
  }

  /**
   * Fills the cell with the (select) background and draws the image.
   * Nothing but the background is drawn when <code>data</code> is null.
   */
  public void paint(
    Graphics   g,
    int        x,
    int        y,
    int        width,
    int        height,
    Object     data,
    Appearance appearance,
    boolean    selected)
  {
    if (selected)
    {
      g.setColor(appearance.getSelectBackground());
    }
    else
    {
      g.setColor(appearance.getBackground());
    }
    g.fillRect(x, y, width, height);

    if (data == null)
    {
      return;
    }
    Image image = (Image)data;
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    if ((imageWidth < 0) || (imageHeight < 0))
    {
      // not loaded yet
      return;
    }

    Insets insets = appearance.getInsets();
    if (insets != null)
    {
      x += insets.left;
      y += insets.top;
      width -= insets.left + insets.right;
      height -= insets.top + insets.bottom;
    }

    int horiz = appearance.getHorizontalJustify();
    if (horiz == Appearance.HORIZONTAL_JUSTIFY_RIGHT)
    {
      x += width - imageWidth;
    }
    else if ((horiz == Appearance.HORIZONTAL_JUSTIFY_CENTER) &&
             (width > imageWidth))
    {
      x += (width - imageWidth) / 2;
    }

    int vert = appearance.getVerticalJustify();
    if (vert == Appearance.VERTICAL_JUSTIFY_BOTTOM)
    {
      y += height - imageHeight;
    }
    else if ((vert == Appearance.VERTICAL_JUSTIFY_MIDDLE) &&
             (height > imageHeight))
    {
      y += (height - imageHeight) / 2;
    }

    g.drawImage(image, x, y, null);
    return;
  }
}
