package oracle.ewt.dataSource;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.event.ListenerManager;

/**
 * A mutable TwoDDataSource with a fixed number of columns, kept as a list
 * of rows.  Cells start out null.  Every change is reported to the
 * listeners after it was made.
 */
public class ArrayTwoDDataSource implements TwoDDataSource
{
  /**
   * Creates a data source of <code>columns</code> columns and
   * <code>rows</code> empty rows.
   */
  public ArrayTwoDDataSource(
    int columns,
    int rows)
  {
    _columnCount = columns;
    _rows = new Vector(rows);
    for (int i = 0; i < rows; i++)
    {
      _rows.addElement(new Object[columns]);
    }
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public int getRowCount()
  {
    return _rows.size();
  }

  public Object getData(
    int column,
    int row)
  {
    return ((Object[])_rows.elementAt(row))[column];
  }

  /**
   * Stores the data of a cell and invalidates the cell.  Rows that do not
   * exist are not written.
   */
  public void setData(
    int    column,
    int    row,
    Object data)
  {
    if ((row < 0) || (row >= _rows.size()))
    {
      return;
    }
    ((Object[])_rows.elementAt(row))[column] = data;
    postEvent(new TwoDDataSourceEvent(this, 2007, column, 1, row, 1));
    return;
  }

  /**
   * Inserts <code>count</code> empty rows before <code>startRow</code>;
   * a start row equal to the row count appends them.
   */
  public void addRows(
    int startRow,
    int count)
  {
    for (int i = 0; i < count; i++)
    {
      _rows.insertElementAt(new Object[_columnCount], startRow + i);
    }
    postEvent(new TwoDDataSourceEvent(this, 2004, startRow, count));
    return;
  }

  /**
   * Removes <code>count</code> rows starting at <code>startRow</code>.
   */
  public void removeRows(
    int startRow,
    int count)
  {
    for (int i = 0; i < count; i++)
    {
      _rows.removeElementAt(startRow);
    }
    postEvent(new TwoDDataSourceEvent(this, 2005, startRow, count));
    return;
  }

  public void addDataSourceListener(
    TwoDDataSourceListener l)
  {
    _listeners.addListener(l);
  }

  public void removeDataSourceListener(
    TwoDDataSourceListener l)
  {
    _listeners.removeListener(l);
  }

  /**
   * Delivers the event to the listener method matching its id; the data
   * sources of this package post only row and cell events.
   */
  void postEvent(
    TwoDDataSourceEvent event)
  {
    Enumeration e = _listeners.getListeners();
    if (e == null)
    {
      return;
    }
    while (e.hasMoreElements())
    {
      TwoDDataSourceListener l = (TwoDDataSourceListener)e.nextElement();
      switch (event.getID())
      {
        case 2004:
          l.rowsAdded(event);
          break;
        case 2005:
          l.rowsRemoved(event);
          break;
        case 2006:
          l.invalidateRows(event);
          break;
        case 2007:
          l.invalidateCells(event);
          break;
      }
    }
    return;
  }

  // the rows, each an Object[] of one entry per column
  Vector _rows;

  private int _columnCount;
  private ListenerManager _listeners = new ListenerManager();
}
