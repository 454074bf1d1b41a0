package oracle.ewt.lwAWT.lwText.displayFilter;

/**
 * A range of character indices, from <code>start</code> (included) to
 * <code>end</code> (excluded).
 */
public class Range
{
  public Range(int start, int end)
  {
    this.start = start;
    this.end   = end;
  }

  public int start;
  public int end;
}
