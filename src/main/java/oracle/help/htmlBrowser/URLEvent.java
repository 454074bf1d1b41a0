/*
 * Carries the URL a browser now shows, for URLListener.urlChanged.
 */
package oracle.help.htmlBrowser;

import java.net.URL;

public class URLEvent
{
  private URL  _url;

  public URLEvent(URL url)
  {
    _url = url;
  }

  public URL getURL()
  {
    return _url;
  }
}
