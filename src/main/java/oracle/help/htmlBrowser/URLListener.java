package oracle.help.htmlBrowser;

import java.util.EventListener;

/**
 *  The listener interface for receiving the URL change events of an
 *  HTMLBrowser: a new document was shown, either because the browser
 *  was told to show it or because the user followed a link.
 */
public interface URLListener extends EventListener
{
  /**
   *  Invoked when the URL displayed by the browser has changed.
   *
   *  @param e  The event holding the new URL.
   */
  public void urlChanged(URLEvent e);
}
