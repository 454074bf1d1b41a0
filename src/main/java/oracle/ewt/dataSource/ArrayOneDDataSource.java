package oracle.ewt.dataSource;

import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;

/**
 * A mutable OneDDataSource kept in an array.  The arrays passed in are
 * copied.  Every change is reported to the listeners after it was made.
 */
public class ArrayOneDDataSource implements OneDDataSource
{
  /**
   * Creates a data source holding a copy of <code>items</code>; null
   * creates an empty data source.
   */
  public ArrayOneDDataSource(
    Object[] items)
  {
    if (items == null)
    {
      _items = new Object[0];
    }
    else
    {
      _items = new Object[items.length];
      System.arraycopy(items, 0, _items, 0, items.length);
    }
  }

  public int getItemCount()
  {
    return _items.length;
  }

  public Object getData(
    int index)
  {
    return _items[index];
  }

  /**
   * Replaces the item at <code>index</code> and invalidates it.
   */
  public void setData(
    int    index,
    Object data)
  {
    _items[index] = data;
    _postEvent(2003, index, 1);
    return;
  }

  /**
   * Inserts copies of <code>items</code> before <code>index</code>;
   * an index equal to the item count appends them.
   */
  public void addItems(
    int      index,
    Object[] items)
  {
    int count = items.length;
    Object[] newItems = new Object[_items.length + count];
    System.arraycopy(_items, 0, newItems, 0, index);
    System.arraycopy(items, 0, newItems, index, count);
    System.arraycopy(_items, index, newItems, index + count,
                     _items.length - index);
    _items = newItems;
    _postEvent(2001, index, count);
    return;
  }

  /**
   * Removes <code>count</code> items starting at <code>startIndex</code>.
   */
  public void removeItems(
    int startIndex,
    int count)
  {
    if (count <= 0)
    {
      return;
    }
    Object[] newItems = new Object[_items.length - count];
    System.arraycopy(_items, 0, newItems, 0, startIndex);
    System.arraycopy(_items, startIndex + count, newItems, startIndex,
                     _items.length - startIndex - count);
    _items = newItems;
    _postEvent(2002, startIndex, count);
    return;
  }

  public void addDataSourceListener(
    OneDDataSourceListener l)
  {
    _listeners.addListener(l);
  }

  public void removeDataSourceListener(
    OneDDataSourceListener l)
  {
    _listeners.removeListener(l);
  }

  private void _postEvent(
    int id,
    int startIndex,
    int count)
  {
    Enumeration e = _listeners.getListeners();
    if (e == null)
    {
      return;
    }
    OneDDataSourceEvent event =
      new OneDDataSourceEvent(this, id, startIndex, count);
    while (e.hasMoreElements())
    {
      OneDDataSourceListener l = (OneDDataSourceListener)e.nextElement();
      switch (id)
      {
        case 2001:
          l.itemsAdded(event);
          break;
        case 2002:
          l.itemsRemoved(event);
          break;
        case 2003:
          l.invalidateItems(event);
          break;
      }
    }
    return;
  }

  private Object[] _items;
  private ListenerManager _listeners = new ListenerManager();
}
