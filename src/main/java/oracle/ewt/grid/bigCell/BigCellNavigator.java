package oracle.ewt.grid.bigCell;

import java.awt.event.KeyEvent;

import oracle.ewt.grid.Cell;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.StandardNavigator;

/**
 * Navigator that adds bigcell awareness to the column and row of the
 * current cell before moving.
 */
public class BigCellNavigator extends StandardNavigator
{
  /**
   * If the cellInfo references a cell part of a bigcell, the current column is
   * reset to the furthept left column
   */
  public Cell left(Grid grid, Cell cellInfo, KeyEvent event)
  {
    // cellInfo is changed in place before the move, so the caller's Cell object carries the
    // adjusted column.
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    if (bc != null)
      cellInfo.column = bc.getColumn();    
    
    return super.left(grid, cellInfo, event);
  }
  
  
  /**
   * If the cellInfo references a cell part of a bigcell, the current column is
   * reset to the furthept right column
   */
  public Cell right(Grid grid, Cell cellInfo, KeyEvent event)
  {
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    // Moving right starts from the last covered column, so one step leaves the bigcell. Column 2
    // with span 3 starts from column 4.
    if (bc != null)
      cellInfo.column = (bc.getColumn() + bc.getColumnCount() -1);    
    
    return super.right(grid, cellInfo, event);
  }

  
  /**
   * If the cellInfo references a cell part of a bigcell, the current row is
   * reset to the topmost cell
   */
  public Cell up(Grid grid, Cell cellInfo, KeyEvent event)
  {
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    // Moving up starts from the bigcell's top row, so one step leaves it.
    if (bc != null)
      cellInfo.row = bc.getRow();    
    
    return super.up(grid, cellInfo, event);
  }

  
  /**
   * If the cellInfo references a cell part of a bigcell, the current row is
   * reset to the bottommost cell
   */
  public Cell down(Grid grid , Cell cellInfo , KeyEvent event)
  {
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    // Row 5 with span 2 starts from row 6, so one step down leaves the bigcell.
    if (bc != null)
      cellInfo.row = (bc.getRow() + bc.getRowCount() -1);    
    
    return super.down(grid, cellInfo, event);
  }
  
  /**
   * If the cellInfo references a cell part of a bigcell, the current row is
   * reset to the topmost cell.  By doing this and not changing the column,
   * this paging request still happens in the same column.
   */
  public Cell pageUp(Grid grid, Cell cellInfo, KeyEvent event)
  {
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    if (bc != null)
      cellInfo.row = bc.getRow();    
    
    return super.pageUp(grid, cellInfo, event);
  }

  
  /**
   * If the cellInfo references a cell part of a bigcell, the current row is
   * reset to the bottommost cell.  By doing this and not changing the column,
   * this paging request still happens in the same column.
   */
  public Cell pageDown(Grid grid , Cell cellInfo , KeyEvent event)
  {
    BigCell bc = BigCell.getBigCell(grid, cellInfo.column, cellInfo.row);
    if (bc != null)
      cellInfo.row = bc.getRow() + bc.getRowCount() -1;    
    
    return super.pageDown(grid, cellInfo, event);
  }
  
  public Cell home(Grid grid, Cell cell, KeyEvent event)
  {
    // The adjustment comes after the move here: landing inside a bigcell snaps to its origin, so
    // the current cell is that bigcell's origin.
    cell = super.home(grid, cell, event);
    BigCell bc = BigCell.getBigCell(grid, cell.column, cell.row);
    if (bc != null)
    {
      cell.column = bc.getColumn();
      cell.row = bc.getRow();
    }
    return cell;
  }

  public Cell end(Grid grid, Cell cell, KeyEvent event)
  {
    // End also snaps to the origin, not to the bigcell's far corner.
    cell = super.end(grid, cell, event);
    BigCell bc = BigCell.getBigCell(grid, cell.column, cell.row);
    
    if (bc != null)
    {
      cell.column = bc.getColumn();
      cell.row = bc.getRow();
    }
    return cell;
  }
}
