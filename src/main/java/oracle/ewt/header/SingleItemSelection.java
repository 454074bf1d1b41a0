package oracle.ewt.header;

/**
 * The default selection model of a Header: at most one item is selected,
 * and selecting another item first deselects the previous one.  Ranges and
 * additions to the selection select the single item named first.
 */
public class SingleItemSelection extends HeaderSelection
{
  /**
   * Creates a model with no item selected.
   */
  public SingleItemSelection()
  {
  }

  /**
   * Attaches the model to a Header and clears the selection.
   */
  public void
  setParent(Header header)
  {
    _item = -1;
    super.setParent(header);
  }

  public boolean
  isItemSelected(int item)
  {
    return (_item != -1) && (item == _item);
  }

  public void
  setItemSelected(int item, boolean selected)
  {
    if (!selected)
    {
      if (isItemSelected(item)) {
        _deselect();
      }
      return;
    }

    if (item == _item) {
      return;
    }

    Header header = getParent();
    if ((header != null) && header.postValidateEvent(2001, item)) {
      return; // cancelled by a listener
    }

    if (!_deselect()) {
      return;
    }

    _item = item;
    if (header != null)
    {
      header.repaintItem(item);
      header.postEvent(2002, item);
    }
  }

  public void
  addItemToSelection(int item)
  {
    setItemSelected(item, true);
  }

  public void
  removeItemFromSelection(int item)
  {
    setItemSelected(item, false);
  }

  /**
   * Selects the item <code>from</code>.
   */
  public void
  selectItemRange(int from, int to)
  {
    setItemSelected(from, true);
  }

  public void
  deselectAll()
  {
    _deselect();
  }

  public int[]
  getSelectedItems()
  {
    if (_item == -1) {
      return null;
    }

    int[] items = new int[1];
    items[0] = _item;
    return items;
  }

  public void
  itemsAdded(int start, int count)
  {
    if ((_item != -1) && (_item >= start)) {
      _item += count;
    }
  }

  public void
  itemsRemoved(int start, int count)
  {
    if ((_item == -1) || (_item < start)) {
      return;
    }

    if (_item < start + count) {
      _item = -1;  // the selected item is gone
    }
    else {
      _item -= count;
    }
  }

  /**
   * Clears the selection; returns false if a listener vetoed it.
   */
  private boolean
  _deselect()
  {
    if (_item == -1) {
      return true;
    }

    int item = _item;
    Header header = getParent();
    if ((header != null) && header.postValidateEvent(2003, item)) {
      return false; // cancelled by a listener
    }

    _item = -1;
    if (header != null)
    {
      header.repaintItem(item);
      header.postEvent(2004, item);
    }
    return true;
  }

  private int _item = -1;
}
