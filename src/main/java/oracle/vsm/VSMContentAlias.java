/*
 * Shows the physical content list in two ways: as a branch of a shared tree, and in a separate
 * data panel as either a sortable four-column table or a detail tab for one item. buildContentTree
 * adds or resets the branch root and gives it a placeholder child. The first expansion or
 * selection of that root calls buildContentData, which fetches content block by block through
 * getContent and passes each record to addContent; addContent fills the table, one tree child and
 * the m_content vector together. After that, tree selection switches the data panel between the
 * list and a detail tab and sets the toolbar and menu states, while vsmAction handles numbered
 * events for delete, refresh, play and help. When the server is threaded, loading runs on a worker
 * thread started on this object, and the calling thread spins on volatile flags until the worker
 * finishes.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.textWrapper.CharacterWrapper;
import oracle.ewt.util.Comparator;

/**
 * Acts as its own listener for component resizes, tree expansion and selection, header clicks and
 * VSM events, as the comparator for the table's sorts, and as the Runnable for the loader thread.
 */
public class VSMContentAlias extends VSMEventComponent implements ComponentListener,Comparator,
  DTreeExpansionListener,DTreeSelectionListener,HeaderSelectListener,VSMEventListener,Runnable
{
  /**
   * Values that m_active_panel takes, so the help event (7009) can choose a topic for whichever
   * view is showing; -1 means neither view.
   */
  private int                    CONTENT_DATA_ACTIVE = 0, CONTENT_LIST_ACTIVE = 1;
  private final boolean          STRIP_MDS_NAMES = true;
                                 
  private VSMEventComponent      m_observer;
  private ScrollBox              m_scroller;
                                 
  private Grid                   m_grid;
  /**
   * Index of the next table row addContent writes; buildContentPage resets it to zero for each new
   * data source.
   */
  private int                    m_rowcount;
  private SpreadTable            m_table;
  private Header                 m_table_header;
  private SortableTwoDDataSource m_data;
  private ArrayOneDDataSource    m_header;
  /**
   * Maps property keys to display labels for the detail view. A label may carry "|units|format"
   * suffixes, and keys containing "Space" produce blank rows.
   */
  private VSMOrderedHashtable    m_content_keys;
  /**
   * One Properties record per child of m_root, in the same order, so a tree item's getIndex() is
   * also its position here. The table rows are sorted separately and do not keep this order.
   */
  private Vector                 m_content;
                                 
  private DTree                  m_tree;
  private DTreeSimpleParent      m_branch;
  private DTreeSimpleParent      m_root;
                                 
  private EwtContainer           m_data_panel;
  private EwtContainer           m_tree_panel;
                                 
  private Image                  m_open_folder;
  private Image                  m_closed_folder;
  private Image                  m_content_icon;
                                 
  /**
   * When no database is used, content names are shown with stripMdsName applied, and the assigned
   * column and field are hidden.
   */
  private boolean                m_noDatabase  = !VSMWebServer.getUsesDatabase();
  /**
   * False while m_root holds only the placeholder or stale children; expansion and selection check
   * it to decide whether to reload.
   */
  private boolean                m_data_loaded = false;
  private int                    m_active_panel = -1;
                                 
  private DeleteContent          m_dcontent_dlg;

  // Variables for thread processing //
  private int                    m_run_type = -1;
  private volatile boolean       m_first_done = false;
  /**
   * Handshake flag: the loader thread sets it once getContent returns, and buildContentPage spins
   * until it is true. getContent also sets it on failure so the spin can end.
   */
  private volatile boolean       m_request_done = false;
  private final int              LOAD_CONTENT = 1;

  /**
   * Worker thread that runs run(); buildContentData stops any previous one before reloading.
   */
  private Thread                 m_load_thread;

/**
 * The tree is taken from the branch, so branch must already belong to a DTree. buildContentTree
 * still has to be called before m_root exists.
 */
public VSMContentAlias(VSMEventComponent observer, DTreeSimpleParent branch, EwtContainer tree_panel, EwtContainer data_panel)
{
  m_observer = observer;
  m_tree = branch.getTree();
  m_branch = branch;
  m_data_panel = data_panel;
  m_tree_panel = tree_panel;
  // Registers this object for its own VSM events, so events dispatched to it reach vsmAction.
  addVSMEventListener(this);
  buildContentKeys();
  m_tree.addExpansionListener(this);
  m_tree.addSelectionListener(this);
}

/**
 * Only keys put here appear in the detail view, and they appear in the order keys() enumerates
 * them. ContentAssigned is added only when a database is in use.
 */
private void buildContentKeys()
{
  m_content_keys = new VSMOrderedHashtable();
  m_content_keys.put("Space0",                        "Space");
  m_content_keys.put("ContentName",		      "Phys. Ctnt. Name");
  m_content_keys.put("FileName",                      "Tag File");
  m_content_keys.put("ContentDescription",            "Description");
  // The "|(HH:MM:SS)|c" suffix makes buildContentDetail show the label "Total Length", pass the
  // value through clipHundredths and append " (HH:MM:SS)".
  m_content_keys.put("RunTime",			      "Total Length|(HH:MM:SS)|c");
  m_content_keys.put("Space1",                        "Space");
  if (VSMWebServer.getUsesDatabase())
  {
    m_content_keys.put("ContentAssigned",	      "Assigned to Clip(s)");
  }
  m_content_keys.put("Space2",                        "Space");
}

/**
 * Can be called again to refresh. It reuses m_root if m_root is still a child of m_branch,
 * otherwise it creates a new root, and it preserves the expanded state.
 */
public void buildContentTree()
{
  VSMImage vsmImage            = new VSMImage(this,VSMWebServer.getImageURL());
  m_open_folder		       = vsmImage.getOpenFolderImage();
  m_closed_folder 	       = vsmImage.getClosedFolderImage();
  m_content_icon 	       = vsmImage.loadImage("controot.gif");

  boolean imthere              = false;
  // Scans m_branch for the current root. On the first call m_root is null, so equals never matches
  // and a new root is created.
  for (int rx=0; rx<m_branch.getItemCount(); rx++)
  {
    DTreeSimpleParent test_root = (DTreeSimpleParent)m_branch.getItem(rx);
    if (test_root.equals(m_root))
    {
      imthere = true;
      break;
    }
  }
  boolean imexpanded = false;
  if (imthere)
  {
    imexpanded = m_root.isExpanded();
    int count  = m_root.getItemCount();
    // Clears the old children but keeps the root node, so its position in the branch and its
    // expanded flag survive.
    m_root.removeItems(0,count);
    m_root.setIcon(m_closed_folder);
  }
  else
  {
    m_root = new DTreeSimpleParent(VSMLabels.CONTENT_ALIAS_ROOT, m_closed_folder);
    m_branch.addItem(m_root);
  }

  // Gives the root a child so the tree draws an expand handle before any data is fetched;
  // dTreeItemExpanding or buildContentData removes it.
  m_root.addItem(new DTreeSimpleParent("PlaceHolder", m_content_icon));
  m_data_loaded = false;
  // A root that was open before the refresh is reloaded at once and its data panel rebuilt,
  // because no expansion event will fire to load it lazily.
  if (imexpanded)
  {
    VSMUtils.beginWaitCursor();
    buildContentData(true);
    VSMUtils.endWaitCursor();
  }
  // Restored after the reload so the branch looks the same as before the refresh.
  m_root.setExpanded(imexpanded);
}

public DTreeSimpleParent getBranchRoot()
{
  return m_root;
}

/**
 * Stops the previous loader, removes every child of m_root (the placeholder included), then
 * rebuilds the table and tree children. The loaded flag is set only afterwards.
 */
private void buildContentData(boolean bUpdatePanel)
{
  if (m_load_thread != null) m_load_thread.stop();
  int count = m_root.getItemCount();
  m_root.removeItems(0,count);
  buildContentPage(bUpdatePanel);
  m_data_loaded = true;
}

/**
 * Builds a new data source and table on each call, loads the rows into them, and optionally shows
 * the list in the data panel.
 */
public void buildContentPage(boolean bUpdatePanel)
{
  String[] header = new String[4];
  header[0] = new String("Name");
  header[1] = new String("Total Len. (HH:MM:SS)");
  header[2] = new String("Asgn.To Ctnt.");
  header[3] = new String("Description");

  m_header = new ArrayOneDDataSource(header);
  // Four columns match the header array. addContent adds rows whenever m_rowcount reaches the
  // current row count.
  m_data   = new SortableTwoDDataSource(4,1);
  // Column 0 always sorts through compare(); itemSelected attaches the comparator to other columns
  // only for the duration of one sort.
  m_data.setColumnComparator(0,this);
  m_rowcount = 0;

  if (VSMWebServer.isThreaded())
  {
    m_first_done = false;
    m_request_done = false;
    // The worker sleeps 200 ms before it reads m_run_type, which is how it sees LOAD_CONTENT even
    // though the field is set after start().
    m_load_thread = new Thread(this);
    m_load_thread.start();
    m_run_type = LOAD_CONTENT;
    // Busy-waits on this thread until run() has called getContent and set m_request_done, so the
    // table below is built from fully loaded data.
    while (m_request_done != true) {}
  }
  else
  {
    getContent();
  }
  m_table = new SpreadTable(m_data, m_header,null);
  m_table.setHorizontalSeparatorsVisible(false);
  m_table.setVerticalSeparatorsVisible(false);
  m_grid = m_table.getGrid();
  // A null selection model means clicking rows selects nothing; the tree is the only way to pick
  // an item.
  m_grid.setGridSelection(NullGridSelection.getGridSelection());
  m_grid.setGridSelection(NullGridSelection.getGridSelection());
  m_grid.setPreferredRowsOnScreen(20);

  m_table_header = m_table.getColumnHeader();
  m_table_header.addSelectListener(this);
  Appearance h_appearance = m_table_header.getAppearance();
  h_appearance.setHorizontalJustify(0);
  m_table_header.setAppearance(h_appearance);
  m_table_header.setEnabled(true);

  ComplexAppearanceManager am = new ComplexAppearanceManager();
  m_grid.setAppearanceManager(am);
  Appearance appearance = am.getAppearance();
  appearance.setVerticalJustify(1);
  appearance.setHorizontalJustify(0);
  appearance.setForeground(Color.black);
  appearance.setBackground(Color.white);
  appearance.setInsets(new Insets(2,2,2,2));
  am.setAppearance(appearance);

  // Placeholder widths only; componentResized replaces them with widths proportional to the
  // viewport.
  m_table.setColumnWidth(0, 80);
  m_table.setColumnWidth(1, 80);
  m_table.setColumnWidth(2, 80);
  m_table.setColumnWidth(3, 80);

  m_scroller = new ScrollBox(m_table,2,2);
  m_scroller.setHDisplayPolicy(0);
  m_scroller.setVDisplayPolicy(0);
  m_scroller.addComponentListener(this);
  m_table.requestFocus();

  // The data panel is only replaced when the caller asks. Lazy loading on expansion passes false
  // so the panel does not change under the user.
  if (bUpdatePanel) buildContentPanel();
  // Rows are added in server order, so they are sorted ascending by name here, using compare() on
  // column 0.
  m_data.sort(0,true);
  componentResized(null);			// Adjusts column widths to fit
}

/**
 * Replaces whatever the shared data panel shows with the table's scroll box, which fills all of
 * the space.
 */
private void buildContentPanel()
{
  m_data_panel.removeAll();
  m_data_panel.setLayout(new GridLayout(1,1,0,0));
  m_data_panel.setBorder(new MarginBorder(0,0,0,0));

  EwtContainer p = new EwtContainer();		// Grid panel
  GridBagLayout   gbl = new GridBagLayout();
  p.setLayout(gbl);
  p.setBackground(Color.white);
  GridBagConstraints gbc = new GridBagConstraints();
  gbc.anchor        = GridBagConstraints.NORTHWEST;
  gbc.fill          = GridBagConstraints.BOTH;
  gbc.gridheight    = 1;
  gbc.gridwidth     = 1;
  gbc.gridx         = 0;
  gbc.gridy         = 0;
  gbc.insets        = new Insets(0, 0, 0, 0);
  gbc.ipadx         = 0;
  gbc.ipady         = 0;
  gbc.weightx       = 1.0;
  gbc.weighty       = 1.0;
  gbl.setConstraints(m_scroller,gbc);
  p.add(m_scroller);
  gbc.gridy++;

  m_data_panel.add(p);
  m_data_panel.validate();
}

/**
 * Lays out one label/value row per content key, then the supported-operations panel below them
 * spanning both columns.
 */
private void buildContentDetail(EwtContainer p, Properties prop)
{
  GridBagLayout gbl = new GridBagLayout();
  p.setLayout(gbl);
  GridBagConstraints gbc = new GridBagConstraints();
  gbc.anchor        = GridBagConstraints.NORTHWEST;
  gbc.fill          = GridBagConstraints.NONE;
  gbc.gridheight    = 1;
  gbc.gridwidth     = 1;
  gbc.gridx         = 0;
  gbc.gridy         = 0;
  gbc.insets        = new Insets(2, 10, 0, 0);
  gbc.ipadx         = 0;
  gbc.ipady         = 0;
  gbc.weightx       = 0.0;
  gbc.weighty       = 0.0;

  Enumeration e = m_content_keys.keys();
  while (e.hasMoreElements())
  {
    String p_name  = (String)e.nextElement();
    String p_value = null;
    String p_units = new String("");
    // Spacer keys become a blank row; no property is looked up for them.
    if (p_name.indexOf("Space") >= 0)
    {
      p_name = " ";
      p_value = " ";
    }
    else
    {
      p_value = (String)prop.get(p_name);		// Get data value
      // Shows only the short name when no database is used; the Properties record keeps the full
      // physical name.
      if ((p_name.equals("ContentName")) && m_noDatabase)	// No database - strip mds text
      {
        p_value = stripMdsName(p_value);
      }
      String p_label = (String)m_content_keys.get(p_name);
      // For example, "Total Length|(HH:MM:SS)|c" gives the label "Total Length", units
      // "(HH:MM:SS)" and format "c". A label with no "|" is used as it is and gets no units.
      int pos = p_label.indexOf("|");		// Locate format separator
      if (pos >= 0)
      {
        p_name  = p_label.substring(0,pos);			// Get actual label
        p_units = p_label.substring(pos+1);			// Get format info
        int pos2 = p_units.indexOf("|");
        if (pos2 >= 0)
        {
          String fmt = p_units.substring(pos2+1);
          p_units = p_units.substring(0,pos2);
          if (fmt.equals("n"))
          {
            p_value = VSMUtils.formatNumber(p_value);
          }
          else if (fmt.equals("c"))
          {
            p_value = VSMUtils.clipHundredths(p_value);
          }
        }
        // Units are appended even when no format code follows them.
        p_value = p_value + " " + p_units;
      }
      else
      {
        p_name = p_label;
      }
      p_name = p_name + ":";
    }
    
    VSMTextLabel l1 = new VSMTextLabel(p_name);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbl.setConstraints(l1,gbc);
    p.add(l1);

    int pLen = p_value.length();
    // Values up to 45 characters go in a single label; longer ones go in a multi-line label that
    // wraps at 325 pixels and stretches horizontally.
    if (pLen <= 45)
    {
      VSMTextLabel l2 = new VSMTextLabel(p_value);
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.NONE;
      gbl.setConstraints(l2,gbc);
      p.add(l2);
      // The first row is indented 10 pixels; every later row uses a 5-pixel left inset.
      gbc.insets = new Insets(2, 5, 0, 0);
      gbc.gridy++;
    }
    else
    {
      MultiLineLabel l2 = new MultiLineLabel(CharacterWrapper.getTextWrapper(),p_value);
      l2.setWrappingLocked(false);
      l2.setWrapWidth(325);
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbl.setConstraints(l2,gbc);
      p.add(l2);
      gbc.insets = new Insets(2, 5, 0, 0);
      gbc.gridy++;
    }
  }

  EwtContainer control_panel = new EwtContainer();
  VSMUtils.buildSupportedOpsPanel(control_panel,prop);

  gbc.anchor        = GridBagConstraints.NORTHWEST;
  gbc.fill          = GridBagConstraints.HORIZONTAL;
  gbc.insets        = new Insets(0, 5, 0, 10);
  gbc.gridx         = 0;
  gbc.gridwidth     = 2;
  gbc.weightx       = 1.0;
  gbc.weighty       = 1.0;
  gbl.setConstraints(control_panel,gbc);
  p.add(control_panel);
  gbc.gridy++;
}

/**
 * idx is a position in m_content, which is the same as the tree item's index under m_root. It
 * clears p and fills it with the record's detail view.
 */
private void buildRowData(EwtContainer p, int idx)
{
  p.removeAll();
  p.setLayout(new GridLayout(1,1,0,0));

  Panel pp = new Panel();
  GridBagLayout gbl = new GridBagLayout();
  pp.setLayout(gbl);
  GridBagConstraints gbc = new GridBagConstraints();
  gbc.anchor        = GridBagConstraints.NORTHWEST;
  gbc.fill          = GridBagConstraints.BOTH;
  gbc.gridheight    = 1;
  gbc.gridwidth     = 1;
  gbc.gridx         = 0;
  gbc.gridy         = 0;
  gbc.insets        = new Insets(2,0,0,0);
  gbc.ipadx         = 0;
  gbc.ipady         = 0;
  gbc.weightx       = 0.0;
  gbc.weighty       = 0.0;

  // The detail block is added only when a record exists at that position.
  Properties prop = (Properties)m_content.elementAt(idx);
  if (prop != null)
  {
    EwtContainer ep = new EwtContainer();
    buildContentDetail(ep,prop);

    gbc.anchor        = GridBagConstraints.NORTHWEST;
    gbc.fill          = GridBagConstraints.HORIZONTAL;
    gbc.insets        = new Insets(0, 0, 0, 20);
    gbc.gridx         = 0;
    gbc.weightx       = 1.0;
    gbc.weighty       = 0.0;
    gbl.setConstraints(ep,gbc);
    pp.add(ep);
    gbc.gridy++;
  }

  // The spacer takes all the spare vertical weight, so the detail block stays at the top of the
  // panel.
  VSMTextLabel pusher = new VSMTextLabel(" ");
  gbc.anchor        = GridBagConstraints.WEST;
  gbc.fill          = GridBagConstraints.VERTICAL;
  gbc.insets        = new Insets(0, 0, 0, 0);
  gbc.gridx         = 0;
  gbc.weighty	    = 1.0;

  gbl.setConstraints(pusher,gbc);
  pp.add(pusher);
  gbc.gridy++;

  pp.validate();
  p.add(pp);
  p.validate();
}

/**
 * item_index selects a child of m_root. The detail tab is built from the record at that child's
 * own index in m_content.
 */
private void buildContentTab(int item_index)
{
  DTreeSimpleParent item = (DTreeSimpleParent)m_root.getItem(item_index);
  m_data_panel.removeAll();
  m_data_panel.setLayout(new GridLayout(1,1,0,0));
  m_data_panel.setBorder(new MarginBorder(0,0,0,0));

  EwtContainer     ct_panel = new EwtContainer();
  GridBagLayout    gbl = new GridBagLayout();
  ct_panel.setLayout(gbl);
  ct_panel.setBackground(Color.lightGray);
  GridBagConstraints gbc = new GridBagConstraints();
  gbc.anchor        = GridBagConstraints.NORTHWEST;
  gbc.fill          = GridBagConstraints.BOTH;
  gbc.gridheight    = 1;
  gbc.gridwidth     = 1;
  gbc.gridx         = 0;
  gbc.gridy         = 0;
  gbc.insets        = new Insets(10, 10, 10, 10);
  gbc.ipadx         = 0;
  gbc.ipady         = 0;
  gbc.weightx       = 1.0;
  gbc.weighty       = 0.0;

  // A tab panel with a single General page that holds the row detail.
  TabPanel tabs = new TabPanel(SquareTabStyle.getTabStyle(),true);
  tabs.setOrientation(0);
  tabs.setBackground(Color.lightGray);
  tabs.setForeground(Color.black);

  EwtContainer general_data = new EwtContainer();
  buildRowData(general_data, item.getIndex());
  tabs.addPage(VSMLabels.VSM_GENERAL, general_data);
  gbl.setConstraints(tabs,gbc);
  ct_panel.add(tabs);
  gbc.gridy++;

  // Spacer with vertical weight that keeps the tab panel at the top of the grey area.
  VSMTextLabel pusher = new VSMTextLabel(" ");
  gbc.fill          = GridBagConstraints.NONE;
  gbc.gridx         = 0;
  gbc.gridwidth     = 2;
  gbc.weightx       = 1.0;
  gbc.weighty	    = 1.0;
  gbl.setConstraints(pusher,gbc);
  ct_panel.add(pusher);
  gbc.gridy++;

  m_data_panel.add(ct_panel);
  m_data_panel.validate();

}

/**
 * For example, "/mds/abc/clip.mpi" gives startPos 9 (just after the slash following "abc") and
 * endPos 13 (the dot), so it returns "clip". "/mds/x.mpi" has no slash after index 5, so startPos
 * is 0 and the input comes back unchanged.
 */
private static final String stripMdsName(String physicalName)
{
  if (physicalName.startsWith("/mds/") && physicalName.endsWith(".mpi"))
  {
    int startPos = physicalName.indexOf("/",5) + 1;
    int endPos   = physicalName.lastIndexOf(".");
    if ((startPos > 0) && (endPos > startPos))
    {
      return physicalName.substring(startPos,endPos);
    }
  }

  return physicalName;

}
/**
 * Called once per fetched record. Adds a table row when a data source exists, and a tree child
 * plus the record when the root exists; m_content must already have been created by getContent.
 */
public void addContent(Properties p) 
{
  String content_name      = p.getProperty("ContentName");
  String run_time          = p.getProperty("RunTime");
  String assigned          = p.getProperty("ContentAssigned");
  String description       = p.getProperty("ContentDescription");
  // Only the local copy is shortened, so getPhysicalName still returns the full name from p.
  if (m_noDatabase) content_name = stripMdsName(content_name);

  String cdate = p.getProperty("CreateDate");
  if ((cdate != null) && (!cdate.equals("")))
  {
    cdate = VSMUtils.convertDateFormat(cdate);
    // Rewrites CreateDate inside the caller's Properties, so later views of this record see the
    // converted date.
    p.put("CreateDate", cdate);
  }

  run_time = VSMUtils.clipHundredths(run_time);

  if (m_data != null)
  {
    int row_count = m_data.getRowCount();

    // Grows the data source by one row only when the next write index has reached its current row
    // count.
    if (m_rowcount >= row_count)
    {
      m_data.addRows(m_rowcount,1);
    }
    m_data.setData(0, m_rowcount, content_name);
    m_data.setData(1, m_rowcount, run_time);
    m_data.setData(2, m_rowcount, assigned);
    m_data.setData(3, m_rowcount, description);
    m_rowcount++;
  }

  if (m_root != null)
  {
    DTreeSimpleParent item = new DTreeSimpleParent(content_name, m_content_icon);
    // The tree child and the record are appended together; this keeps tree index and m_content
    // index aligned for getPhysicalName, buildRowData and the play event.
    m_root.addItem(item);
    m_content.addElement(p);
  }
}

/**
 * Returns the unstripped ContentName of the record at tree position idx, or null when that slot
 * holds null.
 */
private String getPhysicalName(int idx)
{
  Properties prop = (Properties)m_content.elementAt(idx);
  if (prop != null)
  {
    return prop.getProperty("ContentName");
  }
  return null;
}

/**
 * Creates a fresh m_content and fetches content in numbered blocks starting at 0 until the
 * cartridge reports the end of data. It returns false after showing a server-down message if any
 * block fails; records from earlier blocks stay added.
 */
private boolean getContent()
{
  m_content = new Vector();
  int block   = 0;
  ContentCartridge c = new ContentCartridge();

  if (VSMWebServer.isThreaded())
  {
    Thread t = new Thread(c);
    m_first_done = false;
    try
    {
 
      c.resetEndOfPCData();
      // The threaded cartridge serves blocks of 50 on its own thread.
      c.setBlocksize(50);
      t.start();
      
      // Each pass clears the completion flag, posts request 5 for the next block number, spins
      // until the cartridge marks it complete, then adds every record in the result.
      while (c.endOfPCData() != true)
      {
        c.resetPCCompleted();
        c.setBlocknumber(block);
        c.setRequest(5);
        while (c.requestPCCompleted() != true) {}
        Vector content = c.getVectorResult();

        for (int cx=0; cx<content.size();cx++)
        {
          Properties p = (Properties)content.elementAt(cx);
          addContent(p);
        }
        m_first_done = true;
        block++;
      }
    
      t.stop();
      return true;
    }
    catch (Exception e)
    {
      t.stop();
      m_first_done = true;
      m_request_done = true;
      new VSMMessageBox(VSMWebServer.getAppFrame(),this,VSMLabels.ERROR_SERVER_DOWN);
      System.out.println("Exception: " + e.toString());
      return false;
    }
  }

  // Non-threaded path: getPhysicalContent fetches each block on the calling thread.
  c.resetEndOfPCData();
  
  while (c.endOfPCData() != true)
  {
    try
    {
      c.setBlocknumber(block);
      Vector content = c.getPhysicalContent();

      for (int cx=0; cx<content.size();cx++)
      {
        Properties p = (Properties)content.elementAt(cx);
        addContent(p);
      }
      block++;
    }
    catch (Exception e)
    {
      System.out.println("Exception: " + VSMLabels.ERROR_SOCKET_EXCEPTION);
      new VSMMessageBox(VSMWebServer.getAppFrame(), this,VSMLabels.ERROR_SERVER_DOWN);
      return false;
    }
  }
  return true;
}

/**************************************************************************************************

  Performs compare between two strings for sorting the array. 

**************************************************************************************************/

public int compare(Object obj1, Object obj2)
{
  String s1 = new String("");
  String s2 = new String("");
  if (obj1 instanceof DTreeSimpleParent)
  {
    DTreeSimpleParent item1  = (DTreeSimpleParent)obj1;
    DTreeSimpleParent item2  = (DTreeSimpleParent)obj2;
    s1 = item1.getLabel();
    s2 = item2.getLabel();
  }
  else if (obj1 instanceof String)
  {
    s1 = (String)obj1;
    s2 = (String)obj2;
  }
  return s1.compareTo(s2);
}

/**************************************************************************************************

  Handles the VSMEvents dispatched to this component.

**************************************************************************************************/
 
public void vsmAction(VSMEvent event)
{
  // Event 8001 opens a DeleteContent dialog for the selected tree item's full physical name, first
  // disposing any dialog already open. Nothing happens if nothing is selected.
  if (event.getID() == 8001)
  {
    DTreeSingleSelection    sel = (DTreeSingleSelection)m_tree.getSelection();
    DTreeRangeSet          sset = sel.getSelectionRanges();
    if (sset.getCount() > 0)
    {
      DTreeRange           srange = sset.getRange(0);
      DTreeSimpleParent      item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
      try
      {
        String fullName = getPhysicalName(item.getIndex());

        if (m_dcontent_dlg != null)
        {
          m_dcontent_dlg.dispose();
          m_dcontent_dlg = null;
        }
	m_dcontent_dlg = new DeleteContent(this,3,fullName);
        m_dcontent_dlg.toFront();
        m_dcontent_dlg.requestFocus();
      }
      catch(DeleteException e)
      {
        new VSMMessageBox(VSMWebServer.getAppFrame(),this,e.toString());
      }
    }
    return;
  }

  // Event 6022 carries a Boolean source. It always forgets the dialog reference and brings the app
  // frame back to front; when the Boolean is TRUE it also clears the tree selection and sends
  // events 6024, 6001 and 6018 to the observer, in that order.
  if (event.getID() == 6022)
  {
    m_dcontent_dlg = null;
    Boolean refresh = (Boolean)event.getSource();
    if (refresh.equals(Boolean.TRUE))
    {
      DTreeSingleSelection sel = (DTreeSingleSelection)m_tree.getSelection();
      sel.selectItem(null);
      VSMEvent evt1 = new VSMEvent(this, 6024);
      m_observer.dispatchEvent(evt1);
      VSMEvent evt2 = new VSMEvent(this, 6001);
      m_observer.dispatchEvent(evt2);
      VSMEvent evt3 = new VSMEvent(this, 6018);
      m_observer.dispatchEvent(evt3);
    }
    Frame f = VSMWebServer.getAppFrame();
    f.toFront();
    f.requestFocus();
    validate();
  }
  // Event 8010 carries the VSMPlayFrame as its source and gives it the selected record's FileName.
  // The wait cursor is ended whether or not anything is selected.
  if (event.getID() == 8010)
  {
    VSMUtils.beginWaitCursor();
    DTreeSingleSelection    sel = (DTreeSingleSelection)m_tree.getSelection();
    DTreeRangeSet          sset = sel.getSelectionRanges();
    if (sset.getCount() > 0)
    {
      DTreeRange           srange = sset.getRange(0);
      DTreeSimpleParent      item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
      int idx = item.getIndex();
      Properties prop = (Properties)m_content.elementAt(idx);
      if (prop != null)
      {
        String file = prop.getProperty("FileName");
        VSMPlayFrame play_frame = (VSMPlayFrame)event.getSource();
        play_frame.setVideo(file);
        play_frame.requestFocus();
      }
    }
    VSMUtils.endWaitCursor();
    return;
  }
  // Event 7009 opens the help topic for whichever view dTreeSelectionChanged last recorded; with
  // -1 it does nothing.
  if (event.getID() == 7009)
  {
    if (m_active_panel == CONTENT_DATA_ACTIVE)
    {
      VSMWebServer.VSMHelpTopic("ContentAliasData");
    }
    if (m_active_panel == CONTENT_LIST_ACTIVE)
    {
      VSMWebServer.VSMHelpTopic("ContentAliases");
    }
    return;
  }
}

/**************************************************************************************************

  Handles Component events for panel.

**************************************************************************************************/
 
public void componentResized(ComponentEvent event)
{
  // Splits the viewport width by percentage. With a width of 1000, columns get 300 and 250, then
  // 160 when a database is used (giving 289 for description) or 0 otherwise (giving 449). The -1
  // keeps the total just under the viewport width.
  Dimension sd = m_scroller.getViewPortSize();
  int total = 0;
  int ts = sd.width * 30/100;
  m_table.setColumnWidth(0,ts);
  total += ts;
  ts = sd.width * 25/100;
  m_table.setColumnWidth(1,ts);
  total += ts;

  if (VSMWebServer.getUsesDatabase())
  {
    ts = sd.width * 16/100;
    m_table.setColumnWidth(2,ts);
    total += ts;
  }
  else
  {
    m_table.setColumnWidth(2,0);
  }
  m_table.setColumnWidth(3,sd.width - total - 1);
  m_table.setFirstColumnOnScreen(0);
  m_scroller.setContent(m_table);
  m_table.validate();
  m_scroller.validate();
}

public void componentMoved(ComponentEvent event){}

public void componentShown(ComponentEvent event){}

public void componentHidden(ComponentEvent event){}

/**************************************************************************************************

  Handles Tree events for panel.

**************************************************************************************************/
 
public void dTreeItemExpanding(DTreeItemEvent event)
{
  // On the first expansion, the placeholder is removed before the tree redraws, so it never shows
  // as an item.
  if ((event.getItem()).equals(m_root) && !m_data_loaded)
  {
    int count  = m_root.getItemCount();
    m_root.removeItems(0,count);
  }
}

/**
 * Loads the data lazily after the root opens, without replacing the data panel.
 */
public void dTreeItemExpanded(DTreeItemEvent event)
{
  if (((event.getItem()).equals(m_root)) && (!m_data_loaded))
  {
    VSMUtils.beginWaitCursor();
    buildContentData(false);
    VSMUtils.endWaitCursor();
  }
}

public void dTreeItemCollapsing(DTreeItemEvent event){}

public void dTreeItemCollapsed(DTreeItemEvent event){}

public void dTreeSelectionChanging(DTreeSelectionEvent evt){}

/**
 * Resets m_active_panel first, so help maps to no view unless the selection is the root or one of
 * its children. Items with no parent, and items elsewhere in the tree, are ignored.
 */
public void dTreeSelectionChanged(DTreeSelectionEvent event)
{
  m_active_panel = -1;
  DTreeSingleSelection sel      = (DTreeSingleSelection)m_tree.getSelection();
  DTreeRangeSet        sset     = sel.getSelectionRanges();
  if (sset.getCount() <= 0)
  {
    return;
  }
    
  DTreeRange           srange   = sset.getRange(0);
  DTreeSimpleParent    item     = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
  DTreeSimpleParent    parent   = (DTreeSimpleParent)item.getParent();
    
  if (parent == null)   // Nothing above
  {
    return;
  }

  if (item.equals(m_root))
  {
    VSMUtils.beginWaitCursor();
    // Selecting the root loads the data if needed and always shows the list view. Edit, delete and
    // play stay disabled because no single item is chosen.
    if (!m_data_loaded) buildContentData(true);
    buildContentPanel();
    VSMWebServer.getToolbar().getEditButton().setEnabled(false);
    VSMWebServer.getToolbar().getDeleteButton().setEnabled(false);
    VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
    VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
    VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(false);
    VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
    componentResized(null);			// Fix column widths
    m_active_panel = CONTENT_LIST_ACTIVE;
    VSMUtils.endWaitCursor();
  }
  else if (m_root.equals(parent))
  {
    // Selecting a content item shows its detail tab and enables delete; edit stays disabled.
    VSMUtils.beginWaitCursor();
    int item_index = item.getIndex();
    buildContentTab(item_index);
    VSMWebServer.getToolbar().getEditButton().setEnabled(false);
    VSMWebServer.getToolbar().getDeleteButton().setEnabled(true);
    VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
    VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(true);

    // Play is disabled when os.name contains the operating-system name checked here, and enabled
    // otherwise.
    String os = System.getProperties().getProperty("os.name");
    int pos = os.indexOf("Solaris");
    if (pos >= 0)
    {
      VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
      VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
    }
    else
    {
      VSMWebServer.getToolbar().getPlayButton().setEnabled(true);
      VSMWebServer.getMenu().getPlayMenuItem().setEnabled(true);
    }

    VSMUtils.endWaitCursor();
    componentResized(null);			// Fix column widths
    m_active_panel = CONTENT_DATA_ACTIVE;
    return;
  }
  
}

/**************************************************************************************************

  Handles Header events for panel.

**************************************************************************************************/
 
public void itemSelecting(HeaderEvent event){}

/**
 * Sorts the table ascending by the clicked column through compare(). For columns other than 0 the
 * comparator is removed again afterwards, while column 0 keeps the one set in buildContentPage.
 */
public void itemSelected(HeaderEvent event)
{
  int item = event.getHeaderItem();

  Header header = (Header)event.getSource();
  if ((header.equals(m_table_header)))
  {
    VSMUtils.beginWaitCursor();
    SortableTwoDDataSource ds = (SortableTwoDDataSource)m_table.getGrid().getDataSource();
    ds.setColumnComparator(item,this);
    ds.sort(item,true);
    if (item != 0) ds.setColumnComparator(item,null);
    VSMUtils.endWaitCursor();
    return;
  }
  
}

public void itemDeselecting(HeaderEvent event){}

public void itemDeselected(HeaderEvent event){}

/**************************************************************************************************

  Handles Thread operation for panel.

**************************************************************************************************/
 
public void run()
{
  // Polls every 200 ms and returns only when sleep throws, for example on interrupt. Each
  // LOAD_CONTENT request runs getContent once, because m_run_type is reset to -1 before loading.
  while(true)
  {
    try {
        Thread.sleep(200);
    } catch (Exception e){
      return;
    }
    switch(m_run_type)
    {
      case LOAD_CONTENT:
        {
          m_run_type = -1;
          // Cleared before loading and set after it, which releases the spin in buildContentPage.
          m_request_done = false;
          getContent();
          m_request_done = true;
          Thread.yield();
        }
    }
  }
}
}
