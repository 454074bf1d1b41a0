package oracle.ewt.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the localizable strings used by iterative pages.
 */
public class IterativePageBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }


  /**
   * The key column must match the keys callers ask for; looking up an absent key throws
   * MissingResourceException.
   */
  private static final Object[][] _contents = {
  { "ADD", "Add" },
  { "DELETE", "Delete" },
  { "UNTITLED","Untitled"},
  };

}
