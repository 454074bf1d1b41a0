package oracle.ewt.header;

/**
 * A shared selection model that never selects an item.  It keeps no
 * state, so one instance serves any number of headers.
 */
public class NullItemSelection extends HeaderSelection
{
  /**
   * Returns the shared instance.
   */
  public static HeaderSelection
  getHeaderSelection()
  {
    if (_sInstance == null) {
      _sInstance = new NullItemSelection();
    }

    return _sInstance;
  }

  /**
   * The shared instance remembers no Header.
   */
  public void
  setParent(Header header)
  {
  }

  public boolean
  isItemSelected(int item)
  {
    return false;
  }

  public void
  setItemSelected(int item, boolean selected)
  {
  }

  public void
  addItemToSelection(int item)
  {
  }

  public void
  removeItemFromSelection(int item)
  {
  }

  public void
  selectItemRange(int from, int to)
  {
  }

  public void
  deselectAll()
  {
  }

  public int[]
  getSelectedItems()
  {
    return null;
  }

  public void
  itemsAdded(int start, int count)
  {
  }

  public void
  itemsRemoved(int start, int count)
  {
  }

  private NullItemSelection()
  {
  }

  private static NullItemSelection _sInstance;
}
