package oracle.help.topicWindow;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.help.HelpBook;
import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.util.AboutBox;
import oracle.help.util.MenuDefs;
import oracle.help.util.WindowManager;

/**
 * A top-level window showing help topics: a TopicWindowPanel (toolbar
 * and HTML browser with its history) and a menu bar whose Go menu
 * follows the panel's history.
 */
public class TopicWindow
  extends BufferedFrame
  implements ActionListener, SyncGoMenu
{
  /**
   * Creates a topic window with a new panel over the browser.
   *
   * @param manager WindowManager of the window.
   * @param browser HTMLBrowser that shows the topics.
   */
  public TopicWindow(WindowManager manager, HTMLBrowser browser)
  {
    _manager = manager;
    _panel = new TopicWindowPanel(this, browser);
    _init();
  }

  /**
   * Creates a topic window around an existing panel (a panel undocked
   * from the navigator).
   *
   * @param manager WindowManager of the window.
   * @param panel   the panel, with its browser and history.
   */
  public TopicWindow(WindowManager manager, TopicWindowPanel panel)
  {
    _manager = manager;
    _panel = panel;
    _panel.setNavigatorWindow(null);
    _panel.setDocked(false, this);
    _init();
    _searchItem.setEnabled(_panel._searchButton.isEnabled());
  }

  /**
   * Returns the initial size of topic windows.
   */
  public static Dimension getInitialSize()
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.help.resource.Defaults");
    int width  = Integer.parseInt(bundle.getString("topicwin.width"));
    int height = Integer.parseInt(bundle.getString("topicwin.height"));
    return new Dimension(width, height);
  }

  /**
   * Shows a URL of a book; Search is offered if the book has an index
   * for it.
   */
  public void displayUrl(HelpBook book, URL url)
  {
    boolean search = (book != null) && book.containsSearch();
    _panel.setSearchEnabled(search);
    _searchItem.setEnabled(search);
    _panel.displayUrl(url);
  }

  public URL getURL()
  {
    return _panel.getURL();
  }

  public void setCharset(String charset)
  {
    _panel.setCharset(charset);
  }

  public TopicWindowPanel getPanel()
  {
    return _panel;
  }

  /**
   * Shows the navigator.
   */
  public void navigator()
  {
    _manager.getContext().showContents();
  }

  /**
   * Shows the search dialog.
   */
  public void search()
  {
    _manager.getContext().showSearchDialog();
  }

  /**
   * Docks this window's panel into the navigator; the window goes away.
   */
  public void dockTopicWindow()
  {
    _panel.setDocked(true, this);
    _manager.dock(this);
  }

  public void refreshNavigator()
  {
    _manager.getContext().refreshNavigator();
  }

  // SyncGoMenu
  public void setBackEnabled(boolean state)
  {
    _backItem.setEnabled(state);
  }

  public void setForwardEnabled(boolean state)
  {
    _forwardItem.setEnabled(state);
  }

  public void actionPerformed(ActionEvent evt)
  {
    String action = ((MenuItem)evt.getSource()).getActionCommand();

    if (action.equals(MenuDefs.PRINT_TOPIC))
      _panel.printTopic();
    else if (action.equals(MenuDefs.CLOSE))
      _close();
    else if (action.equals(MenuDefs.BACK))
      _panel.goBack();
    else if (action.equals(MenuDefs.FORWARD))
      _panel.goForward();
    else if (action.equals(MenuDefs.NAVIGATOR))
      navigator();
    else if (action.equals(MenuDefs.SEARCH))
      search();
    else if (action.equals(MenuDefs.DOCK))
      dockTopicWindow();
    else if (action.equals(MenuDefs.ABOUT))
    {
      AboutBox box = AboutBox.getAboutBox(this);
      Point location = getLocation();
      box.setLocation(location.x + 24, location.y + 24);
      box.show();
    }
  }

  protected void processWindowEvent(WindowEvent evt)
  {
    if (evt.getID() == WindowEvent.WINDOW_CLOSING)
      _close();
    else if (evt.getID() == WindowEvent.WINDOW_ACTIVATED)
      _manager.setCurrentWindow(this);
    super.processWindowEvent(evt);
  }

  private void _close()
  {
    setVisible(false);
    _manager.removeWindow(this);
  }

  private void _init()
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());
    setTitle(bundle.getString("topicwin.title"));
    setBackground(Color.lightGray);

    BufferedPanel bp = new BufferedPanel();
    bp.setLayout(new BorderLayout());
    bp.add(_panel, BorderLayout.CENTER);
    add(bp, BorderLayout.CENTER);

    _createMenubar();
    _panel.setSyncGoMenu(this);

    setSize(getInitialSize());
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  private void _createMenubar()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.help.resource.MenuLabels", Locale.getDefault());

    Menu file  = MenuDefs.createMenu(this, FILE_LABELS, rb);
    Menu go    = MenuDefs.createMenu(this, GO_LABELS, rb);
    Menu tools = MenuDefs.createMenu(this, TOOLS_LABELS, rb);
    Menu help  = MenuDefs.createMenu(this, HELP_LABELS, rb);

    _backItem    = go.getItem(GO_BACK_INDEX);
    _forwardItem = go.getItem(GO_FORWARD_INDEX);
    _searchItem  = tools.getItem(TOOLS_SEARCH_INDEX);
    _searchItem.setEnabled(false);

    MenuBar menubar = new MenuBar();
    menubar.add(file);
    menubar.add(go);
    menubar.add(tools);
    menubar.add(help);
    menubar.setHelpMenu(help);
    setMenuBar(menubar);
  }

  private WindowManager    _manager;
  private TopicWindowPanel _panel;
  private MenuItem         _backItem;
  private MenuItem         _forwardItem;
  private MenuItem         _searchItem;

  private static final String[] FILE_LABELS =
    { MenuDefs.FILE, MenuDefs.PRINT_TOPIC, MenuDefs.SEPARATOR, MenuDefs.CLOSE };
  private static final String[] GO_LABELS =
    { MenuDefs.GO, MenuDefs.BACK, MenuDefs.FORWARD };
  private static final int GO_BACK_INDEX    = 0;
  private static final int GO_FORWARD_INDEX = 1;
  private static final String[] TOOLS_LABELS =
    { MenuDefs.TOOLS, MenuDefs.NAVIGATOR, MenuDefs.SEARCH, MenuDefs.SEPARATOR, MenuDefs.DOCK };
  private static final int TOOLS_SEARCH_INDEX = 1;
  private static final String[] HELP_LABELS =
    { MenuDefs.HELP, MenuDefs.ABOUT };
}
