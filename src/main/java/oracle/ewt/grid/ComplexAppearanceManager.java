package oracle.ewt.grid;

import java.util.Vector;

import oracle.ewt.graphics.Appearance;

/**
 * An appearance manager with appearances at three levels: one for all
 * cells, one per column and one per cell.  A cell is painted with its own
 * appearance if it has one, else with that of its column, else with the
 * appearance for all cells.  The getters return copies and the setters
 * keep copies, so a caller may change an appearance and set it again.
 */
public class ComplexAppearanceManager extends SingleAppearanceManager
{
  /**
   * Creates an appearance manager without column or cell appearances.
   */
  public ComplexAppearanceManager()
  {
  }

  /**
   * Returns a copy of the appearance of the column's cells.
   */
  public Appearance getColumnAppearance(
    int column)
  {
    return _getColumnAppearance(column).copy();
  }

  /**
   * Sets the appearance of the column's cells; a copy is kept.  Null
   * returns the column to the appearance for all cells.
   */
  public void setColumnAppearance(
    int        column,
    Appearance appearance)
  {
    if (column >= _columnAppearances.length)
    {
      Appearance[] columns = new Appearance[column + 1];
      System.arraycopy(_columnAppearances, 0, columns, 0,
                       _columnAppearances.length);
      _columnAppearances = columns;
    }
    _columnAppearances[column] = _copy(appearance);
    _repaint();
  }

  /**
   * Returns a copy of the appearance the cell is painted with.
   */
  public Appearance getCellAppearance(
    int column,
    int row)
  {
    return getCellPaintingAppearance(column, row).copy();
  }

  /**
   * Sets the appearance of one cell; a copy is kept.  Null returns the
   * cell to the appearance of its column.
   */
  public void setCellAppearance(
    int        column,
    int        row,
    Appearance appearance)
  {
    while (_cellAppearances.size() <= row)
    {
      _cellAppearances.addElement(null);
    }
    Appearance[] cells = (Appearance[])_cellAppearances.elementAt(row);
    if (cells == null)
    {
      cells = new Appearance[column + 1];
    }
    else if (column >= cells.length)
    {
      Appearance[] newCells = new Appearance[column + 1];
      System.arraycopy(cells, 0, newCells, 0, cells.length);
      cells = newCells;
    }
    cells[column] = _copy(appearance);
    _cellAppearances.setElementAt(cells, row);
    _repaint();
  }

  public Appearance getCellPaintingAppearance(
    int column,
    int row)
  {
    if ((row >= 0) && (row < _cellAppearances.size()))
    {
      Appearance[] cells = (Appearance[])_cellAppearances.elementAt(row);
      if ((cells != null) && (column >= 0) && (column < cells.length) &&
          (cells[column] != null))
      {
        return cells[column];
      }
    }
    return _getColumnAppearance(column);
  }

  public void rowsAdded(
    int start,
    int count)
  {
    for (int i = 0; (i < count) && (start < _cellAppearances.size()); i++)
    {
      _cellAppearances.insertElementAt(null, start);
    }
  }

  public void rowsRemoved(
    int start,
    int count)
  {
    for (int i = 0; (i < count) && (start < _cellAppearances.size()); i++)
    {
      _cellAppearances.removeElementAt(start);
    }
  }

  public void columnsAdded(
    int start,
    int count)
  {
    _columnAppearances = _insert(_columnAppearances, start, count);
    for (int i = 0; i < _cellAppearances.size(); i++)
    {
      Appearance[] cells = (Appearance[])_cellAppearances.elementAt(i);
      if (cells != null)
      {
        _cellAppearances.setElementAt(_insert(cells, start, count), i);
      }
    }
  }

  public void columnsRemoved(
    int start,
    int count)
  {
    _columnAppearances = _remove(_columnAppearances, start, count);
    for (int i = 0; i < _cellAppearances.size(); i++)
    {
      Appearance[] cells = (Appearance[])_cellAppearances.elementAt(i);
      if (cells != null)
      {
        _cellAppearances.setElementAt(_remove(cells, start, count), i);
      }
    }
  }

  private Appearance _getColumnAppearance(
    int column)
  {
    if ((column >= 0) && (column < _columnAppearances.length) &&
        (_columnAppearances[column] != null))
    {
      return _columnAppearances[column];
    }
    return _getAppearance();
  }

  private void _repaint()
  {
    Grid grid = getParent();
    if (grid != null)
    {
      grid.repaintCanvas();
    }
  }

  private static Appearance _copy(
    Appearance appearance)
  {
    return (appearance == null) ? null : appearance.copy();
  }

  // shifts the entries from start on by count places to the right
  private static Appearance[] _insert(
    Appearance[] array,
    int          start,
    int          count)
  {
    if (start >= array.length)
    {
      return array;
    }
    Appearance[] newArray = new Appearance[array.length + count];
    System.arraycopy(array, 0, newArray, 0, start);
    System.arraycopy(array, start, newArray, start + count,
                     array.length - start);
    return newArray;
  }

  // drops the entries start to start + count - 1
  private static Appearance[] _remove(
    Appearance[] array,
    int          start,
    int          count)
  {
    if (start >= array.length)
    {
      return array;
    }
    int end = Math.min(start + count, array.length);
    Appearance[] newArray = new Appearance[array.length - (end - start)];
    System.arraycopy(array, 0, newArray, 0, start);
    System.arraycopy(array, end, newArray, start, array.length - end);
    return newArray;
  }

  private Appearance[] _columnAppearances = new Appearance[0];

  // per row: null or an array of cell appearances indexed by column
  private Vector _cellAppearances = new Vector();
}
