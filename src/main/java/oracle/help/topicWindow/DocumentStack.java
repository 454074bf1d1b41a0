package oracle.help.topicWindow;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.event.ListenerManager;
import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.htmlBrowser.URLEvent;
import oracle.help.htmlBrowser.URLListener;

/**
 * The history of the documents shown in an HTMLBrowser, with Back and
 * Forward.  Documents shown through <code>setURL</code> and links followed
 * inside the browser (reported by its URL events) are both recorded.
 */
public class DocumentStack implements URLListener
{
  /**
   * Creates the history of the given browser.
   *
   * @param browser HTMLBrowser whose documents are recorded.
   */
  public DocumentStack(HTMLBrowser browser)
  {
    _browser = browser;
    _urls = new Vector(STACK_INITIAL_CAPACITY, STACK_CAPACITY_INCREMENT);
    _current = -1;
    if (_browser != null)
      _browser.addURLListener(this);
  }

  /**
   * Shows a URL in the browser and makes it the newest entry of the
   * history; the entries after the current one are dropped.
   *
   * @param url URL to show.
   */
  public void setURL(URL url)
  {
    if (url == null)
      return;
    _push(url);
    _show(url);
    _fireChanged();
  }

  /**
   * Shows the previous document of the history.
   */
  public void goBack()
  {
    if (canGoBack())
      _go(-1);
  }

  /**
   * Shows the next document of the history.
   */
  public void goForward()
  {
    if (canGoForward())
      _go(1);
  }

  public boolean canGoBack()
  {
    return _current > 0;
  }

  public boolean canGoForward()
  {
    return _current < _urls.size() - 1;
  }

  public void addStackListener(DocumentStackListener l)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();
    _listeners.addListener(l);
  }

  /**
   * URLListener: the browser shows a new document.  A document reached
   * by a link inside the browser is added to the history; the event the
   * browser sends for a document shown by this stack is ignored.
   */
  public void urlChanged(URLEvent e)
  {
    URL url = e.getURL();
    if (_showing || url == null)
      return;
    if (_push(url))
      _fireChanged();
  }

  /**
   * Makes the URL the newest entry unless it is the current one; returns
   * whether it was added.
   */
  private boolean _push(URL url)
  {
    if (_current >= 0 && _sameURL(url, (URL)_urls.elementAt(_current)))
      return false;
    _urls.setSize(_current + 1);
    _urls.addElement(url);
    _current = _urls.size() - 1;
    return true;
  }

  private void _go(int step)
  {
    _current += step;
    _show((URL)_urls.elementAt(_current));
    _fireChanged();
  }

  private void _show(URL url)
  {
    _showing = true;
    try
    {
      _browser.setURL(url);
    }
    finally
    {
      _showing = false;
    }
  }

  private static boolean _sameURL(URL a, URL b)
  {
    return a.toString().equals(b.toString());
  }

  private void _fireChanged()
  {
    if (_listeners == null)
      return;
    Enumeration e = _listeners.getListeners();
    if (e == null)
      return;
    DocumentStackEvent event = new DocumentStackEvent(this);
    while (e.hasMoreElements())
      ((DocumentStackListener)e.nextElement()).documentStackChanged(event);
  }

  private HTMLBrowser     _browser;
  private Vector          _urls;
  private int             _current;
  private boolean         _showing;
  private ListenerManager _listeners;

  private static final int STACK_INITIAL_CAPACITY   = 20;
  private static final int STACK_CAPACITY_INCREMENT = 20;
}
