/*
 * Supplies the English text of a folder-browsing dialog as a ListResourceBundle. getContents hands
 * back one shared static table of key/string pairs.
 */
package oracle.ewt.dialog.directory.resource;

import java.util.ListResourceBundle;

public class DirectoryDialogBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }
  private static final Object[][] _contents =
  {
    { "CANCEL", "Cancel" },
    { "OK", "OK" },
    { "TITLE", "Browse for Folder" },
    { "MESSAGE", "Choose a folder: " },
    { "INVALID", "The selected directory is not valid.  Please choose another directory." }
  };
}
