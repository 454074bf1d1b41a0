package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeButtonDecoration;
import oracle.ewt.dTree.DTreeExpansionListener;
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
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;

/*
 * Screen panel which displays a tree of dtree items
****************************************************************************/
public class VSMContentPanel extends VSMEventComponent
                             implements ComponentListener,
                                        DTreeExpansionListener,
                                        DTreeSelectionListener,
                                        VSMEventListener
{
  // End of data output from a servlet
  private final String NO_ERROR = "ERRORTEXT=NONE";
  private final String END_OF_DATA = "[/EOD]";

  private DTree m_full_tree;
  private DTreeSimpleParent m_root;
  private VSMLContentTab  m_lcTab;
  private VSMClipTab      m_clipTab;
  private VSMContentAlias m_contentTab;
  private ScrollBox m_scroller;

  private Image  m_open_folder;
  private Image  m_closed_folder;


  private boolean m_image_active = false;
  private EwtContainer m_content_panel;
  private EwtContainer m_data_panel;
  private VSMPlayFrame m_play_frame;

 /***************************************************************
  * contructor - set up some initial cached data and build
  *  the tree.
  ***************************************************************/
  public VSMContentPanel(EwtContainer content_panel,
                         EwtContainer data_panel)
  {
    m_content_panel = content_panel;
    // Both panels report to this listener, so resizing either one reruns componentResized and the
    // root image is redrawn to fit.
    m_content_panel.addComponentListener(this);
    m_data_panel = data_panel;
    m_data_panel.setBackground(Color.lightGray);
    m_data_panel.setLayout( new GridLayout(1,1,0,0) );
    m_data_panel.addComponentListener(this);

    // set panel attributes
    m_content_panel.setLayout(new GridLayout(1,1));
    m_content_panel.setBackground(Color.white);
    m_content_panel.setBorder(new FrameBorder(1,PlainFramePainter.getFramePainter()) );

    // create full tree object to be parented by the scroll box
    m_full_tree = new DTree();
    DTreeSimpleRoot main_root = new DTreeSimpleRoot();
    // The root must be in place before init(), which reads its first item to decide where the
    // content root goes.
    m_full_tree.setRoot (main_root) ;

    // build empty tree
    init();

    m_scroller = new ScrollBox( m_full_tree, 1, 1 );  
    m_scroller.setHDisplayPolicy( 0 );
    m_scroller.setVDisplayPolicy( 0 );
    m_content_panel.add ( m_scroller );
    // The selection listener is registered in init(), so selecting m_root here already runs
    // dTreeSelectionChanged and shows the image panel.
    DTreeSingleSelection sel = (DTreeSingleSelection) m_full_tree.getSelection();
    // set initial selection so it will trigger the view panel
    sel.selectItem(m_root);
  }

 /***************************************************************
  * contructor - set up some initial cached data and build
  *  the tree.
  ***************************************************************/
  public VSMContentPanel(DTree main_tree,
                         EwtContainer content_panel,
                         EwtContainer data_panel)
  {
    m_content_panel = content_panel;
    m_content_panel.addComponentListener(this);
    m_data_panel = data_panel;
    m_data_panel.setBackground(Color.lightGray);
    m_data_panel.setLayout( new GridLayout(1,1,0,0) );
    m_data_panel.addComponentListener(this);
    // The supplied tree must already have a root, because init() reads it and adds the content
    // root beneath its first item when it has one.
    m_full_tree = main_tree;

    // build empty tree
    init();
    m_full_tree.requestFocus();
  }

 /***************************************************************
  * init - initialized the tabs
  ***************************************************************/
  private void 
  init()
  {
    // register for events to be sent to this class
    addVSMEventListener(this);

    // get image and decoration of the content panel
    VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL() );
    m_open_folder = vsmImage.getOpenFolderImage();
    m_closed_folder = vsmImage.getClosedFolderImage();
    DTreeButtonDecoration buttons = new DTreeButtonDecoration();
    DTreeLineDecoration lines = new DTreeLineDecoration();
    DTreeStackingDecoration stack = new DTreeStackingDecoration(lines,buttons);
    m_full_tree.setDecoration(stack);
    m_full_tree.addExpansionListener(this);
    m_full_tree.addSelectionListener(this);
    // The first top-level item, when present, must be a DTreeSimpleParent or this cast throws.
    DTreeSimpleParent high_root = (DTreeSimpleParent) m_full_tree.getRoot().getItem(0);
    m_root = new DTreeSimpleParent(VSMLabels.CONTENT_ROOT, m_closed_folder );
    if ( high_root == null )
      ((DTreeSimpleRoot)m_full_tree.getRoot()).addItem(m_root);
    else
      high_root.addItem (m_root);

    // build the branches
    if ( VSMWebServer.getUsesDatabase() )
    {
      m_lcTab = new VSMLContentTab(this, m_root, m_content_panel, m_data_panel);
      m_lcTab.buildLContentTree ();
      m_clipTab= new VSMClipTab(this, m_root, m_content_panel, m_data_panel);
      m_clipTab.buildClipTree();
    }
    else
    {
      m_lcTab = null;
      m_clipTab = null;
    }
    m_contentTab = new VSMContentAlias(this, m_root, m_content_panel, m_data_panel);
    m_contentTab.buildContentTree();

    // collapse root in order to update the screen
    m_root.setExpanded( false );
  }

 /***************************************************************
  * getContentRoot - return the root of the tree control
  ***************************************************************/
  public DTreeSimpleParent
  getContentRoot()
  {
    return m_root;
  }

 /*****************************************************************
  * getContentTree - get the DTree
  ****************************************************************/
  public DTree
  getContentTree()
  {
    return m_full_tree;
  }

 /*****************************************************************
  * getLContentTab - get the L-Content Panel
  ****************************************************************/
  public VSMLContentTab
  getLContentTab()
  {
    return m_lcTab;
  }

 /*****************************************************************
  * getClipTab - get the Clip Panel
  ****************************************************************/
  public VSMClipTab
  getClipTab()
  {
    return m_clipTab;
  }

 /*****************************************************************
  * getPhysicalTab - get the Physical Content Panel
  ****************************************************************/
  public VSMContentAlias
  getPhysicalTab()
  {
    return m_contentTab;
  }

 /***************************************************************
  * clearDataPanel - Blank out the data panel
  ***************************************************************/
  private void clearDataPanel()
  {
    // Clear out any contents
     m_data_panel.removeAll();
     // set layout type and place the panel in the data fion of the content panel
     m_data_panel.setLayout( new GridLayout(1,1,0,0) );
     // An empty placeholder fills the single grid cell so the data panel shows nothing.
     LWContainer c_panel = new LWContainer();
     // add the content panel to the right space
     m_data_panel.add (c_panel);
  }

 /***************************************************************
  * imageDataPanel - Create a VSMImagePanel to hold the
  *  content image
  ***************************************************************/
  private void imageDataPanel()
  {
    m_data_panel.removeAll();
    m_data_panel.setLayout( new GridLayout(1,1,0,0) );
    m_data_panel.setBackground( Color.lightGray );
    Dimension d = m_data_panel.getSize();
    // Margins are 15% of the current size, e.g. a 400 by 300 panel gets 60 and 45; the panel is
    // rebuilt on resize so they follow the new size.
    int x = d.width * 15 /100;
    int y = d.height * 15 / 100;
    MarginBorder border = new MarginBorder(x, y, x, y );
    m_data_panel.setBorder( border );
    // create a VSMImagePanel and place it into the data panel of the screen
    VSMImagePanel image_panel = new VSMImagePanel();
    // get the image url
    VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL() );
    // load the image
    Image logo = vsmImage.loadImageWait("contlogo.gif");
    // The image panel is added and both are validated before its size is read, so the logo is
    // drawn at the laid-out size.
    m_data_panel.add(image_panel);
    image_panel.validate();
    m_data_panel.validate();
    Dimension size = image_panel.getSize();
    image_panel.draw(logo, size);
  }

 /***************************************************************
  * vsmAction - the vsmAction event handler
  ***************************************************************/
  public void vsmAction(VSMEvent event)
  {
    // Global selected flags
    boolean itsanlc = false;
    boolean itsaclip = false;
    boolean itsacontent = false;

    // Get the appropriate references
    if ( VSMWebServer.getUsesDatabase() )
    {
      // Get the tree branch root
      DTreeSimpleParent lc_branch =  m_lcTab.getBranchRoot();
      DTreeSimpleParent clip_branch = m_clipTab.getBranchRoot();
      DTreeSimpleParent content_branch = m_contentTab.getBranchRoot();
      DTreeSingleSelection sel = (DTreeSingleSelection)m_full_tree.getSelection();
      DTreeRangeSet sset = sel.getSelectionRanges();
      if (sset.getCount() > 0)
      {
        // Get the range and item
        DTreeRange srange = (DTreeRange) sset.getRange(0);
        if (srange != null )
        {
          DTreeSimpleParent sp = (DTreeSimpleParent) srange.getParent();
          if ( sp != null)
          {
            DTreeSimpleParent item = (DTreeSimpleParent) sp.getItem (srange.getStartIndex());
            // The walk goes up from the selected item until it meets a branch root, which sets
            // exactly one flag; every item on the way must be a DTreeSimpleParent for the casts to
            // hold.
            boolean foundit = false;
            // search back to the root item unless we find it
            for (; !foundit && item != null;)
            {
              // See if it's an l content item
              if (item.equals (lc_branch) )
              {
                itsanlc = true;
                foundit = true;
              }
              else if (item.equals (clip_branch) )
              {
                itsaclip = true;
                foundit = true;
              }
              else if (item.equals (content_branch) )
              {
                itsacontent = true;
                foundit = true;
              }
              // keep looking back
              item = (DTreeSimpleParent) item.getParent();
            }
          }
        }
      }
    }
    else
    {
      // Get the tree branch root
      DTreeSimpleParent content_branch = m_contentTab.getBranchRoot();
      DTreeSingleSelection sel = (DTreeSingleSelection)m_full_tree.getSelection();
      DTreeRangeSet sset = sel.getSelectionRanges();
      if ( sset.getCount() > 0)
      { 
        // Get the range and item
        DTreeRange srange = (DTreeRange) sset.getRange(0);
        DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem (srange.getStartIndex());
        if (item != null)
        {
          // Only the physical content branch can match here, so the other two flags stay false.
          boolean foundit = false;
          for (; !foundit && item != null; )
          {
            // See if its a content tree
            if (item.equals (content_branch))
            {
              itsacontent = true;
              foundit = true;
            }
            // back up the the parent, if any
            item = (DTreeSimpleParent) item.getParent();
          }
        }
      }
    }

    // Event for the L-Content or clip branch
    if (event.getID() == 8000 )
    {
      // Let the appropriate branch handle this event
      if ( itsanlc && (m_lcTab != null) )
        m_lcTab.dispatchEvent ( event );
      else if (itsaclip && (m_clipTab != null) )
        m_clipTab.dispatchEvent (event);
    }
    // Event for whichever branch is selected
    if (event.getID() == 8001 )
    {
      // 8001 goes to whichever branch holds the selection, while 8000 above never reaches the
      // physical content branch.
      if ( itsanlc && (m_lcTab != null) )
        m_lcTab.dispatchEvent ( event );
      else if (itsaclip && (m_clipTab != null) )
        m_clipTab.dispatchEvent (event);
      else if (itsacontent && (m_contentTab != null) )
          m_contentTab.dispatchEvent (event);
    }
    // Play Button Press Event
    if ( event.getID() == 8010 )
    {
      // The wait cursor started here is ended below once the selected branch has been sent the
      // play event.
      VSMUtils.beginWaitCursor();
      if ( itsanlc && (m_lcTab != null) )
      {
        // Instantiate the play frame if it isn't createdfor the L-Content item.
        if ( m_play_frame == null )
          m_play_frame = new VSMPlayFrame(this);

        // Bring the frame to the top
        m_play_frame.toFront();
        m_play_frame.requestFocus();

        // The frame is created once and reused until 6004 or 8015 clears it, and the new event
        // carries it as its source for the branch.
        VSMEvent ve = new VSMEvent(m_play_frame, 8010);
        // Send the play event to the L-content window
        m_lcTab.dispatchEvent ( ve );
      }
      else if ( itsacontent && (m_contentTab != null) )
      {
        // Instantiate the play frame if it isn't created for the content item.
        if ( m_play_frame == null )
          m_play_frame = new VSMPlayFrame(this);

        // Bring the frame to the top
        m_play_frame.toFront();
        m_play_frame.requestFocus();

        VSMEvent ve = new VSMEvent(m_play_frame, 8010);
        // Dispatch the play event to the content window.
        m_contentTab.dispatchEvent(ve);
      }
      VSMUtils.endWaitCursor();
    }
    // Play Event Ended
    if ( event.getID() == 6004 )
    {
      // Simply clear out the play frame handle
      m_play_frame = null;
      VSMUtils.endWaitCursor();
    }
    // Refresh the selected branch and restore the selection
    if (event.getID() == 7999 )
    {
      // get the tree branch root
      DTreeSimpleParent content_branch = null;
      DTreeSingleSelection sel = null;
      boolean item_expanded = false;

      // Get the selection in the full tree
      DTreeSingleSelection selection = (DTreeSingleSelection) m_full_tree.getSelection();
      DTreeRangeSet sset = selection.getSelectionRanges();
      if (sset.getCount() > 0)
      { // get the range and item
        DTreeRange srange = (DTreeRange) sset.getRange(0);
        // Get the item selected in the tree
        DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem (srange.getStartIndex());
        DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
        // Labels are taken before any rebuild, because the item is found again by label rather
        // than by reference.
        String item_label = new String(item.getLabel());
        String parent_label = String.valueOf(parent.getLabel());
        item_expanded = item.isExpanded();
        // branch_root stays null when the selection is in no branch, and then nothing is
        // refreshed; the branches not selected are collapsed.
        DTreeSimpleParent branch_root = null;
        if ( itsanlc )
        {
          branch_root = m_lcTab.getBranchRoot();
          m_contentTab.getBranchRoot().setExpanded(false);
          // itsanlc is only set in database mode, so the clip tab exists here.
          m_clipTab.getBranchRoot().setExpanded(false);
        }
        else if ( itsacontent )
        {
          branch_root = m_contentTab.getBranchRoot();
          if ( m_lcTab != null) 
            m_lcTab.getBranchRoot().setExpanded(false);
          if ( m_clipTab != null)
            m_clipTab.getBranchRoot().setExpanded(false);
        }
        else if ( itsaclip )
        {
          // itsaclip is only set in database mode, so both other tabs exist here.
          m_lcTab.getBranchRoot().setExpanded(false);
          m_contentTab.getBranchRoot().setExpanded(false);
          branch_root = m_clipTab.getBranchRoot();
        }

        if ( branch_root != null)
        {
          String branch_label = branch_root.getLabel();
          // Below a branch root nothing is rebuilt: the parent is looked up by label among the
          // branch root's direct children, the first match wins, otherwise the old parent is kept,
          // and the item is reselected by name.
          if ( !branch_label.equals (item_label) )
          {
            for (int cx = 0; cx < branch_root.getItemCount(); cx++ )
            {
              DTreeSimpleParent theItem = (DTreeSimpleParent) branch_root.getItem (cx);
              if ( theItem.getLabel().equals(parent_label) )
              {
                parent = theItem;
                break;
              }
            }
            // Use the utility to select the named item including children
            VSMUtils.selectNamedItem( parent, item_label, item_expanded );
            return;
          }
          // Rebuild tree anew
          if ( itsanlc && (m_lcTab != null) )
            m_lcTab.buildLContentTree();
          if ( itsaclip && (m_clipTab != null) )
            m_clipTab.buildClipTree();
          if ( itsacontent && (m_contentTab != null) )
            m_contentTab.buildContentTree();
          try
          {
            // Clearing first makes branch_root a new selection after the rebuild even if it was
            // already selected.
            selection.selectItem(null);
            selection.selectItem(branch_root);
          }
          catch (Exception e )
          {
            // sometimes the selection throws an exception
          }
        }
      }
    }
    // Rebuild the L-Content tree
    if ( event.getID() == 6024 )
    {
      if ( m_lcTab != null )
        m_lcTab.buildLContentTree();
    }
    // Rebuild the clip tree
    if ( event.getID() == 6001 )
    {
      if ( m_clipTab != null)
        m_clipTab.buildClipTree();
    }
    // Assigned clip data retrieved and added to the L-Content
    if ( event.getID() == 6003 )
    {
      if ( event.getSource() instanceof Properties)
      {
        // populate the clip id's assigned field w/current data
        Properties p = (Properties) event.getSource();
        m_lcTab.updateAssignedClip( p );
      }
    }
    // Rebuild the physical content tree
    if ( event.getID() == 6018 )
    {
      if (m_contentTab != null)
        m_contentTab.buildContentTree();
    }
    // Help request sent
    if ( event.getID() == 7009 )
    {
      // The root image takes precedence over any branch, and the return skips the remaining event
      // checks.
      if (m_image_active) // the content root image is shown
      {
        // Send the image page of help
        VSMWebServer.VSMHelpTopic("ContentImage");
        return;
      }
        // Assrtion:- One of the content type trees is active
      if ( itsanlc )
        // A logical content item is selected
        m_lcTab.dispatchEvent( event );
      else if ( itsacontent)
        // Physical Content selected
        m_contentTab.dispatchEvent( event );
      else if (itsaclip)
        // A clip contentitem is selected
        m_clipTab.dispatchEvent ( event );
    }
    // Play frame closed
    if ( event.getID() == 8015 )
    {
      // Clear the play frame reference
      if ( m_play_frame != null )
      {
        m_play_frame.dispose();
        // Disposed and dropped, so the next play press creates a new frame; 6004 above drops the
        // reference without disposing.
        m_play_frame = null;
      }
    }
  } // End of vsmAction

 /*****************************************************************
  * componentResized - handle a resize event
  ****************************************************************/
  public void componentResized (ComponentEvent event)
  {
    // Handle the layout of the selected item
    DTreeSingleSelection sel = (DTreeSingleSelection)m_full_tree.getSelection();
    DTreeRangeSet sset = sel.getSelectionRanges();
    // When the content root is selected or the image was last shown, the image panel is rebuilt so
    // its margins match the new size.
    if (sset.getCount() > 0)
    {
      DTreeRange srange = (DTreeRange) sset.getRange(0);
      DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem (srange.getStartIndex());
      if (item != null)
      {
        if ( m_root.equals (item) )
        {
          imageDataPanel();
        }
      }
    }
    if ( m_image_active )
    {
      imageDataPanel();
    }
  }

  /************************************************************
    * componentMoved - handle a moved event
    * ***********************************************************/
  public void componentMoved(ComponentEvent event)
  {
  }

  /************************************************************
    * componentShown - Handle a show event
    ************************************************************/
  public void componentShown(ComponentEvent event)
  {
  }

 /*****************************************************************
  * componentHidden - handle a hidden event
  ****************************************************************/
  public void componentHidden(ComponentEvent event)
  {

  }

 /*****************************************************************
  * dTreeItemExpanding - handle the expanding event
  ****************************************************************/
  public void dTreeItemExpanding(DTreeItemEvent event)
  {

  }

 /*****************************************************************
  * dTreeItemExpanded - handle the expanded event
  ****************************************************************/
  public void dTreeItemExpanded(DTreeItemEvent event)
  {

  }

 /*****************************************************************
  * dTreeItemCollapsing - handle the collapsing event
  ****************************************************************/
  public void dTreeItemCollapsing(DTreeItemEvent event)
  {

  }

 /*****************************************************************
  * dTreeItemCollapsed - handle the collapsed event
  ****************************************************************/
  public void dTreeItemCollapsed(DTreeItemEvent event)
  {

  }

 /*****************************************************************
  * dTreeSelectionChanging - handle the changing event
  ****************************************************************/
  public void dTreeSelectionChanging(DTreeSelectionEvent evt)
  {

  }

 /*****************************************************************
  * dTreeSelectionChanged - this checks to see if the selection
  *  was made of one of the containers or an item in a container.
  *  if it was one of the containers, then change that container
  *  and the data panel will be ready for editing a new item.
  ****************************************************************/
  public void dTreeSelectionChanged(DTreeSelectionEvent event)
  {
    DTreeSingleSelection sel = (DTreeSingleSelection)m_full_tree.getSelection();
    DTreeRangeSet sset = sel.getSelectionRanges();
    if (sset.getCount() > 0)
    {
      // get the range and item
      DTreeRange srange = (DTreeRange) sset.getRange(0);
      // get the selected item
      DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem (srange.getStartIndex());
      if (item != null)
      {
        // assume the image isn't active
        m_image_active = false;
        DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
        if ( m_root.equals (item) )
        {
          imageDataPanel();
          // Set the flag that the image panel is active
          m_image_active = true;
          return; // dont reassign
        }
        else
        {
          // Only direct children of the content root blank the data panel here; deeper items leave
          // it as it is.
          if ( ( parent != null )  && ( parent.equals(m_root) ) )
          {
            clearDataPanel();
          }
        }
      }
    }
  }
}
