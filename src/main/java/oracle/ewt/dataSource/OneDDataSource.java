package oracle.ewt.dataSource;

/**
 * A one-dimensional list of data items, as used for header labels, list
 * items and lazily created tree children.  Listeners are told of every
 * change after the change has been made.
 */
public interface OneDDataSource
{
  /**
   * Returns the number of items.
   */
  public int getItemCount();

  /**
   * Returns the item at the specified index.
   */
  public Object getData(int index);

  /**
   * Replaces the item at the specified index.  Read-only data sources may
   * ignore the call.
   */
  public void setData(int index, Object data);

  /**
   * Registers a listener for changes to the items.
   */
  public void addDataSourceListener(OneDDataSourceListener l);

  /**
   * Removes a registered listener.
   */
  public void removeDataSourceListener(OneDDataSourceListener l);
}
