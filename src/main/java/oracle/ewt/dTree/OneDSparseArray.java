package oracle.ewt.dTree;

import java.util.Enumeration;

import oracle.ewt.util.Assert;

/**
 * Holds a sparse list of objects as blocks sorted by start index that never overlap; positions
 * outside every block read as null. The lookups stop early on that ordering.
 */
class OneDSparseArray
{
  /**
   * Returned by the first, last and next index lookups when no slot holds a non-null element.
   */
  public final static int INDEX_NONE = -1;

  public OneDSparseArray()
  {
    this(100, 1000);
  }

  public OneDSparseArray(int defaultBlockLength,
                                      int maximumBlockLength)
  {
    _defblocklen = defaultBlockLength;
    _maxblocklen = maximumBlockLength;
  }

  /**
   * Get the default block length for the array.
   */
  public int getDefaultBlockLength()
  {
    return _defblocklen;
  }

  /**
   * Get the element in the array at the specified index.
   */
  public Object getElement(int index)
  {
    for (int i = 0; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];
      int start = block.getStartIndex();

      // Blocks are sorted, so an index before this block's start lies in a gap.
      if (index < start)
       {
        return null;
      }

      if (index < start + block.getLength())
      {
        return block.getElement(index - start);
      }
    }

    return null;
  }

  /**
   * Get an enumeration of the elements.
   */
  public Enumeration getEnumeration()
  {
      // TBD: NYI
    return null;
  }

  /**
   * Get the index of the first entry in the array.
   */
  public int getFirstIndex()
  {
    for (int i = 0; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];

      int len = block.getLength();

      // Slots inside a block may be null, so this finds the first non-null element, not the first
      // block start. isEmpty is therefore true even when blocks exist but hold only nulls.
      for (int j = 0; j < len; j++) {
        Object data = block.getElement(j);

        if (data != null) {
          return block.getStartIndex() + j;
        }
      }
    }

    return INDEX_NONE;
  }

  /**
   * Get the index of the last entry in the array.
   */
  public int getLastIndex()
  {
    for (int i = _nblocks - 1; i >= 0; i--) {
      OneDSparseArrayBlock block = _blocks[i];

      int len = block.getLength();

      for (int j = len - 1; j >= 0; j--) {
        Object data = block.getElement(j);

        if (data != null) {
          return block.getStartIndex() + j;
        }
      }
    }

    return INDEX_NONE;
  }

  /**
   * Return the next index in the array that contains valid
   * data.
   */
  public int getNextIndex(int index)
  {
    for (int i = 0; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];

      int start = block.getStartIndex();
      int len   = block.getLength();

      // Blocks ending at or before index can hold nothing after it.
      if (index < start + len) {
        int j;

        // When index lies in a gap before this block, the whole block is scanned; otherwise only
        // the slots after index are scanned.
        if (index < start) {
          j = 0;
        } else {
          j = index - start + 1;
        }

        for (; j < len; j++) {
          Object data = block.getElement(j);

          if (data != null) {
            return start + j;
          }
        }
      }
    }

    return INDEX_NONE;
  }

  /**
   * Get the maximum block length for the array.
   */
  public int getMaximumBlockLength()
  {
    return _maxblocklen;
  }

  /**
   * Insert a single element at a specified insertion point in the array.
   */
  public void insertElement(Object data, int index)
  {
    // TBD: NYI
  }

  /**
   * Insert new empty elements into the array.
   */
  public void insertElements(int index, int count)
  {
    int i;

    // Makes index the start of a block, then moves that block and all later ones up by count,
    // leaving count null positions. For example, a block at 10 of length 5 with 3 inserted at 12
    // becomes 10..11 and 15..17.
    for (i = 0; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];
      int start = block.getStartIndex();
      int len   = block.getLength();

      if (index < start)
      {
        break;
      }

      if (index < start + len) {
        if (index != start) {
          _splitBlock(i, index);
          // The second half now starts at index and must be shifted as well.
          i++;
        }

        break;
      }
    }

    for (; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];

      block.setStartIndex(block.getStartIndex() + count);
    }
  }

  /**
   * Insert elements into the array at a specified insertion point.
   */
  public void insertElements(Object[] data, int index, int count)
  {
    // TBD: NYI
  }

  /**
   * Return <CODE>true</CODE> if the array is empty.
   */
  public boolean isEmpty()
  {
    return getFirstIndex() == INDEX_NONE;
  }

  /**
   * Remove all elements from the array.
   */
  public void removeAll()
  {
    _blocks  = null;
    _nblocks = 0;
  }

  /**
   * Remove elements from the array.
   */
  public void removeElements(int index, int count)
  {
    int i = 0;

    for (; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];
      int start = block.getStartIndex();
      int len   = block.getLength();

      // Blocks that end at or before index are not affected.
      if (index < start + len)
      {
        if (index + count < start) {
          // Shift the block down
          block.setStartIndex(block.getStartIndex() - count);
        } else if ((index > start)
          || (index + count < start + len)) {
          _removeElements(i, index, count);
        } else {
          // Entire block removed
          _removeBlock(i);

          // The next block has slid into slot i, so that slot is visited again.
          i--;
        }
      }
    }
  }

  /**
   * Set the default block length for the array.
   */
  public void setDefaultBlockLength(int length)
  {
    _defblocklen = length;
  }

  /**
   * Set the element in the array at a specified index.
   */
  public void setElement(Object data, int index)
  {
    int i;

    // If no block covers index, i is left at the insertion position, which is the first block
    // starting after index or _nblocks.
    for (i = 0; i < _nblocks; i++) {
      OneDSparseArrayBlock block = _blocks[i];

      int start = block.getStartIndex();

      if (index < start)
      {
        break;
      }

      if (index < start + block.getLength())
      {
        block.setElement(index - start, data);
        return;
      }
    }

    _setElement(data, index, i);
  }

  /**
   * Set the array elements at the specified index.
   */
  public void setElements(Object[] elements, int index, int count)
  {
    // TBD NYI
  }

  /**
   * Set the maximum block length for the array.
   */
  public void setMaximumBlockLength(int maxlen)
  {
    _maxblocklen = maxlen;
  }

  /**
   * Set an element in the block.
   */
  private void _setElement(Object data, int index, int curindex)
  {
    // curindex is where a new block would go. The previous block is grown when index lies less
    // than the default length past its end. The next block is grown when index lies within the
    // default length below its start. Either growth must stay under the maximum length.
    boolean extend_prev = false;
    boolean extend_next = false;
    OneDSparseArrayBlock block_prev = null;
    OneDSparseArrayBlock block_next = null;

    if (curindex > 0) {
      block_prev = _blocks[curindex - 1];

      int len   = block_prev.getLength();
      int start = block_prev.getStartIndex();

      if ((index - (start + len) < getDefaultBlockLength())
        && (len + getDefaultBlockLength() < getMaximumBlockLength()))
      {
        extend_prev = true;
      }
    }

    if (curindex < _nblocks) {
      block_next = _blocks[curindex];

      int len   = block_next.getLength();
      int start = block_next.getStartIndex();

      if ((start - index <= getDefaultBlockLength())
        && (len + getDefaultBlockLength() < getMaximumBlockLength()))
      {
        extend_next = true;
      }
    }

    if (extend_prev && extend_next) {
      // When both neighbours qualify, the shorter one is grown.
      if (block_prev.getLength() < block_next.getLength()) {
        _extendPreviousBlock(data, index, curindex - 1);
      } else {
        _extendNextBlock(data, index, curindex);
      }
    } else if (extend_prev) {
      _extendPreviousBlock(data, index, curindex - 1);
    } else if (extend_next) {
      _extendNextBlock(data, index, curindex);
    } else {
      _createNewBlock(data, index, curindex);
    }
  }

  /**
   * Create a new block for the specified index.
   */
  private void _createNewBlock(Object data, int index, int curindex)
  {
    int new_len = getDefaultBlockLength();

    // The new block is clipped so it ends at the next block's start.
    if (curindex < _nblocks) {
      int next_start = _blocks[curindex].getStartIndex();

      if (index + new_len > next_start) {
        new_len = next_start - index;
      }
    }

    OneDSparseArrayBlock block =
      new OneDSparseArrayBlock(index, new_len);

    block.setElement(0, data);

    // The array starts with one slot and doubles when full, for example 1, 2, 4.
    if (_blocks == null) {
      _blocks = new OneDSparseArrayBlock[1];
    }

    if (_nblocks == _blocks.length) {
      OneDSparseArrayBlock[] tmpblocks =
        new OneDSparseArrayBlock[_nblocks * 2];

      System.arraycopy(_blocks, 0, tmpblocks, 0, _nblocks);

      _blocks = tmpblocks;
    }

    // Later blocks move right one slot so the blocks stay sorted.
    System.arraycopy(_blocks, curindex, _blocks, curindex + 1,
      _nblocks - curindex);

    _blocks[curindex] = block;

    _nblocks++;
  }

  /**
   * Extend the next block and insert the data.
   */
  private void _extendNextBlock(Object data, int index, int curindex)
  {

    OneDSparseArrayBlock next_block = _blocks[curindex];

    int start     = next_block.getStartIndex();;
    // The block grows downward by the default length, but not below 0 or into the previous block.
    // With start 250, length 100, default 100 and index 180, it becomes 150..349 with the old data
    // at offset 100 and the new element at offset 30.
    int new_start = start - getDefaultBlockLength();

    if (new_start < 0) {
      new_start = 0;
    }

    if (curindex > 0) {
      OneDSparseArrayBlock prev_block = _blocks[curindex - 1];

      int prev_start = prev_block.getStartIndex();
      int prev_len   = prev_block.getLength();

      if (new_start < prev_start + prev_len) {
        new_start = prev_start + prev_len;
      }
    }

    int block_length = next_block.getLength() + (start - new_start);
    Object[] tdata  = next_block.getElements();
    Object[] ndata   = new Object[block_length];

    System.arraycopy(tdata, 0, ndata, start - new_start, tdata.length);

    OneDSparseArrayBlock block =
      new OneDSparseArrayBlock(new_start, ndata, ndata.length);

    block.setElement(index - new_start, data);

    _blocks[curindex] = block;
  }

  /**
   * Extend the previous block and insert the data.
   */
  private void _extendPreviousBlock(Object data, int index, int curindex)
  {
    OneDSparseArrayBlock block = _blocks[curindex];

    int start = block.getStartIndex();;
    int len   = block.getLength();

    int new_len = len + getDefaultBlockLength();

    if (curindex < _nblocks - 1) {
      OneDSparseArrayBlock next_block = _blocks[curindex + 1];

      int next_start = next_block.getStartIndex();

      // The growth is clipped to the next block's start; index is below that start, so it still
      // fits.
      if (start + new_len > next_start) {
        new_len = next_start - start;
      }
    }

    block.setLength(new_len);
    block.setElement(index - start, data);
  }

  /**
   * Remove a block.
   */
  private void _removeBlock(int curindex)
  {
    System.arraycopy(_blocks, curindex + 1, _blocks, curindex,
     _nblocks - (curindex + 1));

    // Clears the duplicated last reference left behind by the shift.
    _blocks[_nblocks - 1] = null;
    _nblocks--;
  }

  /**
   * Remove elements.
   */
  private void _removeElements(int curindex, int index, int count)
  {
    OneDSparseArrayBlock curblock = _blocks[curindex];

    int start = curblock.getStartIndex();
    int len   = curblock.getLength();
    int end   = start + len;

    int endindex  = index + count;
    int new_start = start;
    int new_len;

    // Removing a whole block is handled by _removeBlock, never here.
    Assert.assert_((index > start) || (endindex < end));

    // Take a block 10..14. Removing 8..11 keeps 12..14 starting at 8. Removing 12..16 keeps
    // 10..11. Removing 12..13 keeps 3 slots at 10..12.
    if (index <= start) {
      new_start = index;
      new_len   = end - endindex;
    } else if (endindex > end) {
      new_len = index - start;
    } else {
      new_len = len - count;
    }

    Object[] tdata = curblock.getElements();
    Object[] ndata  = new Object[new_len];

    if (index > start) {
      System.arraycopy(tdata, 0, ndata, 0, index - start);
    }

    if (endindex < end) {
      // The tail after the removed range follows the kept head, or lands at offset 0 when the head
      // was removed.
      System.arraycopy(tdata, endindex - start, ndata, index - new_start,
        end - endindex);
    }

    _blocks[curindex] =
      new OneDSparseArrayBlock(new_start, ndata, new_len);
  }

  /**
   * Split a block into two separate blocks.
   */
  private void _splitBlock(int curindex, int index)
  {
    OneDSparseArrayBlock curblock = _blocks[curindex];

    int start = curblock.getStartIndex();
    int len   = curblock.getLength();

    Object[] tdata = curblock.getElements();
    // Requires start < index < start + len; the first block keeps [start, index) and the second
    // starts at index.
    int new_len = index - start;

    Object[] ndata = new Object[new_len];

    System.arraycopy(tdata, 0, ndata, 0, new_len);

    OneDSparseArrayBlock block =
      new OneDSparseArrayBlock(start, ndata, new_len);

    _blocks[curindex] = block;

    // Now create second block with the remaining data

    new_len = len - new_len;

    ndata = new Object[new_len];
    System.arraycopy(tdata, index - start, ndata, 0, new_len);

    block = new OneDSparseArrayBlock(index, ndata, new_len);

    // Now `curindex' points to the first block, so we need
    // to grow the block array, and insert the second block

    if (_nblocks == _blocks.length) {
      OneDSparseArrayBlock[] tmpblocks =
        new OneDSparseArrayBlock[_nblocks * 2];

      System.arraycopy(_blocks, 0, tmpblocks, 0, _nblocks);

      _blocks = tmpblocks;
    }

    System.arraycopy(_blocks, curindex, _blocks, curindex + 1,
      _nblocks - curindex);

    _blocks[curindex + 1] = block;

    _nblocks++;
  }

  public void dump()
  {
    System.out.println("# runs: " + _nblocks);
    for (int i = 0; i < _nblocks; i++) {
      System.out.println("Start/Length" + _blocks[i].getStartIndex() +
        " " + _blocks[i].getLength());
    }
  }

  private OneDSparseArrayBlock[] _blocks;
  private int _nblocks;

  private int _defblocklen;
  private int _maxblocklen;
}
