package oracle.ewt.header;

/**
 * The selection model of a Header: which items are selected.  Items are
 * data-source indices.  A model announces each change through its Header:
 * it posts the validate event ("selecting" or "deselecting"), skips the
 * change if a listener cancelled it, changes its state, repaints the item
 * and posts the "selected" or "deselected" event.
 */
public abstract class HeaderSelection
{
  /**
   * Attaches the model to a Header; null detaches it.
   */
  public void
  setParent(Header header)
  {
    _header = header;
  }

  /**
   * Returns the Header the model is attached to, or null.
   */
  public Header
  getParent()
  {
    return _header;
  }

  public abstract boolean isItemSelected(int item);

  public abstract void setItemSelected(int item, boolean selected);

  public abstract void addItemToSelection(int item);

  public abstract void removeItemFromSelection(int item);

  /**
   * Selects the items from <code>from</code> to <code>to</code>, as far
   * as the model allows; <code>to</code> may be -1.
   */
  public abstract void selectItemRange(int from, int to);

  public abstract void deselectAll();

  /**
   * Returns the selected items, or null if none is selected.
   */
  public abstract int[] getSelectedItems();

  /**
   * Shifts the selection after items were added to the data source.
   */
  public abstract void itemsAdded(int start, int count);

  /**
   * Shifts the selection after items were removed from the data source.
   */
  public abstract void itemsRemoved(int start, int count);

  private Header _header;
}
