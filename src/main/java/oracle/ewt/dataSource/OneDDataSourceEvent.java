package oracle.ewt.dataSource;

import oracle.ewt.event.EwtEvent;

/**
 * Describes a change to a range of items of a OneDDataSource.  The ids are
 * 2001 (items added), 2002 (items removed) and 2003 (items invalidated).
 */
public class OneDDataSourceEvent extends EwtEvent
{
  /**
   * Creates an event for <code>itemCount</code> items starting at
   * <code>startIndex</code>.
   */
  public OneDDataSourceEvent(
    Object source,
    int    id,
    int    startIndex,
    int    itemCount)
  {
    super(source, id);
    _startIndex = startIndex;
    _itemCount = itemCount;
  }

  /**
   * Returns the index of the first item concerned.
   */
  public int getStartIndex()
  {
    return _startIndex;
  }

  /**
   * Returns the number of items concerned.
   */
  public int getItemCount()
  {
    return _itemCount;
  }

  private int _startIndex;
  private int _itemCount;
}
