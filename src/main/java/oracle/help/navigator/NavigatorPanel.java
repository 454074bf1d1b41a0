package oracle.help.navigator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.border.SeparatorBorder;
import oracle.ewt.graphics.separator.InsetSeparatorPainter;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.ChamferedTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarSeparator;
import oracle.ewt.toolBar.ToolBarToolTip;
import oracle.help.context.GlobalContext;
import oracle.help.util.ImageLoader;
import oracle.help.util.TreeNode;

/**
 * Toolbar above a tab panel whose page 0 is the contents tree and page 1 is the index. Page order
 * is fixed by the order of addPage calls, and every index test below relies on it.
 */
public class NavigatorPanel extends EwtComponent
  implements TabPanelListener, ToolBarActionListener {
    /** Main window for the navigator. **/
    private NavigatorWindow _window;
    /** Toolbar with the display and search buttons. **/
    private ToolBar _toolbar;
    /** Panel containing the index and contents panels. **/
    private TabPanel _tabPanel;
    /** Panel containing the contents tree. **/
    private EwtComponent _contentPanel;
    /** Panel containing the Index. **/
    private IndexPanel _indexPanel;
    /** Contents tree. **/
    private NavigatorTree _tree;
    /** Display button. **/
    private ToolBarButton _displayButton;
    /** Search button. **/
    private ToolBarButton _searchButton;
    private Button _limitlist;
    private GlobalContext _context;
    
    /**
       Constructs a tabbed book list with the index and contents.
       @param window Main window for the navigator.
       @param context Context providing the library.
    */
    public NavigatorPanel(NavigatorWindow window, GlobalContext context) {
        _window = window;
        _context = context;
        ResourceBundle genericRb = ResourceBundle.getBundle("oracle.help.resource.Generic",
                                                            Locale.getDefault());
        
        // Create the layout border.
        MarginBorder mb = new MarginBorder(10, 10, 10, 10);
        
        // Tool bar.
        _toolbar = new ToolBar();
        _toolbar.addItem(new ToolBarSeparator());
        
        //Setup the "Display" button.
        Image iconImage = ImageLoader.loadImage(this, "images/display.gif");
        Image disableImage = ImageLoader.loadImage(this, "images/displayd.gif");
        _displayButton = new ToolBarButton(1,
                                           new ImagePainter(iconImage, disableImage));
        _toolbar.addItem(_displayButton);
        _displayButton.addToolBarActionListener(this);
        // disable as default
        _displayButton.setEnabled(false);
        
        //setup the search button
        Image iconImage2 = ImageLoader.loadImage(this, "images/search.gif");
        Image disableImage2 = ImageLoader.loadImage(this, "images/searchd.gif");
        _searchButton = new ToolBarButton(2,
                                          new ImagePainter(iconImage2, disableImage2));
        _toolbar.addItem(_searchButton);
        _searchButton.addToolBarActionListener(this);
        _toolbar.setBorder(new SeparatorBorder(2,
                                               InsetSeparatorPainter.getSeparatorPainter(),
                                               1));
        // Create the Tab Panel
        _tabPanel = new TabPanel(ChamferedTabStyle.getTabStyle(), true);
        _tabPanel.addTabPanelListener(this);
        
        // Create the contents page
        _contentPanel = new EwtComponent();
        _contentPanel.setLayout(new BorderLayout());
        // The contents page is added first so that it becomes page 0; the index page added below
        // becomes page 1.
        _tabPanel.addPage(genericRb.getString("navigator.tabpage.contents"), _contentPanel);
        
        //Contents panel.
        _tree = new NavigatorTree(_window, _context.getLibrary());
        _tree.setBackground(Color.white);
        ScrollBox sb = new ScrollBox(_tree);
        _contentPanel.add(sb, BorderLayout.CENTER);
        
        // Store the index panel.
        _indexPanel = new IndexPanel(window, _context.getLibrary());
        _indexPanel.setVisible(false);
        _tabPanel.addPage(genericRb.getString("navigator.tabpage.index"), _indexPanel);
        
        setLayout(new BorderLayout(1,4));
        
        add(_toolbar, BorderLayout.NORTH);
        add(_tabPanel, BorderLayout.CENTER);
        
        // Share the display button with the tree and the index panel.
        _tree.setDisplayButton(_displayButton);
        _indexPanel.setDisplayButton(_displayButton);
        _toolbar.setToolTipValue(new ToolBarToolTip(_toolbar));
        
        ResourceBundle mrb = ResourceBundle.getBundle("oracle.help.resource.MenuLabels",
                                                      Locale.getDefault());
        // The tooltip texts use the same MenuLabels keys as the menu entries, so toolbar and menu
        // show matching text. A missing key throws MissingResourceException.
        _displayButton.setHelpText(mrb.getString("Display"));
        _searchButton.setHelpText(mrb.getString("Search"));
    }
    
    // TabPanelListener method.
    public void tabPanelSelectionChanged(TabPanelEvent e) {
        // Only pages 0 and 1 exist; any other index is ignored.
        if (e.getPage().getIndex() == 0) 
            setContentsPage();
        else if (e.getPage().getIndex() == 1)
            setIndexPage();
    }
    
    //Part of TabPanelListener interface
    public void tabPanelSelectionChanging(TabPanelEvent e) {}
    
    /**
     * Selects the contents page and updates the checkboxes and menus. A disabled contents page
     * returns early and leaves the tab, menus and tree unchanged.
     */
    public void setContentsPage() {
        // Nothing to do if the contents page is disabled.
        if (!_tabPanel.getPage(0).isEnabled()) return;
        _window.getMenubar().setContentsState(true);
        _window.getMenubar().setIndexState(false);
        
        
        // Select the contents page.
        _tabPanel.getPage(0).setSelected(true);
        
        // Repopulate the contents if need be.
        if (_tree != null) _tree.refreshBooks();
        
        // Refresh the window.
        _window.refresh();
        // This runs after the tree refresh so the expand and collapse items reflect the
        // repopulated tree.
        syncMenus();
    }
    
    public void setContentsEnabled(boolean state) {
        // The tab page and the menu bar are updated together so that the tab and the Contents menu
        // entry stay in step.
        _tabPanel.getPage(0).setEnabled(state);
        _window.getMenubar().setContentsEnabled(state);
    }
    
    /**
     * Selects the index page. A disabled index page returns early. The wait cursor is shown while
     * the index is repopulated and is restored afterwards.
     */
    public void setIndexPage() {
        // Nothing to do if the index page is disabled.
        if (!_tabPanel.getPage(1).isEnabled()) return;
        
        _window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // Select the index page.
        _tabPanel.getPage(1).setSelected(true);
        
        // Repopulate the index if need be.
        if (_indexPanel != null) _indexPanel.refreshBooks();
        
        _window.getMenubar().setContentsState(false);
        _window.getMenubar().setIndexState(true);
        
        _window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The menus are synced last so they match the index page once it is selected.
        syncMenus();
    }
    
    public void setIndexEnabled(boolean state) {
        // The tab page and the menu bar are updated together so that the tab and the Index menu
        // entry stay in step.
        _tabPanel.getPage(1).setEnabled(state);
        _window.getMenubar().setIndexEnabled(state);
    }
    
    public void setSearchEnabled(boolean state) {
        // The toolbar button and the Search menu entry are kept in the same state.
        _searchButton.setEnabled(state);
        _window.getMenubar().setSearchEnabled(state);
        
    }
    
    public void refreshBooks() {
        // Any page other than 0 is treated as the index.
        if (_tabPanel.getIndexOf(_tabPanel.getSelectedPage()) == 0)
            _tree.refreshBooks();
        else
            _indexPanel.refreshBooks();
    }
    
    /**
     *  @return true if the Index panel tab is visible.
     */
    public boolean isIndexVisible() {
      // A window that is not showing reports neither page as visible.
      if (!_window.isShowing()) return(false);
      
      if (_tabPanel.getIndexOf(_tabPanel.getSelectedPage()) == 1)
        return(true);
      return(false);
    }
    
    /**
     *  @return true if the Contents panel tab is visible.
     */
    public boolean isContentsVisible() {
      if (!_window.isShowing()) return(false);
      if (_tabPanel.getIndexOf(_tabPanel.getSelectedPage()) == 0) 
        return(true);
      return(false);
    }
    
    /**
     * Returns the active topic.
     */
    public TreeNode getActiveNode() {
        // When page 0 is not selected, the index panel supplies the node.
        if (_tabPanel.getIndexOf(_tabPanel.getSelectedPage()) == 0) {
            return(_tree.getActiveNode());
        } 
        return(_indexPanel.getActiveNode());
    }
    
    /**
       Syncs all menu/toolbar items to the current state of 
       the home TabPanel
    */
    public void syncMenus() {
        NavigatorMenuBar mb = _window.getMenubar();
        // On the contents page the tree decides the expand and collapse items. On the index page
        // those items do not apply, so they are all disabled before the index panel syncs its own
        // items.
        if (_tabPanel.getIndexOf(_tabPanel.getSelectedPage()) == 0) {
            
            mb.setRefreshEnabled(true);
            if (_tree != null) {
                _tree.refreshMenuItems();
            }
            mb.setContentsState(true);
            mb.setIndexState(false);
        } 
        else {
            mb.setRefreshEnabled(false);
            mb.setExpandEnabled(false);
            mb.setExpandAllEnabled(false);
            mb.setCollapseEnabled(false);
            mb.setCollapseAllEnabled(false);
            mb.setContentsState(false);
            mb.setIndexState(true);
            // Sync the menubar with the active tab panel pane.
            _indexPanel.syncMenus();
        }
    }
    
    public void setDisplayEnabled(boolean state) {
        Thread.dumpStack();
        _displayButton.setEnabled(state);
    }
    
    public NavigatorTree getNavigatorTree() { return(_tree); }
    public IndexPanel getIndexPanel()      { return(_indexPanel); }
    
    /** Toolbar item action performed. **/
    public void toolBarItemActionPerformed(ToolBarEvent e) {
        ToolBarButton tb = (ToolBarButton)e.getItem();
        
        // Buttons are matched by reference, not by the numeric ids given at construction.
        if (tb == _displayButton) {
            _window.displayNode(getActiveNode(), false);
        } 
        else if (tb == _searchButton) {
            _window.search();
        }
    }
}
