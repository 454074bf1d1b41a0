package oracle.ewt.grid;

/**
 * The default selection model of a Grid: at most one cell, one row or one
 * column is selected at a time.  Selecting something else first deselects
 * the previous selection.  Cell ranges and additions to the selection
 * select the single cell named first.
 */
public class SingleSelection extends GridSelection
{
  /**
   * Creates a model with nothing selected.
   */
  public SingleSelection()
  {
  }

  public void setParent(
    Grid grid)
  {
    _clear();
    super.setParent(grid);
  }

  public boolean isCellSelected(
    int column,
    int row)
  {
    return (_kind == _CELL) && (_column == column) && (_row == row);
  }

  public boolean isRowSelected(
    int row)
  {
    return (_kind == _ROW) && (_row == row);
  }

  public boolean isColumnSelected(
    int column)
  {
    return (_kind == _COLUMN) && (_column == column);
  }

  public void setCellSelected(
    int     column,
    int     row,
    boolean selected)
  {
    if (selected)
    {
      _select(_CELL, column, row);
    }
    else if (isCellSelected(column, row))
    {
      _deselect();
    }
    return;
  }

  public void setRowSelected(
    int     row,
    boolean selected)
  {
    if (selected)
    {
      _select(_ROW, -1, row);
    }
    else if (isRowSelected(row))
    {
      _deselect();
    }
    return;
  }

  public void setColumnSelected(
    int     column,
    boolean selected)
  {
    if (selected)
    {
      _select(_COLUMN, column, -1);
    }
    else if (isColumnSelected(column))
    {
      _deselect();
    }
    return;
  }

  public void addCellToSelection(
    int column,
    int row)
  {
    setCellSelected(column, row, true);
  }

  public void removeCellFromSelection(
    int column,
    int row)
  {
    setCellSelected(column, row, false);
  }

  public void selectCellRange(
    int column1,
    int row1,
    int column2,
    int row2)
  {
    setCellSelected(column1, row1, true);
  }

  /**
   * A single selection cannot hold everything; nothing changes.
   */
  public void selectAll()
  {
  }

  public void deselectAll()
  {
    _deselect();
  }

  public Cell[] getSelectedCells()
  {
    if (_kind != _CELL)
    {
      return null;
    }
    Cell[] cells = new Cell[1];
    cells[0] = new Cell(_column, _row);
    return cells;
  }

  public int[] getSelectedRows()
  {
    if (_kind != _ROW)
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
    if ((_kind != _COLUMN) && (_row >= start))
    {
      _row += count;
    }
  }

  public void rowsRemoved(
    int start,
    int count)
  {
    if ((_kind == _COLUMN) || (_row < start))
    {
      return;
    }
    if (_row < start + count)
    {
      // the selected row is gone
      _clear();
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
    if ((_kind != _ROW) && (_column >= start))
    {
      _column += count;
    }
  }

  public void columnsRemoved(
    int start,
    int count)
  {
    if ((_kind == _ROW) || (_column < start))
    {
      return;
    }
    if (_column < start + count)
    {
      // the selected column is gone
      _clear();
    }
    else
    {
      _column -= count;
    }
  }

  /**
   * Replaces the selection by the given cell, row or column.
   */
  private void _select(
    int kind,
    int column,
    int row)
  {
    if ((_kind == kind) && (_column == column) && (_row == row))
    {
      return;
    }
    if (_validate(kind, column, row, _BASE_ID[kind]))
    {
      return; // cancelled by a listener
    }
    if (!_deselect())
    {
      return;
    }
    _kind = kind;
    _column = column;
    _row = row;
    _notify(kind, column, row, _BASE_ID[kind] + 1);
  }

  /**
   * Clears the selection; returns false if a listener vetoed it.
   */
  private boolean _deselect()
  {
    if (_kind == _NONE)
    {
      return true;
    }
    int kind = _kind;
    int column = _column;
    int row = _row;
    if (_validate(kind, column, row, _BASE_ID[kind] + 2))
    {
      return false; // cancelled by a listener
    }
    _clear();
    _notify(kind, column, row, _BASE_ID[kind] + 3);
    return true;
  }

  // nothing selected
  private void _clear()
  {
    _kind = _NONE;
    _column = -1;
    _row = -1;
  }

  /**
   * Posts a validate event; returns true if it was cancelled.
   */
  private boolean _validate(
    int kind,
    int column,
    int row,
    int id)
  {
    Grid grid = getParent();
    if (grid == null)
    {
      return false;
    }
    switch (kind)
    {
      case _CELL:
        return grid.postCellValidateEvent(column, row, id);
      case _ROW:
        return grid.postRowValidateEvent(row, id);
      default:
        return grid.postColumnValidateEvent(column, id);
    }
  }

  /**
   * Repaints what changed and posts the event.
   */
  private void _notify(
    int kind,
    int column,
    int row,
    int id)
  {
    Grid grid = getParent();
    if (grid == null)
    {
      return;
    }
    switch (kind)
    {
      case _CELL:
        grid.repaintCell(column, row);
        grid.postCellEvent(column, row, id);
        break;
      case _ROW:
        grid.repaintRow(row);
        grid.postRowEvent(row, id);
        break;
      default:
        grid.repaintColumn(column);
        grid.postColumnEvent(column, id);
        break;
    }
  }

  private static final int _NONE = 0;
  private static final int _CELL = 1;
  private static final int _ROW = 2;
  private static final int _COLUMN = 3;

  // the "selecting" id of each kind; +1 selected, +2 deselecting,
  // +3 deselected
  private static final int[] _BASE_ID = { 0, 2001, 2005, 2009 };

  private int _kind = _NONE;
  private int _column = -1;
  private int _row = -1;
}
