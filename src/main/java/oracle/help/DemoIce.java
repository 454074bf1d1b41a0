/*
 * Shows the same demo window as Demo, but the help context is built with a browser class loaded by
 * the name oracle.help.htmlBrowser.ICEBrowser. main resolves the base URL and base name from two
 * arguments or from the install.root property. The constructor then creates the book, creates the
 * Help context and adds the book to it, and only after that builds the frame, the menus, three
 * view buttons and ten topic buttons. actionPerformed routes each event source to the matching
 * Help call, and a topic button passes its label as the topic id.
 */
package oracle.help;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.graphics.frame.PlainFramePainter;

public class DemoIce implements ActionListener {

    /**
     * Everything that can fail while setting up help sits in one try block. The book is created
     * first, so it is ready to add as soon as the Help context exists. Any exception in the block,
     * including a missing browser class, prints its trace and exits before a window is built.
     */
    public DemoIce(String baseURL, String baseName) {

        // Create an instance of Help with the ICE browser
        try {
            _book = Help.createBook(baseURL, baseName, "Sample Doc");
            // Class.forName throws ClassNotFoundException when the browser class is not on the
            // classpath, and the catch below handles that case.
            _context = new Help(Class.forName("oracle.help.htmlBrowser.ICEBrowser"));
            _context.addBook(_book);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }
        // In this class _frame has no initializer, so it must be assigned here before the menu and
        // layout code below uses it.
        _frame = new Frame("Help Demo");

        // Setup a menu bar
        MenuBar     menubar;
        Menu        menu;

        menubar = new MenuBar();

        //File menu
        menu = new Menu("File");
        _exitMenuitem = new MenuItem(EXIT);
        menu.add(_exitMenuitem);
        _exitMenuitem.addActionListener(this);
        menubar.add(menu);

        // Help menu
        menu = new Menu("Help");

        _contentsMenuitem = new MenuItem(CONTENTS);
        _contentsMenuitem.addActionListener(this);
        menu.add(_contentsMenuitem);

        _indexMenuitem = new MenuItem(INDEX);
        _indexMenuitem.addActionListener(this);
        menu.add(_indexMenuitem);

        _searchMenuitem = new MenuItem(SEARCH);
        _searchMenuitem.addActionListener(this);
        menu.add(_searchMenuitem);

        menubar.add(menu);
        // The show and hide items are added to the Help menu object already on the bar, so they
        // follow Search.
        _showAllMenuitem = new MenuItem(SHOWALL);
        _showAllMenuitem.addActionListener(this);
        menu.add(_showAllMenuitem);

        _hideAllMenuitem = new MenuItem(HIDEALL);
        _hideAllMenuitem.addActionListener(this);
        menu.add(_hideAllMenuitem);

        _frame.setMenuBar(menubar);

        // Create & add buttons to the frame
        _frame.setBackground(Color.lightGray);

        EwtContainer pane = new EwtContainer();
        _contentsButton = new Button(CONTENTS);
        _contentsButton.addActionListener(this);
        pane.add(_contentsButton);

        _indexButton = new Button(INDEX);
        _indexButton.addActionListener(this);
        pane.add(_indexButton);

        _searchButton = new Button(SEARCH);
        _searchButton.addActionListener(this);
        pane.add(_searchButton);

        pane.setBorder(new GroupBoxBorder("Java Help Views", PlainFramePainter.getFramePainter(), 1));
        _frame.add(pane, "North");

        // Create buttons for context-sensitive help
        EwtContainer demoPane = new EwtContainer();

        // Create the buttons for context-sensitive display
        _topicButtons = new Button[TOPICS.length];
        // Each topic button's label is the id that actionPerformed passes to showTopic, so the
        // labels must match topic ids in the book.
        for (int i=0; i<TOPICS.length; i++) {
            _topicButtons[i] = new Button(TOPICS[i]);
            _topicButtons[i].addActionListener(this);
            demoPane.add(_topicButtons[i]);
        }

        demoPane.setBorder(new GroupBoxBorder("Buttons for context-sensitive help", PlainFramePainter.getFramePainter(), 1));
        _frame.add(demoPane, "Center");

        // Initialize the frame
        // Attach listener to the frame
        // Size, validate and display the frame

        _frame.setSize(350, 180);
        _frame.setResizable(false);
        _frame.validate();
        _frame.setVisible(true);

        // Closing the window exits the JVM, which also ends any help windows that are open.
        _frame.addWindowListener( new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
    }

    //---------------------------------------------------------------------
    // Catch the button events
    public void actionPerformed(ActionEvent e) {
        // The stored controls are tested by reference in order. The final Button test is a
        // catch-all, so the three view buttons must be matched before it, or their labels would be
        // sent as topic ids.
        Object source = e.getSource();
        if (source == _exitMenuitem) {
            System.exit(0);

        } else if (source == _contentsMenuitem || source == _contentsButton) {
            _context.showContents();

        } else if (source == _indexMenuitem || source == _indexButton) {
            // The wait cursor is set only for the duration of the showIndex call.
            _frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            _context.showIndex();
            _frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        } else if (source == _searchMenuitem || source == _searchButton) {
            _context.showSearch();

        } else if (source == _showAllMenuitem) {
            _context.setVisible(true);

        } else if (source == _hideAllMenuitem) {
            _context.setVisible(false);

        } else if (source instanceof Button) {
            // Display context-sensitive help
            String id = ((Button)source).getLabel();
            // Example: pressing topic1 calls showTopic(_book, "topic1") on the ICE-backed context.
            _frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            _context.showTopic(_book, id);
            _frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    //---------------------------------------------------------------------
    public static void main(String args[]) {
        String    baseURL;
        String    baseName = null;

        // The install.root property is used unless exactly two arguments are given. Without the
        // property, main prints usage and exits.
        if (args.length != 2) {
            baseURL = System.getProperty("install.root");
            if (baseURL == null) {
                System.out.println("Demo baseURL baseName");
                System.out.println("Example : Demo file:/doc discoverer");
                System.exit(0);
            } else {
                String prefix = "file://";
                String sep = System.getProperty("file.separator");
                if (sep.equals("\\")) prefix = "file:///";
                baseURL = prefix + baseURL + "demodoc" + sep;
                baseName = "discoverer";
            }
        } else {
            baseName = args[1];
            baseURL = args[0];
        }
        // Any exception escaping the constructor is printed rather than thrown from main.
        try {
            DemoIce demo = new DemoIce(baseURL, baseName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //---------------------------------------------------------------------
    // Private data members
    //---------------------------------------------------------------------

    private Help    _context;       // The help context
    private Book    _book;          // The sample book shown by the demo
    private List    _list;
    private Button  _goButton;

    // Controls
    private Frame       _frame;
    /**
     * Controls are held in fields so that actionPerformed can compare event sources against them.
     */
    private Button      _contentsButton;
    private Button      _indexButton;
    private Button      _searchButton;
    private Button      _topicButtons[];

    private MenuItem    _exitMenuitem;
    private MenuItem    _contentsMenuitem;
    private MenuItem    _searchMenuitem;
    private MenuItem    _indexMenuitem;
    private MenuItem    _showAllMenuitem;
    private MenuItem    _hideAllMenuitem;

    // Menus
    private static final String FILE = "File";
    /**
     * Each label is shared by a menu item and its matching button.
     */
    private static final String EXIT = "Exit";
    private static final String CONTENTS = "Show Contents ...";
    private static final String INDEX = "Show Index ..";
    private static final String SEARCH = "Search ..";
    private static final String SHOWALL = "Show Help System";
    private static final String HIDEALL = "Hide Help System";

    // Topic ids shown on the context-sensitive help buttons
    private static final String TOPICS[] =
        {
            "topic1",
            "topic2",
            "topic3",
            "topic4",
            "topic5",
            "topic6",
            "topic7",
            "topic8",
            "topic9",
            "topic10",
        };

}// End of Class DemoIce
