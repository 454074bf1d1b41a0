package oracle.ewt.iterator;

/**
 * A range of integers, both bounds included.
 */
public class Range
{
  public Range(int min, int max)
  {
    _min = min;
    _max = max;
  }

  public int getMin()
  {
    return _min;
  }

  public int getMax()
  {
    return _max;
  }

  private int _min;
  private int _max;
}
