package oracle.ewt.grid;

/**
 * The selection model of a Grid: which cells, rows and columns are
 * selected.  Columns and rows are data-source indices.  A model announces
 * each change through its Grid: it posts the validate event ("selecting" or
 * "deselecting"), skips the change if a listener cancelled it, changes its
 * state, repaints what changed and posts the "selected" or "deselected"
 * event.
 */
public abstract class GridSelection
{
  /**
   * Attaches the model to a Grid; null detaches it.  The selection is
   * cleared.
   */
  public void setParent(
    Grid grid)
  {
    _grid = grid;
  }

  /**
   * Returns the Grid the model is attached to.
   */
  public Grid getParent()
  {
    return _grid;
  }

  public abstract boolean isCellSelected(int column, int row);

  public abstract boolean isRowSelected(int row);

  public abstract boolean isColumnSelected(int column);

  public abstract void setCellSelected(int column, int row, boolean selected);

  public abstract void setRowSelected(int row, boolean selected);

  public abstract void setColumnSelected(int column, boolean selected);

  public abstract void addCellToSelection(int column, int row);

  public abstract void removeCellFromSelection(int column, int row);

  /**
   * Selects the cells from (column1, row1) to (column2, row2), as far as
   * the model allows.
   */
  public abstract void selectCellRange(int column1, int row1,
                                       int column2, int row2);

  public abstract void selectAll();

  public abstract void deselectAll();

  /**
   * Returns the selected cells, or null if no cell is selected.
   */
  public abstract Cell[] getSelectedCells();

  /**
   * Returns the selected rows, or null if no row is selected.
   */
  public abstract int[] getSelectedRows();

  /**
   * Shifts the selection after rows were added to the data source.
   */
  public abstract void rowsAdded(int start, int count);

  /**
   * Shifts the selection after rows were removed from the data source.
   */
  public abstract void rowsRemoved(int start, int count);

  public abstract void columnsAdded(int start, int count);

  public abstract void columnsRemoved(int start, int count);

  private Grid _grid;
}
