package oracle.ewt.dTree;

/**
 * A run of slots starting at _start whose length is always _data.length; slots may be null.
 */
class OneDSparseArrayBlock
{
  public OneDSparseArrayBlock(int start, int len)
  {
    _start = start;
    _data  = new Object[len];
  }

  /**
   * Copies the first len entries, so data must hold at least len of them.
   */
  public OneDSparseArrayBlock(int start, Object[] data, int len)
  {
    _start = start;
    _data = new Object[len];

    System.arraycopy(data, 0, _data, 0, len);
  }

  /**
   * Get the elements in the block.
   */
  public Object[] getElements()
  {
    // Returns a copy, so writes to the result never reach the block.
    Object[] tdata = new Object[_data.length];
    System.arraycopy(_data, 0, tdata, 0, _data.length);

    return tdata;
  }

  /**
   * Get a particular element of the block.
   */
  public Object getElement(int idx)
  {
    return _data[idx];
  }

  /**
   * Get the block length.
   */
  public int getLength()
  {
    return _data.length;
  }

  /**
   * Get the starting index of the block.
   */
  public int getStartIndex()
  {
    return _start;
  }

  /**
   * Set a particular element of the block.
   */
  public void setElement(int idx, Object data)
  {
    _data[idx] = data;
  }

  /**
   * Set the length of the block.
   */
  public void setLength(int len)
  {
    // A shorter length drops the trailing slots and a longer one pads with nulls.
    Object[] tdata = new Object[len];
    System.arraycopy(_data, 0, tdata, 0, Math.min(_data.length, len));

    _data = tdata;
  }

  /**
   * Set the starting index of the block.
   */
  public void setStartIndex(int start)
  {
    _start = start;
  }

  private Object[] _data;
  private int _start;
}
