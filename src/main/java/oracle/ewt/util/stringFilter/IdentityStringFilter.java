package oracle.ewt.util.stringFilter;

/**
 * A StringFilter that leaves every string as it is.
 */
public class IdentityStringFilter implements StringFilter
{
  private IdentityStringFilter()
  {
  }

  public static StringFilter getStringFilter()
  {
    return _sFilter;
  }

  public String convertString(String input)
  {
    return input;
  }

  private static final StringFilter _sFilter = new IdentityStringFilter();
}
