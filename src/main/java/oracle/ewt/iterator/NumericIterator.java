package oracle.ewt.iterator;

/**
 * The current value of a number stepped through the integers of a Range.
 * The value starts at the minimum of the range and never leaves it.
 */
public class NumericIterator
{
  public NumericIterator(Range range)
  {
    _range = range;
    _value = range.getMin();
  }

  public Range getRange()
  {
    return _range;
  }

  public int getValue()
  {
    return _value;
  }

  /**
   * Sets the current value, brought within the range.
   */
  public void setValue(int value)
  {
    _value = Math.max(_range.getMin(), Math.min(value, _range.getMax()));
  }

  private Range _range;
  private int   _value;
}
