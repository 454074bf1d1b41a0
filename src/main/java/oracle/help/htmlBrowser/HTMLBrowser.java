package oracle.help.htmlBrowser;

import java.net.URL;

/**
 *  This interface is implemented by the HTML Browser classes in the
 *  'oracle.help.htmlBrowser' package.  Thus, OH applications which wish
 *  to support multiple HTML Browsers can work with each of the
 *  supported browsers implementing this interface.
 */
public interface HTMLBrowser
{
  /**
   *  Go to the specified URL.
   *
   *  @param url  The URL to navigate to.
   */
  public void setURL(URL url);

  /**
   *  Refresh the currently displayed URL.
   */
  public void reloadURL();

  /**
   *  Get the current URL.
   */
  public URL getURL();

  /**
   *  Prints the current document.
   */
  public void print();

  /**
   *  Returns whether the HTMLBrowser is supporting printing.
   */
  public boolean isPrintingSupported();

  /**
   *  Prints the specified URL passed in.
   *
   *  @param   url        The URL of the document to print.
   */
  public void printURL(URL url);

  /**
   *  Adds a listener for URL change events.
   *
   *  @param listener  The listener to add.
   */
  public void addURLListener(URLListener listener);

  /**
   *  Removes a listener for URL change events.
   */
  public void removeURLListener(URLListener listener);

  /**
   *  Adds a listener for popup events.
   *
   *  @param listener  The listener to add.
   */
  public void addPopupListener(PopupListener listener);

  /**
   *  Removes a listener for popup events.
   */
  public void removePopupListener(PopupListener listener);
  
  /**
   *  Sets the charset to be used for the displayed documents.
   *
   *  @param charset The charset associated with page.
   */
  public void setCharset(String charset);

  /**
   * return the current charset used by the HTML viewer.  
   */
  public String getCharset();
}
