package oracle.ewt.grid.bigCell;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.grid.CellPainter;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.TextCellPainter;

/**
 * CellPainter that is BigCell aware. 
 * Provides the means by which a non-BigCell aware painter can function 
 * along side it.
 * When the pain routine is called with BigCell data, the root cell of the 
 * bigcell is used to determine the painter data/appearance.  Then the
 * plugged in painter's method is invoked with bigcell
 * data and appearance.  By default this painter positions separators
 * on the right and bottom of the cell.  If the column, the row or the cell
 * of the bigcell's origin is selected, then it is treated as selected.
 */
public class BigCellPainter implements CellPainter
{

  /**
   * Constructs a BigCellPainter will a default CellPainter and a null grid
   */
  public BigCellPainter()
  {
    // A null painter falls back lazily to the TextCellPainter default. A null grid makes paint
    // throw until setGrid is called.
    this(null, null);
  }

  /**
   * Constructs a BigCellPainter with the given CellPainter and grid
   */
  public BigCellPainter(CellPainter painter, Grid grid)
  {
    _painter = painter;
    _grid = grid;
    
    _horizontalSeparatorsVisible = true;
    _verticalSeparatorsVisible = true;
  }

  public void setGrid(Grid grid)
  {
    _grid = grid;
  }

  public Grid getGrid()
  {
    return _grid;
  }

  public void setCellPainter(CellPainter painter)
  {
    // Comparing through getCellPainter creates the default first; the grid repaints only on an
    // actual change.
    if (getCellPainter() != painter)
    {
      _painter = painter;

      Component comp = getGrid();

      if (comp != null)
        comp.repaint();
    }
  }

  public CellPainter getCellPainter()
  {
    if (_painter == null)
      _painter = TextCellPainter.getCellPainter();
    return _painter;
  }

  /**
   * Returns whether horizontal separators will be drawn for for cells
   * @return boolean true if horizontal separators will be drawn, false otherwise
   */
  public boolean getHorizontalSeparatorsVisible()
  {
    return _horizontalSeparatorsVisible;
  }

  /**
   * Controls whether horizontal separators will be drawn for cells
   * @param visible boolean value, true if horizontal separators will be drawn, false otherwise
   */
  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    _horizontalSeparatorsVisible = visible;
  }
  
    /**
   * Returns whether vertical separators will be drawn for for cells
   * @return boolean true if vertical separators will be drawn, false otherwise
   */
  public boolean getVerticalSeparatorsVisible()
  {
    return _verticalSeparatorsVisible;
  }

  /**
   * Controls whether vertical separators will be drawn for cells
   * @param visible boolean value, true if vertical separators will be drawn, false otherwise
   */
  public void setVerticalSeparatorsVisible(boolean visible)
  {
    _verticalSeparatorsVisible = visible;
  }
  
  /**
   * Analyzes information, and passes on the request to another cellpainter
   * @param graphics the graphics context in which to do the painting.
   * @param x the x coordinate of the cell to be painted.
   * @param y the y coordinate of the cell to be painted.
   * @param width the width of the cell to be painted.
   * @param height the height of the cell to be painted.
   * @param data the data to be rendered in the specified cell
   * @param appearance the appearance object to be used to retrieve colors, fonts, etc
   * @param selected indicates whether the cell is currently selected in the Grid.
   */
  public void paint( Graphics graphics,     
                     int x, 
                     int y,
                     int width, 
                     int height, 
                     Object data, 
                     Appearance appearance,
                     boolean selected )
  {
    Grid grid = getGrid();

    // The grid is required because bigcell positions, sizes, appearance and selection all come
    // from it.
    if (grid == null) throw new IllegalArgumentException(
"Must call setGrid() before painting!");

    // Saved here and restored at the end, because the bigcell branch replaces the clip.
    Shape clipShape = graphics.getClip();

    int xPos = x;
    int yPos = y;
    int cellWidth = width;
    int cellHeight = height;
    BigCell bigCell = null;

    // The incoming bounds describe only the cell being painted. For a bigcell they become the
    // origin position and full span, so each covered cell paints the whole bigcell, limited by the
    // clip.
    if (data instanceof BigCell)
    {
      bigCell = (BigCell) data;

      // paint from the origin of the bigcell
      int column = bigCell.getColumn();
      int row = bigCell.getRow();
    
      int deltaX = grid.getColumnPosition(column);
      int deltaY = grid.getRowPosition(row);

      xPos = deltaX;
      yPos = deltaY;
      
      // Appearance and selection come from the origin, so every covered cell paints identically.
      appearance = grid.getAppearanceManager().getCellPaintingAppearance(
        column, 
        row);
    
      GridSelection selectionEvaluator = grid.getGridSelection();
      // The non-short-circuit | evaluates all three checks; any one being true marks the bigcell
      // as selected.
      selected = 
        ( selectionEvaluator.isColumnSelected(column) | 
          selectionEvaluator.isRowSelected(row) |
          selectionEvaluator.isCellSelected(column,row) );      
    }
    
    Object realData = data;

    if (bigCell != null)
    {
      realData = bigCell.getData();
    
      int column = bigCell.getColumn();
      int row = bigCell.getRow();
      int columnSpan = bigCell.getColumnCount();
      int rowSpan = bigCell.getRowCount();
  
      cellWidth = 0;
      cellHeight = 0;
      
      // Summed the same way as BigCell.getCellBounds, so the painted area matches the editor
      // bounds.
      for (int c = 0; c < columnSpan; c++)
        cellWidth += grid.getColumnWidth(c + column);
  
      for (int r = 0; r < rowSpan; r++)
        cellHeight += grid.getRowHeight(r + row);
  
  
      // clip to the area of the whole bigcell, limited by the grid's parents
      Point p = grid.convertCanvasToOuter(xPos, yPos);
      // Clipping to parents works in outer coordinates. Only x and y are converted back; the width
      // and height are used as clipToParents left them.
      Rectangle bcCellClip = new Rectangle( p.x, p.y, cellWidth, cellHeight );
      grid.clipToParents(bcCellClip);
      p = grid.convertOuterToCanvas(bcCellClip.x, bcCellClip.y);

      bcCellClip.x = p.x;
      bcCellClip.y = p.y;    
      graphics.setClip(bcCellClip);
      
    }

    CellPainter painter = getCellPainter();
    
    if (painter != null)
      painter.paint(graphics, xPos, yPos, cellWidth, cellHeight, realData, appearance, selected);

    if (getHorizontalSeparatorsVisible())
    {
      Separator hSeparator = grid.getHorizontalSeparator();
      
      // The separator is drawn inside the cell's bottom edge. With height 60 and separator size 1
      // it lands at yPos + 59.
      int horizontalYCoord = yPos + cellHeight - hSeparator.getSize();
      hSeparator.paint( graphics, 
                        xPos, 
                        horizontalYCoord, 
                        xPos + cellWidth, 
                        horizontalYCoord );
    }

    if (getVerticalSeparatorsVisible())
    {
      Separator vSeparator = grid.getVerticalSeparator();
  
      // Likewise inside the right edge: width 150 and size 1 put it at xPos + 149.
      int verticalXCoord = xPos + cellWidth - vSeparator.getSize();
      vSeparator.paint( graphics, 
                        verticalXCoord, 
                        yPos,
                        verticalXCoord, 
                        yPos + cellHeight );
    }
      
    // restore the original clip area
    graphics.setClip(clipShape);
  }

  private Grid _grid;
  private CellPainter _painter;
  
  private boolean _horizontalSeparatorsVisible;
  private boolean _verticalSeparatorsVisible;
}
