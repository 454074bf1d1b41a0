package oracle.ewt.grid;

import java.awt.Graphics;

import oracle.ewt.graphics.Appearance;

/**
 * Draws the data of one cell of a Grid.  The Grid sets the clip to the cell
 * before calling the painter.
 * @see TextCellPainter
 * @see ImageCellPainter
 */
public interface CellPainter
{
  /**
   * Paints the cell data into the given rectangle.
   * @param g the graphics to paint with
   * @param x the left of the cell
   * @param y the top of the cell
   * @param width the width of the cell
   * @param height the height of the cell
   * @param data the data of the cell
   * @param appearance the colors, fonts, insets and justification to use
   * @param selected whether the cell is drawn selected
   */
  public void paint(Graphics g, int x, int y, int width, int height,
                    Object data, Appearance appearance, boolean selected);
}
