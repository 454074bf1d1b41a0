package oracle.help.context;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Point;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.help.Book;
import oracle.help.HelpBook;
import oracle.help.TopicNotFoundException;
import oracle.help.navigator.NavigatorWindow;
import oracle.help.navigator.OptionsDialog;
import oracle.help.navigator.SearchDialog;
import oracle.help.topicWindow.TopicWindow;
import oracle.help.topicWindow.TopicWindowPanel;
import oracle.help.util.Library;
import oracle.help.util.WindowManager;

/**
 * The controller behind a <code>Help</code> object.  It holds the library
 * of books, the navigator window (created when first needed), the topic
 * windows (through a <code>WindowManager</code>), the search and options
 * dialogs, and the default charset of the topics.
 */
public class GlobalContext
{
  public GlobalContext()
  {
    _library = new Library();
    _windowManager = new WindowManager(this);
    _defaultCharset = DEFAULT_CHARSET;
  }

  /**
   * Sets the HTMLBrowser class the topic windows are made with.
   */
  public void setHTMLBrowser(Class browserClass)
  {
    _windowManager.setHTMLBrowser(browserClass);
  }

  /**
   * Sets the applet context the topics are shown through when no
   * HTMLBrowser class is set.
   */
  public void setAppletContext(AppletContext context)
  {
    _appletContext = context;
  }

  public Library getLibrary()
  {
    return _library;
  }

  /**
   * Shows or hides the whole help system: the navigator, the topic
   * windows and the search dialog.
   */
  public void setVisible(boolean visible)
  {
    NavigatorWindow navigator = getNavigatorWindow(visible);
    if (navigator != null)
    {
      navigator.setVisible(visible);
      if (visible)
        navigator.toFront();
    }
    _windowManager.setTopicWindowsVisible(visible);
    if (!visible && _searchDialog != null)
      _searchDialog.setVisible(false);
  }

  //
  // Books
  //

  public void addBook(HelpBook book, int index, boolean visible)
  {
    _library.addBook(book, index, visible);
  }

  public void removeBook(HelpBook book)
  {
    _library.removeBook(book);
  }

  public void replaceBook(int index, HelpBook book)
  {
    _library.replaceBook(index, book);
  }

  public Enumeration getBooks()
  {
    return _library.getBooks();
  }

  public int getBookCount()
  {
    return _library.getBookCount();
  }

  public Book getBookAt(int index) throws ArrayIndexOutOfBoundsException
  {
    return _library.getBook(index);
  }

  public void setBookVisible(HelpBook book, boolean visible)
  {
    _library.setBookVisible(book, visible);
  }

  //
  // Navigator and dialogs
  //

  /**
   * Shows the navigator with its Contents page.
   */
  public void showContents()
  {
    NavigatorWindow navigator = getNavigatorWindow(true);
    navigator.setVisible(true);
    navigator.showContents();
    navigator.toFront();
  }

  /**
   * Shows the navigator with its Index page.
   */
  public void showIndex()
  {
    NavigatorWindow navigator = getNavigatorWindow(true);
    navigator.setVisible(true);
    navigator.showIndex();
    navigator.toFront();
  }

  /**
   * Shows the dialog that searches the visible books.
   */
  public void showSearchDialog()
  {
    if (_searchDialog == null)
    {
      _searchDialog = new SearchDialog(this);
      NavigatorWindow navigator = getNavigatorWindow(false);
      if (navigator != null && navigator.isShowing())
      {
        Point location = navigator.getLocation();
        _searchDialog.setLocation(location.x + 40, location.y + 40);
      }
    }
    _searchDialog.setVisible(true);
    _searchDialog.toFront();
  }

  /**
   * There is no help book on the help system itself: the navigator is
   * shown on the contents of the books.
   */
  public void showHelpOnHelp()
  {
    showContents();
  }

  public OptionsDialog getOptionsDialog()
  {
    if (_optionsDialog == null)
      _optionsDialog = new OptionsDialog(getNavigatorWindow(true));
    return _optionsDialog;
  }

  /**
   * Returns the navigator window, creating it if <code>create</code> is
   * true; null if it does not exist and is not to be created.
   */
  public NavigatorWindow getNavigatorWindow(boolean create)
  {
    if (_navigator == null && create)
    {
      _navigator = new NavigatorWindow(this);
      _navigator.setLocation(NAVIGATOR_X, NAVIGATOR_Y);
    }
    return _navigator;
  }

  public boolean isNavigatorDocked()
  {
    return (_navigator != null) && _navigator.isDocked();
  }

  public boolean isNavigatorVisible()
  {
    return (_navigator != null) && _navigator.isVisible();
  }

  public void refreshNavigator()
  {
    if (_navigator != null)
      _navigator.refresh();
  }

  //
  // Topics
  //

  public void showTopic(HelpBook book, String id) throws TopicNotFoundException
  {
    showTopic(book, id, false, null, null);
  }

  /**
   * Shows a topic of a book, given by its topic id (looked up in the
   * book's map file) or by a file name relative to the book
   * (<code>dir/file.htm#anchor</code>).
   *
   * @param book      the book of the topic.
   * @param id        topic id or file name.
   * @param newWindow show it in a new topic window.
   * @param location  location of the topic window, or null.
   * @param size      size of the topic window, or null.
   * @exception TopicNotFoundException the book has no such topic.
   */
  public void showTopic(HelpBook book, String id, boolean newWindow,
                        Point location, Dimension size)
    throws TopicNotFoundException
  {
    _displayURL(book, getTopicURL(book, id), newWindow, location, size);
  }

  /**
   * Returns the URL of a topic of a book: the file the book's map file
   * gives for the topic id, or else the id itself taken as the name of a
   * file of the book.
   *
   * @exception TopicNotFoundException the id is neither in the map nor
   *            the name of a file of the book.
   */
  private static URL getTopicURL(HelpBook book, String id) throws TopicNotFoundException
  {
    if (book == null || id == null)
      throw new TopicNotFoundException("Topic not found: " + id);

    Hashtable map = (Hashtable)book.getTopicsHashtable();
    String file = (map != null) ? (String)map.get(id) : null;
    try
    {
      if (file != null)
        return new URL(book.getBaseURL() + file);

      URL url = new URL(book.getBaseURL() + id);
      // the id must name a file of the book
      String spec = url.toString();
      int hash = spec.indexOf('#');
      if (hash != -1)
        spec = spec.substring(0, hash);
      InputStream in = new URL(spec).openStream();
      in.close();
      return url;
    }
    catch (Exception e)
    {
      throw new TopicNotFoundException("Topic not found: " + id);
    }
  }

  /**
   * Shows a URL of a book in the current topic window (or the docked
   * panel), or in a new topic window.
   */
  public void displayURL(HelpBook book, URL url, boolean newWindow)
  {
    _displayURL(book, url, newWindow, null, null);
  }

  /**
   * Shows a URL through the applet context when there is no HTMLBrowser
   * class, else in a topic window at the location and size given.
   */
  private void _displayURL(HelpBook book, URL url, boolean newWindow,
                           Point location, Dimension size)
  {
    if (_windowManager.getHTMLBrowser() == null && _appletContext != null)
    {
      _appletContext.showDocument(url, newWindow ? "_blank" : TOPIC_TARGET);
      return;
    }
    _windowManager.displayURL(book, url, newWindow, location, size);
  }

  public Dimension getTopicWindowInitialSize()
  {
    return TopicWindow.getInitialSize();
  }

  public void undockTopicWindowPanel(TopicWindowPanel panel)
  {
    _windowManager.undock(panel);
  }

  public void setCurrentWindow(TopicWindow window)
  {
    _windowManager.setCurrentWindow(window);
  }

  public URL getCurrentWindowUrl()
  {
    return _windowManager.getCurrentWindowUrl();
  }

  //
  // Charset
  //

  public String getDefaultCharset()
  {
    return _defaultCharset;
  }

  /**
   * Sets the charset of all the topic windows, the docked one included,
   * and of the windows made from now on.
   */
  public void setDefaultCharset(String charset)
  {
    _defaultCharset = charset;
    _windowManager.setCharset(charset);
    if (_navigator != null)
      _navigator.setCharset(charset);
  }

  /**
   * Closes all the windows of the help system.
   */
  public void dispose()
  {
    if (_searchDialog != null)
      _searchDialog.dispose();
    _searchDialog = null;
    if (_optionsDialog != null)
      _optionsDialog.dispose();
    _optionsDialog = null;
    _windowManager.removeAllWindows();
    if (_navigator != null)
    {
      _navigator.setVisible(false);
      _navigator.dispose();
    }
    _navigator = null;
  }

  private Library         _library;
  private WindowManager   _windowManager;
  private NavigatorWindow _navigator;
  private OptionsDialog   _optionsDialog;
  private SearchDialog    _searchDialog;
  private AppletContext   _appletContext;
  private String          _defaultCharset;

  private static final String DEFAULT_CHARSET = "8859_1";
  private static final String TOPIC_TARGET    = "OracleHelpTopic";
  private static final int    NAVIGATOR_X     = 10;
  private static final int    NAVIGATOR_Y     = 10;
}
