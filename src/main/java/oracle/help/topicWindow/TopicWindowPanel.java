/*
 * Builds the panel of a help topic window, a toolbar above an HTMLBrowser, and sends toolbar
 * clicks to the owning window, the navigator or the page history. The constructor wraps the
 * browser in a DocumentStack and registers this panel with it, so each history change returns
 * through documentStackChanged. Back and forward availability is read from the stack in
 * syncBackForward, which updates the toolbar buttons and, once one is attached, a SyncGoMenu.
 * setDocked switches between a docked layout, with the navigator and search buttons removed and
 * the window reference cleared, and an undocked one that restores them.
 */
package oracle.help.topicWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.border.SeparatorBorder;
import oracle.ewt.graphics.separator.InsetSeparatorPainter;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarRadio;
import oracle.ewt.toolBar.ToolBarRadioGroup;
import oracle.ewt.toolBar.ToolBarSeparator;
import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.navigator.NavigatorWindow;
import oracle.help.util.ImageLoader;

public class TopicWindowPanel extends EwtComponent
                              implements ToolBarActionListener,
                                         DocumentStackListener
{
    /**
     * Receives navigator, search and dock requests; setDocked(true) sets it to null and
     * setDocked(false) stores the window passed in.
     */
    TopicWindow       _window;
    ToolBar           _toolbar;
    HTMLBrowser       _htmlBrowser;
    ToolBarButton     _navigatorButton;
    ToolBarButton     _searchButton;
    ToolBarButton     _backButton;
    /**
     * Kept as a field because setDocked(false) passes it as the position argument when it adds the
     * navigator and search buttons back.
     */
    ToolBarSeparator  _separator;
    ToolBarButton     _forwardButton;
    ToolBarButton     _printButton;
    ToolBarRadio      _dockButton;
    ToolBarRadio      _undockButton;
    /**
     * Written only by setDocked; starts false, matching the undock radio being selected in the
     * constructor.
     */
    boolean           _isDocked;

    /**
     * Optional menu kept in step with the back and forward buttons; null until setSyncGoMenu is
     * called.
     */
    SyncGoMenu        _syncGoMenu;

    /**
     * When set, undock clicks and history changes go to this navigator; when null, history changes
     * go to _window.refreshNavigator instead.
     */
    NavigatorWindow   _navigator;

    /**
     * Wraps the browser and is the only source of back and forward availability used by
     * syncBackForward.
     */
    DocumentStack     _stack;

    /**
     * Command ids handed to the toolbar item constructors; toolBarItemActionPerformed tells items
     * apart by object identity, not by these ids.
     */
    public static final int NAVIGATOR = 1;
    public static final int SEARCH    = 2;
    public static final int PREVIOUS  = 3;
    public static final int NEXT      = 4;
    public static final int PRINT     = 5;
    public static final int DOCK      = 6;
    
    /**
     * Images shared by every panel and loaded once; a null _navEnabledImage is what marks them as
     * not yet loaded.
     */
    static Image _navEnabledImage;
    static Image _navDisabledImage;
    
    static Image _searchEnabledImage;
    static Image _searchDisabledImage;

    static Image _larrowEnabledImage;
    static Image _larrowDisabledImage;
    
    static Image _rarrowEnabledImage;
    static Image _rarrowDisabledImage;
    
    static Image _printImage;
    static Image _dockImage;
    static Image _undockImage;

    public TopicWindowPanel(TopicWindow window, HTMLBrowser browser)
    {
        _window = window;
        ResourceBundle resource = ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());

        // Initialize the panel
        setBorder(new SeparatorBorder(2,
                                      InsetSeparatorPainter.getSeparatorPainter(),
                                      0));
        MarginBorder marginBorder = new MarginBorder(10, 10, 10, 10);

        _toolbar = new ToolBar();
        
        // Leading separator placed before the first button.
        _toolbar.addItem(new ToolBarSeparator());

        // Only the first panel constructed loads the static images; later panels reuse them.
        if (_navEnabledImage == null)
        {
            loadImages();
        }
               
        _navigatorButton = new ToolBarButton(NAVIGATOR, new ImagePainter(_navEnabledImage,
                                                                         _navDisabledImage));
        _toolbar.addItem(_navigatorButton);
        _navigatorButton.addToolBarActionListener(this);
        _navigatorButton.setEnabled(true);

        _searchButton = new ToolBarButton(SEARCH, new ImagePainter(_searchEnabledImage,
                                                                   _searchDisabledImage));        
        _toolbar.addItem(_searchButton);
        _searchButton.addToolBarActionListener(this);

        _separator = new ToolBarSeparator();
        _toolbar.addItem(_separator);

        // Search starts disabled until setSearchEnabled(true); back and forward below also start
        // disabled until the stack reports history.
        _searchButton.setEnabled(false);

        _backButton = new ToolBarButton(PREVIOUS, new ImagePainter(_larrowEnabledImage,
                                                                   _larrowDisabledImage));
        _toolbar.addItem(_backButton);
        _backButton.addToolBarActionListener(this);
        _backButton.setEnabled(false);

        _forwardButton = new ToolBarButton(PREVIOUS, new ImagePainter(_rarrowEnabledImage,
                                                       _rarrowDisabledImage));
        _toolbar.addItem(_forwardButton);
        _forwardButton.addToolBarActionListener(this);

        // Just separate button group
        _toolbar.addItem(new ToolBarSeparator());

        _forwardButton.setEnabled(false);

        _printButton = new ToolBarButton(NEXT, _printImage);
        _toolbar.addItem(_printButton);
        _printButton.addToolBarActionListener(this);

        _toolbar.addItem(new ToolBarSeparator());

        // Dock and undock share this group as a pair of radio items; undock starts selected
        // because the panel starts undocked.
        ToolBarRadioGroup group = new ToolBarRadioGroup();

        _dockButton = new ToolBarRadio(NEXT, _dockImage, group);
        _toolbar.addItem(_dockButton);
        _dockButton.addToolBarActionListener(this);
        _dockButton.setState(false);

        _undockButton = new ToolBarRadio(NEXT, _undockImage, group);
        _toolbar.addItem(_undockButton);
        _undockButton.addToolBarActionListener(this);
        _undockButton.setState(true);

        _toolbar.setBorder(new SeparatorBorder(2,
                                               InsetSeparatorPainter.getSeparatorPainter(),
                                               1));

        _htmlBrowser = browser;

        // The browser fills the centre and takes all extra space, while the toolbar keeps its
        // preferred height at the top.
        setLayout(new BorderLayout(1, 4));
        add(_toolbar, BorderLayout.NORTH);
        add((Component) _htmlBrowser, BorderLayout.CENTER);

        _isDocked = false;

        // Listener registration comes after the browser is set, so documentStackChanged can reach
        // the browser, toolbar and buttons as soon as the stack reports a change.
        _stack = new DocumentStack(browser);
        _stack.addStackListener(this);

        _toolbar.setToolTipValue(new HWToolBarToolTip(_toolbar));

        ResourceBundle messages = ResourceBundle.getBundle("oracle.help.resource.MenuLabels",
                                                           Locale.getDefault());

        _navigatorButton.setHelpText(messages.getString("Navigator"));
        _searchButton.setHelpText(messages.getString("Search"));
        _backButton.setHelpText(messages.getString("Back"));
        _forwardButton.setHelpText(messages.getString("Forward"));
        // The tooltip drops the first two characters of the PrintTopic label, so that label must
        // be at least two characters long or substring throws.
        _printButton.setHelpText(messages.getString("PrintTopic").substring(2));
        _dockButton.setHelpText(messages.getString("Dock"));
        _undockButton.setHelpText(messages.getString("Undock"));
    }

    /**
     * Fills all eleven static image fields through ImageLoader, which resolves each path relative
     * to this component's class and filters it against light gray; an image that cannot be found
     * is stored as null.
     */
    private synchronized void loadImages()
    {
        _navEnabledImage = ImageLoader.loadImage(this,
                                                 "images/navigator.gif");
        _navDisabledImage = ImageLoader.loadImage(this, 
                                                  "images/navigatord.gif");
        _searchEnabledImage = ImageLoader.loadImage(this, 
                                                    "images/search.gif");
        _searchDisabledImage = ImageLoader.loadImage(this, 
                                                     "images/searchd.gif");
        _larrowEnabledImage = ImageLoader.loadImage(this, 
                                                    "images/leftarrow.gif");
        _larrowDisabledImage = ImageLoader.loadImage(this, 
                                                     "images/leftarrowd.gif");
        _rarrowEnabledImage = ImageLoader.loadImage(this, 
                                                    "images/rightarrow.gif");
        _rarrowDisabledImage = ImageLoader.loadImage(this, 
                                                     "images/rightarrowd.gif");
        _printImage = ImageLoader.loadImage(this, "images/print.gif");
        _dockImage = ImageLoader.loadImage(this, "images/dock.gif");
        _undockImage = ImageLoader.loadImage(this, "images/undock.gif");
    }

    /**
     * Fixed minimum of 225 by 100 pixels, whatever the toolbar or page needs.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(225, 100);
    }

    /**
     * The URL is handed to the DocumentStack that wraps the browser, not to the browser itself.
     */
    public void displayUrl(URL url)
    {
        _stack.setURL(url);
    }

    public void setNavigatorEnabled(boolean b)
    {
        _navigatorButton.setEnabled(b);
    }

    public void setSearchEnabled(boolean b)
    {
        _searchButton.setEnabled(b);
    }

    /**
     * True selects the undock radio and false selects the dock radio, so the name describes which
     * action the user is offered next, not the radio that gets selected.
     */
    public void setDockEnabled(boolean isDockEnabled)
    {
        if (isDockEnabled)
        {
            _undockButton.setState(true);
        }
        else
        {
            _dockButton.setState(true);
        }
    }

    public void setBackEnabled(boolean b)
    {
        _backButton.setEnabled(b);
    }

    public void setForwardEnabled(boolean b)
    {
        _forwardButton.setEnabled(b);
    }

    /**
     * Docking disables the navigator button, selects the dock radio, drops the window and removes
     * the navigator and search buttons; undocking re-adds both buttons at the separator, selects
     * undock and keeps the given window.
     */
    public void setDocked(boolean isDockEnabled, TopicWindow window)
    {
        _isDocked = isDockEnabled;

        if (isDockEnabled)
        {
            setNavigatorEnabled(false);
            setDockEnabled(false);

            _window = null;
            
            _toolbar.removeItem(_navigatorButton);
            _toolbar.removeItem(_searchButton);
        }
        else
        {
            _toolbar.addItem(_navigatorButton, _separator);
            _toolbar.addItem(_searchButton, _separator);

            setDockEnabled(true);

            _window = window;
        }
    }

    /**
     * Syncs at once so a newly attached menu starts with the current back and forward state
     * instead of waiting for the next history change.
     */
    public void setSyncGoMenu(SyncGoMenu goSync)
    {
        _syncGoMenu = goSync;
        syncBackForward();
    }

    public void setNavigatorWindow(NavigatorWindow window)
    {
        _navigator = window;
    }

    public void printTopic()
    {
        _htmlBrowser.print();
    }

    /**
     * The stack moves first and the buttons are resynced afterwards, so they reflect the new
     * position in the history.
     */
    public void goBack()
    {
        _stack.goBack();
        syncBackForward();
    }

    public void goForward()
    {
        _stack.goForward();
        syncBackForward();
    }

    public URL getURL()
    {
        return _htmlBrowser.getURL();
    }

    /**
     * Each branch compares the clicked item by reference with the stored fields; a click on undock
     * does nothing while no navigator has been set.
     */
    public void toolBarItemActionPerformed(ToolBarEvent e)
    {
        ToolBarButton button = (ToolBarButton) e.getItem();
            
        if (button == _navigatorButton)
        {
            _window.navigator();
        }
        else if (button == _searchButton)
        {
            _window.search();
        }
        else if (button == _backButton)
        {
            goBack();
        }
        else if (button == _forwardButton)
        {
            goForward();
        }
        else if (button == _printButton)
        {
            printTopic();
        }
        else if (button == _dockButton)
        {
            _window.dockTopicWindow();
        }
        else if (button == _undockButton)
        {
            if (_navigator != null)
            {
                _navigator.undockTopicPanel(true, true);
            }
        }
    }

    /**
     * Reads both flags once and applies the same values to the toolbar and the menu, so the two
     * can never disagree.
     */
    public void syncBackForward()
    {
        boolean canGoBack = _stack.canGoBack();
        boolean canGoForward = _stack.canGoForward();

        setBackEnabled(canGoBack);
        setForwardEnabled(canGoForward);

        if (_syncGoMenu != null)
        {
            _syncGoMenu.setBackEnabled(canGoBack);
            _syncGoMenu.setForwardEnabled(canGoForward);
        }
    }

    /**
     * After the buttons are resynced, the navigator display is refreshed directly when one is set,
     * otherwise through the owning window.
     */
    public void documentStackChanged(DocumentStackEvent dse)
    {
        syncBackForward();
        if (_navigator != null)
        {
            _navigator.refresh();
        }
        else
        {
            _window.refreshNavigator();
        }
    }


    /**
     * The charset is passed straight through to the browser, and getCharset reads it back from
     * there.
     */
    public void setCharset(String charset)
    {
        _htmlBrowser.setCharset(charset);
    }

    public String getCharset() {
        return _htmlBrowser.getCharset();
    }
    
}
