package oracle.sysman.vtaFramework;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarItem;
import oracle.ewt.statusBar.StatusBarTextItem;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarItem;
import oracle.ewt.toolBar.ToolBarMouseListener;
import oracle.sysman.vtx.VtxVerticalFlowLayout;
import oracle.sysman.vxx.VxxProperties;
import oracle.sysman.vxx.vxxn.VxxnMessage;

/**
 *  Step 1 : Create a class which subclasses <code>VTAWebApplication</code> rather than <code>BufferedApplet</code>.
 *           This class should be declared <code>public</code>.
 *           You can still implement any interfaces as normal.
 *
 */
public class VTAWebApplication extends BufferedApplet 
    implements VTAImageLoader, ActionListener, VTALaunchable {

    /** 
     * the name of the application as seen on the Title Area and Frame
     */
    private String applicationName;


    /**
     * Flag to determine if the application is running in an Applet or
     * as a stand-alone Java application.
     */
    private boolean inApplet = true;
    
    /**
     * Flag to determine if a stub is available.  It is not available if running
     * the application standalone or if running the applet in the CE.  In the WebApp
     * there is a stub and it will be available.
     */
    private boolean stubAvailable = true;

    /**
     * <p> the command line arguments </p>
     */
    private String[] commandLineArgs;

    /**
     * <p> the applet context in which the application was launched.
     */
    private AppletContext appletContext;
    private Object launchContext; 

    /**
     *   <p> if set to <code>false</code> the frame used by the
     *   application will not be displayed.
     */

    private boolean frameVisible             = true;

    /**
     * <p>
     * if set to <code>true</code> the run-time-only standard menus
     * will be enabled. The standard menus comprises
     * <code>File...</code>, <code>Exit</code> and <code>Help
     * Contents...</code>
     */
    private boolean standardMenusEnabled     = true;

    /**
     * <p>
     * <code>VTAApplicationFrame</code> used for displaying the
     * application.
     *
     * @see VTAApplicationFrame
     */
    private VTAApplicationFrame appFrame;

    /**
     * <p> the preferred frame size for the application
     */
    private Dimension frameSize;

    /**
     * <p> <code>VTAAppFrameAdapter</code> class used to respond to
     * window events of the application frame.
     *
     * @see VTAAppFrameAdapter
     */
    private VTAAppFrameAdapter appFrameAdapter;

    private EwtContainer topPanel;

    private EwtContainer statusPanel;


    private EwtContainer ASCAPanel;

    private EwtContainer drawerPanel;

    /**
     * <p> <code>ToolBar</code> used to display the application <code>ToolBar</code>
     */
    private ToolBar toolBar;

    /**
     * <p> <code>StatusBar</code> used to display the application status bar
     */
    private StatusBar statusBar;
    
    /**
     * <p> <code>MenuBar</code> used to provide menu access to the
     * application and framework features such as
     * <code>Exit</code> and <code>Help Contents ...</code>
     */
    private VTAFrameworkMenuBar menuBar;

    /**
     * <p> <code>VTAToolBarEventAdapter</code> used for dispatching
     * toolbar events to the ToolBarListeners.
     */
    private VTAToolBarEventAdapter toolBarAdapter;

    private Container toolBarContainer;

    /**
     * <p> <code>VTAHelp</code> used provide the Help services for the
     * Application.
     */
    private VTAHelp m_vtaHelp;
    

    /**
     * <p> <code>VTADynamicContextExchange</code> used for managing the
     * Dynamic Context Exchange services.
     */
    private VTADynamicContextExchange dcx;

    VTAView appComponent;

    private static final String VERSION = "0.4.1.0.1";

    /**
     *   <p> the framework message file.  This is created from a
     *   properties file which contains the error messages used by
     *   this class.
     */
    private static VxxnMessage 
    msgFile = new VxxnMessage ("Vta");

    private oracle.sysman.vtaFramework.VTATitleArea
    titleArea;


    //------------------------------------------------------------------
    //  METHOD:  init
    //------------------------------------------------------------------
    //  performs initialisation
    //------------------------------------------------------------------
    /**
     *  <p>
     *  Step 5 : Write an init() method as in a normal Applet. The init() method
     *           must always perform :
     *           <code>super.init()  </code>   // calls BufferedApplet's init()
     *           method create components as in a normal applet/application
     *           create all other objects as in a normal applet/application
     *  </p>
     */
    public void init () {
	super.init();
	
	//------------------------------------------------------------------
	//  call methods that have been declared final in the framework
	//------------------------------------------------------------------
	// Step 1. perform the initialisation of the framework ..
	//         note the use of frame and menubar objects within ...
	// Cannot pass frame to constructor as it will not exist when
	// this code is called inside the framework code in support of
	// applets. The constructors are called before this code
	// executes and so the object representing the foot of the
	// frame will not exist
	//
	menuBar = new VTAFrameworkMenuBar(this); 
	
	// Add the VTA help class
	m_vtaHelp = new VTAHelp();
	
	// Add the DCX class
	dcx = new VTADynamicContextExchange();
	
	// set the launch parameters from the context
	setLaunchParameters();
	//------------------------------------------------------------------
	// Step 2. Set attributes not done by framework 
	//------------------------------------------------------------------

	setLayout(new BorderLayout ());

	// The default applet size is 462 x 390 pixels plus the insets. The view area below starts 68
	// pixels down and is 262 pixels high.
	this.setSize (getInsets().left + getInsets().right + 462, 
		      getInsets().top  + getInsets().bottom + 390  );

	//------------------------------------------------------------------
	//  create the ASCAPanel and add to this application
	//------------------------------------------------------------------

	ASCAPanel = new EwtContainer();
	// A 1x1 grid makes the single view fill the whole area. A second view added later would share
	// the row as an extra column.
	ASCAPanel.setLayout(new GridLayout(1,1));

	add ("Center", ASCAPanel);

	// These bounds only apply until the first layout pass. After that, the BorderLayout set above
	// recomputes them for the centre area.
	ASCAPanel.setBounds( getInsets().left,           // X
			     getInsets().top + 68,       // Y
			     462,                        // Width
			     262                         // Height                
			   );         


	//------------------------------------------------------------------
	//  get status bar initial message
	//------------------------------------------------------------------
        String exampleStatus = msgFile.getMessage(
							    "1007",
							    false                       // substitution 
							    );

	String exampleTitle = msgFile.getMessage(
						      "1005",
						      false                         // substitution
						      );

	//------------------------------------------------------------------
	//  create the status bar 
	//------------------------------------------------------------------

	statusBar = new StatusBar();
	// The text item is placed at index 0, which is the index showStatus casts and writes to. Items
	// added later must not displace it.
	statusBar.addItem(new StatusBarTextItem(exampleStatus, LoweredFramePainter.getFramePainter(),250,true),0);
	statusBar.setBackground(Color.lightGray);
	add("South",statusBar);

	// Only the applet path builds a frame here and places itself inside it. In stand-alone mode,
	// main has already supplied the frame through setFrame.
	if (inApplet) {
	    appFrame = new VTAApplicationFrame( exampleTitle ); 
	    appFrame.add(this);
	    
	}
	
	// 
	// Create the event adapter for the frame
	//
	appFrameAdapter = new VTAAppFrameAdapter(this);
        // appFrame is non-null here on both paths, either from setFrame or from the branch above.
        appFrame.setBackground(Color.lightGray);
	// Create a title area of needed.
	
	if (isNewUIEnabled()) {
	    // The title area exists only when isNewUIEnabled returns true at init. The value must not
	    // change afterwards, or the title-area methods dereference a null field.
	    titleArea = new VTATitleArea(menuBar);
	    appFrame.add ("North", titleArea);
	}
	
	// Listen for window events on the frame.
	appFrame.addWindowListener(appFrameAdapter);

	// Add the Help Handler to the frame to handle Help requests (F1, etc)
	appFrame.setHelpProvider(m_vtaHelp);

    }


    //------------------------------------------------------------------
    //  METHOD:  addApplicationComponent
    //------------------------------------------------------------------
    //  initialises the component and adds its display to the
    //  applet sub component area
    //------------------------------------------------------------------
    protected void addApplicationComponent ( VTAView appComponent ) {

	
	// The view's init runs before getDisplay, so the view can build its display first. A null
	// display is replaced by an empty container so the centre area is never empty.
	appComponent.init();

	
	if (appComponent.getDisplay() == null) {
	    //------------------------------------------------------------------
	    //  blank component 
	   //------------------------------------------------------------------
	    ASCAPanel.add( new EwtContainer() );
	}
	else {
	    //------------------------------------------------------------------
	    //  add the Applet Sub Component Area Panel
	    //------------------------------------------------------------------
	    ASCAPanel.add( appComponent.getDisplay() );
	}
       

	// The view is kept so that exit can ask isExitAllowed and destroy can release it.
	this.appComponent = appComponent;
    }
 
    //------------------------------------------------------------------
    //  METHOD:  setFrameSize
    // 
    //  sets the size of the frame
    //------------------------------------------------------------------
    /**
     *  <p>sets the object's frame size</p>
     *  @param width the width of the frame in pixels
     *  @param height the height of the frame in pixels
     */
    public void setFrameSize ( int width,
			       int height
			     ) {
	frameSize = new Dimension ( width,
				    height 
				    );
	// Before init has created the frame, the size is only stored. start applies it through
	// resizeFrame.
	if ( appFrame != null ) {
	    appFrame.setSize( frameSize );
	}
    }
    
    //------------------------------------------------------------------
    //  METHOD:  getFrameSize
    // 
    //  gets the object's preferred frame size
    // 
    //  RETURN
    //   frameSize - preferred object frame size
    //  ENDDOC
    //------------------------------------------------------------------
    protected Dimension getFrameSize () {
	return ( frameSize );
    }
    

    //------------------------------------------------------------------
    //  METHOD:  getFrame
    // 
    //  gets the frame used by the application
    //------------------------------------------------------------------
    /**
     *   <p>
     *   gets the frame used by the application
     *   </p>
     *   @return <code>appFrame</code>
     */
    public Frame getFrame () {    
	return (appFrame);
    }


    /**
     * <p> Sets whether the frame must be shown at launch.  If set to
     * <code>true</code> (default) the frame will be shown. If set to
     * <code>false</code> then the frame will NOT be show.
     *
     * @param frameVisible the show frame at launch flag.
     */
    protected void setFrameVisible(boolean frameVisible) {
	this.frameVisible = frameVisible;
    }

    //------------------------------------------------------------------
    //  METHOD:  isStatusBarVisible
    // 
    //  Determines whether the Status Bar is visible. 
    //------------------------------------------------------------------
    /**
     *  <p>
     *   Use this method to determine whether the status bar is
     *  visible.
     *  </p>
     * 
     * @return true if the status bar is visible
     */
    public boolean isStatusBarVisible () {
        return (statusBar.isVisible ());
    }
    


    //------------------------------------------------------------------
    //  METHOD:  setStatusBarVisible
    // 
    //  sets whether the Status Bar is visible
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to set whether the status Bar is visible
     *  </p>
     *
     * @param flag when true, the status Bar will be visible
     */
    public void setStatusBarVisible ( boolean flag ) {
        statusBar.setVisible ( flag );
        // The frame is revalidated so the other components take over the space the status bar
        // frees or claims. appFrame must exist.
        appFrame.validate ();
    }

    //------------------------------------------------------------------
    // Method  : showStatus
    //
    // 
    // This method displays a message in the status bar at the bottom of the
    // applet.
    // 
    //
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to display the specified string in the status bar.
     * </p>
     *
     * @param str the String which is displayed
     */
    public synchronized void showStatus(String str)
    {
        ((StatusBarTextItem)statusBar.getItem(0)).setText(str);
        // The status bar is repainted at once instead of waiting for the event queue, so the
        // message shows even during long work on that thread.
        statusBar.paintImmediate();
    }
    

    //------------------------------------------------------------------
    // Method  : addStatusBarItem
    //
    // 
    // This method adds a StatusBarItem to the list of status bar items to be
    // displayed in the status bar.
    // 
    //
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to add an item to the status bar.
     * </p>
     *
     * @param statusBarItem the StatusBarItem to add to the StatusBar
     */
    public synchronized void addStatusBarItem(StatusBarItem statusBarItem)
    {
          statusBar.addItem(statusBarItem);
    }
    
    
    //------------------------------------------------------------------
    // Method  : isToolBarVisible
    //
    // 
    // Determines whether the ToolBar is visible
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to determine whether the ToolBar is visible.
     * </p>
     *
     * @return true if the ToolBar is visible
     */
    public boolean isToolBarVisible() {
	// This creates and attaches the toolbar container if it does not exist yet, even when no
	// toolbar was ever added.
	return (getToolBarContainer(false).isVisible());
    }

    //------------------------------------------------------------------
    // Method  : setToolBarVisible
    //
    // 
    // This method sets whether the ToolBar is visible.
    //
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to set whether the ToolBar is visible.
     * </p>
     *
     * @param flag when true the toolbar will be visible
     */
    public void setToolBarVisible (boolean flag) 
    {
        getToolBarContainer(false).setVisible ( flag );
        // This uses the same frame revalidation as for the status bar. It also creates the toolbar
        // container if none exists.
        appFrame.validate ();
    }


    protected void removeToolBar() {
	toolBar = null;
        toolBarAdapter = null;
    }


    //------------------------------------------------------------------
    // Method  : addToolBar
    //
    // 
    // This method adds a ToolBar to the application.
    // If a ToolBar has already been added, the items of the new ToolBar
    // are added to the existing one.
    //
    //------------------------------------------------------------------
    /**
     * <p>
     * Adds a Toolbar to the framework. This does NOT add the Toolbar
     * to the drawer.
     *</p>
     *
     * @param newToolBar the ToolBar to add
     */
    public void addToolBar(ToolBar newToolBar) 
    {
        // The first toolbar is installed as is. The items of any later toolbar are merged into it,
        // and the later ToolBar object itself is never shown.
        if (toolBar == null)
        {
	    toolBar = newToolBar; 
	    if (isNewUIEnabled()) {
		toolBar.setHorizontal(false);
	    }
	    toolBarAdapter = new VTAToolBarEventAdapter (toolBar);
	    toolBar.setBorder(new FrameBorder(2, 
					      LoweredFramePainter.getFramePainter()));
	    // The toolbar goes to index 0 so it stays ahead of a drawer panel added to the same
	    // container.
	    getToolBarContainer(true).add(toolBar, 0);
	    
        }
        else
        {
	    ToolBarItem items[] = newToolBar.getItems();
            for(int i = 0; i < items.length; i++)
            {
                toolBar.addItem(items[i]);
            }
        }
    }
    
    /**
     * This always returns false here, so the title area, drawers and vertical toolbar stay off
     * unless a subclass returns true.
     */
    protected boolean isNewUIEnabled() {
	return false;
    }
    

    public void addDrawer(Component drawer) {
	if (isNewUIEnabled()) {
	    if (drawerPanel == null) {
		drawerPanel = new EwtContainer();
		drawerPanel.setBorder(new FrameBorder
				      (2, 
				       LoweredFramePainter.getFramePainter()));
		drawerPanel.setLayout(new VtxVerticalFlowLayout());
		getToolBarContainer(true).add(drawerPanel);
	    }
	    drawerPanel.add(drawer);
	    // The frame is repacked after each drawer so it grows to fit the drawer.
	    appFrame.pack();
	}
    }

    /**
     * The container is built once and attached to the frame, at West for the new UI and North
     * otherwise. appFrame must already exist.
     */
    private Container getToolBarContainer(boolean forceCreate) {
	Container toolBarContainer = this.toolBarContainer;
	if (toolBarContainer == null) {
	    toolBarContainer = new LWComponent();
	    if (isNewUIEnabled()) {
		appFrame.add("West", toolBarContainer);
		toolBarContainer.setLayout(new VtxVerticalFlowLayout());
	    }
	    else {
		appFrame.add("North", toolBarContainer);
		toolBarContainer.setLayout(new BorderLayout());
	    }
	}
	this.toolBarContainer = toolBarContainer;
	return toolBarContainer;
    }
    
    /**
     * Add a ToolBarActionListener
     */
    public void addToolBarActionListener (ToolBarActionListener toolBarActionListener)
    {
	// Removing before adding keeps a listener from being registered twice. addToolBar must have
	// run first, or toolBarAdapter is null.
	toolBarAdapter.removeToolBarActionListener(toolBarActionListener);
        toolBarAdapter.addToolBarActionListener(toolBarActionListener);
    }
    
    /**
     * Remove a ToolBarActionListener
     */
    public void removeToolBarActionListener (ToolBarActionListener toolBarActionListener)
    {
	toolBarAdapter.removeToolBarActionListener(toolBarActionListener);
    }
    
    /**
     * Add a ToolBarMouseListener
     */
    public void addToolBarMouseListener (ToolBarMouseListener toolBarMouseListener)
    {
	// Removing first here likewise prevents a duplicate registration; this also needs
	// toolBarAdapter from addToolBar.
	toolBarAdapter.removeToolBarMouseListener(toolBarMouseListener);
        toolBarAdapter.addToolBarMouseListener(toolBarMouseListener);
    }
    
    /**
     * Remove a ToolBarMouseListener
     */
    public void removeToolBarMouseListener (ToolBarMouseListener toolBarMouseListener)
    {
	toolBarAdapter.removeToolBarMouseListener(toolBarMouseListener);
    }

    //////////////////////////////////////////////////////////////////////
    //                                                                  //
    //                           Title Area                             //
    //                                                                  //
    //////////////////////////////////////////////////////////////////////
    

    //------------------------------------------------------------------
    // Method  : isTitleAreaVisible
    //
    // 
    // Determines whether the Title Area is visible
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to determine whether the Title Area is visible.
     *</p>
     *
     * @return a boolean that determines whether the Title Area is visible
     */
    public boolean isTitleAreaVisible () 
    {
	if (isNewUIEnabled()) {
	    return (titleArea.isVisible ());
	}
	else {
	    return (false);
	}
    }
    
    //------------------------------------------------------------------
    // Method  : setTitleAreaVisible
    //
    // 
    // This method sets whether the Title Area is visible.
    //
    // 
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to set whether the Title Area is visible.
     *</p>
     *
     * @param flag A boolean that sets whether the TitleArea is visible
     */
    public void setTitleAreaVisible (boolean flag) 
    {
	if (isNewUIEnabled()) {
	    titleArea.setVisible ( flag );
	    appFrame.validate ();
	}
    }
    
    //------------------------------------------------------------------
    // Method  : addTitleAreaImage
    //
    // 
    // This method adds an image to the Title Area.
    // The image will appear on the left hand side of the Title Area.
    //
    // 
    //------------------------------------------------------------------
    /**
     * <p>
     * Use this method to add an image to the Title Area.
     * The image will appear on the left hand side of the Title Area.
     *</p>
     *
     * @param image the Image to add to the TitleArea
     */
    public void addTitleAreaImage (Image image)    
    {
	if (isNewUIEnabled()) {
	    titleArea.addWest(image);
	}
    }

    public void addTitleAreaComponent (Component component) 
    {
	if (isNewUIEnabled()) {
	    titleArea.addEast(component);
	}
    }
    

    public void addMenu (Menu menu) {
        if (standardMenusEnabled) {
	    // The help menu is taken out and set back after the new menu, so it stays the menu bar's
	    // help menu after the application menus.
	    Menu helpMenu = getHelpMenu ();
	    menuBar.remove (helpMenu);
	    menuBar.add (menu);
	    menuBar.setHelpMenu (helpMenu);
        }
        else {
	    menuBar.add (menu);
        }
    }
    
    public void addMenus (Menu[] menu) {
        if (standardMenusEnabled) {
	    Menu helpMenu = getHelpMenu ();
	    menuBar.remove (helpMenu);
	    for (int i = 0; i < menu.length; i++) {
		menuBar.add (menu[i]);
	    }
	    menuBar.setHelpMenu (helpMenu);
        }
	else {
    	    for (int i = 0; i < menu.length; i++) {
		menuBar.add (menu[i]);
	    }
	}
    }

    public Menu getFileMenu () {
    	Menu fileMenu = null;
    	if (standardMenusEnabled) {
	    //  since the framework menu items are present the File menu
	    //  is the first one
	    fileMenu = menuBar.getMenu (0);
	}
	return (fileMenu);
    }
    
    public Menu getHelpMenu () {
        Menu helpMenu = null;
        // After removeStandardMenus this returns null, and addMenu then stops moving the help
        // menu.
        if (standardMenusEnabled) {
	    helpMenu = menuBar.getHelpMenu ();
        }
        return (helpMenu);
    }
    

    /**
     * This is meant to be called once. A second call would remove whichever application menu then
     * sits at index 0.
     */
    protected void removeStandardMenus () {
        menuBar.remove (0);         // File
        menuBar.remove (menuBar.getHelpMenu ());         // Help
	
        standardMenusEnabled = false;
    }


    /**
     * <p>
     * Sets the context supplied by the launching  mechanism.
     */
    public void setLaunchContext(Object launchContext) {
        this.launchContext = launchContext;
    }
 
    /**
     * <p>
     * Obtains the launch context.
     *</p>
     *
     */
    public Object getLaunchContext() {
         return(launchContext);
    }

    //////////////////////////////////////////////////////////////////////
    //                                                                  //
    //                          Help Areas                              //
    //                                                                  //
    //////////////////////////////////////////////////////////////////////
    
    /*******   Add Help Book and Navigation Structure Methods *********************/

    /**
     * <p> Adds a Help Navigation book 
     *
     * @param String book name, URL Navigation Structure, Book title.
     */    
    public void addHelpBook(String bookName, URL navigationFileURL, String bookTitle) {
	m_vtaHelp.addBook(bookName, navigationFileURL, bookTitle);
    }

    /**
     * <p>
     * Adds a Navigation structure helpbook array to the helpbook array list.
     *
     * @param book list 
     */    
    public void addHelpBooks(Object[][] cxHelpBookList) {
        m_vtaHelp.addBooks(cxHelpBookList);
    }

    
    /**
     * <p>
     * Add a compiled help book to the current chj array.
     * This method should be invoked once for each difference in java package
     * that chj files reside in, in order to ensure proper parsing and viewing
     * of topicname arguments.  
     *
     * For ease in development, you can set topicname so that you can provide
     * for development.  highly recommended to use fully qualified topicnames
     * for your help files here.
     *
     * example:
     *         myapplication/print.chj -> print.chj
     *         com/oracle/util/help/myhelp.chj -> com.oracle.util.help.myhelp
     * 
     * @param Class object, helpbook name, bookName (not appearing in chj), topicName (package prefix for topics or "" for none)
     */
    public void addHelpBook(Class c, String Topic, String BookName, String Title) {
	m_vtaHelp.addBook(c, Topic, BookName, Title);
    }

    /**
     * <p>
     * Adds an array of compiled helpbooks to the helpbook array list.
     * To ensure proper handling of Topics in compiled helpfiles, addBooks
     * should be invoked once for each "position" in which a set of chj files
     * need be grouped, such as by java package name, etc.
     *
     * @param Class object, helpbook list (bookName, Title, topicname) 
     */    
    public void addHelpBooks(Class c, Object[][] cxHelpBookList) {
        m_vtaHelp.addBooks(c, cxHelpBookList);
    }


    /******* show Help Contents, Topics and Show Help Windows methods ************/

    /**
     * <p>
     * This method invokes the HelpContents window from the viewer.
     */
    public void showHelpContents() {
	m_vtaHelp.showContents();
    }

    /**
     * <p>
     * This method invokes the search window in the HelpViewer with the search text field enabled for input.
     */
    public void showHelpSearch() {
	m_vtaHelp.showSearch();
    }

    /**
     * <p> Displays help to the specified helpbook in the array list with the specified topic.
     *
     * @param   String view name, String helpbook topic name 
     * @return  true if found and displayed.
     */        
    public boolean showHelpTopic(String navviewname, String topicname) {
	return m_vtaHelp.showTopic(navviewname, topicname);
    }
    
    /**
     * <p> Sets the help windows visible or hidden.
     *
     * @param Show all windows.
     */  
    public void showHelpWindows(boolean show) {
        m_vtaHelp.setVisible(show);
    }
    
    
    /******* Set and Get Named Context methods ************/

    /**
     * <p>
     * Adds a <code>namedContext</code> object to the Dynamic
     * Context Exchange object.  VTAWebApplicationFrameworks use this method for
     * including objects for access by the framework or third party
     * components.
     * 
     * @param  namedContext
     * @param  namedContextObject
     *
     * @exception VTADcxAddException
     */   
    public void setNamedContext(String namedContext, Object namedContextObject) throws VTADcxAddException { 
        dcx.add(namedContext, namedContextObject);   
    }

    /**
     * <p>
     * Gets the Object assoicated with the <code>namedContext</code>.
     * 
     * @param  namedContext
     */
    
    public Object getNamedContext(String  namedContext) {
        return(dcx.get(namedContext));
    }
    
    public void resetNamedContext(String namedContext, Object newNamedContextObject) {
    	dcx.reset(namedContext, newNamedContextObject);
    }

    // ***********************************************
    //  Application Name and Command Line Args  Methods 
    // ***********************************************
    protected void setApplicationName (String applicationName) {
        this.applicationName = applicationName;
        // The frame must exist, so this is called from init or later.
        appFrame.setTitle( applicationName);
    }

    public String[] getCommandLineArgs () {
        return (commandLineArgs);
    }

    private void setCommandLineArgs (String[] commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }
    
    public static final String getVersion () {
	return (VERSION);
    }



    //------------------------------------------------------------------
    //  METHOD:  copyCommandLineArgs
    //------------------------------------------------------------------
    //  copy the command line args to the preserve them on the
    //  instance, removing the first arg in the process...
    //------------------------------------------------------------------
    /**
     * <p>
     * Arguments are copied from <code>args</code> to
     * <code>commandLineArgs</code>. Argument 1 is discarded.
     * </p>
     *
     * @param args the arguments copied
     */
    private void copyCommandLineArgs (String args[]) {

	// The first argument, the class name, is dropped. Example: {"com.x.App", "-a", "b"} becomes
	// {"-a", "b"}. With only the class name, commandLineArgs stays null rather than an empty
	// array.
	if (args.length > 1) {
	    String newCommandLineArgs[] = new String[args.length - 1];
	    
	    for (int argumentIndex = 0; 
		 argumentIndex < newCommandLineArgs.length;
		 argumentIndex++) {
		
		newCommandLineArgs[argumentIndex] = new String(args[argumentIndex + 1]);
		
	    }
	    
	    setCommandLineArgs (newCommandLineArgs);
	}
	
	
    }

    //------------------------------------------------------------------
    //  METHOD:  resizeFrame
    //    private method to resize the frame of the application
    //------------------------------------------------------------------
    /**
     * <p>
     * Resize the frame of the application
     */
    private void resizeFrame (VTAWebApplication currentApplication
			      ) {
	
	// When setFrameSize was never called, the frame takes the applet's preferred size. Otherwise
	// the stored size wins.
	if (currentApplication.getFrameSize () == null) {
	    currentApplication.appFrame.setSize ( currentApplication.getPreferredSize ());
	}
	else {
	    currentApplication.appFrame.setSize ( currentApplication.getFrameSize ());
	}
	    

    }

    /* Suppress warning:  Allow string comparison.
     */
    @SuppressWarnings("ReferenceEquality")
    public void actionPerformed(ActionEvent e) {
        String exitString = msgFile.getMessage(
							  "1003", 
							  false 
							  );
        if (e.getActionCommand() == exitString) {
	    this.exit ();
        }
    }

    public final void exit() {
	boolean destroy = true;
	// With no view attached, exit always proceeds. Otherwise the view can veto it.
	if (appComponent != null)
	    destroy = appComponent.isExitAllowed();
	if (destroy)
	    this.destroy();
    }

    //------------------------------------------------------------------
    //  METHOD:  destroy
    //------------------------------------------------------------------
    //  destroy is  a final method in the framework...should not be overridden
    //------------------------------------------------------------------
    public final void destroy() {
	// perform the close functions ... release any resources used
	// 1. close as quickly as possible 
	// 2. release resources and then 
	// 3. chain to super version of destroy ...
	
	// Release each component wishing to be released by calling their
	// destroy() method...
	if (appComponent != null) {
	    // The view is released first and then dropped, so a later exit asks nothing.
	    appComponent.destroy();
	    appComponent = null;
	}
	// In stand-alone mode the JVM ends here. The help, toolbar, menu and frame clean-up below only
	// runs when inside an applet.
	if (!inApplet) {
	    System.exit(0);
	}
	if (m_vtaHelp != null) {
	    m_vtaHelp.destroy();
	    m_vtaHelp = null;
	}
	
        removeToolBar();
	statusBar  = null;
	
	menuBar    = null;
	
	// The applet is destroyed before its enclosing frame is disposed. Once appFrame is null, every
	// method that touches the frame throws NullPointerException.
	super.destroy ();
	if (appFrame != null) {
	    appFrame.dispose();
	    appFrame = null;
	}
	
    }
    
    protected MenuBar getMenuBar () {
        return (menuBar);
    }

    /**
     *  <p> gets an image suitable for the application's context. :-)
     * 
     */
    public final Image getImage (URL url) {
        if (url == null) return(null);
        Image image = null;
        if (!stubAvailable) {
	    image = Toolkit.getDefaultToolkit().getImage(url);
        }
        else {
    	    // This relies on the appletContext field set in setLaunchParameters, not on the
    	    // getAppletContext override.
    	    image = this.appletContext.getImage(url);
        }
        // The MediaTracker blocks until the image is fully loaded. If the thread is interrupted,
        // the image is returned possibly incomplete.
        if (image != null) {
	    MediaTracker tracker = new MediaTracker(this);
	    try {
	        tracker.addImage ( image, 0 );
	        tracker.waitForID ( 0 );
	    }
	    catch (InterruptedException ex) {
	        // ignore exception
	        ;
	    }
        }
        return (image);
    }
    
    public final Image getImage (String filename) {
        URL url = constructResourceURL(filename);
        return(getImage(url));
    }

    public URL constructResourceURL(String filename) {
        return(constructResourceURL(filename, this.getClass()));
    }
    
    public URL constructResourceURL(String filename, Class c) {
	// The lookup follows Class.getResource rules. A name without a leading '/' resolves against
	// the class's package, and a resource that is not found gives null, which getImage returns as
	// null.
	URL url = c.getResource(filename);
        return(url);
    }

    public final Image getImage (URL url, String filename) {
        try {
    	    // The file name is resolved relative to the given URL. A malformed result gives null
    	    // instead of an exception.
    	    url = new URL(url, filename);
    	    return(getImage(url));
        }
        catch (MalformedURLException ex) {
    	    return(null);
        }
    }
    
    public AppletContext getAppletContext() {
	AppletContext appletContext = null;
	// Stand-alone mode never reports a context. Otherwise a context borrowed from the launching
	// applet takes precedence over this applet's own stub.
	if (!inApplet)
	    appletContext = null;
	else if (this.appletContext != null)
	    appletContext = this.appletContext;
	else if (stubAvailable)
	    appletContext = super.getAppletContext();
	
	return(appletContext);
    }
    
    public URL getDocumentBase() {
        // A document base registered under "_vtaDocumentBase" takes precedence over both the stub
        // and the working-directory fallback.
        URL URI = (URL)getNamedContext("_vtaDocumentBase");
        if (URI != null) 
	    return(URI);
        // When there is no applet stub, the document base is a file URL for "dummy.html" in the
        // current working directory. The file is never opened; only its absolute path is used.
        if (!stubAvailable) {
	    File file;
	    URI = null;
	    try {
		String dummyFilename = "dummy.html";
		file = new File (dummyFilename);
		String dummyAbsolutePath;
		dummyAbsolutePath = file.getAbsolutePath();
		
		// Convert the filename to a file: URL...
		if (!File.separator.equals("/")) {
		    StringBuffer slashUrl = new StringBuffer();
		    if (dummyAbsolutePath.charAt(0) != File.separator.charAt(0)) {
			slashUrl.append("/");
		    }
		    StringTokenizer tokens = new StringTokenizer(dummyAbsolutePath, File.separator);
		    while(tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			slashUrl.append(token+"/");
		    }
		    // This step turns a Windows path into the old file URL form. Example:
		    // C:\work\dummy.html is split into "C:", "work" and "dummy.html". That gives
		    // "/C:/work/dummy.html/", the drive colon at index 2 becomes '|', and the trailing
		    // slash is cut. The result is "/C|/work/dummy.html".
		    if (File.separator.equals("\\") && slashUrl.charAt(2)==':') {
			slashUrl.setCharAt(2,'|');
		    }
		    dummyAbsolutePath = slashUrl.toString();
		    dummyAbsolutePath = dummyAbsolutePath.substring(0, dummyAbsolutePath.length() - 1);
		}
		URI = new URL("file", "", -1, dummyAbsolutePath);
	    }
	    catch (MalformedURLException ex) {
		ex.printStackTrace();
	    }
        }
        else {
	    URI = super.getDocumentBase();
        }
        return(URI);
    }

    /**
     * This reverses the '|' drive form built in getDocumentBase, so "/C|/work" becomes "/C:/work".
     * The file part must have at least two characters, or three when index 1 is not '|', or charAt
     * throws StringIndexOutOfBoundsException.
     */
    private String filenameFromURL(URL url) {
        String filename = url.getFile();
        if (filename.charAt(1) == '|') {
	    StringBuffer buffer = new StringBuffer(filename);
	    buffer.setCharAt(1, ':');
	    filename = buffer.toString();
        }
        else if (filename.charAt(2) == '|') {
	    StringBuffer buffer = new StringBuffer(filename);
	    buffer.setCharAt(2, ':');
	    filename = buffer.toString();
        }
        return(filename);
    }
    
    private void setFrame(VTAApplicationFrame frame) {
        appFrame = frame;
        inApplet = false;
    }
    
    /**
     * This must run inside init, after setFrame in the stand-alone path, so that inApplet already
     * tells the two launch modes apart.
     */
    private void setLaunchParameters() {
        if (inApplet) {
	    Object frameworkContext = getNamedContext("_vtaAppletLaunchContext");
	    if (frameworkContext != null) {
	        // A String value under this name is the "StandAlone" marker registered below. It means
	        // there is no stub, so images come from the Toolkit and the document base from the
	        // working directory.
	        if (frameworkContext instanceof String) {
		    stubAvailable = false;
		    return;
                 }
		 // Any other value is taken to be a BufferedApplet, and its AppletContext is borrowed. A
		 // value of another type makes this cast throw ClassCastException.
		 appletContext = ((BufferedApplet) getNamedContext("_vtaAppletLaunchContext")).getAppletContext();
		 stubAvailable = true;
		 return;
             }
            
	    VTAWebApplication application = this;
	    // At this point the appletContext field is still null, so getAppletContext falls through
	    // to the stub's context.
	    appletContext = getAppletContext();
            try {
              // The document base is read before this instance is registered, so getDocumentBase
              // still uses the stub and not the working-directory fallback.
              setNamedContext("_vtaDocumentBase", getDocumentBase());
              setNamedContext("_vtaAppletLaunchContext", application);
            }
            catch (Exception ex) {
              ;   // registration failure is ignored
            }
        }
        else { 
            // In this branch setFrame has already cleared inApplet; this assignment repeats it.
            // stubAvailable must be false before getDocumentBase is called below, so that the file
            // URL is built.
            inApplet = false;
            stubAvailable = false;
	    Object namedContextObject = "StandAlone";
            try {
                setNamedContext("_vtaDocumentBase", getDocumentBase());
                setNamedContext("_vtaAppletLaunchContext", namedContextObject);
	    }
            catch (Exception ex) {
                ;   // registration failure is ignored
            }
        }
    }
    
    public static final void main (java.lang.String[] args) {
	
	VTAWebApplication   newApplet;
        String              errorMessage;
        String              exampleTitle;
        //------------------------------------------------------------------
        //  get application title
        //------------------------------------------------------------------
        exampleTitle = msgFile.getMessage(
							    "1005",
							    false                        // substitution
							  );
        
	//------------------------------------------------------------------
	//  the frame will be built by this application
	//------------------------------------------------------------------
	VTAApplicationFrame appFrame = new VTAApplicationFrame(exampleTitle);
	
        VxxProperties.getAppProperties();
        //------------------------------------------------------------------
	//  create an instance of this for the applet
        //  Note : An exception is thrown if no argument is passed.
        //         The first argument is expected to be the classname of this
        //         class's subclass.
        //         The remaining arguments are passed as arguments to the subclass
        //         of this class.
	//------------------------------------------------------------------
	
        try
        {
            // When no argument is given, this throws ArrayIndexOutOfBoundsException, which the
            // last catch block reports.
            String className = args[0];
	    
	    if (className.equalsIgnoreCase("-version")) {
	        System.out.println (getVersion());
	        // The version request exits with status 1, the same status as the error paths.
	        System.exit(1);
	    }

	    // The class named by the first argument needs a public no-argument constructor and must be
	    // a VTAWebApplication. Otherwise the cast fails, and the general handler below reports it.
	    newApplet = (VTAWebApplication)Class.forName(className).newInstance();
	    // set the command line args for this application
	    newApplet.copyCommandLineArgs (args);
	    // setFrame must come before init. It clears inApplet, so init reuses this frame instead of
	    // building one of its own.
	    newApplet.setFrame(appFrame);

	    //------------------------------------------------------------------
	    //  add applet to frame
	    //------------------------------------------------------------------
	    
	    appFrame.add(newApplet);
	    // This pack runs before init, so it sizes the frame for an applet with no components yet.
	    // init then adds those components.
	    appFrame.pack();
            
	    //------------------------------------------------------------------
	    //  applet general initialisation but NOT AWT
	    //------------------------------------------------------------------

	    newApplet.init();
	    //------------------------------------------------------------------
	    //  set the menubar (from the framework)
	    //------------------------------------------------------------------
	    appFrame.setMenuBar( newApplet.getMenuBar() );
            // The frame is packed a second time because setMenuBar changes the space the frame
            // needs.
            appFrame.pack();
	    //------------------------------------------------------------------
	    //  start the applet
	    //------------------------------------------------------------------
	    
	    newApplet.start();
	}
        catch (IllegalArgumentException ex)
            {
		errorMessage = msgFile.getMessage("1020", false); 
                System.err.println(errorMessage + args[0]);
		System.exit(1);
            }
        catch (ClassNotFoundException ex)
            {
		errorMessage = msgFile.getMessage("1021", false); 
                System.err.println(errorMessage + args[0]);
		System.exit(1);
            }
        catch (InstantiationException ex)
            {
		errorMessage = msgFile.getMessage("1022", false); 
                System.err.println(errorMessage + args[0]);
		System.exit(1);
            }
        catch (Exception ex)
            {
		errorMessage = msgFile.getMessage("1006", false); 
                System.err.println(ex + errorMessage);
		ex.printStackTrace();
		System.exit(1);
            }
    }
    

    public void start() {
	appFrame.setMenuBar(menuBar);
	// The frame is shown and packed first. resizeFrame then runs last, so an explicit frame size
	// overrides the packed size.
	if (frameVisible) appFrame.show();
        appFrame.pack();
        resizeFrame(this);
        super.start();
    }
}
