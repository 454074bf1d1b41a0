/*
 * Adapts a HotJava browser bean to the HTMLBrowser interface and turns the bean's property-change
 * notifications into the package's own events. The browser registers as a listener on itself. A
 * change to "indicatedElement" with a mouse press becomes a PopupEvent, and pointing at or off a
 * link swaps the cursor. A change to "currentDocument", or a call to setURL, sends a URLEvent to
 * every registered URLListener. Both listener lists are created lazily on first add.
 */
package oracle.help.htmlBrowser;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;

import sunw.hotjava.bean.HotJavaBrowserBean;
import sunw.hotjava.doc.ElementInfo;

public class HotJavaBrowser extends HotJavaBrowserBean implements
    HTMLBrowser, PropertyChangeListener
{
  /**
   * True while the pointer is over a link. It lets propertyChange change the cursor only when the
   * pointer moves onto or off a link, not on every element change.
   */
  private boolean _wasLink = false;

  private ListenerManager _urlListeners;
  private ListenerManager _popupListeners;
  
  /**
   * Property names reported by the bean, matched with equals in propertyChange.
   */
  private static String ELEMENTINFO = "indicatedElement";
  private static String CURRENTDOCUMENT = "currentDocument";

  public HotJavaBrowser()
  {
    addPropertyChangeListener(this);
  }

  /**
   * Listeners are told at once with the requested URL, without waiting for the bean to report the
   * new document.
   */
  public void setURL(URL url)
  {
    setDocumentURL(url);
    _dispatchURLEvent(new URLEvent(url));
    return;
  }
  
  public void reloadURL()
  {
    return;
  }
  
  public URL getURL()
  {
    return getDocumentURL();
  }
  public void print()
  {
    super.print();
  }
  public void printURL(URL url)
  {
    return;
  }

  /**
   * Returns whether the HTMLBrowser is supporting printing. 
   * @return Returns boolean value. 
   */
  public boolean isPrintingSupported()
  {
    return true;
  }
  /**
   * The manager is created only on first add. Until then, dispatching finds a null list and
   * notifies nobody.
   */
  public void addURLListener(URLListener listener)
  {
    if (_urlListeners == null)
      _urlListeners = new ListenerManager();

    _urlListeners.addListener(listener); 
  }

  /**
   * Removing before any listener was added does nothing.
   */
  public void removeURLListener(URLListener listener)
  {
    if (_urlListeners != null)
      _urlListeners.removeListener(listener); 
  }
  
  public void addPopupListener(PopupListener listener)
  {
    if (_popupListeners == null)
      _popupListeners = new ListenerManager();
    _popupListeners.addListener(listener);
  }

  public void removePopupListener(PopupListener listener)
  {
    if (_popupListeners != null)
      _popupListeners.removeListener(listener);
  }
    /**
   *  Sets the charset to be used for the displayed documents.
   *
   *  @param charset The charset associated with page.
   */
  public void setCharset(String charset)
  {
    super.setCharset(charset);
  }

  public String getCharset()
  {
    return super.getCharset();
  }
  /**
   * Calls showPopup on each registered listener in the order the manager enumerates them. With no
   * manager, or a null enumeration, nothing is sent.
   */
  private void _dispatchPopupEvent(PopupEvent pop)
  {
    if (_popupListeners != null)
    {
      Enumeration listeners = _popupListeners.getListeners();
      if (listeners != null)
      {
        while (listeners.hasMoreElements())
        {
          PopupListener listener = 
                        (PopupListener)listeners.nextElement();
          listener.showPopup(pop);
        }
        return;
      }
    }
  }
  /**
   * Dispatches by property name. A popup is sent on any mouse press, whichever button, and the
   * same element change can then also update the cursor. An element info of null leaves the cursor
   * as it is.
   */
  public void propertyChange(PropertyChangeEvent pev)
  {
    if (pev.getPropertyName().equals(ELEMENTINFO))
    {
      ElementInfo info = (ElementInfo)pev.getNewValue();
      if (info != null)
      {
        if (info.event != null)
        {
          if (info.event.getID() == MouseEvent.MOUSE_PRESSED)
          {
            // then we have a popup event             
            MouseEvent ev = info.event;
            _dispatchPopupEvent(new PopupEvent(
                                     (Component)ev.getSource(), ev));
          }
        }
        // For example, moving from plain text onto a link sets the hand once. Further moves
        // between links leave _wasLink true and change nothing until a non-link element arrives.
        if (_wasLink == false && info.hrefURL != null)
        {
          // then we have the pointing hand
          _wasLink = true;
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          return;
        }
        else if (_wasLink == true && info.hrefURL == null)
        { 
          _wasLink = false;
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          return;
        }
      }
    }
    else if (pev.getPropertyName().equals(CURRENTDOCUMENT))
    {
      // Sends the URL the bean now reports, so navigation begun inside the page, not only through
      // setURL, reaches listeners.
      _dispatchURLEvent(new URLEvent(getURL()));
    }
  }
  private void _dispatchURLEvent(URLEvent e)
  {
    if (_urlListeners != null)
    {
      Enumeration listeners = _urlListeners.getListeners();
      if (listeners != null)
      {
        while (listeners.hasMoreElements())
        {
          URLListener listener = (URLListener)listeners.nextElement();
          listener.urlChanged(e);
        }
        return;
      }
    }
  }
}
