/*
 * Chooses the cell that receives focus after a navigation key. It moves one visible column or row
 * per step and stops at the grid's edges rather than wrapping. Tab and Enter reuse the single-step
 * methods, and every method consumes its key event before computing the result. One shared
 * instance comes from getGridKeyNavigator.
 */
package oracle.ewt.grid;

import java.awt.event.KeyEvent;

/**
 * Standard implementation of the {@link GridKeyNavigator} class. See
 * {@link GridKeyNavigator} for method details.
 * @see     GridKeyNavigator
 */
public class StandardNavigator implements GridKeyNavigator
{
    public Cell tab(Grid grid, Cell cell, KeyEvent event, boolean backwards)
    {
        if(backwards)
            return left(grid,cell,event);
        else
            return right(grid,cell,event);
    }

    public Cell enter(Grid grid, Cell cell, KeyEvent event, boolean backwards)
    {
        if(backwards)
            return up(grid,cell,event);
        else
            return down(grid,cell,event);
    }
    
    public Cell left(Grid grid, Cell cell, KeyEvent event)
    {
        // The event is consumed even when focus cannot move, so the key counts as handled either
        // way.
        event.consume();
        int col = grid.getPreviousVisibleColumn(cell.column);
        // A result of -1 means there is no visible column to the left, so focus stays on the same
        // cell.
        if(col == -1)
            return cell;
        return new Cell(col,cell.row);
    }
    
    public Cell right(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int col = grid.getNextVisibleColumn(cell.column);
        if(col == -1)
            return cell;
        return new Cell(col,cell.row);
    }
    
    public Cell up(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int row = grid.getPreviousVisibleRow(cell.row);
        if(row == -1)
            return cell;
        return new Cell(cell.column,row);
    }
    
    public Cell down(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int row = grid.getNextVisibleRow(cell.row);
        if(row == -1)
            return cell;
        return new Cell(cell.column,row);
    }
    
    public Cell pageUp(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        // Row 0 cannot page up, so the cell is returned unchanged.
        if(cell.row == 0)
            return cell;
        int rows = grid.getOnScreenRowCount();
        int row = cell.row;
        // Steps back one visible row per pass, for up to one screenful. For example, from row 10
        // with 4 rows on screen and all rows visible it ends at row 6. From row 2 it stops at row
        // 0 once -1 comes back.
        while(rows != 0) {
            int lastRow = row;
            row = grid.getPreviousVisibleRow(lastRow);
            if(row == -1) {
                row = lastRow;
                break;
            }
            rows--;
        }
        return new Cell(cell.column, row);
    }
    
    public Cell pageDown(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int count = grid.getRowCount();
        // The last row cannot page down. Otherwise the loop mirrors pageUp and stops at the last
        // visible row.
        if(cell.row == count-1)
            return cell;
        int rows = grid.getOnScreenRowCount();
        int row = cell.row;
        while(rows != 0) {
            int lastRow = row;
            row = grid.getNextVisibleRow(lastRow);
            if(row == -1) {
                row = lastRow;
                break;
            }
            rows--;
        }
        return new Cell(cell.column, row);
    }
    
    public Cell home(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        // Searching forward from -1 gives the first visible row. If focus is already there, the
        // passed cell is returned rather than a new one.
        int row = grid.getNextVisibleRow(-1);
        if(cell.row == row)
            return cell;
        return new Cell(cell.column, row);
    }
    
    public Cell end(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int row = grid.getPreviousVisibleRow(grid.getRowCount());
        if(cell.row == row)
            return cell;
        return new Cell(cell.column, row);
    }
    
    /**
     * Get an instance of this navigator.
     * @return An instance of this navigator.
     */
    public static GridKeyNavigator getGridKeyNavigator()
    {
        // Created on first request and reused afterwards.
        if(_sManager == null)
            _sManager = new StandardNavigator();
        return _sManager;
    }
    
    protected StandardNavigator()
    {
    }

    private static StandardNavigator _sManager;
}
