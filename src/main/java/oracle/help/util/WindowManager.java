package oracle.help.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.help.HelpBook;
import oracle.help.context.GlobalContext;
import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.navigator.NavigatorWindow;
import oracle.help.topicWindow.TopicWindow;
import oracle.help.topicWindow.TopicWindowPanel;

/**
 * This class creates and manages top-level TopicWindow instances.
 *
 *
 */
public class WindowManager
{
  /**
   * Constructor that takes a GlobalContext object as a parameter.
   * This WindowManager will manage windows associated with the
   * GlobalContext.
   *
   * @param context GlobalContext for this WindowManager.
   */
  public WindowManager(GlobalContext context)
  {
    _context = context;
    _windows = new Vector(WINDOWS_INITIAL_CAPACITY,WINDOWS_CAPACITY_INCREMENT);
  }

  /**
   * Display a URL.
   * If a new top-level window is requested, one is created to display the
   * URL.  Otherwise the URL is shown in the docked topic panel of the
   * navigator if it is docked and visible, or else in the currently active
   * top-level window.
   *
   * @param book      HelpBook to use for the display.
   * @param url       URL to display.
   * @param topLevel  If true, create a new top-level topic window.
   * @param location  Location of the top-level topic window, or null.
   * @param dim       Dimensions of the top-level topic window, or null.
   *
   */
  public void displayURL(HelpBook book, URL url, boolean topLevel,
                         Point location, Dimension dim)
  {
    NavigatorWindow navWin;
    TopicWindow topWin;
    
    navWin = _context.getNavigatorWindow(false);

    // A top-level request always creates and registers a new window. createTopicWindow returns
    // null until a browser class is set, so setHTMLBrowser has to come first.
    if (topLevel)
    {
      topWin = createTopicWindow();
      _windows.addElement(topWin);
    }
    else
    {
      if (navWin != null)
      {
        // Without a new window, a docked and visible navigator takes the URL before any topic
        // window is considered.
        if (navWin.isDocked() && navWin.isVisible())
        {
          navWin.displayUrlDocked(url);
          return;
        }
      }
      topWin = getActiveWindow();
    }
    
    if (!topWin.isVisible())
    {
      topWin.setVisible(true);
    }
    topWin.displayUrl(book,url);
    if (location != null)
    {
      topWin.setLocation(location);
    }
    if (dim != null)
    {
      topWin.setSize(dim);
    }
  }

  public void setHTMLBrowser(Class browserClass)
  {
    // Switching the browser class disposes every window built with the old one. The first call has
    // no class yet and disposes nothing.
    if ((_htmlBrowserClass != null) && (_windows != null))
    {
      Enumeration windows = _windows.elements();
      TopicWindow tw;
      while (windows.hasMoreElements())
      {
        tw = (TopicWindow)windows.nextElement();
        tw.setVisible(false);
        tw.dispose();
      }
      _windows.removeAllElements();
      _activeWindow = null;
      _currentWindow = null;
    }
    _htmlBrowserClass = browserClass;
  }

  public Class getHTMLBrowser()
  {
    return _htmlBrowserClass;
  }

  public void setActiveWindow()
  {
    if (_activeWindow == null)
    {
      // Falls back to the most recently registered window, or else creates and registers one.
      if (_windows.size() != 0)
      {
        _activeWindow = (TopicWindow)_windows.elementAt(_windows.size()-1);
      }
      else
      {
        _activeWindow = createTopicWindow();
        _windows.addElement(_activeWindow);
      }
    }
  }

  public TopicWindow getActiveWindow()
  {
    if (_activeWindow == null)
    {
      setActiveWindow();
    }
    return _activeWindow;
  }

  public void removeAllWindows()
  {
    TopicWindow tw;

    if (_windows == null)
    {
      return;
    }
    Enumeration windows = _windows.elements();
    while (windows.hasMoreElements())
    {
      tw = (TopicWindow)windows.nextElement();
      tw.setVisible(false);
      tw.dispose();
    }
    _windows.removeAllElements();
    _activeWindow = null;
  }

  public void removeWindow(TopicWindow tw)
  {
    _windows.removeElement(tw);
    if (_activeWindow == tw)
    {
      _activeWindow = null;
    }
    if (_windows.size() == 0)
    {
      /* Set the activeWindow to null, so that a new TopicWindow will be
	 created when getActiveWindow() is called.
      */
      _activeWindow = null;
    }
    tw.dispose();
  }

  public void undock(TopicWindowPanel panel)
  {
    TopicWindow tw = new TopicWindow(this,panel);
    _windows.addElement(tw);
    Component navigatorWindow = _context.getNavigatorWindow(false);
    Dimension size = navigatorWindow.getSize();
    Point location = navigatorWindow.getLocation();
    // Placed 4 pixels right of the navigator's right edge, level with its top. It becomes active
    // only if no window is active.
    tw.setLocation(location.x + size.width + 4, location.y);
    tw.setVisible(true);
    if (_activeWindow == null)
    {
      _activeWindow = tw;
    }
  }

  public URL getCurrentWindowUrl()
  {
    // A current topic window takes precedence over the navigator's docked page.
    if (_currentWindow != null)
    {
      return _currentWindow.getURL();
    }
    else if (_context.isNavigatorDocked())
    {
      return _context.getNavigatorWindow(false).getDockedUrl();
    }
    return null;
  }

  public int getTopicWindowCount()
  {
    return _windows.size();
  }

  /**
   * Builds and positions a window and makes it current, but does not add it to _windows; callers
   * register it.
   */
  public TopicWindow createTopicWindow()
  {
    Dimension  screenSize;
    Dimension  initialSize;
    int x=0,y=0;
    HTMLBrowser htmlBrowser = null;
    if (_htmlBrowserClass == null)
    {
      return null;
    }
    try
    {
      htmlBrowser = (HTMLBrowser)_htmlBrowserClass.newInstance();
    }
    catch (Exception e)
    {
      System.out.println("Failed to create instance of " + _htmlBrowserClass);
    }
    TopicWindow tw = new TopicWindow(this,htmlBrowser);
    tw.setCharset(_context.getDefaultCharset());
    screenSize = tw.getToolkit().getScreenSize();
    initialSize = TopicWindow.getInitialSize();

    NavigatorWindow navigatorWindow = _context.getNavigatorWindow(false);
    // Start just right of a showing navigator; otherwise 10 pixels in from the screen's right edge
    // and top.
    if (_context.isNavigatorVisible() && navigatorWindow.isShowing())
    {
      Dimension nwDim = navigatorWindow.getSize();
      Point nwLocation = navigatorWindow.getLocation();
      x += nwLocation.x + nwDim.width;
      y += nwLocation.y;
    }
    else
    {
      x = screenSize.width - initialSize.width - 10;
      y = 10;
    }
    
    // We will shift up to three topic windows, then recycle.
    x += 24 * (_windows.size() % 4);
    // With five windows already open, the offset is 24 * (5 % 4) = 24 on each axis.
    y += 24 * (_windows.size() % 4);

    // Right and bottom are clamped first, then left and top, so a window larger than the screen
    // keeps its top-left corner visible. A screen 1024 wide with a window 600 wide turns x 700
    // into 424.
    if (screenSize.width < x + initialSize.width)
    {
      x = screenSize.width - initialSize.width;
    }
    if (x < 0)
    {
      x = 0;
    }
    if (screenSize.height < y + initialSize.height)
    {
      y = screenSize.height - initialSize.height;
    }
    if (y < 0)
    {
      y = 0;
    }

    tw.setLocation(x, y);
    setCurrentWindow(tw);
    return tw;
  }

  /**
   * Only existing windows change; new ones take the context's default charset.
   */
  public void setCharset(String charsetName)
  {
    if (_windows != null)
    {
      for (int i=0; i<_windows.size(); i++)
      {
        ((TopicWindow)_windows.elementAt(i)).setCharset(charsetName);
      }
    }
  }

  public void dock(TopicWindow window)
  {
    window.setVisible(false);
    // The panel is taken before removeWindow disposes the window.
    TopicWindowPanel panel = window.getPanel();
    removeWindow(window);

    if (_activeWindow == window)
    {
      _activeWindow = null;
    }
    _currentWindow = null;

    NavigatorWindow navigatorWindow = _context.getNavigatorWindow(true);
    // When the navigator reports itself docked, its current topic panel is undocked before this
    // one goes in.
    if (navigatorWindow.isDocked())
    {
      navigatorWindow.undockTopicPanel(true,false);
    }
    navigatorWindow.dockTopicWindowPanel(panel);
    navigatorWindow.setVisible(true);
    navigatorWindow.toFront();
  }

  public void setCurrentWindow(TopicWindow window)
  {
    _currentWindow = window;
    // Every change of current window refreshes the navigator.
    _context.refreshNavigator();
  }

  public void setTopicWindowsVisible(boolean setTo)
  {
    TopicWindow tw;

    if (_windows != null)
    {
      Enumeration windows = _windows.elements();
      while (windows.hasMoreElements())
      {
        tw = (TopicWindow)windows.nextElement();
        tw.setVisible(setTo);
      }
    }
  }

  public GlobalContext getContext()
  {
    return _context;
  }

  // Data members
  private GlobalContext _context;
  private Vector _windows;
  private TopicWindow _currentWindow;
  private TopicWindow _activeWindow;
  private Class _htmlBrowserClass;   // HTMLBrowser class

  // Constants
  private static final int WINDOWS_INITIAL_CAPACITY     = 20;
  private static final int WINDOWS_CAPACITY_INCREMENT   = 20;
}
