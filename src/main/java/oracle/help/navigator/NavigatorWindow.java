/*
 * Runs the navigator frame: a splitter holding the navigator panel and, when docked, a topic panel
 * beside it. Two menu bars exist, one per docking state, and getMenubar picks by _isDocked, so the
 * flag must change before _updateMenus runs. Menu commands arrive as action strings in
 * actionPerformed and are routed to the tree, the docked topic panel or the global context.
 * Showing or activating the window calls refresh, which selects the tree node for the current
 * window's URL, while library changes re-enable panel features from the visible books.
 */
package oracle.help.navigator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.border.SeparatorBorder;
import oracle.ewt.graphics.separator.InsetSeparatorPainter;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.splitter.Splitter;
import oracle.help.HelpBook;
import oracle.help.context.GlobalContext;
import oracle.help.topicWindow.TopicWindowPanel;
import oracle.help.util.AboutBox;
import oracle.help.util.Library;
import oracle.help.util.LibraryEvent;
import oracle.help.util.LibraryListener;
import oracle.help.util.TreeNode;

public class NavigatorWindow
  extends BufferedFrame
  implements ActionListener, ItemListener, CharsetListener, LibraryListener
{
  /**
   * Order matters: the undocked menu bar must exist before setRefreshEnabled uses it, and the
   * navigator panel before _updateMenus reads it. Window events are enabled so processWindowEvent
   * sees closing and activation.
   */
  public NavigatorWindow(GlobalContext context)
  {
    _context = context;

    BufferedPanel bp = new BufferedPanel();
    bp.setLayout(new BorderLayout());
    this.add(bp, "Center");

    ResourceBundle bundle =
    ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());
    String title = bundle.getString("navigator.title");
    this.setTitle(title);
    this.setBackground(Color.lightGray);

    Dimension size = GetInitialSize();
    this.setSize(size.width, size.height);

    _undockedMenubar = new NavigatorMenuBar(this);
    _undockedMenubar.setEnableAll(false);
    setRefreshEnabled(true);
    this.setMenuBar(_undockedMenubar);
    _isDocked = false;

    _splitter = new Splitter(false);

    _navPanel = new NavigatorPanel(this, _context);
    _tree     = _navPanel.getNavigatorTree();
    SeparatorBorder border =
    new SeparatorBorder(2, InsetSeparatorPainter.getSeparatorPainter(), 0);
    _navPanel.setBorder(border);

    bp.add(_splitter, "Center");
    _splitter.add(_navPanel);

    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    addNotify();

    context.getLibrary().addLibraryListener(this);

    _updateMenus();
  }


  /**
   * Hides the window while the layout changes and replaces any panel already docked. The frame is
   * widened to hold both, e.g. a 250 wide navigator and 500 wide topic size give 750, at the
   * navigator's height. The docked menu bar is built once, reset to all disabled with Undock on,
   * refined by _updateMenus and shared with the topic panel.
   */
  public void dockTopicWindowPanel(TopicWindowPanel panel)
  {
    this.setVisible(false);

    if (_isDocked)
    _splitter.remove(_twPanel);

    _twPanel = panel;
    _isDocked = true;

    Dimension navSize = GetInitialSize();
    Dimension tpSize  = _context.getTopicWindowInitialSize();
    this.setSize(navSize.width + tpSize.width, navSize.height);

    _splitter.add(_twPanel, "Center");
    _twPanel.setNavigatorWindow(this);

    if (_dockedMenubar == null)
    _dockedMenubar = new NavigatorMenuBar(this, true);
    _dockedMenubar.setEnableAll(false);
    _dockedMenubar.setUndockEnabled(true);
    this.setMenuBar(_dockedMenubar);
    _updateMenus();

    _navPanel.syncMenus();
    _twPanel.setSyncGoMenu(_dockedMenubar);

    // Goes through the setVisible override, so books and tree selection are refreshed for the new
    // layout.
    this.setVisible(true);
  }


  /**
   * Does nothing unless docked. The menu bar is swapped after clearing _isDocked because
   * getMenubar depends on it. killOldPanel hands the panel back to the context; resize only
   * decides whether the window is shown again.
   */
  public void undockTopicPanel(boolean killOldPanel, boolean resize)
  {
    if (!_isDocked)
    return;

    this.setVisible(false);
    _isDocked = false;
    this.setMenuBar(_undockedMenubar);
    _updateMenus();

    _navPanel.syncMenus();

    _splitter.remove(_twPanel);
    Dimension size = GetInitialSize();
    this.setSize(size.width, size.height);
    this.validate();

    if (killOldPanel)
    _context.undockTopicWindowPanel(_twPanel);
    _isDocked = false;
    _twPanel = null;

    if (resize)
    {
      this.setVisible(true);
    }
  }


  public boolean isDocked()
  {
    return _isDocked;
  }


  /**
   * Branches have no page, so only leaves are shown; the URL joins the book's base URL and the
   * node's URL, e.g. file:/docs/ plus a.htm. Any failure, including a malformed URL, is printed
   * and ignored.
   */
  public void displayNode(TreeNode node, boolean useNew)
  {
    if (node == null || node.isBranch())
    return;

    try
      {
        URL url = new URL(node.getRoot().getBaseURL() + node.getUrl());
        displayUrl(node.getRoot().getBook(), url, useNew);
      }
    catch (Exception e)
      {
        e.printStackTrace();
      }
  }


  /**
   * Uses the docked panel only when docked and no new window is requested; otherwise the context
   * displays the URL under a wait cursor.
   */
  public void displayUrl(HelpBook book, URL url, boolean useNew)
  {
    if (useNew == false && _isDocked)
      displayUrlDocked(url);
    else
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _context.displayURL(book, url, useNew);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
  }

  public void displayUrlDocked(URL url)
  {
    if (_isDocked)
    _twPanel.displayUrl(url);
  }

  public URL getDockedUrl()
  {
    if (_isDocked)
    return _twPanel.getURL();
    return null;
  }


  public void showContents()
  {
    _navPanel.setContentsPage();
  }

  public void showIndex()
  {
    _navPanel.setIndexPage();
  }

  public boolean isContentsVisible()
  {
    // Reports false until the navigator panel has been created.
    if (_navPanel == null)
    return false;
    return _navPanel.isContentsVisible();
  }


  public boolean isIndexVisible()
  {
    if (_navPanel == null)
    return false;
    return _navPanel.isIndexVisible();
  }

  public void search()
  {
    _context.showSearchDialog();
  }


  /**
   * Listens for charset changes only while the dialog is shown. When docked the choice targets the
   * docked panel's charset and is not made default; otherwise it edits the context's default.
   */
  public void showOptionsDialog()
  {
    Point location = this.getLocation();

    OptionsDialog dialog = _context.getOptionsDialog();

    dialog.addCharsetListener(this);

    if (_isDocked)
    {
      dialog.setMakeDefault(false);
      dialog.setCharset(_twPanel.getCharset());
    }
    else
    {
      dialog.setMakeDefault(true);
      dialog.setCharset(_context.getDefaultCharset());
    }

    dialog.setLocation(location.x+100, location.y+100);
    dialog.show();

    dialog.removeCharsetListener(this);
  }

  public void charsetChanged(CharsetEvent evt)
  {
    // A default change goes to the context; otherwise setCharset applies it, which has effect only
    // while docked.
    if(evt.makeDefault())
    {
      _context.setDefaultCharset(evt.getCharset());
    }
    else
    {
      setCharset(evt.getCharset());
    }
  }

  public void libraryChanged(LibraryEvent evt)
  {
    _updateMenus();
  }


  public NavigatorMenuBar getMenubar()
  {
    if(_isDocked)
      return _dockedMenubar;
    return _undockedMenubar;
  }

  /**
   * Touches only the undocked menu bar.
   */
  public void setRefreshEnabled(boolean state)
  {
      _undockedMenubar.setRefreshEnabled(state);
  }


  /**
   * Contents maps to tab 1 and shows the contents page, Index to tab 0 and shows the index; other
   * commands and state changes are ignored.
   */
  public void itemStateChanged(ItemEvent evt)
  {
    if (evt.getStateChange() != ItemEvent.SELECTED &&
        evt.getStateChange() != ItemEvent.DESELECTED)
    return;

    int tabNum;
    CheckboxMenuItem item = (CheckboxMenuItem)evt.getSource();
    String action = item.getActionCommand();

    if (action.equals("Contents"))
    tabNum = 1;
    else if (action.equals("Index"))
    tabNum = 0;
    else return;

    if (tabNum!=0)
    showContents();
    else
    showIndex();
  }


  /**
   * Dispatches on the menu item's action command; Display and Display_New differ only in useNew,
   * Exit hides the global context, and unmatched commands do nothing.
   */
  public void actionPerformed(ActionEvent evt)
  {
    MenuItem item = (MenuItem)evt.getSource();
    String action = item.getActionCommand();

    if (action.equals("Display"))
      {
        TreeNode activeNode = _navPanel.getActiveNode();
        displayNode(activeNode, false);
      }

    else if (action.equals("Display_New"))
      {
        TreeNode activeNode = _navPanel.getActiveNode();
        displayNode(activeNode, true);
      }

    else if (action.equals("Close"))
    closeWindow();

    else if (action.equals("Exit"))
      {
        this._context.setVisible(false);
      }

    else if (action.equals("Contents"))
    showContents();

    else if (action.equals("Index"))
    showIndex();

    else if (action.equals("Expand"))
    _tree.expandSelectedNode();

    else if (action.equals("Collapse"))
    _tree.collapseSelectedNode();

    else if (action.equals("Expand_All"))
    _tree.expandAll();

    else if (action.equals("Collapse_All"))
    _tree.collapseAll();

    else if (action.equals("Refresh"))
    refresh();

    else if (action.equals("Back"))
    _twPanel.goBack();

    else if (action.equals("Forward"))
    _twPanel.goForward();

    else if (action.equals("Search"))
    search();

    else if (action.equals("Preferences"))
    showOptionsDialog();

    else if (action.equals("Undock"))
    undockTopicPanel(true, true);

    else if (action.equals("About"))
      {
        AboutBox box = AboutBox.getAboutBox(this);
        Point location = this.getLocation();
        box.setLocation(location.x+24, location.y+24);
        box.show();
      }

    else if (action.equals("HelpOnHelp"))
    _context.showHelpOnHelp();

    else if (action.equals("PrintTree"))
    _tree.printTree();

    else if (action.equals("PrintTopic"))
    _twPanel.printTopic();
  }


  protected void processWindowEvent(WindowEvent evt)
  {
    // When docked, activation clears the context's current window before refresh re-syncs the
    // tree; default processing runs afterwards in every case.
    if (evt.getID() == WindowEvent.WINDOW_CLOSING)
    closeWindow();
    else if (evt.getID() == WindowEvent.WINDOW_ACTIVATED)
      {
        if(this.isDocked())
        _context.setCurrentWindow(null);
        this.refresh();
      }
    super.processWindowEvent(evt);
  }

  
  /**
   * Reloads the panel's books, then selects the node for the current window's URL, or clears the
   * selection when there is no URL.
   */
  public void refresh()
  {
     URL url = _context.getCurrentWindowUrl();

     if(_navPanel != null)
       _navPanel.refreshBooks();

     if(_tree != null)
     {
       if(url != null)
         _tree.makeNodeVisible(url);
       else
         _tree.deselectAll();
     }
  }


  public void setVisible(boolean state)
  {
    // Showing always reloads books and re-syncs the tree; hiding does neither.
    super.setVisible(state);

    if(state)
      {
        _navPanel.refreshBooks();
        refresh();
      }
  }


  public void closeWindow()
  {
    // Hiding first means undocking with resize false leaves the window hidden, and the docked
    // panel is not handed back to the context.
    setVisible(false);
    if(_isDocked)
        undockTopicPanel(false, false);
  }


  public void setCharset(String charset)
  {
    if(_isDocked)
        _twPanel.setCharset(charset);
  }


  /**
   * A missing key throws MissingResourceException and a non-integer value NumberFormatException.
   */
  private static Dimension GetInitialSize()
  {
    int width;
    int height;
    String xStr;
    String yStr;

    ResourceBundle bundle =
    ResourceBundle.getBundle("oracle.help.resource.Defaults");

    xStr      = bundle.getString("navigator.width");
    yStr      = bundle.getString("navigator.height");
    width     = Integer.parseInt(xStr);
    height    = Integer.parseInt(yStr);

    return new Dimension(width, height);
  }


  /**
   * With no visible books the panel and the contents/index menu are disabled and nothing else is
   * checked. Otherwise contents, index and search are each enabled when at least one visible book
   * provides them.
   */
  private void _updateMenus()
  {
     Library library = _context.getLibrary();
     NavigatorMenuBar menus = this.getMenubar();
     
    if(library.getVisibleBookCount() == 0)
      {
        _navPanel.setEnabled(false);
        menus.setContentsIndexEnabled(false);
        return;
      }

    _navPanel.setEnabled(true);

    HelpBook[] books = library.getVisibleBooks();

    boolean hasToc = false;
    for(int i=0; i<books.length; i++)
      {
        if(books[i].containsToc())
        {
          hasToc = true;
          break;
        }
      }
    _navPanel.setContentsEnabled(hasToc);

    boolean hasIndex = false;
    for(int i=0; i<books.length; i++)
      {
        if(books[i].containsIndex())
        {
          hasIndex = true;
          break;
        }
      }
    _navPanel.setIndexEnabled(hasIndex);

    boolean hasSearch = false;
    for(int i=0; i<books.length; i++)
      {
        if(books[i].containsSearch())
        {
          hasSearch = true;
          break;
        }
      }
    _navPanel.setSearchEnabled(hasSearch);
  }

  private GlobalContext      _context;
  private NavigatorMenuBar   _undockedMenubar;
  private NavigatorMenuBar   _dockedMenubar;
  private boolean         _isDocked;
  private Splitter        _splitter;
  private NavigatorTree _tree;
  private NavigatorPanel   _navPanel;
  private TopicWindowPanel _twPanel;
}
