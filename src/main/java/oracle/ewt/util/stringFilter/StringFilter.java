package oracle.ewt.util.stringFilter;

/**
 * Converts a string, for example by dropping the characters that are not
 * allowed in it.
 */
public interface StringFilter
{
  public String convertString(String input);
}
