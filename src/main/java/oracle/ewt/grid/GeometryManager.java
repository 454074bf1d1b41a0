package oracle.ewt.grid;

/**
 * The one-dimensional layout of the columns or the rows of a Grid: the
 * size and visibility of each item, the order in which the items are
 * displayed, and the pixel position of each item.  Items are named by their
 * data-source index ("ds"); a visible index ("v") is a place in the display
 * order of all items, visible or not.  Indices out of range are answered
 * with -1 (or 0 for sizes and positions) rather than an exception.
 */
public class GeometryManager
{
  /**
   * Creates the layout of <code>itemCount</code> visible items of the
   * default size, displayed in data-source order.
   */
  public GeometryManager(
    int itemCount)
  {
    int[] vToDs = new int[itemCount];
    int[] sizes = new int[itemCount];
    for (int i = 0; i < itemCount; i++)
    {
      vToDs[i] = i;
      sizes[i] = -1;
    }
    _setItems(itemCount, sizes, new boolean[itemCount], vToDs);
  }

  /**
   * Returns the size of items whose size was not set.
   */
  public int getDefaultItemSize()
  {
    return _defaultSize;
  }

  public void setDefaultItemSize(
    int size)
  {
    _defaultSize = size;
    _dirty = true;
  }

  /**
   * Returns the size of an item; items without a size of their own have
   * the default size.
   */
  public int getItemSize(
    int ds)
  {
    if ((ds < 0) || (ds >= _count))
    {
      return 0;
    }
    int size = _sizes[ds];
    return (size < 0) ? _defaultSize : size;
  }

  /**
   * Sets the size of an item; -1 gives it the default size.
   */
  public void setItemSize(
    int ds,
    int size)
  {
    _sizes[ds] = size;
    _dirty = true;
  }

  public boolean isItemVisible(
    int ds)
  {
    if ((ds < 0) || (ds >= _count))
    {
      return false;
    }
    return !_hidden[ds];
  }

  /**
   * Shows or hides an item.  Hidden items take no space.
   */
  public void setItemVisible(
    int     ds,
    boolean visible)
  {
    _hidden[ds] = !visible;
    _dirty = true;
  }

  /**
   * Returns the number of items that are not hidden.
   */
  public int getVisibleItemCount()
  {
    int visible = 0;
    for (int i = 0; i < _count; i++)
    {
      if (!_hidden[i])
      {
        visible++;
      }
    }
    return visible;
  }

  public int convertDSIndexToVIndex(
    int ds)
  {
    if ((ds < 0) || (ds >= _count))
    {
      return -1;
    }
    return _dsToV[ds];
  }

  public int convertVIndexToDSIndex(
    int v)
  {
    if ((v < 0) || (v >= _count))
    {
      return -1;
    }
    return _vToDs[v];
  }

  /**
   * Returns the place of the visible item at the place <code>v</code> of
   * the display order among the visible items only, or -1 for none.
   */
  public int convertVIndexToVisibleIndex(
    int v)
  {
    int visible = -1;
    for (int i = 0; (i <= v) && (i < _count); i++)
    {
      if (!_hidden[_vToDs[i]])
      {
        visible++;
      }
    }
    return visible;
  }

  /**
   * Moves an item to the place <code>v</code> of the display order; the
   * items in between shift by one place.
   */
  public void setItemVisibleIndex(
    int ds,
    int v)
  {
    int oldV = _dsToV[ds];
    if (v < 0)
    {
      v = 0;
    }
    else if (v >= _count)
    {
      v = _count - 1;
    }
    if (oldV < v)
    {
      System.arraycopy(_vToDs, oldV + 1, _vToDs, oldV, v - oldV);
    }
    else if (oldV > v)
    {
      System.arraycopy(_vToDs, v, _vToDs, v + 1, oldV - v);
    }
    _vToDs[v] = ds;
    _updateDsToV();
    _dirty = true;
  }

  /**
   * Returns the pixel position of an item.  A hidden item is placed where
   * the next visible item starts.
   */
  public int getItemPosition(
    int ds)
  {
    if ((ds < 0) || (ds >= _count))
    {
      return 0;
    }
    _validate();
    return _positions[ds];
  }

  /**
   * Returns the visible item covering <code>pixel</code>, including the
   * separator after it, or -1 if there is none.
   */
  public int getItemAt(
    int pixel)
  {
    _validate();
    if ((pixel < 0) || (pixel >= _total))
    {
      return -1;
    }

    // find the last place whose item starts at or before the pixel
    int low = 0;
    int high = _count - 1;
    while (low < high)
    {
      int middle = (low + high + 1) / 2;
      if (_positions[_vToDs[middle]] <= pixel)
      {
        low = middle;
      }
      else
      {
        high = middle - 1;
      }
    }

    // hidden items start where the next visible item starts, so the item
    // covering the pixel is the last visible one up to this place
    for (int v = low; v >= 0; v--)
    {
      int ds = _vToDs[v];
      if (!_hidden[ds])
      {
        if (pixel < _positions[ds] + getItemSize(ds) + _separatorSize)
        {
          return ds;
        }
        return -1;
      }
    }
    return -1;
  }

  /**
   * Returns the extent of all visible items and their separators.
   */
  public int getTotalItemSize()
  {
    _validate();
    return _total;
  }

  /**
   * Sets the size of the separator that follows each visible item.
   */
  public void setSeparatorSize(
    int size)
  {
    if (size != _separatorSize)
    {
      _separatorSize = size;
      _dirty = true;
    }
  }

  /**
   * Returns the size of the separator that follows each visible item.
   */
  public int getSeparatorSize()
  {
    return _separatorSize;
  }

  /**
   * Computes the positions of the items and returns the total extent.
   */
  public int doLayout()
  {
    int position = 0;
    for (int v = 0; v < _count; v++)
    {
      int ds = _vToDs[v];
      _positions[ds] = position;
      if (!_hidden[ds])
      {
        position += getItemSize(ds) + _separatorSize;
      }
    }
    _total = position;
    _dirty = false;
    return position;
  }

  /**
   * Makes room for <code>count</code> new items at data-source index
   * <code>dsStart</code>.  The new items are visible, have the default size
   * and are displayed where the item they were inserted before was
   * displayed (at the end if they were appended).
   */
  public void itemsAdded(
    int dsStart,
    int count)
  {
    if (count <= 0)
    {
      return;
    }
    int newCount = _count + count;
    int insertV = (dsStart < _count) ? _dsToV[dsStart] : _count;

    int[] sizes = new int[newCount];
    boolean[] hidden = new boolean[newCount];
    System.arraycopy(_sizes, 0, sizes, 0, dsStart);
    System.arraycopy(_sizes, dsStart, sizes, dsStart + count,
                     _count - dsStart);
    java.util.Arrays.fill(sizes, dsStart, dsStart + count, -1);
    System.arraycopy(_hidden, 0, hidden, 0, dsStart);
    System.arraycopy(_hidden, dsStart, hidden, dsStart + count,
                     _count - dsStart);

    int[] vToDs = new int[newCount];
    int v = 0;
    for (int i = 0; i <= _count; i++)
    {
      if (i == insertV)
      {
        for (int j = 0; j < count; j++)
        {
          vToDs[v++] = dsStart + j;
        }
      }
      if (i < _count)
      {
        int ds = _vToDs[i];
        vToDs[v++] = (ds >= dsStart) ? ds + count : ds;
      }
    }

    _setItems(newCount, sizes, hidden, vToDs);
  }

  /**
   * Drops <code>count</code> items starting at data-source index
   * <code>dsStart</code>.
   */
  public void itemsRemoved(
    int dsStart,
    int count)
  {
    if (count <= 0)
    {
      return;
    }
    int end = dsStart + count;
    int newCount = _count - count;

    int[] sizes = new int[newCount];
    boolean[] hidden = new boolean[newCount];
    System.arraycopy(_sizes, 0, sizes, 0, dsStart);
    System.arraycopy(_sizes, end, sizes, dsStart, _count - end);
    System.arraycopy(_hidden, 0, hidden, 0, dsStart);
    System.arraycopy(_hidden, end, hidden, dsStart, _count - end);

    int[] vToDs = new int[newCount];
    int v = 0;
    for (int i = 0; i < _count; i++)
    {
      int ds = _vToDs[i];
      if (ds < dsStart)
      {
        vToDs[v++] = ds;
      }
      else if (ds >= end)
      {
        vToDs[v++] = ds - count;
      }
    }

    _setItems(newCount, sizes, hidden, vToDs);
  }

  // takes over new item arrays; the positions are computed when next needed
  private void _setItems(
    int       count,
    int[]     sizes,
    boolean[] hidden,
    int[]     vToDs)
  {
    _count = count;
    _sizes = sizes;
    _hidden = hidden;
    _vToDs = vToDs;
    _dsToV = new int[count];
    _positions = new int[count];
    _updateDsToV();
    _dirty = true;
  }

  private void _updateDsToV()
  {
    for (int v = 0; v < _count; v++)
    {
      _dsToV[_vToDs[v]] = v;
    }
  }

  private void _validate()
  {
    if (_dirty)
    {
      doLayout();
    }
  }

  private int _count;
  private int _defaultSize;
  private int _separatorSize;
  private int _total;
  private boolean _dirty;

  private int[] _sizes;        // -1 for the default size
  private boolean[] _hidden;
  private int[] _positions;
  private int[] _vToDs;        // display order
  private int[] _dsToV;
}
