/*
 * Implements DisplayStringFilter as a pass-through. The displayed text equals the value, both
 * index mappings return their argument unchanged, and a selection maps to one range with the same
 * bounds.
 */
package oracle.ewt.lwAWT.lwText.displayFilter;

/**
 * A DisplayStringFilter that displays the value as it is.
 */
public class IdentityDisplayFilter implements DisplayStringFilter
{
  protected IdentityDisplayFilter()
  {
  }

  /**
   * All callers get the same instance, created once when the class is initialised.
   */
  public static DisplayStringFilter getDisplayStringFilter()
  {
    return _sFilter;
  }

  public String convertString(String value)
  {
    return value;
  }

  public int valueIndexToDisplayIndex(String value, int valueIndex)
  {
    return valueIndex;
  }

  public int displayIndexToValueIndex(String value, int displayIndex)
  {
    return displayIndex;
  }

  public Range[] getDisplaySelectionRanges(String value,
                                           int valueStart, int valueEnd)
  {
    // Value and display indices match, so a selection from valueStart 2 to valueEnd 5 becomes the
    // single display range [2, 5).
    return new Range[] { new Range(valueStart, valueEnd) };
  }

  private static final DisplayStringFilter _sFilter =
                                             new IdentityDisplayFilter();
}
