package oracle.ewt.grid;

/**
 * A shared selection model that never selects anything, for grids that
 * only display data.  It keeps no state, so one instance serves any number
 * of grids.
 */
public class NullGridSelection extends GridSelection
{
  /**
   * Returns the shared instance.
   */
  public static GridSelection getGridSelection()
  {
    if (_sInstance == null)
    {
      _sInstance = new NullGridSelection();
    }
    return _sInstance;
  }

  /**
   * The shared instance remembers no Grid.
   */
  public void setParent(
    Grid grid)
  {
  }

  public boolean isCellSelected(
    int column,
    int row)
  {
    return false;
  }

  public boolean isRowSelected(
    int row)
  {
    return false;
  }

  public boolean isColumnSelected(
    int column)
  {
    return false;
  }

  public void setCellSelected(
    int     column,
    int     row,
    boolean selected)
  {
  }

  public void setRowSelected(
    int     row,
    boolean selected)
  {
  }

  public void setColumnSelected(
    int     column,
    boolean selected)
  {
  }

  public void addCellToSelection(
    int column,
    int row)
  {
  }

  public void removeCellFromSelection(
    int column,
    int row)
  {
  }

  public void selectCellRange(
    int column1,
    int row1,
    int column2,
    int row2)
  {
  }

  public void selectAll()
  {
  }

  public void deselectAll()
  {
  }

  public Cell[] getSelectedCells()
  {
    return null;
  }

  public int[] getSelectedRows()
  {
    return null;
  }

  public void rowsAdded(
    int start,
    int count)
  {
  }

  public void rowsRemoved(
    int start,
    int count)
  {
  }

  public void columnsAdded(
    int start,
    int count)
  {
  }

  public void columnsRemoved(
    int start,
    int count)
  {
  }

  private NullGridSelection()
  {
  }

  private static NullGridSelection _sInstance;
}
