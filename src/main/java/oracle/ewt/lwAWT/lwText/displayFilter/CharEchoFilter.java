package oracle.ewt.lwAWT.lwText.displayFilter;

/**
 * A DisplayStringFilter that shows one echo character for every character
 * of the value, as password fields do.  The indices of the value and of
 * the displayed text are the same, as in IdentityDisplayFilter.
 */
public class CharEchoFilter extends IdentityDisplayFilter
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

  private char _echoChar;
}
