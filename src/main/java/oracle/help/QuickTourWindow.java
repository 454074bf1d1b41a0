package oracle.help;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.navigator.SearchDialog;
import oracle.help.topicWindow.DocumentStack;
import oracle.help.topicWindow.DocumentStackEvent;
import oracle.help.topicWindow.DocumentStackListener;
import oracle.help.util.MenuDefs;

/**
 * <BIG>Instead of just using a browser to provide a Quick tour you
 * can call this method. When the QuickTourWindow appears, it shows
 * the "frontpage" window that is the first page of your <code>Book</code>.
 * </BIG>
 * <p>
 * If you want to use your own HTML browser, this is made possible
 * by the htmlBrowser package. You can use any HTML browser
 * implementation that implements the oracle.help.htmlBrowser.HTMLBrowser
 * interface. HotJavaBrowser is the default.
 * <p>
 * If you don't want to use the QuickTourWindow feature of Oracle Help, you can
 * instead just use any HTML browser that supports URL linking.
 * <p>
 * If you want to add search in the browser, put general
 * frame, a collection of topic frames, and a search navigator in the GUI.
 * Search frame should be located along with general frame, chapter frame,
 * and search frame in a frameset
 **/
public final class QuickTourWindow extends Frame {

   HTMLBrowser  _htmlBrowser;
   DocumentStack  _stack;
   SearchDialog  _searchDialog;

   URL  _frontpage;
   String  _indexFile;
   URL  _baseUrl;

   MenuBar  _menubar;
   MenuItem  _printMenuItem;
   MenuItem  _closeMenuItem;
   MenuItem  _backMenuItem;
   MenuItem  _forwardMenuItem;
   MenuItem  _searchMenuItem;


   /**
    * Default window size, reduced to the screen size when the screen is smaller.
    */
   private static final
   int  DEFAULT_WIDTH = 675;

   private static final
   int  DEFAULT_HEIGHT = 530;

   /**
    * The index constants below assume the first label is the menu title and each later label, the
    * "-" separator included, takes one item position; Close is item 2. _actionListener compares
    * commands against these same strings, so renaming an entry means changing it there too.
    */
   static String[] FILE_LABELS =
      // file menu
   { "File", "PrintTopic",
     "-",  // separator
     "Close" };


   static final int FILE_PRINT_INDEX = 0;
   static final int FILE_CLOSE_INDEX = 2;


   static String[] GO_LABELS =
   {"Go" , "Back", "Forward"};

   static final int GO_BACK_INDEX = 0;
   static final int GO_FORWARD_INDEX = 1;


   static String[] TOOLS_LABELS =
      // tools menu
   { "Tools", "Search" };

   static final int TOOLS_SEARCH_INDEX = 0;

   /**
    * Constructor.
    * Uses oracle.help.htmlBrowser.HotJavaBrowser as the integrated browser.
    */
   public QuickTourWindow() {
      // If the browser class cannot be loaded, the window is left without a browser, stack or
      // menus.
      try {
         _initQuickTourWindow(Class.forName("oracle.help.htmlBrowser.HotJavaBrowser"));
      } catch (Exception e) {
         System.out.println("failed to initialize HotJavaBrowser");
      }
   }

   /**
    * Constructor.
    * When you create a QuickTourWindow
    * you have to supply the class of your HTMLBrowser implementation.
    * @param browserClass the class of the HTMLBrowser implementation
    * used to display the frontpage and help topics.
    */
   public QuickTourWindow(java.lang.Class browserClass) {
      _initQuickTourWindow(browserClass);
   }

   /**
    * Set the funtion of quick tour by setting the frontpage.
    *
    * @param url The URL object that represents the frontpage URL
    **/
   public void setFrontpage(URL url) {
      _frontpage = url;

      try {
         // The base URL runs up to and including the last "/", or the last "\\" when there is no
         // "/". Example: "file:/doc/tour/front.html" gives "file:/doc/tour/". With neither
         // separator, _baseUrl keeps its earlier value.
         int i = _frontpage.toString().lastIndexOf("/");
         if (i == -1) {
            i = _frontpage.toString().lastIndexOf("\\");
         }
         if (i == -1) {
            return;
         }
         _baseUrl =
            new URL(_frontpage.toString()
                    .substring(0, i + 1));
      } catch(Exception e) {
         // A null url lands here too, leaving _baseUrl null.
         _baseUrl = null;
      }
   }

   /**
    * Set the funtion of quick tour by setting the frontpage.
    *
    * @param jclass The Class that the frontpage file is located
    * according to.
    * @param filename The local path of the frontpage file
    **/
   public final void setFrontpage(java.lang.Class jclass, String filename) {
      // use getResource() to locate the file.
      try {
         // A file that cannot be found yields a null URL, which leaves both _frontpage and
         // _baseUrl null.
         setFrontpage(jclass.getResource(filename));
      } catch (Exception e) {
         _frontpage = null;

         System.err.println("QuickTourWindow : failed in setFrontpage()");
      }
   }

   /**
    * Get this quick tour's frontpage URL
    *
    * @return the URL of the frontpage.
    **/
   public URL getFrontpage() {
      return _frontpage;
   }

   /**
    * The search index filename. This filename is appended to the
    * base <code>URL</code>. If it is null, the "Search" menu item
    * of the "Quick Tour" window is disabled.
    *
    * @param indexFile The filename to index file for searching
    **/
   public void setIndexFile(String indexFile) {
      _indexFile = indexFile;
   }

   /**
    * Get this quick tour's index file.
    *
    * @return the filename of the index file.
    **/
   public String getIndexFile() {
      return _indexFile;
   }

   /**
    * Show the window and display the front page.
    * @see java.awt.Window#show()
    **/
   public void show() {
      if (_frontpage != null) {
         // The front page is loaded again every time the window is shown.
         _stack.setURL(_frontpage);
      }

      super.show();
   }

   /**
    * Show search dialog window
    **/
   public void showSearchDialog() {
      // The dialog is built once from the base URL and index file current at that moment. Later
      // setFrontpage or setIndexFile calls do not reach an existing dialog.
      if (_searchDialog == null) {
         _searchDialog = new SearchDialog(_htmlBrowser, _baseUrl, _indexFile);
      }
      // Placed 100 pixels right of and below the window's top-left corner.
      _searchDialog.setLocation(getLocation().x + 100, getLocation().y + 100);
      _searchDialog.setVisible(true);
   }

   /**
    * Free all references inside this <code>QuickTourWindow</code> object.
    */
   public void dispose() {
      if (_searchDialog != null) {
         _searchDialog.dispose();
      }
      _searchDialog = null;
      super.dispose();
   }

   protected void processWindowEvent(WindowEvent evt) {
      // Closing only hides the window, so it can be shown again. dispose() has to be called
      // explicitly.
      if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
         this.setVisible(false);
      } else if (evt.getID() == WindowEvent.WINDOW_OPENED) {
         // WINDOW_OPENED arrives only on the first show, so the Search item reflects the index
         // file set before that point.
         if (_indexFile != null) {
            _searchMenuItem.setEnabled(true);
         } else {
            _searchMenuItem.setEnabled(false);
         }
      }
      super.processWindowEvent(evt);
   }

   private void _initQuickTourWindow(java.lang.Class browserClass) {

      try {
         // browserClass needs a public no-argument constructor and must implement HTMLBrowser. It
         // must also be a Component because of the cast below. On failure, the stack and menus are
         // never created.
         _htmlBrowser = (HTMLBrowser) browserClass.newInstance();
      }
      catch (Exception e) {
         System.out.println("failed when creating htmlBrowser " + e);
         return;
      }

      add( (Component) _htmlBrowser, BorderLayout.CENTER);

      // add the stack that manages the document stack.
      _stack = new DocumentStack(_htmlBrowser);

      // add the menubar
      _createMenubar();

      // setting the frame location and size
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: on a 1024x768 screen the window is 675x530 at (174, 119). On a 640x480 screen it
      // is 640x480 at (1, 1).
      int w = DEFAULT_WIDTH;
      if (w > screenSize.width) {
         w = screenSize.width;
      }
      int h = DEFAULT_HEIGHT;
      if (h > screenSize.height) {
         h = screenSize.height;
      }
      setSize(w, h);

      // making it appear on the center of screen
      // w > screenSize.width (h > screenSize.height) won't be possible after setSize
      int x = 1;
      if (screenSize.width > w) {
         x = (screenSize.width - w) / 2;
      }
      int y = 1;
      if (screenSize.height > h) {
         y = (screenSize.height - h) / 2;
      }
      setLocation(x, y);

      // add document listener
      _stack.addStackListener(new _stackListener());

      // Without this mask, processWindowEvent would not be called when no WindowListener is
      // registered.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      // initial menu item
      // disable back & forward menuitems initially
      _backMenuItem.setEnabled(false);
      // Back and Forward stay disabled until the stack listener reports a change.
      _forwardMenuItem.setEnabled(false);

      // disable search menuitems initially
      _searchMenuItem.setEnabled(false);
   }

   private void _createMenubar() {
      // Menu labels are looked up for the default locale.
      ResourceBundle rb =
         ResourceBundle.getBundle("oracle.help.resource.MenuLabels",
                                  Locale.getDefault());

      _actionListener alistener = new _actionListener();

      // Create the File menu
      Menu fileMenu = MenuDefs.createMenu(alistener, FILE_LABELS, rb);

      // create Go menu
      Menu goMenu = MenuDefs.createMenu(alistener, GO_LABELS, rb);

      // create Tools menu
      Menu toolsMenu = MenuDefs.createMenu(alistener, TOOLS_LABELS, rb);

      // get the menu items that needs to be enabled and disabled

      _printMenuItem = fileMenu.getItem(FILE_PRINT_INDEX);
      _closeMenuItem = fileMenu.getItem(FILE_CLOSE_INDEX);

      _backMenuItem = goMenu.getItem(GO_BACK_INDEX);
      _forwardMenuItem = goMenu.getItem(GO_FORWARD_INDEX);

      _searchMenuItem = toolsMenu.getItem(TOOLS_SEARCH_INDEX);

      // create a menubar for the window
      _menubar = new MenuBar();
      // add menu to the menubar
      _menubar.add(fileMenu);
      _menubar.add(goMenu);
      _menubar.add(toolsMenu);

      // add the menu to the window
      setMenuBar(_menubar);
   }

   private class _stackListener implements DocumentStackListener {

      public void documentStackChanged(DocumentStackEvent event)
      {
         // Back and Forward are enabled again after every stack change.
         _backMenuItem.setEnabled(_stack.canGoBack());
         _forwardMenuItem.setEnabled(_stack.canGoForward());
      }
   }

   private class _actionListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // The action command decides which menu item was chosen.
         String command = ((MenuItem) e.getSource()).getActionCommand();

         /* Determine which menu item was chosen */
         if (command.equals("PrintTopic")) {
            _htmlBrowser.print();
         } else if (command.equals("Close")) {
            setVisible(false);
         } else if (command.equals("Back")) {
            _stack.goBack();
         } else if (command.equals("Forward")) {
            _stack.goForward();
         } else if (command.equals("Search")) {
            showSearchDialog();
         }
      }
   }
}
