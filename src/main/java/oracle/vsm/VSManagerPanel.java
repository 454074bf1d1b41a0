package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeButtonDecoration;
import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeLineDecoration;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dTree.DTreeStackingDecoration;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.graphics.separator.OutsetSeparatorPainter;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.splitter.Splitter;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarItem;
import oracle.ewt.toolBar.ToolBarMouseListener;
import oracle.sysman.vtaFramework.VTAView;
import oracle.sysman.vtaFramework.VTAWebApplication;
import oracle.sysman.vtaGallery.commandAdapter.VTACommandEvent;
import oracle.sysman.vtaGallery.commandAdapter.VTACommandItem;
import oracle.sysman.vtaGallery.commandAdapter.VTACommandListener;
import oracle.sysman.vtaGallery.commandAdapter.VTAMenuCommandItem;

/** 
  * <b>VSManagerPanel</b> is the main panel for the VSManager application.
  * <p>
  * It is made up of the following main components:
  *		<p>			- logon frame</p>
  *		<p>			- navigator page (tree)</p>
  *		<p>			- client page</p>
  *		<p>			- content page</p>
  *		<p>			- clip panel</p>
  */
public class VSManagerPanel extends VSMEventComponent
	implements VTAView, ComponentListener, DTreeExpansionListener, 
			   DTreeSelectionListener, KeyListener, ToolBarActionListener, 
			   ToolBarMouseListener, TabPanelListener, VTACommandListener, WindowListener,
			   VSMEventListener
{

final private String NO_ERROR	 =	"ERRORTEXT=NONE";
final private String ANY_ERROR	 =	"ERRORTEXT=";
final private String END_OF_DATA =	"[/EOD]";

private VTAWebApplication	m_applet;				// base Applet class

private Splitter			m_main_window;			// main window
private boolean				m_sized = false;		// true once the splitter has been positioned

private TabPanel			m_tabs;					// heterogeneous tab panel
private EwtContainer		m_no_tabs;				// panel for tabless display
private EwtContainer		m_tab_panel;			// left pane of main window
private EwtContainer		m_data_panel;			// right pane of main window
private EwtContainer		m_outer_panel;			// panel that surrounds m_data_panel
private Image				m_open_folder;			// open folder image
private Image				m_closed_folder;		// closed folder image

private DTree				m_main_tree;			// navigation tree
private DTreeSimpleRoot		m_main_tree_root;		// root of navtree
private DTreeSimpleParent	m_main_root;			// navtree root element(s)
private EwtContainer		m_main_panel;			// home of the ScrollBox control
private ScrollBox			m_scroller;				// scroll box for the navigator

private EwtContainer		m_content_area;			// root container for content
private VSMContentPanel		m_content_panel;		// root content panel
private VSMContentPanel		m_nav_content_panel;	// content panel of the navigator
private boolean				m_content_split;		// true if we are splitting the content branch
private DTreeSimpleParent	m_content_root;			// content root in main tree

private EwtContainer		m_client_panel;			// top-level client panel
private ClientsTreeView		m_client_treeview;		// main client branch view
private boolean				m_client_split;			// true if we are splitting the client branch
private DTreeSimpleParent	m_client_root;			// client root in main tree

private EwtContainer		m_mds_area;				// MDS area
private VSMMdsPanel			m_mds_panel;			// MDS root
private boolean				m_mds_split;			// true if we are splitting the MDS branch
private DTreeSimpleParent	m_mds_root;				// MDS root in main tree

private EwtContainer		m_rtf_area;				// RTF area
private VSMRTFPanel			m_rtf_panel;			// RTF root
private boolean				m_rtf_split;			// true if we are splitting the RTF branch
private DTreeSimpleParent	m_rtf_root;				// RTF root in main tree

private LogonFrame          m_logon_frame;          // logon form
private VSMTagfileFrame		m_tagfile_frame;		// content frame
private VSMLContentFrame    m_lcontent_frame;       // live content frame
private VSMClipFrame        m_clip_frame;           // clip frame
private ProgramFrame        m_program_frame;        // program frame
private VSMVSPropertyPanel  m_property_panel;       // the properties pane of the main window
private LoadContent			m_load_content;		    // load content frame
private LogView				m_log_view;				// log view dialog
private DispatchView        m_dispatch_view;        // dispatch view dialog
private DispatchMgr			m_dispatch_mgr;			// dispatch stuff

private MdsDefragDlg		m_defragDlg;			// Defragment dialog

private SplashWindow		m_splash;				// splash screen reference

private VSMToolTip			m_toolTip;				// toolbar tooltip

//***************************************************************************************
//***************************************************************************************
/**
  * Creates a new VSManagerPanel with the specified web application (<b>Applet</b>)
  *	@param app The applet instance
  */
public VSManagerPanel( VTAWebApplication app )
{
	m_applet = app;
	
	VSMUtils.beginWaitCursor();
	
	// The folder images are loaded before any tree is built because buildMainTree uses them for
	// the server root. The three containers created below are filled later by buildLayout.
	VSMImage	img = new VSMImage( this, VSMWebServer.getImageURL() );
	
	m_open_folder = img.getOpenFolderImage();
	m_closed_folder = img.getClosedFolderImage();

	addVSMEventListener(this);

	m_content_split = false;
	m_client_split = false;
	m_mds_split = false;
	m_rtf_split = false;

	m_dispatch_mgr = new DispatchMgr();
	m_tab_panel = new EwtContainer();
	m_outer_panel = new EwtContainer();
	m_data_panel = new EwtContainer();
}
//***************************************************************************************
/**
  *	Sets the splash window for this object
  *	@param sw The splash window
  *	@see SplashWindow
  */
public void setSplashWindow( SplashWindow sw ) {
	m_splash = sw;
}
//***************************************************************************************
/**
  * Builds the layout of this panel and creates the toolbar tooltip
  */
public void init() 
{
	buildLayout();

	// Leaves the wait cursor on; selectVideoServer ends one when it finishes.
	m_toolTip = new VSMToolTip(0);

	m_applet.showStatus( "" );
	VSMUtils.beginWaitCursor();
}
//***************************************************************************************
/**
  * Returns this objects display component
  * @return Component
  */
public Component getDisplay() { return this; }
//***************************************************************************************
/**
  * Returns this objects exit permission status
  * <p>This method is required by the VTAView interface.
  * @return boolean
  */
public boolean isExitAllowed() { return true; }
//***************************************************************************************
/**
  * Destroys this object
  */
public void destroy() {}
//***************************************************************************************
/**
  * Prepares the panel for display of the selected Video Server.
  * To view a different Video Server after the initial logon, call this method again with the new Video Server name.
  * It also creates the Content, Clients, MDS, and RTF branches of the main navigation tree.
  */
public void selectVideoServer()
{
	VSMUtils.beginWaitCursor();

	if( m_tabs != null )
	{
		// Page 0 is the navigator and is kept; every later tab is removed.
		while (m_tabs.getPageCount() > 1)
		{
			TabPanelPage pg = m_tabs.getPage(1); // skip the navigator page

			if( pg != null )
				m_tabs.removePage( pg );
		}
	}
	setNoTabsPanel(m_tab_panel);
	processExitEvent();		// dispatch VSMEvent to destroy any active panels

	// The branch builders called from buildMainTree only create a panel when its area or panel
	// field is null. These fields must be cleared before buildMainTree runs; otherwise the
	// previous server's panels would be kept instead of new ones being built against the new tree.
	m_content_area = null;
	m_content_split = false;
	m_mds_area = null;
	m_mds_split = false;
	m_rtf_area = null;
	m_rtf_split = false;

	m_client_panel = null;
	m_client_split = false;

	// set threaded flag for Solaris really
	Properties	sp = System.getProperties();
	String 		os = sp.getProperty("os.name");
	// On Solaris hosts this selects the non-threaded path in usesDatabase, runningNVOD, setOmnaddr
	// and the defragment command, which all test VSMWebServer.isThreaded().
	int			pos = os.indexOf("Solaris");

	if( pos >= 0 )
		VSMWebServer.setThreaded( false );
		
	VSMWebServer.getAppFrame().toFront();
	VSMWebServer.getAppFrame().requestFocus();

	// buildMainTree stores the database and NVOD flags, so it must run before setUp4Database reads
	// them below.
	buildMainTree();
	setOmnaddr();

	VSMMenu		menu = VSMWebServer.getMenu();
	menu.setUp4Database(VSMWebServer.getUsesDatabase(), VSMWebServer.getRunningNVOD());

	VSMToolbar	tb = VSMWebServer.getToolbar();

	tb.getViewServicesButton().setEnabled( true );
	tb.getViewLogButton().setEnabled( true );
	tb.getPrepareContentButton().setEnabled( true );
	tb.setUp4Database(VSMWebServer.getUsesDatabase(), VSMWebServer.getRunningNVOD());

	// Play starts disabled for the new server in both the toolbar and the menu.
	tb.getPlayButton().setEnabled( false );
	menu.getPlayMenuItem().setEnabled( false );

	// select the root of the navigation tree
	DTreeSingleSelection	sel = (DTreeSingleSelection)m_main_tree.getSelection();

	sel.selectItem ( m_main_root );

	// Layout must be complete before the splitter size is read. The left pane then gets a third of
	// the width; for example, 900 pixels puts the splitter at 300.
	validate();
	validate();
	m_main_window.validate();
	Dimension	dim = m_main_window.getSize();
	int x = dim.width / 3;
	m_main_window.setSplitterPosition( x );

	m_sized = true;
	
	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Activates / deactivates the toolbar buttons, depending on thin client status
  */
public void setInitialToolbarState()
{
	VSMToolbar	tb = VSMWebServer.getToolbar();

	// On thin clients the server cannot be switched from the toolbar or the menu. Actions tied to
	// a server start disabled, and selectVideoServer enables some of them.
	if( VSMWebServer.isThinClient() )
	{
		// disable the Server button on Thin Clients
		tb.getChangeServerButton().setEnabled( false );

		VSMMenu		menu = VSMWebServer.getMenu();

		menu.getSwitchMenuItem().setEnabled( false );
	}
	else
	{
		tb.getChangeServerButton().setEnabled( true );

		VSMMenu		menu = VSMWebServer.getMenu();

		menu.getSwitchMenuItem().setEnabled( true );
	}
	tb.getViewServicesButton().setEnabled( false );
	tb.getViewLogButton().setEnabled( false );
	tb.getCreateContentButton().setEnabled( false );
	tb.getPrepareContentButton().setEnabled( false );
	tb.getCreateClipsButton().setEnabled( false );
	tb.getProgramButton().setEnabled( false );
	tb.getPlayButton().setEnabled( false );
	VSMWebServer.getMenu().getPlayMenuItem().setEnabled( false );	

	tb.getRefreshButton().setEnabled( true );
	tb.getHelpButton().setEnabled( true );
	tb.getEditButton().setEnabled( false );
	tb.getDeleteButton().setEnabled( false );

	VSMWebServer.getMenu().getModifyMenuItem().setEnabled( false );
	VSMWebServer.getMenu().getDeleteMenuItem().setEnabled( false );
}
//***************************************************************************************
/**
  * Builds the main tree view, m_main_tree
  */
private void buildMainTree()
{
	String			s;

	// build the main panel
	m_main_panel.removeAll();

	m_main_panel.setLayout( new GridLayout( 1, 1, 0, 0 ) );		// scroller takes up entire space
	m_main_panel.setBackground( Color.lightGray );
	m_main_panel.setBorder( new FrameBorder( 1, PlainFramePainter.getFramePainter() ) );

	// build the navigator tree
	m_main_tree = new DTree();
	
	DTreeButtonDecoration	buttons = new DTreeButtonDecoration();
	DTreeLineDecoration		lines = new DTreeLineDecoration();
	DTreeStackingDecoration	stack = new DTreeStackingDecoration(lines, buttons);
	
	m_main_tree.setDecoration( stack );
	m_main_tree.addExpansionListener( this );
	m_main_tree.addSelectionListener( this );
	m_main_tree.addComponentListener( this );
	
	m_main_tree_root = new DTreeSimpleRoot();
	m_main_tree.setRoot( m_main_tree_root );

	// get the server name
	s = VSMWebServer.getServerName();

	// don't display the port number
	int cpos = s.indexOf(":");
	// Strips the port for display, e.g. "vs1:8080" shows as "vs1". A name without a colon is used
	// whole. getServerName must not return null.
	if( cpos >= 0 )
		s = s.substring( 0, cpos );

	// add the main title branch
	m_main_root = new DTreeSimpleParent( s, m_closed_folder );
	m_main_tree_root.addItem( m_main_root );

	// query the database and NVOD status of the server
	if( m_splash != null )
		m_splash.setStatusPos( 80 );
	// The server is queried here, before the branches are built. selectVideoServer reads the
	// stored flags afterwards.
	VSMWebServer.setUsesDatabase( usesDatabase() );

	if( m_splash != null )
		m_splash.setStatusPos( 85 );
	VSMWebServer.setRunningNVOD( runningNVOD() );

	// build the Content branch of the main tree
	if( m_splash != null )
		m_splash.setStatusPos( 88 );
	buildContentBranch();

	// build the Clients branch of the main tree
	if( m_splash != null )
		m_splash.setStatusPos( 90 );
	buildClientsBranch();

	// build the MDS branch of the main tree
	if( m_splash != null )
		m_splash.setStatusPos( 92 );
	buildMdsBranch();

	// build the RTF branch of the main tree
	if( m_splash != null )
		m_splash.setStatusPos( 94 );
	buildRTFBranch();

	if( m_splash != null )
		m_splash.setStatusPos( 95 );

	m_main_root.setExpanded( false );
	
	m_main_tree.setPreferredLevelsOnScreen( 10 );
	m_scroller = new ScrollBox( m_main_tree, 2, 2 );
	m_scroller.setHDisplayPolicy( 0 );
	m_scroller.setVDisplayPolicy( 0 );
	m_scroller.setBorder( new MarginBorder( 2, 2, 2, 0 ) );
	m_scroller.setBackground( Color.white );
	
	m_main_panel.add( m_scroller );
	
	// Lets F1 pressed in the tree reach keyPressed.
	m_main_tree.addKeyListener( this );
}
//***************************************************************************************
/**
  * Builds the tabbed panel into which other components will be placed
  */
private void buildTabbedPanel()
{
	// Called once from buildLayout; m_tabs and m_no_tabs are reused across server switches.
	m_tabs = new TabPanel( SquareTabStyle.getTabStyle(), true );
	m_tabs.setOrientation(0);
	m_tabs.setBackground( Color.lightGray );
	m_tabs.setForeground( Color.black );
	m_tabs.addTabPanelListener( this );

	m_no_tabs = new EwtContainer();

	m_no_tabs.setBackground( Color.lightGray );
	m_no_tabs.setForeground( Color.black );
	// A one-cell grid, so the navigator panel fills the holder.
	m_no_tabs.setLayout( new GridLayout (1, 1, 0, 0) );
}
//***************************************************************************************
/**
  * Sets the specified EwtContainer <b>p</b> to be the tabbed panel
  * @param p The container to be modified
  */
private void setTabsPanel(EwtContainer p)
{
	// Replaces the left pane's contents with m_tabs. Unsplit is enabled while the tabbed view is
	// shown and disabled again by setNoTabsPanel.
	p.removeAll();

	GridBagLayout	gbl = new GridBagLayout();

	p.setLayout( gbl );
	p.setBackground( Color.lightGray );
	p.setBorder( new MarginBorder( 2, 2, 2, 0 ) );

	GridBagConstraints	gbc = new GridBagConstraints();
	
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbl.setConstraints( m_tabs, gbc );
	
	p.add( m_tabs );

	// enable unsplit menu item
	VSMMenu		vsm_menu = VSMWebServer.getMenu();
	vsm_menu.getUnsplitMenuItem().setEnabled( true );	
}
//***************************************************************************************
/**
  * Sets the specified EwtContainer <b>p</b> to have no tabs (only the navigator panel)
  * @param p The container to be modified
  */
private void setNoTabsPanel(EwtContainer p)
{
	// move the navigator panel into the no tabs panel
	m_no_tabs.removeAll();
	// m_main_panel is shared between this holder and the navigator tab page;
	// tabPanelSelectionChanged puts it back on the page.
	m_no_tabs.add( m_main_panel );

	p.removeAll();

	GridBagLayout	gbl = new GridBagLayout();

	p.setLayout( gbl );
	p.setBackground( Color.lightGray );
	p.setBorder( new MarginBorder( 2, 2, 2, 0 ) );

	GridBagConstraints	gbc = new GridBagConstraints();
	
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbl.setConstraints( m_no_tabs, gbc );
	
	p.add( m_no_tabs );

	// disable unsplit menu item
	VSMMenu		vsm_menu = VSMWebServer.getMenu();
	vsm_menu.getUnsplitMenuItem().setEnabled( false );	
}
//***************************************************************************************
/**
  * Builds the data panel into which other components will be placed
  * @param p The container to be modified
  */
private void buildDataPanel(EwtContainer p)
{
	p.removeAll();

	GridBagLayout	gbl = new GridBagLayout();
	GridBagConstraints	gbc = new GridBagConstraints();
	
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;

	p.setLayout( gbl );
	p.setBackground( Color.white );
}
//***************************************************************************************
/**
  * Builds the main window components of this object
  */
private void buildLayout()
{

	// m_main_panel must exist before buildMainTree, which clears and refills it.
	if( m_splash != null )
		m_splash.setStatusPos( 75 );

	// create the main panel here and add it to the main EwtContainer
	m_main_panel = new EwtContainer();

	// build the main tree view
	buildMainTree();

	removeAll ();

	// Initialize the GridBagLayout manager
	GridBagLayout      gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 0.0;
	gbc.weighty = 1.0;

	this.setLayout( gbl );
	this.setBackground( Color.lightGray );

	// Must come before setNoTabsPanel, which uses m_no_tabs.
	buildTabbedPanel();
	setNoTabsPanel(m_tab_panel);

	m_outer_panel.removeAll();
	m_outer_panel.setLayout( new GridLayout(1, 1, 0, 0) );

	// create data area
	m_outer_panel.setBorder(new MarginBorder(0, 2, 2, 2));
	
	buildDataPanel(m_data_panel);
	m_outer_panel.add(m_data_panel);

	if( m_splash != null )
		m_splash.setStatusPos( 95 );

	// create the main Splitter
	m_main_window = new Splitter( m_tab_panel, m_outer_panel, false );

	// set appropriate Separator
	Separator s = new Separator( OutsetSeparatorPainter.getSeparatorPainter(), Color.lightGray, 4 );

	// The left pane is m_tab_panel and the right pane is m_outer_panel, which holds m_data_panel.
	// The split position is set later by selectVideoServer.
	m_main_window.setSeparator( s );

	m_main_window.addComponentListener( this );


	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;

	gbc.gridx = 0;
	gbl.setConstraints( m_main_window, gbc );

	this.add( m_main_window );
	gbc.gridy ++;

	m_main_window.validate();
	validate();
}
//***************************************************************************************
/**
  * Builds the properties panel view
  * @param p The container into which the Props panel is to go
  */
private void buildPropertiesPanel(EwtContainer p)
{
	p.removeAll();
	p.setBorder( new MarginBorder( 0, 0, 0, 0 ) );

	GridBagLayout		gbl = new GridBagLayout();
	GridBagConstraints	gbc = new GridBagConstraints();
	
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.ipadx = 0;
	gbc.ipady = 5;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;

	p.setLayout( gbl );
	p.setBackground( Color.lightGray );

	// A new property panel is created on every call. It replaces the one that processExitEvent and
	// vsmDispatchEvent target.
	m_property_panel = new VSMVSPropertyPanel( this );

	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets( 0, 0, 0, 0 );
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;

	gbl.setConstraints( m_property_panel, gbc );
	p.add( m_property_panel );

	m_property_panel.validate();
	p.validate();
}
//***************************************************************************************
/**
  * Builds the root <i>Content<i> panel
  */
private void buildContentPage()
{
	VSMUtils.beginWaitCursor();

	// Builds a standalone content panel for a split tab, not attached to m_main_tree, and replaces
	// m_content_panel. m_content_root still refers to the navigator's branch.
	m_content_area = new EwtContainer();

	m_content_panel = new VSMContentPanel( m_content_area, m_data_panel );

	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the <i>Content</i> branch of the main browse tree
  */
private void buildContentBranch()
{
	VSMUtils.beginWaitCursor();

	if( m_content_area == null )
	{
		m_content_area = new EwtContainer();

		// Both fields point to the same navigator-hosted panel. m_nav_content_panel keeps it so
		// the unsplit command can restore m_content_panel after buildContentPage has replaced it.
		m_content_panel = m_nav_content_panel = new VSMContentPanel( m_main_tree, m_content_area, m_data_panel );

		// here we need to get the root of the branch
		m_content_root = m_content_panel.getContentRoot();
	}
	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the client panel
  */
private void buildClientsPanel()
{
	VSMUtils.beginWaitCursor();

	// Replaces m_client_treeview with a tab-hosted view. m_client_root still refers to the
	// navigator's branch root.
	m_client_panel = new EwtContainer();

	m_client_treeview = new ClientsTreeView( m_client_panel, m_data_panel );

	// force update of client display info
	m_client_treeview.displayInfo( m_client_panel, m_data_panel );

	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the <i>Clients</i> branch of the main browse tree
  */
private void buildClientsBranch()
{
	VSMUtils.beginWaitCursor();

	// A client view is only created when m_client_panel is null, but displayInfo runs on every
	// call, so calling again refreshes the existing view.
	if( m_client_panel == null )
	{
		m_client_panel = new EwtContainer();

		m_client_treeview = new ClientsTreeView( m_main_tree, m_client_panel, m_data_panel );

		// here we need to get the root of the branch
		m_client_root = m_client_treeview.getClientRoot();
	}

	// force update of client display info

	m_client_treeview.displayInfo( m_client_panel, m_data_panel );

	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the MDS admin panel
  */
private void buildMdsPanel()
{
	VSMUtils.beginWaitCursor();

	m_mds_area = new EwtContainer();

	m_mds_panel = new VSMMdsPanel( this, m_mds_area, m_data_panel );

	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the <i>MDS Admin</i> branch of the main browse tree
  */
private void buildMdsBranch()
{
	VSMUtils.beginWaitCursor();

	if( m_mds_area == null )
	{
		m_mds_area = new EwtContainer();

		m_mds_panel = new VSMMdsPanel( this, m_main_tree, m_mds_area, m_data_panel );

		// here we need to get the root of the branch
		m_mds_root = m_mds_panel.getMdsRoot();
	}
	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the RTF feeds panel
  */
private void buildRTFPanel()
{
	VSMUtils.beginWaitCursor();

	m_rtf_area = new EwtContainer();

	m_rtf_panel = new VSMRTFPanel( m_rtf_area, m_data_panel );

	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Builds the <i>RTF Feeds</i> branch of the main browse tree
  */
private void buildRTFBranch()
{
	VSMUtils.beginWaitCursor();

	if( m_rtf_area == null )
	{
		m_rtf_area = new EwtContainer();

		m_rtf_panel = new VSMRTFPanel( m_main_tree, m_rtf_area, m_data_panel );

		// here we need to get the root of the branch
		m_rtf_root = m_rtf_panel.getFeedRoot();
	}
	VSMUtils.endWaitCursor();
}
//***************************************************************************************
/**
  * Gets the currently active branch (by default, a branch off the the <i>Navigator</i> root)
  * @return The <b>DTreeSimpleParent</b> of the active branch
  */
private DTreeSimpleParent getActiveBranch()
{
	DTreeSingleSelection	sel = (DTreeSingleSelection)m_main_tree.getSelection();
	DTreeRangeSet			sset = sel.getSelectionRanges();

	if( sset != null )
	{
		if( sset.getCount() > 0 )
		{
			DTreeRange sr = sset.getRange( 0 );

			if( sr != null )
			{
				int idx = sr.getStartIndex();
				DTreeSimpleParent pi = (DTreeSimpleParent) sr.getParent();

				if( pi != null )
				{
					// Walks up from the selected item until its parent is m_main_root, so the
					// result is always a direct child of m_main_root. Example: selecting Item
					// under Content > Folder steps Item to Folder to Content and returns Content.
					// If the walk reaches a null parent first, as when m_main_root itself is
					// selected, the method falls back to m_main_root. Every item on the path is
					// cast to DTreeSimpleParent.
					DTreeSimpleParent i = (DTreeSimpleParent) pi.getItem( idx );

					DTreeSimpleParent p = (DTreeSimpleParent) i.getParent();

					while( p != null )
					{
						if( p.equals( m_main_root ) )
							return i;
						else
							i = p;

						p = (DTreeSimpleParent) i.getParent();
					}
				}
			}
		}
		return m_main_root;
	}
	return m_main_root;
}
//***************************************************************************************
/**
  * Processes an exit event from the menu bar, destroying any active panels
  */
private void processExitEvent()
{
	// Sends the same id that commandIssued treats as exit (8015) to every branch panel and to the
	// property panel. Only the program, log and dispatch windows are disposed here. The other
	// windows clear their fields through their own closing events in vsmAction.
	VSMEvent vsmEvt = new VSMEvent(this, 8015);

	if( m_property_panel != null ) {
		m_property_panel.dispatchEvent(vsmEvt);
	}
	
	if( m_content_panel != null ) {
		m_content_panel.dispatchEvent(vsmEvt);
	}

	if( m_client_treeview != null ) {
		m_client_treeview.dispatchEvent(vsmEvt);
	}
	
	if( m_mds_panel != null ) {
		m_mds_panel.dispatchEvent(vsmEvt);
	}
	
	if( m_rtf_panel != null ) {
		m_rtf_panel.dispatchEvent(vsmEvt);
	}
	if ( m_program_frame != null ) {
		m_program_frame.dispose();
		m_program_frame = null;
	}
	
	if ( m_log_view != null ) {
		m_log_view.dispose();
		m_log_view = null;
	}
	
	if ( m_dispatch_view != null ) {
		m_dispatch_view.dispose();
		m_dispatch_view = null;
	}
}
//***************************************************************************************
/**
  * Processes an toolbar event from the specified button item
  * @param event ToolBarEvent
  */
public void toolBarItemActionPerformed(ToolBarEvent event)
{
	// Most buttons are turned into menu command events and run through commandIssued, so the
	// toolbar and the menu share one path. Play, Refresh, Edit and Delete go straight to the
	// active branch.
	VSMToolbar	tbar = (VSMToolbar)event.getSource();
	ToolBarButton button = (ToolBarButton)event.getItem();

	VTAMenuCommandItem	item;
	ActionEvent			ae;
	VTACommandEvent		e;

	if( button.equals( tbar.getChangeServerButton() ) )
	{
		item = new VTAMenuCommandItem( 9006, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getViewServicesButton() ) )
	{
		item = new VTAMenuCommandItem( 9000, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getViewLogButton() ) )
	{
		item = new VTAMenuCommandItem( 8999, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getPlayButton() ) ||
			 button.equals( tbar.getRefreshButton() ) ||
			 button.equals( tbar.getEditButton() ) || 
			 button.equals( tbar.getDeleteButton() ))
	{
		VSMEvent vsmEvt = null;
		if( button.equals( tbar.getPlayButton() ) )
		{
			vsmEvt = new VSMEvent( this, 8010 );
		}

		if( button.equals( tbar.getRefreshButton() ) )
		{
			vsmEvt = new VSMEvent( this, 7999 );
		}

		if( button.equals( tbar.getEditButton() ) )
		{
			vsmEvt = new VSMEvent( this, 8000 );
		}

		if( button.equals( tbar.getDeleteButton() ) )
		{
			vsmEvt = new VSMEvent( this, 8001 );
		}

		if( vsmEvt == null )
			return;
		
		vsmDispatchEvent(vsmEvt);
	}
	else if( button.equals( tbar.getCreateContentButton() ) )
	{
		item = new VTAMenuCommandItem( 9001, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getLoadContentButton() ) )
	{
		item = new VTAMenuCommandItem( 9009, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );
		return;
	}
	else if( button.equals( tbar.getPrepareContentButton() ) )
	{
		item = new VTAMenuCommandItem( 9002, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getCreateClipsButton() ) )
	{
		item = new VTAMenuCommandItem( 9003, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getProgramButton() ) )
	{
		item = new VTAMenuCommandItem( 9007, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
	else if( button.equals( tbar.getHelpButton() ) )
	{
		item = new VTAMenuCommandItem( 7009, "" );
	
		ae = new ActionEvent( item, ActionEvent.ACTION_PERFORMED, "" );
		e = new VTACommandEvent( ae );

		commandIssued( e );

		return;
	}
}
//***************************************************************************************
/**
  * Processes an entered event from the specified toolbar item
  * <p>This method is part of the ToolBarMouseListener interface
  * @param event ToolBarEvent
  */
public void toolBarItemMouseEntered(ToolBarEvent event)
{
	ToolBarItem item = event.getItem();

	if( item instanceof ToolBarButton )
	{
		String text = item.getHelpText();
		// The help text is cut at "...", e.g. "Create Content..." shows "Create Content".
		// getHelpText must not return null.
		int pos = text.indexOf("...");

		if( pos >= 0 )
			text = text.substring(0, pos);

		m_applet.showStatus(text);
		m_toolTip.showToolTip(item, text);
	}	
}
//***************************************************************************************
/**
  * Processes an exit event from the specified toolbar item
  * <p>This method is part of the ToolBarMouseListener interface
  * @param event ToolBarEvent
  */
public void toolBarItemMouseExited(ToolBarEvent event)
{
	m_toolTip.hideToolTip();
	m_applet.showStatus( "" );
}
//***************************************************************************************
/**
  * Processes a press event from the specified toolbar item
  * <p>This method is part of the ToolBarMouseListener interface
  * @param event ToolBarEvent
  */
public void toolBarItemMousePressed(ToolBarEvent event)
{
	ToolBarItem item = event.getItem();
	if(item instanceof ToolBarButton) {
		m_toolTip.hideToolTip();
	}
}
//***************************************************************************************
/**
  * Processes a selection change event from the specified Tabbed Paned
  * <p>This method is part of the TabPanelListener interface
  * @param event TabPanelEvent
  */
public void tabPanelSelectionChanged(TabPanelEvent event)
{
	TabPanelPage page = event.getPage();
	String label = page.getLabel();

	VSMMenu	vsm_menu = VSMWebServer.getMenu();
	// Split is enabled on the navigator page and disabled on branch pages. Unsplit works the other
	// way round, since only a branch tab can be unsplit.
	vsm_menu.getSplitMenuItem().setEnabled( true );
	
	// The navigator page content is set again because setNoTabsPanel moves m_main_panel into
	// m_no_tabs.
	if( label.equals( VSMLabels.NAVIGATOR ) )
	{
		page.setContent( m_main_panel );

		DTreeSingleSelection	sel = (DTreeSingleSelection)m_main_tree.getSelection();
	
		DTreeRangeSet	sset = sel.getSelectionRanges();
	
		// Selects again the item already selected in the navigator tree, or the server root when
		// nothing is selected. The branch pages below follow the same rule with their own trees
		// and roots.
		if( sset.getCount() > 0 )
		{
			DTreeRange srange = sset.getRange( 0 );
	
			DTreeSimpleParent item = (DTreeSimpleParent)(srange.getParent().getItem(srange.getStartIndex()));
			sel.selectItem( item );
		}
		else
			sel.selectItem( m_main_root );

		vsm_menu.getUnsplitMenuItem().setEnabled( false );
		
		return;
	}
	else
	{
		vsm_menu.getSplitMenuItem().setEnabled( false );
		vsm_menu.getUnsplitMenuItem().setEnabled( true );
		
		if( label.equals( VSMLabels.CONTENT_ROOT ) )
		{
			// The tab's page is built on first use when its area is missing.
			if( m_content_area == null )
				buildContentPage();
	
			page.setContent( m_content_area );
	
			// select the active content item
			DTree	c_tree = m_content_panel.getContentTree();
			DTreeSingleSelection	csel = (DTreeSingleSelection)c_tree.getSelection();
		
			DTreeRangeSet	csset = csel.getSelectionRanges();
		
			if( csset.getCount() > 0 )
			{
				DTreeRange csrange = csset.getRange( 0 );
		
				DTreeSimpleParent citems = (DTreeSimpleParent)(csrange.getParent().getItem(csrange.getStartIndex()));
				csel.selectItem( citems );
			}
			else
			{
				DTreeSimpleParent itemz = m_content_panel.getContentRoot();
				csel.selectItem( itemz );
			}
			return;
		}
		else if( label.equals( VSMLabels.CLIENTS_ROOT ) )
		{
			if( VSMLabels.CLIENTS_ROOT == null )
				buildClientsPanel();
	
			page.setContent( m_client_panel );
	
			// select the active client item
			DTree	cl_tree = m_client_treeview.getClientTree();
			DTreeSingleSelection	clsel = (DTreeSingleSelection)cl_tree.getSelection();
		
			DTreeRangeSet	clsset = clsel.getSelectionRanges();
		
			if( clsset.getCount() > 0 )
			{
				DTreeRange clsrange = clsset.getRange( 0 );
		
				DTreeSimpleParent clitems = (DTreeSimpleParent)(clsrange.getParent().getItem(clsrange.getStartIndex()));
				clsel.selectItem( clitems );
			}
			else
			{
				DTreeSimpleParent itemz = m_client_treeview.getClientRoot();
				clsel.selectItem( itemz );
			}
			return;
		}
		else if( label.equals( VSMLabels.MDS_ROOT ) )
		{
			if( m_mds_area == null )
				buildMdsPanel();
	
			page.setContent( m_mds_area );
	
			// select the active MDS item
			DTree	mds_tree = m_mds_panel.getMdsTree();
			DTreeSingleSelection	mdssel = (DTreeSingleSelection)mds_tree.getSelection();
		
			DTreeRangeSet	mdsset = mdssel.getSelectionRanges();
		
			if( mdsset.getCount() > 0 )
			{
				DTreeRange mdsrange = mdsset.getRange( 0 );
		
				DTreeSimpleParent mdsitems = (DTreeSimpleParent)(mdsrange.getParent().getItem(mdsrange.getStartIndex()));
				mdssel.selectItem( mdsitems );
			}
			else
			{
				DTreeSimpleParent itemz = m_mds_panel.getMdsRoot();
				mdssel.selectItem( itemz );
			}
			return;
		}
		else if( label.equals( VSMLabels.ACTIVE_FEEDS ) )
		{
			if( m_rtf_area == null )
				buildRTFPanel();
	
			page.setContent( m_rtf_area );
	
			// select the active feed item
			DTree	rtf_tree = m_rtf_panel.getFeedTree();
			DTreeSingleSelection	rtfsel = (DTreeSingleSelection)rtf_tree.getSelection();
		
			DTreeRangeSet	rtfset = rtfsel.getSelectionRanges();
		
			if( rtfset.getCount() > 0 )
			{
				DTreeRange rtfrange = rtfset.getRange( 0 );
		
				DTreeSimpleParent rtfitems = (DTreeSimpleParent)(rtfrange.getParent().getItem(rtfrange.getStartIndex()));
				rtfsel.selectItem( rtfitems );
			}
			else
			{
				DTreeSimpleParent itemz = m_rtf_panel.getFeedRoot();
				rtfsel.selectItem( itemz );
			}
			return;
		}
	}
}
//***************************************************************************************
/**
  * Processes the "changing" event from the Tabbed Panel
  * <p>This method is part of the TabPanelListener interface
  * @param event TabPanelEvent
  */
public void tabPanelSelectionChanging(TabPanelEvent event)
{
}
//***************************************************************************************
/**
  * Processes all VSM events
  * <p>This method is part of the VSMEventListener interface
  * @param event The VSM event
  */
public void vsmAction(VSMEvent event)
{
	// switch to another Video Server
	if( event.getID() == 7007 )
	{
		VSMUtils.beginWaitCursor();
		
		// Cleared so that the next 9006 command builds a new LogonFrame instead of raising the
		// previous one.
		m_logon_frame = null;

		Frame f = VSMWebServer.getAppFrame();
		String new_server = (String)event.getSource();

		// supply port if it was missing
		int cpos = new_server.indexOf(":");
		// Appends the port when it is missing, e.g. "vs1" with port 8080 becomes "vs1:8080".
		// buildMainTree strips it again for display.
		if( cpos < 0 )
			new_server = new_server + ":" + VSMWebServer.getPort();

		// we need to check whether the new HTTP server is valid
		URL	url;
		URL	image_url = null;

		try
		{
			url = new URL( "http://" + new_server );
			image_url = new URL( url, "/vsm/images/" );
			VSMWebServer.setImageURL( image_url );
		}
		catch( SocketException e )
		{
			VSMUtils.endWaitCursor();

			// http server is not available
			new VSMMessageBox( f, this, VSMLabels.ERROR_SOCKET_EXCEPTION );
			return;
		}
		catch( Exception e )
		{
			System.out.println("VSManager: Couldn't create image URL");
		}

		URL	help_url = null;

		try
		{
			url = new URL( "http://" + new_server );
			help_url = new URL( url, "/vsm/help/" );
			VSMWebServer.setHelpURL( help_url );
		}
		catch( SocketException e )
		{
			VSMUtils.endWaitCursor();

			// http server is not available
			new VSMMessageBox( f, this, VSMLabels.ERROR_SOCKET_EXCEPTION );
			return;
		}
		catch( Exception e )
		{
			System.out.println("VSManager: Couldn't create help URL");
		}

		VSMWebServer.setServerName( new_server );
		VSMWebServer.setAppFrame( f );

		selectVideoServer();
		
		// resize the frame to force a layout
		Dimension	dim = f.getSize();
		// Growing and then shrinking the frame by 5 pixels forces a layout pass and leaves its
		// size as it was.
		dim.width += 5;
		f.setSize( dim );
		dim.width -= 5;
		f.setSize( dim );
		
		VSMUtils.endWaitCursor();
		return;
	}
	
	// logon frame closed
	if( event.getID() == 7008 )
	{
		// Each closing event clears the matching window field, so the next open command constructs
		// a new window instead of calling toFront on the closed one. Focus then returns to the
		// application frame.
		Frame		f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();

		m_logon_frame = null;
		return;
	}

	// load content frame closed
	if( event.getID() == 6021 )
	{
		m_load_content = null;

		Frame		f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();

		validate();

		return;
	}
	
	// tagfile frame closing
	if( event.getID() == 5999 )
	{
		Frame		f = VSMWebServer.getAppFrame();
		f.toFront();
		f.requestFocus();
		m_tagfile_frame = null;

		return;
	}

	if( event.getID() == 6005 )
	{
		// Forwarded to the content panel's live content tab; dropped when there is no content
		// panel.
		if( m_content_panel != null )
			m_content_panel.getLContentTab().dispatchEvent( event );

		return;
	}

	// live content frame closing
	if( event.getID() == 6000 )
	{
		// The content panel is also told, with event 6001, that the live content frame has gone.
		m_lcontent_frame = null;

		if( m_content_panel != null )
		{
			VSMEvent e = new VSMEvent( this, 6001 );
			m_content_panel.dispatchEvent( e );
		}

		Frame f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();

		return;
	}

	// dispatch view dismissed
	if( event.getID() == 6020 )
	{
		m_dispatch_view = null;
		Frame f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();
		return;
	}
	
	// log view dismissed
	if( event.getID() == 6025 )
	{
		m_log_view = null;
		Frame f = VSMWebServer.getAppFrame();
		
		f.toFront();
		f.requestFocus();
		return;
	}

	if( event.getID() == 6003 )
	{
		// Forwarded to the content panel's clip tab; dropped when there is no content panel.
		if( m_content_panel != null )
			m_content_panel.getClipTab().dispatchEvent( event );

		return;
	}

	// clip frame closing
	if( event.getID() == 6002 )
	{
		// The content panel is also told, with event 6018, that the clip frame has gone.
		m_clip_frame = null;

		if( m_content_panel != null )
		{
			VSMEvent e = new VSMEvent( this, 6018 );
			m_content_panel.dispatchEvent( e );
		}

		Frame f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();

		return;
	}

	// program frame closing
	if( event.getID() == 6014 )
	{
		Frame f = VSMWebServer.getAppFrame();

		f.toFront();
		f.requestFocus();

		m_program_frame = null;

		return;
	}

	// Rebuilds the view of the current server without changing servers.
	if( event.getID() == 8011 )
	{
		selectVideoServer();
		return;
	}
}
//***************************************************************************************
/**
  * Dispatches the specified event, depending on the active branch
  * @param vsmEvt The currently active VSM event
  */
private void vsmDispatchEvent( VSMEvent vsmEvt )
{
	// The first matching branch wins, and getActiveBranch is evaluated again for each test. The
	// property panel receives the event only when the server root is active. When nothing matches,
	// the event is dropped.
	if( m_content_panel != null && getActiveBranch().equals( m_content_root ) )
		m_content_panel.dispatchEvent( vsmEvt );
	else if( m_client_treeview != null && getActiveBranch().equals( m_client_root ) )
		m_client_treeview.dispatchEvent( vsmEvt );
	else if( m_mds_panel != null && getActiveBranch().equals( m_mds_root ) )
		m_mds_panel.dispatchEvent( vsmEvt );
	else if( m_rtf_panel != null && getActiveBranch().equals( m_rtf_root ) )
		m_rtf_panel.dispatchEvent( vsmEvt );
	else if( getActiveBranch().equals( m_main_root ) && m_property_panel != null )
		m_property_panel.dispatchEvent( vsmEvt );
}
//***************************************************************************************
/**
  * Processes all command events
  * <p>This method is part of the VTACommandListener interface
  * @param event VTACommandEvent
  */
public void commandIssued(VTACommandEvent event)
{
	VTACommandItem item = event.getCommandItem();
	int event_id = item.getCommandId();

	// Exit is handled before the switch, so panels and owned windows are torn down before the
	// applet is destroyed.
	if( event_id == 8015 )
	{
		// destroy all active panels
		processExitEvent();

		m_applet.destroy();
		return;
	}
	switch( event_id )
	{
		case 7009:
			{
				// context help for the active branch
				VSMEvent ve = new VSMEvent( this, 7009 );
				DTreeSimpleParent hitem = getActiveBranch();

				// Each panel is asked only when its branch root equals the active branch, so at
				// most one of these fires.
				if( m_content_root != null && m_content_root.equals( hitem ) )
					m_content_panel.dispatchEvent( ve );

				if( m_client_root != null && m_client_root.equals( hitem ) )
					m_client_treeview.dispatchEvent( ve );

				if( m_mds_root != null && m_mds_root.equals( hitem ) )
					m_mds_panel.dispatchEvent( ve );

				if( m_rtf_root != null && m_rtf_root.equals( hitem ) )
					m_rtf_panel.dispatchEvent( ve );

				if( m_property_panel != null && m_main_root.equals( hitem ) )
					m_property_panel.dispatchEvent( ve );
			}
			break;

		case 8006:
			// Start and stop run by dispatching an action event to the property panel's own
			// button, so they go through that button's handler. Nothing happens unless the
			// property panel exists and has the button.
			if( m_property_panel != null )
			{			
				LWButton b = m_property_panel.getStartButton();

				if( b != null ) {
					ActionEvent ae = new ActionEvent( b, ActionEvent.ACTION_PERFORMED, VSMLabels.VSM_STARTUP );
					b.dispatchEvent( ae );
					return;
				}
			}
			break;

		case 8007:
			if( m_property_panel != null )
			{			
				LWButton b = m_property_panel.getStopButton();

				if( b != null ) {
					ActionEvent ae = new ActionEvent( b, ActionEvent.ACTION_PERFORMED, VSMLabels.VSM_SHUTDOWN );
					b.dispatchEvent( ae );
					return;
				}
			}
			break;

		case 8010:
			VSMEvent pve = new VSMEvent( this, 8010 );
			vsmDispatchEvent( pve );
			break;
			
		case 7999:
			VSMEvent vsmEvt = new VSMEvent( this, 7999 );
			vsmDispatchEvent( vsmEvt );
			return;
			
		case 8000:
		case 8001:
			vsmEvt = new VSMEvent( this, event_id);
			vsmDispatchEvent( vsmEvt );
			break;

		case 9008:
			VSMUtils.beginWaitCursor();
			try{
				// The log and dispatch windows are created once and raised on later requests. The
				// finally ends the wait cursor even when construction throws.
				if(m_log_view == null)
				{
					m_log_view = new LogView( this );
				}
				m_log_view.toFront();
			}finally{
				VSMUtils.endWaitCursor();
			}
			return;

		case 9004:
			// Volume data is queried first. The defragment dialog opens only when at least one
			// volume status contains "Read-Write"; otherwise an error box is shown. A failed query
			// shows a server-down box and only raises the application frame.
			if (m_defragDlg == null) {
				VSMUtils.beginWaitCursor();
				boolean mdsval = true;
				String serverName = VSMWebServer.getServerName();
				MdsCartridge mdsCart = new MdsCartridge();
				mdsCart.resetCompleted();
				mdsCart.setServer(serverName);
				mdsCart.setRequest( "volume" );
				mdsCart.setRow(-1);
				mdsCart.setDebug(false);

				if( VSMWebServer.isThreaded() )
				{
					Thread t = new Thread( mdsCart );
					t.start();
		
					try
					{
						while (!mdsCart.requestCompleted()) {}
					}
					catch( Exception e )
					{
						new VSMMessageBox( new Frame(), this, VSMLabels.ERROR_SERVER_DOWN );
		
						mdsval = false;
					}
					t.stop();
				}
				else
				{
					if (!mdsCart.processRequest()){
						String excpt = mdsCart.getException();
						new VSMMessageBox( new Frame(), this, VSMLabels.ERROR_SERVER_DOWN );
						excpt = null;
						mdsval = false;
					}
				}
				VSMUtils.endWaitCursor();
				if (mdsval) {
					String output = mdsCart.getOutput();
					Vector vecVol = mdsCart.parseVolumeData(output);
					Enumeration enumeration = vecVol.elements(); 
					MdsVolume volume = new MdsVolume();
					boolean readWrite = false;	//At least one volume in read/write
					while (enumeration.hasMoreElements()) {
						volume = (MdsVolume)enumeration.nextElement();
						String volMode = volume.getStatus();
						if (volMode.indexOf("Read-Write") != -1) {
							readWrite = true;
						}
					}
					if (readWrite) {
						m_defragDlg = new MdsDefragDlg(vecVol, null);
					} else {
						new VSMMessageBox( VSMWebServer.getAppFrame(), this, VSMLabels.VSM_DEFRAGEMENT_ERROR );
					}
				} else {
					VSMWebServer.getAppFrame().toFront();
				}
				m_defragDlg = null;
			}
			break;

		case 8999:
			VSMUtils.beginWaitCursor();
			try{
				if(m_dispatch_view == null)
				{
					m_dispatch_view = new DispatchView( this );
				}
				m_dispatch_view.toFront();
			}finally{
				VSMUtils.endWaitCursor();
			}
			return;
			
			case 9001:
			VSMUtils.beginWaitCursor();
				// The live content, tagfile, load content, clip, program and logon windows follow
				// the same create-once-then-raise pattern. Their fields are cleared by closing
				// events in vsmAction.
				if( m_lcontent_frame == null )
						m_lcontent_frame = new VSMLContentFrame( this, m_content_panel );
					m_lcontent_frame.toFront();
			VSMUtils.endWaitCursor();
			break;

				case 9002:
			VSMUtils.beginWaitCursor();
			if( m_tagfile_frame == null )
					m_tagfile_frame = new VSMTagfileFrame( this, m_dispatch_mgr );
				m_tagfile_frame.toFront();
			VSMUtils.endWaitCursor();
			break;

		case 9009:
			VSMUtils.beginWaitCursor();
			
					if( m_load_content == null )
						m_load_content = new LoadContent( this );
					m_load_content.toFront();
					
				VSMUtils.endWaitCursor();
		   break;

			case 9003:
			   VSMUtils.beginWaitCursor();

					if( m_clip_frame == null )
						m_clip_frame = new VSMClipFrame( this, m_content_panel );
					m_clip_frame.toFront();

				VSMUtils.endWaitCursor();
				break;

			case 9007:
				VSMUtils.beginWaitCursor();
					
					if( m_program_frame == null )
						m_program_frame = new ProgramFrame( this );
					m_program_frame.toFront();
				
				VSMUtils.endWaitCursor();
				break;

		case 9006:
			VSMUtils.beginWaitCursor();

			if( m_logon_frame == null )
				m_logon_frame = new LogonFrame( VSMWebServer.getAppFrame(), this, true );

			m_logon_frame.toFront();

			VSMUtils.endWaitCursor();
			break;

		case 9099:
			{
				// split the active branch into its own tab
				DTreeSingleSelection sel = (DTreeSingleSelection) m_main_tree.getSelection();
				DTreeRangeSet sset = sel.getSelectionRanges();

				// Splitting needs a selection in the navigator. The per-branch split flag prevents
				// a second tab for the same branch.
				if( sset.getCount() <= 0 )
					return;
				
				VSMUtils.beginWaitCursor();

				DTreeSimpleParent	ditem = getActiveBranch();

				if( m_content_root != null && m_content_root.equals( ditem ) && !m_content_split )
				{
					m_content_split = true;
					
					// build the "Content" page
					buildContentPage();

					// The navigator page is added only when the tab panel is empty, which keeps it
					// at index 0. selectVideoServer removes pages from index 1 onward and the
					// unsplit command selects page 0, and both rely on that position.
					if( m_tabs.getPageCount() == 0 )
						m_tabs.addPage( VSMLabels.NAVIGATOR, m_main_panel );
						
					TabPanelPage pg = m_tabs.addPage( VSMLabels.CONTENT_ROOT, m_content_area );
					setTabsPanel(m_tab_panel);
					pg.setSelected( true );
				}
				if(	m_client_root != null && m_client_root.equals( ditem ) && !m_client_split )
				{
					m_client_split = true;
					
					// build the "Clients" page
					buildClientsPanel();

					if( m_tabs.getPageCount() == 0 )
						m_tabs.addPage( VSMLabels.NAVIGATOR, m_main_panel );

					TabPanelPage pg = m_tabs.addPage( VSMLabels.CLIENTS_ROOT, m_client_panel );
					setTabsPanel(m_tab_panel);
					pg.setSelected( true );
				}
				
				if( m_mds_root != null && m_mds_root.equals( ditem ) && !m_mds_split )
				{
					m_mds_split = true;
					
					// build the MDS page
					buildMdsPanel();

					if( m_tabs.getPageCount() == 0 )
						m_tabs.addPage( VSMLabels.NAVIGATOR, m_main_panel );

					TabPanelPage pg = m_tabs.addPage( VSMLabels.MDS_ROOT, m_mds_area );
					setTabsPanel(m_tab_panel);
					pg.setSelected( true );
				}

				if( m_rtf_root != null && m_rtf_root.equals( ditem ) && !m_rtf_split )
				{
					m_rtf_split = true;
					
					// build the RTF page
					buildRTFPanel();

					if( m_tabs.getPageCount() == 0 )
						m_tabs.addPage( VSMLabels.NAVIGATOR, m_main_panel );

					TabPanelPage pg = m_tabs.addPage( VSMLabels.ACTIVE_FEEDS, m_rtf_area );
					setTabsPanel(m_tab_panel);
					pg.setSelected( true );
				}
										
				VSMUtils.endWaitCursor();
				validate();
			}
			break;

		case 9100:
			{
				// get the currently selected tab
				TabPanelPage sel_page = m_tabs.getSelectedPage();

				if( sel_page == null )
					return;
				
				VSMUtils.beginWaitCursor();
	
				String	lab = sel_page.getLabel();
	
				// we always need to set the selection back to the first page
	
				m_tabs.getPage( 0 ).setSelected( true );
	
				// The navigator page stays. When it is the only page left, the left pane returns
				// to the tabless view.
				if( lab.equals( VSMLabels.NAVIGATOR ) )
				{
					// the navigator page is never removed
				}
				else
				if( lab.equals( VSMLabels.CONTENT_ROOT ) )
				{
					m_content_split = false;
					// The split built a separate content panel for the tab through
					// buildContentPage. Restoring m_nav_content_panel sends later content events
					// back to the panel hosted in the navigator tree.
					m_content_panel = m_nav_content_panel;
					m_tabs.removePage( sel_page );

					if( m_tabs.getPageCount() == 1 )
						setNoTabsPanel(m_tab_panel);
				}
				else
				if( lab.equals( VSMLabels.CLIENTS_ROOT ) )
				{
					m_client_split = false;
					m_tabs.removePage( sel_page );

					if( m_tabs.getPageCount() == 1 )
						setNoTabsPanel(m_tab_panel);
				}
				else
				if( lab.equals( VSMLabels.MDS_ROOT ) )
				{
					m_mds_split = false;
					m_tabs.removePage( sel_page );

					if( m_tabs.getPageCount() == 1 )
						setNoTabsPanel(m_tab_panel);
				}
				else
				if( lab.equals( VSMLabels.ACTIVE_FEEDS ) )
				{
					m_rtf_split = false;
					m_tabs.removePage( sel_page );

					if( m_tabs.getPageCount() == 1 )
						setNoTabsPanel(m_tab_panel);
				}
				
				// Afterwards the navigator selects the server root and expands it.
				DTreeSingleSelection msel = (DTreeSingleSelection)m_main_tree.getSelection();
				msel.selectItem( m_main_root );
				m_main_root.setExpanded( true );
	
				VSMUtils.endWaitCursor();
				validate();
			}
			break;

		case 9999:
			new VSMAboutDlg( VSMWebServer.getAppFrame() );
			break;

		case 10000:	
			VSMWebServer.getHelpEngine().showContents();
			break;

		case 10001:
			// show help topic
			VSMWebServer.VSMHelpTopic("ReleaseNotes");
			break;

		case 10002:
			// show help topic
			VSMWebServer.VSMHelpTopic("SystemTour");
			break;

		case 10003:
			VSMWebServer.getHelpEngine().showSearch();
			break;

		// Unknown ids are printed and otherwise ignored.
		default:
			System.out.println( "Unknown command:" + event_id );
			break;
	}
}
//***************************************************************************************
/**
  * Processes key events, only one intercepted here is F1, for context-sensitive help
  * <p>This method is part of the KeyListener interface
  * @param event KeyEvent
  */
public void keyPressed (KeyEvent event)
{
	if (event.getKeyCode() == KeyEvent.VK_F1)
	{
		// dispatch help command for the highlighted object
		VTAMenuCommandItem	item = new VTAMenuCommandItem(7009, VSMLabels.VSM_MENU_HELP_CONTEXT);
		ActionEvent			ae = new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "");
		VTACommandEvent		e = new VTACommandEvent(ae);
	
		commandIssued(e);
		// Consumed so the key goes no further once help has been dispatched.
		event.consume();
	}
}
//***************************************************************************************
/**
  * <p>This method is part of the KeyListener interface
  * @param event KeyEvent
  */
public void keyTyped (KeyEvent event) {}
//***************************************************************************************
/**
  * <p>This method is part of the KeyListener interface
  * @param event KeyEvent
  */
public void keyReleased (KeyEvent event) {}
//***************************************************************************************
/**
  * <p>This method is part of the DTreeExpansionListener interface
  * @param	event DTreeItemEvent
  */
public void dTreeItemExpanding(DTreeItemEvent event) {}
//***************************************************************************************
/**
  * Processes a "changed" event from the specified DTreeItem
  * The icon for the folder is changed to show that is has been opened (expanded)
  * <p>This method is part of the DTreeExpansionListener interface
  * @param	event DTreeItemEvent
*/
 public void dTreeItemExpanded(DTreeItemEvent event)
{
	// Items whose grandparent is the content root, or whose grandparent or great-grandparent is
	// the MDS root, keep their own icons. For example, expanding Item under Content > Folder
	// leaves its icon unchanged. Other items get the open folder, or the closed one when they have
	// no children.
	if( event.getItem() instanceof DTreeItem )
	{
		DTreeSimpleParent item = (DTreeSimpleParent)event.getItem();

		DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();

		boolean doit = true;

		if( parent != null )
		{
 			if( m_content_root != null )
			{
				DTreeSimpleParent gparent = (DTreeSimpleParent)parent.getParent();

				if( gparent != null )
				{
					if( gparent.equals( m_content_root ) )
					{
						doit = false;
					}
				}
			}
		}
		if( parent != null )
		{
 			if( m_mds_root != null )
			{
				DTreeSimpleParent gparent = (DTreeSimpleParent)parent.getParent();

				if( gparent != null )
				{
					if( gparent.equals( m_mds_root ) )
					{
						doit = false;
					}

					DTreeSimpleParent ggparent = (DTreeSimpleParent)gparent.getParent();

					if( ggparent != null )
					{
						if( ggparent.equals( m_mds_root ) )
						{
							doit = false;
						}
					}
				}
			}
		}

		if( doit )
		{
			if( item.getItemCount() == 0 )
				item.setIcon( m_closed_folder );
			else
				item.setIcon( m_open_folder );
		}

    }
}
//***************************************************************************************
/**
  * Processes a "collapsing" event from the specified DTreeItem
  * <p>This method is part of the DTreeExpansionListener interface
  * @param	event DTreeItemEvent
*/
public void dTreeItemCollapsing(DTreeItemEvent event) {}
//***************************************************************************************
/**
  * Processes an "collapsed" event from the specified DTreeItem
  * The icon for the folder is changed to show that is has been closed (collapsed)
  * <p>This method is part of the DTreeExpansionListener interface
  * @param	event DTreeItemEvent
*/
public void dTreeItemCollapsed(DTreeItemEvent event)
{
	// Same exemption as in dTreeItemExpanded. Every other collapsed item gets the closed folder
	// back.
	if( event.getItem() instanceof DTreeSimpleParent )
	{
		DTreeSimpleParent item = (DTreeSimpleParent)event.getItem();

		DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();

		boolean doit = true;

		if( parent != null )
		{
 			if( m_content_root != null )
			{
				DTreeSimpleParent gparent = (DTreeSimpleParent)parent.getParent();

				if( gparent != null )
				{
					if( gparent.equals( m_content_root ) )
					{
						doit = false;
					}
				}
			}
		}
		if( parent != null )
		{
 			if( m_mds_root != null )
			{
				DTreeSimpleParent gparent = (DTreeSimpleParent)parent.getParent();

				if( gparent != null )
				{
					if( gparent.equals( m_mds_root ) )
					{
						doit = false;
					}

					DTreeSimpleParent ggparent = (DTreeSimpleParent)gparent.getParent();

					if( ggparent != null )
					{
						if( ggparent.equals( m_mds_root ) )
						{
							doit = false;
						}
					}
				}
			}
		}
		if( doit )
		{
			item.setIcon( m_closed_folder );
		}
    }
}
//***************************************************************************************
/**
  * Processes a "changing" event from the DTree (Left Pane)
  * This method is part of the DTreeSelectionListener interface
  * @param	event DTreeSelectionEvent
 */
public void dTreeSelectionChanging(DTreeSelectionEvent evt) {}
//***************************************************************************************
/**
  * Processes a "changed" event from the DTree (Left Pane)
  * This method is part of the DTreeSelectionListener interface
  * @param	event DTreeSelectionEvent
*/
public void dTreeSelectionChanged(DTreeSelectionEvent event)
{
	DTreeSingleSelection	sel = (DTreeSingleSelection)m_main_tree.getSelection();

	DTreeRangeSet	sset = sel.getSelectionRanges();

	if( sset.getCount() > 0 )
	{
		DTreeRange srange = sset.getRange( 0 );

		DTreeSimpleParent item = (DTreeSimpleParent)(srange.getParent().getItem(srange.getStartIndex()));

		m_data_panel.setBorder( new MarginBorder( 0, 0, 0, 0 ) );

		DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();

		// m_main_root is added directly under m_main_tree_root, so selecting it shows the Video
		// Server properties in the data panel. This replaces m_property_panel.
		if( parent.equals( m_main_tree_root ) )
		{
			VSMWebServer.getToolbar().getPlayButton().setEnabled( false );
			VSMWebServer.getToolbar().getEditButton().setEnabled( false );
			VSMWebServer.getToolbar().getDeleteButton().setEnabled( false );

			VSMWebServer.getMenu().getModifyMenuItem().setEnabled( false );
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled( false );

			// show the Video Server properties panel
			buildPropertiesPanel(m_data_panel);
		}

		// For items directly under the server root, Play, Edit and Delete stay disabled.
		if( m_main_root.equals( parent ) )
		{
			VSMWebServer.getToolbar().getPlayButton().setEnabled( false );
			VSMWebServer.getToolbar().getEditButton().setEnabled( false );
			VSMWebServer.getToolbar().getDeleteButton().setEnabled( false );

			VSMWebServer.getMenu().getModifyMenuItem().setEnabled( false );
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled( false );
		}
	}

	// update the split / unsplit menu items
	DTreeSimpleParent	activeBranch = getActiveBranch();
	VSMMenu	vsm_menu = VSMWebServer.getMenu();
	
	// Split is offered only on a branch that is not already in its own tab. On the server root,
	// both Split and Unsplit are disabled.
	if( activeBranch.equals( m_main_root ) )
	{
		vsm_menu.getSplitMenuItem().setEnabled( false );
		vsm_menu.getUnsplitMenuItem().setEnabled( false );
	}
	else
	if( m_content_panel != null && activeBranch.equals( m_content_root ) )
	{
		if( !m_content_split )
			vsm_menu.getSplitMenuItem().setEnabled( true );
		else
			vsm_menu.getSplitMenuItem().setEnabled( false );
	}
	else
	if( m_client_treeview != null && activeBranch.equals( m_client_root ))
	{
		if( !m_client_split )
			vsm_menu.getSplitMenuItem().setEnabled( true );
		else
			vsm_menu.getSplitMenuItem().setEnabled( false );	
	}
	else
	if( m_mds_panel != null && activeBranch.equals( m_mds_root ))
	{
		if( !m_mds_split )
			vsm_menu.getSplitMenuItem().setEnabled( true );
		else
			vsm_menu.getSplitMenuItem().setEnabled( false );	
	}
	else
	if( m_rtf_panel != null && activeBranch.equals( m_rtf_root ))
	{
		if( !m_rtf_split )
			vsm_menu.getSplitMenuItem().setEnabled( true );
		else
			vsm_menu.getSplitMenuItem().setEnabled( false );	
	}

	// Focus returns to the tree so that F1 keeps reaching keyPressed.
	m_main_tree.requestFocus();
}
//***************************************************************************************
/**
  * Processes a componentResized event
  * <p>This method is part of the ComponentListener interface
  * @param event ComponentEvent
  */
public void componentResized(ComponentEvent event)
{
}
//***************************************************************************************
/**
  * Processes a componentMoved event
  * <p>This method is part of the ComponentListener interface
  * @param event ComponentEvent
  */
public void componentMoved(ComponentEvent event)
{
}
//***************************************************************************************
/**
  * Processes a componentShown event
  * Sets the focus on m_main_tree
  * <p>This method is part of the ComponentListener interface
  * @param event ComponentEvent
  */
public void componentShown(ComponentEvent event)
{
	m_main_tree.requestFocus();
}
//***************************************************************************************
/**
  * Processes a componentHidden event
  * <p>This method is part of the ComponentListener interface
  * @param event ComponentEvent
  */
public void componentHidden(ComponentEvent event)
{
}
//***************************************************************************************
/**
  * Determines whether the Video Server uses a UDB database
  */
private boolean usesDatabase()
{
	boolean		bOK = false;

	ContentCartridge c = new ContentCartridge();

	if( VSMWebServer.isThreaded() )
	{
		Thread t = new Thread( c );

		try
		{
			t.start();

			// The threaded path runs the cartridge on its own thread and waits for its completion
			// flag, which is reset before the request is set. Any exception gives false, so a
			// failed query reads as no database.
			c.resetUDBCompleted();
			c.setRequest( 1 );

		   	while( !c.requestUDBCompleted() );
			t.stop();
			bOK = c.getBooleanResult();
		}
		catch( Exception e )
		{
			t.stop();
			bOK = false;
		}
	}
	else
	{
		// The non-threaded path asks directly. Here too, any exception gives false.
		try
		{
			bOK = c.getUsesDatabase();
		}
		catch( Exception e )
		{
			bOK = false;
		}
	}
	return( bOK );
}
//***************************************************************************************
/**
  * Determines whether the Video Server is running NVOD
  */
private boolean runningNVOD()
{
	boolean		bOK = false;

	NVODCartridge n = new NVODCartridge();

	if( VSMWebServer.isThreaded() )
	{
		Thread t = new Thread( n );

		try
		{
			t.start();

			// Same pattern as usesDatabase; any failure reads as not running NVOD.
			n.resetCompleted();
			n.setRequest( 1 );

		   	while( !n.requestCompleted() );
			t.stop();
			bOK = n.getBooleanResult();
		}
		catch( Exception e )
		{
			t.stop();
			bOK = false;
		}
	}
	else
	{
		try
		{
			bOK = n.getRunningNVOD();
		}
		catch( Exception e )
		{
			bOK = false;
		}
	}
	return( bOK );
}
//***************************************************************************************
/**
  * Determines whether and what OMNADDR is for this Video Server
  */
private void setOmnaddr()
{
	Properties p = null;

	// Cleared first, so a failed query, a null result or a missing OMNADDR key leaves it empty
	// instead of keeping the previous server's value.
	VSMWebServer.setOMNADDR( "" );
	
	ContentCartridge c = new ContentCartridge();

	if( VSMWebServer.isThreaded() )
	{
		Thread t = new Thread( c );

		try
		{
			t.start();

			c.resetUDBCompleted();
			c.setRequest( 7 );

		   	while( !c.requestUDBCompleted() );
			t.stop();
			p = c.getPropertiesResult();
		}
		catch( Exception e )
		{
			t.stop();
		}
	}
	else
	{
		try
		{
			p = c.getOMNADDR();
		}
		catch( Exception e )
		{
		}
	}
	if( p != null )
	{
		String s = p.getProperty( "OMNADDR" );

		if( s != null )
			VSMWebServer.setOMNADDR( s );
	}
}
//******************************************************************************
/**
  * returns the parent (AWT) Frame for the specified UI element
  * @param comp The Component in question
  */
static Frame getFrame( Component comp )
{
	Component c = comp;

	// Returns comp itself when it is a Frame, otherwise its nearest Frame ancestor, or null when
	// there is none. comp must not be null.
	if (c instanceof Frame)
		return (Frame) c;
		
	for (;;)
	{
		if ((c = c.getParent()) == null)
			return null;
		else if (c instanceof Frame)
			return (Frame) c;
	}
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowClosed(WindowEvent e) {
	// Closing the window tears down panels and owned windows as the exit command does, but does
	// not destroy the applet.
	processExitEvent();
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowDeiconified(WindowEvent e) {
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowIconified(WindowEvent e) {
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowActivated(WindowEvent e) {
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowDeactivated(WindowEvent e) {
}
//******************************************************************************
/**
  * <p>This method is part of the WindowListener interface
  * @param event WindowEvent
  */
public void windowOpened(WindowEvent e) {
}
//***************************************************************************************

public void windowClosing(WindowEvent e) {
}
}
