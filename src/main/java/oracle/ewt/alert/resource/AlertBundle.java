/*
 * Supplies the display text for alert button keys as a list resource bundle, whose getContents
 * returns one shared key-to-text table.
 */
package oracle.ewt.alert.resource;

import java.util.ListResourceBundle;

public class AlertBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }
  private static final Object[][] _contents =
  {
    { "YES", "Yes" },
    { "OK", "OK" },
    { "CANCEL", "Cancel" },
    { "NO", "No" },
    { "HELP", "Help" }
  };
}
