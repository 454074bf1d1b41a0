package oracle.ewt.dataSource;

import oracle.ewt.util.Comparator;
import oracle.ewt.util.Sort;

/**
 * An ArrayTwoDDataSource whose rows can be sorted by the values of one
 * column.  Each column can have its own Comparator; columns without one are
 * ordered by a default that puts nulls first, compares Comparable values of
 * the same class with each other and anything else by its string form.
 */
public class SortableTwoDDataSource extends ArrayTwoDDataSource
{
  /**
   * Creates a data source of <code>columns</code> columns and
   * <code>rows</code> empty rows.
   */
  public SortableTwoDDataSource(
    int columns,
    int rows)
  {
    super(columns, rows);
    _comparators = new Comparator[columns];
  }

  /**
   * Sets the comparator used to sort by the specified column; null
   * restores the default ordering.
   */
  public void setColumnComparator(
    int        column,
    Comparator comparator)
  {
    _comparators[column] = comparator;
    return;
  }

  /**
   * Reorders the rows by the values in <code>column</code> and invalidates
   * all rows.
   */
  public void sort(
    int     column,
    boolean ascending)
  {
    int count = _rows.size();
    Object[] rows = new Object[count];
    _rows.copyInto(rows);
    Sort.qSort(rows, count,
               new RowComparator(column, _comparators[column], ascending));
    for (int i = 0; i < count; i++)
    {
      _rows.setElementAt(rows[i], i);
    }
    postEvent(new TwoDDataSourceEvent(this, 2006, 0, count));
    return;
  }

  /**
   * Compares two rows by the values of one column.
   */
  private static class RowComparator implements Comparator
  {
    public RowComparator(
      int        column,
      Comparator comparator,
      boolean    ascending)
    {
      _column = column;
      _comparator = comparator;
      _ascending = ascending;
    }

    public int compare(
      Object a,
      Object b)
    {
      Object valueA = ((Object[])a)[_column];
      Object valueB = ((Object[])b)[_column];
      int result;
      if (_comparator != null)
      {
        result = _comparator.compare(valueA, valueB);
      }
      else
      {
        result = _compareDefault(valueA, valueB);
      }
      return _ascending ? result : -result;
    }

    private int _compareDefault(
      Object a,
      Object b)
    {
      if (a == null)
      {
        return (b == null) ? 0 : -1;
      }
      if (b == null)
      {
        return 1;
      }
      if ((a instanceof Comparable) && (a.getClass() == b.getClass()))
      {
        return ((Comparable)a).compareTo(b);
      }
      return a.toString().compareTo(b.toString());
    }

    private int _column;
    private Comparator _comparator;
    private boolean _ascending;
  }

  private Comparator[] _comparators;
}
