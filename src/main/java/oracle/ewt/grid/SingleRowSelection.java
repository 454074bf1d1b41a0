package oracle.ewt.grid;

/**
 * A selection model of a Grid that selects at most one whole row.
 * Selecting a cell selects its row, and selecting a row replaces the
 * previously selected row.  Columns cannot be selected.
 */
public class SingleRowSelection extends GridSelection
{
  /**
   * Creates a model with no row selected.
   */
  public SingleRowSelection()
  {
  }

  public void setParent(
    Grid grid)
  {
    _row = -1;
    super.setParent(grid);
  }

  /**
   * A cell counts as selected when its row is.
   */
  public boolean isCellSelected(
    int column,
    int row)
  {
    return isRowSelected(row);
  }

  public boolean isRowSelected(
    int row)
  {
    return (_row != -1) && (_row == row);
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
    setRowSelected(row, selected);
  }

  public void setRowSelected(
    int     row,
    boolean selected)
  {
    if (!selected)
    {
      if (isRowSelected(row))
      {
        _deselect();
      }
      return;
    }
    if (row == _row)
    {
      return;
    }
    Grid grid = getParent();
    if ((grid != null) && grid.postRowValidateEvent(row, 2005))
    {
      return; // cancelled by a listener
    }
    if (!_deselect())
    {
      return;
    }
    _row = row;
    if (grid != null)
    {
      grid.repaintRow(row);
      grid.postRowEvent(row, 2006);
    }
    return;
  }

  /**
   * Columns cannot be selected; nothing changes.
   */
  public void setColumnSelected(
    int     column,
    boolean selected)
  {
  }

  public void addCellToSelection(
    int column,
    int row)
  {
    setRowSelected(row, true);
  }

  public void removeCellFromSelection(
    int column,
    int row)
  {
    setRowSelected(row, false);
  }

  /**
   * Selects the row of the cell named first.
   */
  public void selectCellRange(
    int column1,
    int row1,
    int column2,
    int row2)
  {
    setRowSelected(row1, true);
  }

  /**
   * A single row cannot hold everything; nothing changes.
   */
  public void selectAll()
  {
  }

  public void deselectAll()
  {
    _deselect();
  }

  /**
   * Only whole rows are selected, so there are no selected cells.
   */
  public Cell[] getSelectedCells()
  {
    return null;
  }

  public int[] getSelectedRows()
  {
    if (_row == -1)
    {
      return null;
    }
    int[] rows = new int[1];
    rows[0] = _row;
    return rows;
  }

  public void rowsAdded(
    int start,
    int count)
  {
    if ((_row != -1) && (_row >= start))
    {
      _row += count;
    }
  }

  public void rowsRemoved(
    int start,
    int count)
  {
    if ((_row == -1) || (_row < start))
    {
      return;
    }
    if (_row < start + count)
    {
      _row = -1; // the selected row is gone
    }
    else
    {
      _row -= count;
    }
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

  /**
   * Clears the selected row; returns false if a listener vetoed it.
   */
  private boolean _deselect()
  {
    if (_row == -1)
    {
      return true;
    }
    int row = _row;
    Grid grid = getParent();
    if ((grid != null) && grid.postRowValidateEvent(row, 2007))
    {
      return false; // cancelled by a listener
    }
    _row = -1;
    if (grid != null)
    {
      grid.repaintRow(row);
      grid.postRowEvent(row, 2008);
    }
    return true;
  }

  private int _row = -1;
}
