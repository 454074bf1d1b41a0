package oracle.ewt.dataSource;

/**
 * A shared OneDDataSource that holds no items and never changes.  It keeps
 * no listeners, since it never has anything to tell them.
 */
public class EmptyOneDDataSource implements OneDDataSource
{
  /**
   * Returns the shared instance.
   */
  public static OneDDataSource getOneDDataSource()
  {
    if (_sInstance == null)
    {
      _sInstance = new EmptyOneDDataSource();
    }
    return _sInstance;
  }

  public int getItemCount()
  {
    return 0;
  }

  public Object getData(
    int index)
  {
    return null;
  }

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

  private EmptyOneDDataSource()
  {
  }

  private static EmptyOneDDataSource _sInstance;
}
