/*
 * Chooses the next focus cell for navigation keys, wrapping single steps around the whole grid.
 * Paging, home and end behave as in the standard navigator. A horizontal step past a row's edge
 * continues on the neighbouring visible row, and a vertical step past a column's edge continues in
 * the neighbouring visible column. A step past the grid's last or first cell wraps to the opposite
 * end. Tab and Enter reuse these steps, and every method consumes its key event.
 */
package oracle.ewt.grid;

import java.awt.event.KeyEvent;

/**
 * Implementation of the {@link GridKeyNavigator} class that wraps the focus
 * automatically through each row or column. For example, if
 * <code>left(Grid,Cell,KeyEvent)</code> would go past the first column in the
 * grid, the focus is placed at the last column of the previous row. For
 * methods affected by rows or columns, the keyboard focus is wrapped around
 * the entire grid. See {@link GridKeyNavigator} for method details.
 * @see     GridKeyNavigator
 */
public class WrappingNavigator implements GridKeyNavigator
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
        event.consume();
        int col = grid.getPreviousVisibleColumn(cell.column);
        int row = cell.row;
        // Past the first visible column, focus moves to the last visible column of the previous
        // visible row. For example, with 5 visible columns and all rows visible, column 0 row 3
        // becomes column 4 row 2. Column 0 row 0 wraps to column 4 of the last visible row.
        if(col == -1) {
            int colCount = grid.getColumnCount();
            int rowCount = grid.getRowCount();
            col = grid.getPreviousVisibleColumn(colCount);
            row = grid.getPreviousVisibleRow(row);
            if(row == -1)
                row = grid.getPreviousVisibleRow(rowCount);
        }
        return new Cell(col,row);
    }
    
    public Cell right(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int col = grid.getNextVisibleColumn(cell.column);
        int row = cell.row;
        // Past the last visible column, focus moves to the first visible column of the next
        // visible row. From the last visible row it goes to the first visible row.
        if(col == -1) {
            col = grid.getNextVisibleColumn(-1);
            row = grid.getNextVisibleRow(row);
            if(row == -1)
                row = grid.getNextVisibleRow(-1);
        }
        return new Cell(col,row);
    }
    
    public Cell up(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int col = cell.column;
        int row = grid.getPreviousVisibleRow(cell.row);
        // Past the top, focus moves to the last visible row of the previous visible column. For
        // example, column 2 row 0 becomes column 1 on the last visible row. From the first visible
        // column it wraps to the last visible column.
        if(row == -1) {
            int colCount = grid.getColumnCount();
            row = grid.getPreviousVisibleRow(grid.getRowCount());
            col = grid.getPreviousVisibleColumn(col);
            if(col == -1)
                col = grid.getPreviousVisibleColumn(colCount);
        }
        return new Cell(col,row);
    }
    
    public Cell down(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        int col = cell.column;
        int row = grid.getNextVisibleRow(cell.row);
        // Past the bottom, focus moves to the first visible row of the next visible column. From
        // the last visible column it wraps back to the first.
        if(row == -1) {
            row = grid.getNextVisibleRow(-1);
            col = grid.getNextVisibleColumn(col);
            if(col == -1)
                col = grid.getNextVisibleColumn(-1);
        }
        return new Cell(col,row);
    }
    
    public Cell pageUp(Grid grid, Cell cell, KeyEvent event)
    {
        event.consume();
        // Paging does not wrap. It walks at most one screenful of visible rows and stops at the
        // first visible row, as pageDown does at the last.
        if(cell.row == 0)
            return cell;
        int rows = grid.getOnScreenRowCount();
        int row = cell.row;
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
        // Home and end keep the column. They return the passed cell unchanged when it is already
        // on the first or last visible row.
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
        // A shared instance created on first request, separate from the standard navigator's.
        if(_sManager == null)
            _sManager = new WrappingNavigator();
        return _sManager;
    }
    
    protected WrappingNavigator()
    {
    }

    private static WrappingNavigator _sManager;
}
