package oracle.help.navigator;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.help.topicWindow.SyncGoMenu;
import oracle.help.util.MenuDefs;

/**
   Menu bar for the navigator window.
*/
public class NavigatorMenuBar extends MenuBar 
  implements ItemListener, SyncGoMenu
{
  /** File menu. **/
  private Menu _file;
  /** Edit menu. **/
  private Menu _edit;
  /** View menu. **/
  private Menu _view;
  /** Go menu. **/
  private Menu _go;
  /** Tools menu. **/
  private Menu _tools;
  /** Help menu. **/
  private Menu _help;

  /**
   * These are looked up by position after the menus are built. In an undocked bar _go,
   * _printTopic, _undock, _back and _forward stay null, because those menus and entries are never
   * created.
   */
  private MenuItem _display;
  private MenuItem _displayNew;
  private MenuItem _printTree;
  private MenuItem _printTopic;
  private MenuItem _close;
  private MenuItem _exit;
  private MenuItem _expand;
  private MenuItem _collapse;
  private MenuItem _expandAll;
  private MenuItem _collapseAll;
  private MenuItem _refresh;
  private MenuItem _back;
  private MenuItem _forward;
  private CheckboxMenuItem _contents;
  private CheckboxMenuItem _index;
  private MenuItem _search;
  private MenuItem _preferences;
  private MenuItem _undock;
  private MenuItem _helponhelp;
  private MenuItem _about;

  private boolean _docked = true;

  private NavigatorWindow _window;

  // ***
  // *** File menu def data
  // ***

  /** Labels for the File menu options. **/
  static String FILE_LABELS[] =
  {
    "File",
      "Display",
      "Display_New",
      "-",
      "PrintTree",
      "-",
      "Close",
      "Exit",
  };

  /** Index for the "Display" option. **/
  final static int FILE_DISPLAY_INDEX = 0;
  /** Index for the "Display New" option. **/
  final static int FILE_DISPLAY_NEW_INDEX = 1;
  /** Index for the "Print Tree" option. **/
  final static int FILE_PRINT_TREE_INDEX = 3;
  /** Index for the "Close" option. **/
  final static int FILE_CLOSE_INDEX = 5;
  /** Index for the "Exit" option. **/
  final static int FILE_EXIT_INDEX = 6;

  /** Labels for the File menu options when docked. **/
  static String DOCKED_FILE_LABELS[] =
  {
    "File",
      "Display",
      "Display_New",
      "-",
      "PrintTree",
      "PrintTopic",
      "-",
      "Close",
      "Exit",
  };

  /** Index for the "Display" option when docked. **/
  final static int DFILE_DISPLAY_INDEX = 0;
  /** Index for the "Display New" option when docked. **/
  final static int DFILE_DISPLAY_NEW_INDEX = 1;
  /** Index for the "Print Tree" option when docked. **/
  final static int DFILE_PRINT_TREE_INDEX = 3;
  /** Index for the "Print Topic" option when docked. **/
  final static int DFILE_PRINT_TOPIC_INDEX = 4;
  /** Index for the "Close" option when docked. **/
  final static int DFILE_CLOSE_INDEX = 6;
  /** Index for the "Exit" option when docked. **/
  final static int DFILE_EXIT_INDEX = 7;


  // ***
  // *** Edit menu def data
  // ***

  /** Labels for the Edit menu options. **/
  static String EDIT_LABELS[] = 
  {
    "Edit",
      "Copy",
  };

  
  // ***
  // *** View menu def data
  // ***

  /** Labels for the View menu options. **/
  static String VIEW_LABELS[] =
  {
    "View",
      "Contents",
      "Index",
      "-",
      "Expand",
      "Collapse",
      "Expand_All",
      "Collapse_All",
      "-",
      "Refresh",
  };


  /** Index for the "Contents" option. **/
  final static int VIEW_CONTENTS_INDEX = 0;
  /** Index for the "Index" option. **/
  final static int VIEW_INDEX_INDEX = 1;
  /** Index for the "Expand" option. **/
  final static int VIEW_EXPAND_INDEX = 3;
  /** Index for the "Collapse" option. **/
  final static int VIEW_COLLAPSE_INDEX = 4;
  /** Index for the "Expand All" option. **/
  final static int VIEW_EXPAND_ALL_INDEX = 5;
  /** Index for the "Collapse All" option. **/
  final static int VIEW_COLLAPSE_ALL_INDEX = 6;
  /** Index for the "rule" option. **/
  final static int VIEW_REFRESH_SEPARATOR_INDEX = 7;
  /** Index for the "Refresh" option. **/
  final static int VIEW_REFRESH_INDEX = 8;


  // ***
  // *** Go menu def data
  // ***

  /** Labels for the Go menu options. **/
  static String GO_LABELS[] =
  {
    "Go",
      "Back",
      "Forward",
  };

  /** Index for the "Back" option. **/
  final static int GO_BACK_INDEX = 0;
  /** Index for the "Forward" option. **/
  final static int GO_FORWARD_INDEX = 1;

  
  // ***
  // *** Tools menu def data
  // ***

  /** Labels for the Tools menu options. **/
  static String TOOLS_LABELS[] =
  {
    "Tools",
      "Search",
      "Preferences",
  };

  /** Index for the "Search" option. **/
  final static int TOOLS_SEARCH_INDEX = 0;
  /** Index for the "Preferences" option. **/
  final static int TOOLS_PREFERENCES_INDEX = 1;


  /** Labels for the Tools menu options when window is docked. **/
  static String DOCKED_TOOLS_LABELS[] =
  {
    "Tools",
      "Search",
      "Preferences",
      "Undock",
  };

  /** Index for the "Search" option when docked. **/
  final static int DTOOLS_SEARCH_INDEX = 0;
  /** Index for the "Preferences" option when docked. **/
  final static int DTOOLS_PREFERENCES_INDEX = 1;
  /** Index for the "Undock" when docked. **/
  final static int DTOOLS_UNDOCK_INDEX = 2;


  // ***
  // *** Help menu def data
  // ***

  /** Labels for the Help menu options. **/
  static String HELP_LABELS[] =
  {
    "Help",
      "HelpOnHelp",
      "About",
  };

  /** Index for the "On Help" option. **/
  final static int HELP_HELP_INDEX = 0;
  /** Index for the "About" option. **/
  final static int HELP_ABOUT_INDEX = 1;

  /**
     Constructs a help navigator menu bar.
     @param window Window containing the menubar
  */
  public NavigatorMenuBar(NavigatorWindow window) {
    // Builds the undocked layout, with no Go menu, no Print Topic and no Undock entry.
    this(window, false);
  }

  /**
     Constructs a help navigator menu bar.
     @param window Window containing the menubar
     @param docked Set to true if the window is docked.
  */
  public NavigatorMenuBar(NavigatorWindow window, boolean docked) {
    _window = window;
    // Each populate method adds new menus, so calling one again would put a second set of menus on
    // the bar.
    if (docked) populateDockedMenubar();
    else       populateUndockedMenubar();
  }
  
  /**
     Populates the menubar for an undocked menu bar.
   */
  public void populateUndockedMenubar() {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.help.resource.MenuLabels",
                                                 Locale.getDefault());
    
    // Item indexes count from the first entry after the title, and each "-" separator takes a
    // slot. For FILE_LABELS that gives Display 0, Display_New 1, separator 2, PrintTree 3,
    // separator 4, Close 5, Exit 6. The index constants must be changed whenever the label arrays
    // change.
    _file = MenuDefs.createMenu(_window, FILE_LABELS, rb);
    _view = MenuDefs.createMenu(_window, _window, VIEW_LABELS, rb, false);
    _tools = MenuDefs.createMenu(_window, TOOLS_LABELS, rb);
    _help = MenuDefs.createMenu(_window, HELP_LABELS, rb);
    
    add(_file);
    add(_view);
    add(_tools);
    add(_help);
    setHelpMenu(_help);
    
    _display = _file.getItem(FILE_DISPLAY_INDEX);
    _displayNew = _file.getItem(FILE_DISPLAY_NEW_INDEX);
    _printTree = _file.getItem(FILE_PRINT_TREE_INDEX);
    _close = _file.getItem(FILE_CLOSE_INDEX);
    _exit = _file.getItem(FILE_EXIT_INDEX);
    
    _search = _tools.getItem(TOOLS_SEARCH_INDEX);
    _preferences = _tools.getItem(TOOLS_PREFERENCES_INDEX);
    // The cast requires View items 0 and 1 to be CheckboxMenuItem instances; any other item type
    // throws ClassCastException here.
    _contents = (CheckboxMenuItem) _view.getItem(VIEW_CONTENTS_INDEX);
    _index = (CheckboxMenuItem) _view.getItem(VIEW_INDEX_INDEX);
    _collapse = _view.getItem(VIEW_COLLAPSE_INDEX);
    _collapseAll = _view.getItem(VIEW_COLLAPSE_ALL_INDEX);
    _expand = _view.getItem(VIEW_EXPAND_INDEX);
    _expandAll = _view.getItem(VIEW_EXPAND_ALL_INDEX);
    // Both the separator and Refresh are fetched by index before anything is removed. After the
    // first removal the View menu has eight items (0 to 7), so index 8 would no longer exist.
    MenuItem sep = _view.getItem(VIEW_REFRESH_SEPARATOR_INDEX);
    _refresh = _view.getItem(VIEW_REFRESH_INDEX);
    
    _helponhelp = _help.getItem(HELP_HELP_INDEX);
    _about = _help.getItem(HELP_ABOUT_INDEX);
    
    // Refresh is not offered; drop it and its separator from the View menu.
    _view.remove(sep);
    
    // Removal is by reference, so these two removals can run in either order.
    _view.remove(_refresh);
    
    _docked = false;
  }
  
  /**
     Populates the menubar for an docked menu bar.
   */
  public void populateDockedMenubar() {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.help.resource.MenuLabels",
                                                 Locale.getDefault());
    
    // The docked labels insert PrintTopic, which moves Close to 6 and Exit to 7. Items here must
    // be read with the DFILE_ constants, not the FILE_ ones.
    _file = MenuDefs.createMenu(_window, DOCKED_FILE_LABELS, rb);
    _view = MenuDefs.createMenu(_window, _window, VIEW_LABELS, rb, false);
    _go = MenuDefs.createMenu(_window, GO_LABELS, rb);
    _tools = MenuDefs.createMenu(_window, DOCKED_TOOLS_LABELS, rb);
    _help = MenuDefs.createMenu(_window, HELP_LABELS, rb);
    
    // The order of add calls sets the left-to-right order of the menus, with Go placed between
    // View and Tools.
    add(_file);
    add(_view);
    add(_go);
    add(_tools);
    add(_help);
    setHelpMenu(_help);
    
    _display = _file.getItem(DFILE_DISPLAY_INDEX);
    _displayNew = _file.getItem(DFILE_DISPLAY_NEW_INDEX);
    _printTree = _file.getItem(DFILE_PRINT_TREE_INDEX);
    _printTopic = _file.getItem(DFILE_PRINT_TOPIC_INDEX);
    _close = _file.getItem(DFILE_CLOSE_INDEX);
    _exit = _file.getItem(DFILE_EXIT_INDEX);
    
    _search = _tools.getItem(DTOOLS_SEARCH_INDEX);
    _preferences = _tools.getItem(DTOOLS_PREFERENCES_INDEX);
    _undock = _tools.getItem(DTOOLS_UNDOCK_INDEX);
    _contents = (CheckboxMenuItem) _view.getItem(VIEW_CONTENTS_INDEX);
    _index = (CheckboxMenuItem) _view.getItem(VIEW_INDEX_INDEX);
    _collapse = _view.getItem(VIEW_COLLAPSE_INDEX);
    _collapseAll = _view.getItem(VIEW_COLLAPSE_ALL_INDEX);
    _expand = _view.getItem(VIEW_EXPAND_INDEX);
    _expandAll = _view.getItem(VIEW_EXPAND_ALL_INDEX);
    MenuItem sep = _view.getItem(VIEW_REFRESH_SEPARATOR_INDEX);
    _refresh = _view.getItem(VIEW_REFRESH_INDEX);
    
    _back = _go.getItem(GO_BACK_INDEX);
    _forward = _go.getItem(GO_FORWARD_INDEX);
    
    _helponhelp = _help.getItem(HELP_HELP_INDEX);
    _about = _help.getItem(HELP_ABOUT_INDEX);
    
    // Refresh is not offered; drop it and its separator from the View menu.
    _view.remove(sep);
    
    _view.remove(_refresh);
    
    _docked = true;
  }
  
  /** Enables or disables all menubar options; the always-available ones stay enabled. **/ 
  public void setEnableAll(boolean state){
    // The bulk call must come first: the items below are re-enabled after it, so even a false
    // state leaves them usable. _printTopic is null-checked because only the docked layout has it;
    // the other re-enabled items exist in both layouts.
    MenuDefs.setEnableAll(this, state);
    _about.setEnabled(true);
    _helponhelp.setEnabled(true);
    if (_printTopic != null)
      _printTopic.setEnabled(true);
    _close.setEnabled(true);
    _preferences.setEnabled(true);
    _exit.setEnabled(true);
  }
    
  /** Enables or disables the "Expand" option. **/
  public void setExpandEnabled(boolean state) {
    _expand.setEnabled(state);
  }
  
  /** Enables or disables the "Expand All" option. **/
  public void setExpandAllEnabled(boolean state) {
    _expandAll.setEnabled(state);
  }
  
  /** Enables or disables the "Collapse" option. **/
  public void setCollapseEnabled(boolean state) {
    _collapse.setEnabled(state);
  }
  
  /** Enables or disables the "Collapse All" option. **/
  public void setCollapseAllEnabled(boolean state) {
    _collapseAll.setEnabled(state);
  }
  
  /** Enables or disables the "Display" and "Display New" options. **/
  public void setDisplayEnabled(boolean state) {
    _display.setEnabled(state);
    _displayNew.setEnabled(state);
  }
  
  public void setUndockEnabled(boolean state) {
    // This needs a docked bar; in an undocked one _undock is null and this throws
    // NullPointerException.
    _undock.setEnabled(state);
  }
  
  /** Enables or disables The Contents/index features of the menubar  **/
  public void setContentsIndexEnabled(boolean state) {
    _contents.setEnabled(state);
    _index.setEnabled(state);
  }

  /** Enables or disables the Contents and Print Tree options of the menubar  **/
  public void setContentsEnabled(boolean state) {
    _contents.setEnabled(state);
    _printTree.setEnabled(state);
  }

  public void setContentsState(boolean state) {
    // Setting the state from code does not fire an ItemEvent, so itemStateChanged is not
    // re-entered from here.
    _contents.setState(state);
  }

  public void setIndexEnabled(boolean state) {
    _index.setEnabled(state);
  }

  public void setIndexState(boolean state) {
    _index.setState(state);
  }

  public void setSearchEnabled(boolean state) {
    _search.setEnabled(state);
  }
    
  /** Enables or disables The Back/Forward features of the menubar  **/
  public void setBackEnabled(boolean state) {
    // This needs a docked bar; _back is null in the undocked layout.
    _back.setEnabled(state);
  }
  
  public void setForwardEnabled(boolean state) {
    // This needs a docked bar; _forward is null in the undocked layout.
    _forward.setEnabled(state);
  }
  
  /** Does nothing; the Refresh option is not in the menu. **/
  public void setRefreshEnabled(boolean state) {
  }
  
  /** Action handlers for menubar options. **/
  public void itemStateChanged(ItemEvent e) {
    // The source is matched by identity against the two checkbox items; events from any other item
    // are ignored.
    Object obj = e.getSource();
    
    if (obj == _contents){
      // Clearing the other checkbox keeps Contents and Index acting as a pair, with only the page
      // just chosen checked.
      _window.showContents();
      _index.setState(false);
    }
    else if (obj == _index){
      _window.showIndex();
      _contents.setState(false);
    }
  }
}
