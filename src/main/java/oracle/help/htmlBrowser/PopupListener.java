package oracle.help.htmlBrowser;

import java.util.EventListener;

/**
 *  The listener interface for receiving the popup requests of an
 *  HTMLBrowser: a mouse button was pressed over the displayed document.
 */
public interface PopupListener extends EventListener
{
  /**
   *  Invoked when a popup menu may be shown over the browser.
   *
   *  @param e  The event holding the component and the mouse event.
   */
  public void showPopup(PopupEvent e);
}
