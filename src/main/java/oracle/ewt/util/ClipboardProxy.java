package oracle.ewt.util;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * Gives access to the system clipboard.  Where that is not allowed (an
 * applet) or not available, a clipboard private to this VM is used, so
 * that copy and paste still work between the components of the program.
 */
public class ClipboardProxy
{
  private ClipboardProxy()
  {
  }

  public static Clipboard getSystemClipboard()
  {
    try
    {
      return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
    catch (SecurityException e)
    {
      return _getLocalClipboard();
    }
    catch (HeadlessException e)
    {
      return _getLocalClipboard();
    }
  }

  private static synchronized Clipboard _getLocalClipboard()
  {
    if (_sLocalClipboard == null)
      _sLocalClipboard = new Clipboard("EWT");

    return _sLocalClipboard;
  }

  private static Clipboard _sLocalClipboard;
}
