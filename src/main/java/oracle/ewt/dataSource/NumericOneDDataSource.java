package oracle.ewt.dataSource;

/**
 * A read-only OneDDataSource of consecutive numbers, 1 to the item count,
 * as used for row number headers.  It never changes, so it keeps no
 * listeners.
 */
public class NumericOneDDataSource implements OneDDataSource
{
  /**
   * Creates a data source holding the numbers 1 to <code>count</code>.
   */
  public NumericOneDDataSource(
    int count)
  {
    _count = count;
  }

  public int getItemCount()
  {
    return _count;
  }

  /**
   * Returns the number of the item, which is its index plus one.
   */
  public Object getData(
    int index)
  {
    return new Integer(index + 1);
  }

  /**
   * The numbers are fixed; the call is ignored.
   */
  public void setData(
    int    index,
    Object data)
  {
  }

  public void addDataSourceListener(
    OneDDataSourceListener l)
  {
  }

  public void removeDataSourceListener(
    OneDDataSourceListener l)
  {
  }

  private int _count;
}
