package oracle.ewt.dataSource;

/**
 * A shared TwoDDataSource without columns or rows that never changes.  It
 * keeps no listeners, since it never has anything to tell them.
 */
public class NullTwoDDataSource implements TwoDDataSource
{
  /**
   * Returns the shared instance.
   */
  public static TwoDDataSource getTwoDDataSource()
  {
    if (_sInstance == null)
    {
      _sInstance = new NullTwoDDataSource();
    }
    return _sInstance;
  }

  public int getColumnCount()
  {
    return 0;
  }

  public int getRowCount()
  {
    return 0;
  }

  public Object getData(
    int column,
    int row)
  {
    return null;
  }

  public void setData(
    int    column,
    int    row,
    Object data)
  {
  }

  public void addDataSourceListener(
    TwoDDataSourceListener l)
  {
  }

  public void removeDataSourceListener(
    TwoDDataSourceListener l)
  {
  }

  private NullTwoDDataSource()
  {
  }

  private static NullTwoDDataSource _sInstance;
}
