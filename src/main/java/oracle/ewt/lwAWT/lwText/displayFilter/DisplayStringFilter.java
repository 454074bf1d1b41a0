package oracle.ewt.lwAWT.lwText.displayFilter;

/**
 * Converts the value of a text field into the text that is displayed,
 * and maps character indices between the two.
 */
public interface DisplayStringFilter
{
  /**
   * Returns the text displayed for the value.
   */
  public String convertString(String value);

  /**
   * Returns the index in the displayed text of an index in the value.
   */
  public int valueIndexToDisplayIndex(String value, int valueIndex);

  /**
   * Returns the index in the value of an index in the displayed text.
   */
  public int displayIndexToValueIndex(String value, int displayIndex);

  /**
   * Returns the ranges of the displayed text that show the selection
   * <code>[valueStart, valueEnd)</code> of the value.
   */
  public Range[] getDisplaySelectionRanges(String value,
                                           int valueStart, int valueEnd);
}
