package oracle.ewt.lwAWT.lwText.displayFilter;

/**
 * A DisplayStringFilter that shows one echo character for every character
 * of the value, as password fields do.
 */
public class CharEchoFilter implements DisplayStringFilter
{
  public CharEchoFilter(char echoChar)
  {
    _echoChar = echoChar;
  }

  public String convertString(String value)
  {
    char[] chars = new char[value.length()];

    for (int i = 0; i < chars.length; i++)
      chars[i] = _echoChar;

    return new String(chars);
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
    return new Range[] { new Range(valueStart, valueEnd) };
  }

  private char _echoChar;
}
