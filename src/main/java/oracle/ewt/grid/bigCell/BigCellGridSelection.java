package oracle.ewt.grid.bigCell;

import java.awt.Rectangle;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.SingleSelection;

/**
 * Cell selection handler that is bigcell aware.
 **/

public class BigCellGridSelection extends SingleSelection
{
  /**
   * If column, row reference a cell part of a bigcell, the origin cell of
   * the bigcell is selected and the area of the bigcell is repainted with
   * Grid.repaintCanvas(x,y,width,height).
   * @see Grid#repaintCanvas
   */
  public void setCellSelected(int column, int row, boolean select)
  {
    // The parent of this selection must be a Grid, or the cast throws.
    Grid grid = (Grid)getParent();
    BigCell bigCell = BigCell.getBigCell(grid, column, row);

    if (bigCell == null)
    {
      super.setCellSelected(column, row, select);
      return;
    }
      
    
    // select the origin cell of the bigcell
    //
    super.setCellSelected(bigCell.getColumn(), bigCell.getRow(), select);
    
    Rectangle r = BigCell.getCellBounds(grid, column, row);

    // BigCell.getCellBounds() returns bounds relative to the requested cell;
    // move them to the canvas position of the bigcell's origin.
    //
    r.x = grid.getColumnPosition(bigCell.getColumn());
    r.y = grid.getRowPosition(bigCell.getRow());
    
    // Repaints the whole span, since every covered cell paints with the origin's selection state.
    grid.repaintCanvas(r.x, r.y, (int)r.getWidth(), (int)r.getHeight());
  }

  /**
   * This method calls grid.repaintCanvas after calling the super implementation
   */
  public void setColumnSelected(int column, boolean select)
  {
    // A column or row can cross any number of bigcells, so the whole canvas is repainted instead
    // of each affected area.
    super.setColumnSelected(column, select);
    ((Grid)getParent()).repaintCanvas();    
  }

  
  /**
   * This method calls grid.repaintCanvas after calling the super implementation
   */
  public void setRowSelected(int row, boolean select)
  {
    super.setRowSelected(row, select);
    ((Grid)getParent()).repaintCanvas();    
  }
}
