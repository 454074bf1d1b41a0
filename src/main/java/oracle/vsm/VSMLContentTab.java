package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.textWrapper.CharacterWrapper;
import oracle.ewt.util.Comparator;

/**
 * Library branch of the tree plus its data panel. Cache keys in m_content are "CONTENT|<content
 * name>" for a logical content and "<content name>|<clip name>" for a clip. For example, content
 * "News" with clip "Intro" gives "CONTENT|News" and "News|Intro".
 */
public class VSMLContentTab extends VSMEventComponent implements
  ComponentListener, Comparator, DTreeExpansionListener,
  DTreeSelectionListener, HeaderSelectListener, VSMEventListener, Runnable {
	private int LCONTENT_DATA_ACTIVE = 0;
	private final int LCONTENT_LIST_ACTIVE = 1;
	private final int LCONTENT_CLIP_ACTIVE = 2;
	private final String PLACE_HOLDER = "PlaceHolder";

	private VSMEventComponent m_observer;

	// General Panel Data
	private EwtContainer m_tree_panel;
	private EwtContainer m_data_panel;
	private SpreadTable m_table;
	private Header m_table_header;
	private ArrayOneDDataSource m_header;
	private SortableTwoDDataSource m_data;
	private ScrollBox m_scroller;
	private Grid m_grid;
	/**
	 * Counts rows added through addContent. buildLContentPage trims any rows beyond it, and
	 * addNewContent decrements it when a row is dropped.
	 */
	private int m_rowcount;

	// Clip Panel Data
	private SpreadTable m_clip_table;
	private ArrayTwoDDataSource m_clip_data;
	private ScrollBox m_clip_scroller;

	// Tree Data
	private DTree m_tree;
	private DTreeSimpleParent m_branch;
	private DTreeSimpleParent m_root;
	private Image m_closed_folder;
	private Image m_clip_icon;
	private Image m_lcontent_icon;
	/**
	 * True once the library has been fetched. The tree handlers and the root selection fetch only
	 * while it is false.
	 */
	private boolean m_data_loaded = false;

	// Dialog Data
	private VSMLContentFrame m_content_frame;
	private VSMClipFrame m_clip_frame;
	private Properties m_current_lcontent;
	private Vector m_current_clips;
	/**
	 * When set, getLogicalContent stores the results instead of adding them to the tree.
	 */
	private boolean m_l_retrieve_only = false;
	/**
	 * When set, getLogicalContentByName stores the results in m_current_lcontent and
	 * m_current_clips instead of adding them to the tree.
	 */
	private boolean m_n_retrieve_only = false;
	/**
	 * One of the three panel constants, or -1 when none is shown. Edit, delete and help use it to
	 * choose between content and clip.
	 */
	private int m_active_panel = -1;

	// Search Criteria Data
	private VSMOrdHashTable m_clip_keys;
	/**
	 * Holds one Properties per content or clip under the key scheme described on the class. It is
	 * replaced wholesale on every full load in getLogicalContent.
	 */
	private VSMOrderedHashtable m_content;
	private VSMOrderedHashtable m_content_keys;
	private DeleteContent m_dcontent_dlg;
	private int m_run_type = -1;
	/**
	 * Shared between the loader thread and the thread waiting in buildLContentPage, hence
	 * volatile.
	 */
	private volatile boolean m_first_done = false;
	private volatile boolean m_request_done = false;
	private final int LOAD_LCONTENT = 1;
	private Thread m_load_thread;

	public VSMLContentTab(VSMEventComponent observer, DTreeSimpleParent branch,
	  EwtContainer tree_panel, EwtContainer data_panel) {
		m_observer = observer;
		m_tree = branch.getTree();
		m_branch = branch;
		m_tree_panel = tree_panel;
		m_data_panel = data_panel;
		buildContentKeys();
		buildClipKeys();

		// Clear data panel
		m_data_panel.removeAll();
		m_data_panel.setBackground(Color.lightGray);
		addVSMEventListener(this);
		m_tree.addExpansionListener(this);
		m_tree.addSelectionListener(this);
	}

	private void buildContentKeys() {
		m_content_keys = new VSMOrderedHashtable();
		m_content_keys.put("LogicalName", "Logical Content Name");
		m_content_keys.put("LogicalDescription", "Description");
		// Keys containing "Space" produce an empty row in the details panel.
		m_content_keys.put("Space1", "Space");
		// Label format is "caption|units|format". Format "c" trims the value with clipHundredths,
		// and "n" formats it as a number.
		m_content_keys.put("RunTime", "Total Length|(HH:MM:SS)|c");
		m_content_keys.put("CreateDate", "Created");
	}

	/**
	 * Clip detail layout passed to VSMUtils.buildClipDetail, in the same "caption|units|format"
	 * form.
	 */
	private void buildClipKeys() {
		m_clip_keys = new VSMOrdHashTable();
		m_clip_keys.put("Space0", "Space");
		m_clip_keys.put("ClipName", "Clip Name");
		m_clip_keys.put("ClipDescription", "Description");
		m_clip_keys.put("Space1", "Space");
		m_clip_keys.put("ContentName", "Created From");
		m_clip_keys.put("CreateDate", "Created At");
		m_clip_keys.put("Space2", "Space");
		m_clip_keys.put("StartPosition", "Clip Starts At||c");
		m_clip_keys.put("StopPosition", "Clip Ends At||c");
		m_clip_keys.put("RunTime", "Total Length|(HH:MM:SS)|c");
		m_clip_keys.put("Space3", "Space");
		m_clip_keys.put("ContainerFormat", "Format");
		m_clip_keys.put("Bitrate", "Bit Rate|bps|n");
		m_clip_keys.put("Space4", "Space");
	}

	// Builds the logical content branch of the tree.
    public void buildLContentTree() {

		// Load the tree icons
		VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());

		m_closed_folder = vsmImage.getClosedFolderImage();
		m_clip_icon = vsmImage.loadImage("cliproot.gif");
		m_lcontent_icon = vsmImage.loadImage("lcontent.gif");

		// Check whether the root is already part of the branch
		boolean imthere = false;

		// On the first call m_root is null, so no child matches and a new root is created.
		for (int rx = 0; rx < m_branch.getItemCount(); rx++) {
			DTreeSimpleParent test_root = (DTreeSimpleParent) m_branch.getItem(rx);
			if (test_root.equals(m_root)) {
				imthere = true;
				break;
			}
		}

		boolean imexpanded = false;

		// Root exists: remember its state and clear its items
		if (imthere) {
			imexpanded = m_root.isExpanded();

			int count = m_root.getItemCount();
			m_root.removeItems(0, count);
			m_root.setIcon(m_closed_folder);
		} else {
			// No prior existence, please build this new branch.
			m_root = new DTreeSimpleParent(VSMLabels.LCONTENT_ROOT, m_closed_folder);
			m_branch.addItem(m_root);
		}

		// Placeholder child so that the root can be expanded
		m_root.addItem(new DTreeSimpleParent(PLACE_HOLDER, m_clip_icon));

		// Clearing the flag makes the next expand or selection of the root reload the library from
		// the server.
		m_data_loaded = false;

		// Reload the data if the root was expanded
		if (imexpanded) {
			m_l_retrieve_only = false;
			VSMUtils.beginWaitCursor();
			buildLContentData(true);
			VSMUtils.endWaitCursor();
		}

		// The expansion state is restored as it was found, so a refresh does not open or close the
		// branch.
		m_root.setExpanded(imexpanded);
	}

	// Root branch operation
	public DTreeSimpleParent getBranchRoot() {
		return m_root;
	}

	// If the clip name was changed
	// the name is the clip key in the vector of
	// clips belonging to a logical source.
	// Therefore, changing the clip name requires
	// resetting the key reference in the clip vector.
	public void updateAssignedClip(Properties p) {

		// The old clip name is always a clip key.
		String o_name = p.getProperty("OriginalName");

		if (o_name != null) {
			// Reset clip name
			String n_name = p.getProperty("ClipName");

			// Update names in the tree
			for (int itx = 0; itx < m_root.getItemCount(); itx++) {
				DTreeSimpleParent children = (DTreeSimpleParent) m_root.getItem(itx);

				for (int ctx = 0; ctx < children.getItemCount(); ctx++) {
					DTreeSimpleParent child = (DTreeSimpleParent) children.getItem(ctx);
					String ilab = child.getLabel();

					// Hey, found a clip to update
					if (ilab.equals(o_name))
						child.setLabel(n_name);
				}
			}

			// Update names in the table
			// This could be only one clip
			// but you have to recurse through
			// the table of assets anyhow.
			if (m_content != null) {

				// Test for the existence of the content clip.
				Enumeration keys = m_content.keys();
				// For o_name "Intro" and n_name "Opening", key "News|Intro" strips to "News" and
				// is stored again as "News|Opening". "CONTENT|Intro" strips to "CONTENT" and is
				// left alone, because it names a content, not a clip.
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();

					// Get existence test string
					String k_name = new StringBuffer("|").append(o_name).toString();

					// Test for clip existence
					int pos = key.endsWith(k_name) ? key.length() - k_name.length() : -1;

					// FOUND the reference clip
					// remove and add this information
					// under a clip reference that
					// properly indicates the newly
					// created clip reference.
					if (pos >= 0) {

						// Content occurs here with no clip mutator
						String newkey = key.substring(0, pos);

						// Reset key with new name, never for CONTENT entries
						if (!newkey.equals("CONTENT")) {
							newkey = new StringBuffer(newkey).append("|").append(n_name).toString();

							// Reset assets
							m_content.remove(key);
							// The new entry holds the incoming properties rather than the old
							// ones, so the cached clip reflects the edit.
							m_content.put(newkey, p);
						}
					}
				}
			}
		}
	}

	// Build the content of the library of assets
	private void buildLContentData(boolean bUpdatePanel) {
		// A previous load still running would otherwise keep adding rows to tables that are about
		// to be replaced.
		if (m_load_thread != null)
			m_load_thread.stop();

		// Remove all items
		int count = m_root.getItemCount();
		m_root.removeItems(0, count);

		buildLContentPage(bUpdatePanel);
		m_data_loaded = true;
	}

	// Build the library content of assets
	private void buildLContentPage(boolean bUpdatePanel) {

		// Build column headings
		String header[] = new String[4];

		header[0] = new String("Name");
		header[1] = new String("Length (HH:MM:SS)");
		header[2] = new String("Description");
		header[3] = new String("Date Created");

		// Build clip table
		m_header = new ArrayOneDDataSource(header);
		// Four columns and no rows to start with. Rows are inserted by addContent in name order.
		// Column 0 compares through this class.
		m_data = new SortableTwoDDataSource(4, 0);
		m_data.setColumnComparator(0, this);

		// Track rows for later deletion
		m_rowcount = 0;

		// Thread the load request
		if (VSMWebServer.isThreaded()) {
			// Both flags are reset before the loader thread starts, so the wait below cannot see a
			// true left over from an earlier load.
			m_first_done = false;
			m_request_done = false;
			m_load_thread = new Thread(this);
			// run() polls this field every 200 ms. Setting it hands one LOAD_LCONTENT request to
			// the thread just started.
			m_run_type = LOAD_LCONTENT;
			m_load_thread.start();

			// Wait for the whole set to return
			while (!m_request_done);
		} else
			getLogicalContent();

		// Remove the rows that were not used
		int count = m_data.getRowCount();
		// Rows past m_rowcount were added but never counted. When every row came through
		// addContent, howmany is zero.
		int howmany = count - m_rowcount;
		m_data.removeRows(m_rowcount, howmany);

		// Sort by name
		m_data.sort(0, true);

		// Format the table in the panel
		m_table = new SpreadTable(m_data, m_header, null);

		// Make table borders invisible
		m_table.setHorizontalSeparatorsVisible(false);
		m_table.setVerticalSeparatorsVisible(false);

		// Select and format the grid
		m_grid = m_table.getGrid();
		m_grid.setGridSelection(NullGridSelection.getGridSelection());
		m_grid.setPreferredRowsOnScreen(20);

		// Enable and format header
		m_table_header = m_table.getColumnHeader();
		m_table_header.addSelectListener(this);
		Appearance h_appearance = m_table_header.getAppearance();
		h_appearance.setHorizontalJustify(0);
		m_table_header.setAppearance(h_appearance);

		// Make columns sortable
		m_table_header.setEnabled(true);

		// Format columns
		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		Appearance appearance = am.getAppearance();
		appearance.setVerticalJustify(1);
		appearance.setHorizontalJustify(0);
		appearance.setBackground(Color.white);
		appearance.setForeground(Color.black);
		appearance.setInsets(new Insets(2, 2, 2, 2));
		am.setAppearance(appearance);

		// Create the scroll box around the table
		m_scroller = new ScrollBox(m_table, 2, 2);
		m_scroller.setHDisplayPolicy(0);
		m_scroller.setVDisplayPolicy(0);
		m_scroller.addComponentListener(this);

		// Highlight the first row by default
		GridSelection gsel = m_grid.getGridSelection();
		gsel.deselectAll();
		gsel.setRowSelected(0, true);
		m_table.requestFocus();

		// Update the panel if requested
		if (bUpdatePanel)
			buildLContentPanel();
		// Sizes the columns now, because no resize event may follow.
		componentResized(null);
	}

	// Build the content panel and associated information
	private void buildLContentPanel() {

		// Clear Panel
		m_data_panel.removeAll();

		// Set layout required for panel
		m_data_panel.setLayout(new GridLayout(1, 1, 0, 0));
		m_data_panel.setBorder(new MarginBorder(0, 0, 0, 0));
		m_data_panel.setBackground(Color.lightGray);

		// Create content panel
		LWContainer p = new LWContainer();
		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		p.setBackground(Color.white);

		// Set constraints
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.weighty = 1.0;
		gbl.setConstraints(m_scroller, gbc);

		// Add table
		p.add(m_scroller);
		gbc.gridy++;

		// Validate panel
		p.validate();

		// Add panel to main data panel
		m_data_panel.add(p);
		m_data_panel.validate();
	}

	// Adds a single asset to the library of ingested assets
	public void addNewContent(Properties p) {

		// If the library table has not been built
		// there is nothing to add to.
		if (m_data == null)
			return;
		VSMUtils.beginWaitCursor();

		// This counter is never read.
		long stupid = 0;
		stupid = stupid + 1;

		// NOTE: This may be an update of the content
		String origName = p.getProperty("OriginalName");

		// YES.  An update of an existing asset was completed.
		// Remove it from the library cache so that an update may be made.
		if (origName != null) {

			// Delete the content from the library clip cache
			int tsize = m_data.getRowCount();
			// Only the first row matching the old name is removed, and the row count is kept in
			// step.
			for (int xx = 0; xx < tsize; xx++) {
				String tdata = (String) m_data.getData(0, xx);

				// If the old name matches remove the clip data
				if (tdata.compareTo(origName) == 0) {
					m_data.removeRows(xx, 1);
					m_rowcount--;
					break;
				}
			}

			// Remove the content entry and its clips from the cache
			String hash_key = new StringBuffer("CONTENT|").append(origName).toString();
			m_content.remove(hash_key);
			Enumeration enumeration;

			// Matching keys are collected first and removed afterwards, so the enumeration is not
			// changed while it is walked. Every key containing "<old name>|" is taken, which
			// covers that content's clip keys.
			Vector temp = new Vector();
			enumeration = m_content.keys();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				String checker = new StringBuffer(origName).append("|").toString();
				if (s.indexOf(checker) >= 0)
					temp.addElement(s);
			}

			for (int vx = 0; vx < temp.size(); vx++) {
				String vs = (String) temp.elementAt(vx);
				m_content.remove(vs);
			}

			// Remove this asset from the library shelf.
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
			// The old tree node is taken to be the current selection. Nothing is removed from the
			// tree when nothing is selected.
			DTreeRangeSet sset = sel.getSelectionRanges();

			// Select this item
			if (sset.getCount() > 0) {
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();

				// Remove this individual record
				for (int dx = 0; dx < parent.getItemCount(); dx++) {
					DTreeSimpleParent it = (DTreeSimpleParent) parent.getItem(dx);

					if (item.equals(it)) {
						parent.removeItems(dx, 1);
						break;
					}
				}
			}
		}

		// Get the newly created logical content with associated clips
		m_n_retrieve_only = false;
		// With retrieve-only off, the fetch below re-adds the row, the tree node and its clips
		// under the new name.
		String lname = p.getProperty("LogicalName");
		getLogicalContentByName(lname);
		m_data.sort(0, true);
		VSMUtils.endWaitCursor();
	}

	// Add logical content - content of a csp cache
	public DTreeSimpleParent addContent(Properties p) {
		String content_name = p.getProperty("LogicalName");
		String hash_key;

		hash_key = new StringBuffer("CONTENT|").append(content_name).toString();
		m_content.put(hash_key, p);

		// The date is converted in place in p. p is the object already cached, so the cached entry
		// also holds the converted date.
		String cdate = p.getProperty("CreateDate");
		if (cdate != null && !cdate.equals("")) {
			cdate = VSMUtils.convertDateFormat(cdate);
			p.put("CreateDate", cdate);
		}

		String desc = p.getProperty("LogicalDescription");
		String run_time = p.getProperty("RunTime");
		// The trimmed run time is used only in the table and is not stored back into p.
		run_time = VSMUtils.clipHundredths(run_time);

		// Build data display in main panel
		if (m_data != null) {
			// Finds the first row whose name sorts after the new one, which keeps column 0
			// ascending. With rows "A" and "C", adding "B" gives tx = 1. String.compareTo puts
			// upper case before lower case.
			int tx = 0;
			int tsize = m_data.getRowCount();
			for (tx = 0; tx < tsize; tx++) {
				String tdata = (String) m_data.getData(0, tx);
				if (tdata.compareTo(content_name) > 0)
					break;
			}
			m_data.addRows(tx, 1);
			m_rowcount++;

			m_data.setData(0, tx, content_name);
			m_data.setData(1, tx, run_time);
			m_data.setData(2, tx, desc);
			m_data.setData(3, tx, cdate);
		}

		// Build tree by ordered entry
		if (m_root != null) {
			// Insert this logical content into the logical source list
			int rx = 0;
			// Same ordered insertion as the table, applied to the root's children.
			for (rx = 0; rx < m_root.getItemCount(); rx++) {
				DTreeSimpleParent ri = (DTreeSimpleParent) m_root.getItem(rx);
				String rdata = ri.getLabel();
				if (rdata.compareTo(content_name) > 0)
					break;
			}

			DTreeSimpleParent content = new DTreeSimpleParent(content_name,
			  m_lcontent_icon);
			// The new node has no children. Callers that want it expandable add the placeholder
			// themselves.
			m_root.addItem(content, rx);

			// The logical content needs to be pushed back as the current selected item
			if (m_l_retrieve_only)
				VSMUtils.selectNamedItem(m_root, content_name, false);
			return (content);
		}
		return (null);
	}

	// Remove the selected logical content
	public boolean removeLogicalContent() {

		// Obtain the selected logical source to be deleted
		// Get a selection
		DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
		DTreeRangeSet sset = sel.getSelectionRanges();

		// No selection 
		if (sset.getCount() <= 0)
			return (false);

		// Select this item
		DTreeRange srange = (DTreeRange) sset.getRange(0);
		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());

		// Only logical content directly under the root may be removed
		DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
		// Only a child of the root, that is a logical content, may be removed. A clip selection
		// returns false here.
		if (parent != null && item != null) {
			if (!m_root.equals(parent))
				return (false);
		}

		// Get item name
		// Remove it and it's clips from the data table
		String name = item.getLabel();

		// Remove this individual record
		int row_index;
		// The table row is looked up by label. If no row matches, nothing is deleted on the
		// server.
		for (row_index = 0; row_index < m_data.getRowCount(); row_index++) {
			String data_value = (String) m_data.getData(0, row_index);
			if (data_value.equals(name))
				break;
		}

		// Oops, no data was found
		if (row_index >= m_data.getRowCount())
			return (false);
		VSMUtils.beginWaitCursor();

		// Define the query
		String data_value = new StringBuffer("LogicalName=").append(item.getLabel()).toString();
		// Spaces become '+' in the query, so "My Movie" becomes "LogicalName=My+Movie".
		String lcontent_name = data_value.replace(' ', '+');
		ContentCartridge c = new ContentCartridge();

		// Try to remove this logical content
		try {
			// Local state changes only after the server delete returns. If the delete throws, the
			// table, tree and cache stay as they were.
			c.deleteLogicalContent(lcontent_name);
			m_data.removeRows(row_index, 1);

			// Remove this individual record
			for (int dx = 0; dx < parent.getItemCount(); dx++) {
				DTreeSimpleParent it = (DTreeSimpleParent) parent.getItem(dx);

				if (item.equals(it)) {
					parent.removeItems(dx, 1);
					break;
				}
			}

			// Update associative arrays
			String hash_key = new StringBuffer("CONTENT|").append(name).toString();
			m_content.remove(hash_key);
			// Selecting the parent, which is the root, moves the panel back to the library list.
			sel.selectItem(parent);
		} catch (Exception e) {
			VSMUtils.endWaitCursor();
			new VSMMessageBox(VSMWebServer.getAppFrame(), this, e.toString());
			requestFocus();
			return (false);
		}
		VSMUtils.endWaitCursor();
		return (true);
	}

	// Add clip - content of a csp cache
	public void addClip(DTreeSimpleParent content, Properties p) {

		// NOTE: This may be an update of the clip
		// which was once assigned to another asset.

		String origName = p.getProperty("OriginalName");
		// When a clip is edited, its old cache entries and its tree node, taken to be the current
		// selection, are removed before the clip is added under content.
		if (origName != null) {
			Enumeration enumeration;

			Vector temp = new Vector();
			enumeration = m_content.keys();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				String checker = new StringBuffer(origName).append("|").toString();
				if (s.indexOf(checker) >= 0)
					temp.addElement(s);
			}

			for (int vx = 0; vx < temp.size(); vx++) {
				String vs = (String) temp.elementAt(vx);
				m_content.remove(vs);
			}

			// Remove it from the tree!
			// Get a selection
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
			DTreeRangeSet sset = sel.getSelectionRanges();

			// Select this item
			if (sset.getCount() > 0) {
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();

				// Remove this individual record
				for (int dx = 0; dx < parent.getItemCount(); dx++) {
					DTreeSimpleParent it = (DTreeSimpleParent) parent.getItem(dx);

					if (item.equals(it)) {
						parent.removeItems(dx, 1);
						break;
					}
				}
			}
		}

		// Continue with adding the clip to the tree
		String clip_name = p.getProperty("ClipName");
		DTreeSimpleParent clip = new DTreeSimpleParent(clip_name, m_clip_icon);
		content.addItem(clip);

		String cdate = p.getProperty("CreateDate");
		if (cdate != null && !cdate.equals("")) {
			cdate = VSMUtils.convertDateFormat(cdate);
			p.put("CreateDate", cdate);
		}

		String content_name = content.getLabel();
		// String.valueOf turns a null label into "null" instead of throwing.
		String hash_key = new StringBuffer(String.valueOf(content_name)).append("|").append(p.getProperty("ClipName")).toString();
		m_content.put(hash_key, p);
	}

	// Panel to display content details
	private void buildContentPanelDetail(EwtContainer c_panel, String name) {

		// Clear the panel
		c_panel.removeAll();

		GridBagLayout gbl = new GridBagLayout();
		c_panel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 5, 0, 0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;

		// Get the content/clip data
		String content_name = name;

		// A content with no cache entry shows an error label in place of the details.
		String hash_key = new String(new StringBuffer("CONTENT|").append(content_name).toString());
		Properties props = (Properties) m_content.get(hash_key);

		// Unable to proceed
		if (props == null) {
			String error_text = new String(new StringBuffer("Hash table error (").append(hash_key).append(")").toString());
			c_panel.add(new MultiLineLabel(error_text));
			return;
		}

		Enumeration e = m_content_keys.keys();
		while (e.hasMoreElements()) {
			String p_name = (String) e.nextElement();
			String p_value = null;
			String p_units = new String("");

			// Set spaces in either column
			if (p_name.indexOf("Space") >= 0) {
				p_name = " ";
				p_value = " ";
			} else {
				p_value = (String) props.get(p_name);

				// Get the key description
				String p_label = (String) m_content_keys.get(p_name);

				// Test for units
				int pos = p_label.indexOf("|");
				// "Total Length|(HH:MM:SS)|c" gives the caption "Total Length:", the units
				// "(HH:MM:SS)", and a value passed through clipHundredths. A label without "|" is
				// used as the caption unchanged.
				if (pos >= 0) {
					p_name = p_label.substring(0, pos);
					p_units = p_label.substring(pos + 1);

					// Check for specific formatting
					int pos2 = p_units.indexOf("|");
					if (pos2 >= 0) {
						String fmt = p_units.substring(pos2 + 1);
						p_units = p_units.substring(0, pos2);
						if (fmt.equals("n"))
							p_value = VSMUtils.formatNumber(p_value);
						else if (fmt.equals("c"))
							p_value = VSMUtils.clipHundredths(p_value);
					}
					// A null value becomes the text "null" here once units are appended.
					p_value = new StringBuffer(String.valueOf(p_value)).append(" ").append(p_units).toString();
				} else
					p_name = p_label;
				p_name = new StringBuffer(p_name).append(":").toString();
			}

			// Add item name to the list
			MultiLineLabel l1 = new MultiLineLabel(p_name);
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridx = 0;
			gbc.weightx = 0.0;
			gbl.setConstraints(l1, gbc);
			c_panel.add(l1);

			// Without a value the list ends here
			if (p_value == null) {

				// Add a dummy to set the column size properly
				MultiLineLabel ldummy = new MultiLineLabel(" ");
				// A property with no value ends the list. A filler takes up the remaining space
				// and the method returns, so the clip list below is not added.
				gbc.gridx = 0;
				gbc.weightx = 1.0;
				gbc.weighty = 1.0;
				gbc.gridwidth = 2;
				gbc.insets = new Insets(2, 5, 20, 0);
				gbc.fill = GridBagConstraints.BOTH;
				gbl.setConstraints(ldummy, gbc);
				c_panel.add(ldummy);
				gbc.gridy++;

				c_panel.validate();
				return;
			}

			int pLen = p_value.length();
			// Values longer than 45 characters are wrapped by character at a width of 325.
			if (pLen <= 45) {
				MultiLineLabel l2 = new MultiLineLabel(p_value);
				gbc.gridx = 1;
				gbc.weightx = 1.0;
				gbc.fill = GridBagConstraints.NONE;
				gbl.setConstraints(l2, gbc);
				c_panel.add(l2);
				gbc.insets = new Insets(2, 5, 0, 0);
				gbc.gridy++;
			} else {
				MultiLineLabel l2 = new MultiLineLabel(
				  CharacterWrapper.getTextWrapper(), p_value);
				l2.setWrappingLocked(false);
				l2.setWrapWidth(325);
				gbc.gridx = 1;
				gbc.weightx = 1.0;
				gbc.fill = GridBagConstraints.NONE;
				gbl.setConstraints(l2, gbc);
				c_panel.add(l2);

				// Set the next position
				gbc.insets = new Insets(2, 5, 0, 0);
				gbc.gridy++;
			}
		}

		// List the clips assigned to this content
		LWContainer pnl = new LWContainer();
		pnl.setLayout(new BorderLayout());
		VSMTextLabel tl1 = new VSMTextLabel(new StringBuffer(String.valueOf(VSMLabels.VSM_ASSIGNED_CLIPS)).append(":").toString());
		pnl.add("North", tl1);

		// Build clip column headings
		String header[] = new String[2];
		header[0] = new String("Clip Name");
		header[1] = new String("Clip Length (HH:MM:SS)");
		ArrayOneDDataSource c_header = new ArrayOneDDataSource(header);
		m_clip_data = new ArrayTwoDDataSource(2, 0);

		// Add a row for every clip of this content
		Enumeration enumeration = m_content.keys();
		while (enumeration.hasMoreElements()) {
			String s = (String) enumeration.nextElement();
			// Every cache key containing "<content name>|" counts as a clip of this content. The
			// "CONTENT|" entry does not end in "|", so it does not match.
			String checker = new StringBuffer(String.valueOf(content_name)).append("|").toString();
			if (s.indexOf(checker) >= 0) {
				Properties p = (Properties) m_content.get(s);
				int tx = m_clip_data.getRowCount();
				m_clip_data.addRows(tx, 1);
				String clip_name = p.getProperty("ClipName");
				// The run time shown is computed from the clip properties, not read from RunTime.
				String run_time = VSMUtils.computeClipRuntime(p);
				run_time = VSMUtils.clipHundredths(run_time);
				m_clip_data.setData(0, tx, clip_name);
				m_clip_data.setData(1, tx, run_time);
			}
		}

		// Format the clip table
		m_clip_table = new SpreadTable(m_clip_data, c_header, null);
		m_clip_table.setHorizontalSeparatorsVisible(false);
		m_clip_table.setVerticalSeparatorsVisible(false);

		Grid c_grid = m_clip_table.getGrid();
		c_grid.setGridSelection(NullGridSelection.getGridSelection());
		c_grid.setPreferredRowsOnScreen(8);

		Header head = m_clip_table.getColumnHeader();
		Appearance h_appearance = head.getAppearance();
		h_appearance.setHorizontalJustify(0);
		head.setAppearance(h_appearance);
		// The clip table header cannot be clicked to sort.
		head.setEnabled(false);

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		c_grid.setAppearanceManager(am);

		Appearance appearance = am.getAppearance();
		appearance.setVerticalJustify(1);
		appearance.setHorizontalJustify(0);
		appearance.setBackground(Color.white);
		appearance.setForeground(Color.black);
		appearance.setInsets(new Insets(2, 2, 2, 2));
		am.setAppearance(appearance);

		m_clip_scroller = new ScrollBox(m_clip_table, 2, 2);
		m_clip_scroller.setHDisplayPolicy(0);
		m_clip_scroller.setVDisplayPolicy(0);
		m_clip_scroller.setBackground(Color.white);
		m_clip_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
		m_clip_scroller.addComponentListener(this);
		// Sizes the clip columns as soon as the scroller exists.
		componentResized(null);
		pnl.add("Center", m_clip_scroller);

		// Add the clip list below the details
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(10, 10, 20, 10);
		gbl.setConstraints(pnl, gbc);
		c_panel.add(pnl);
		gbc.gridy++;

		c_panel.validate();
	}

	// Build the content panel and associated information
	public void buildContentPanel(DTreeSimpleParent item) {
		// Clear Panel
		m_data_panel.removeAll();
		m_data_panel.setBorder(new MarginBorder(0, 0, 0, 0));
		m_data_panel.setBackground(Color.lightGray);

		GridBagLayout gbl = new GridBagLayout();
		m_data_panel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		// Create the frame view tab
		TabPanel tabs = new TabPanel(
		  SquareTabStyle.getTabStyle(), true);
		tabs.setOrientation(0);
		tabs.setBackground(Color.lightGray);
		tabs.setForeground(Color.black);

		// Add general data to panel
		EwtContainer c_panel = new EwtContainer();
		buildContentPanelDetail(c_panel, item.getLabel());
		c_panel.validate();
		tabs.addPage(VSMLabels.VSM_GENERAL, c_panel);

		// Add panel to main data panel
		gbl.setConstraints(tabs, gbc);
		m_data_panel.add(tabs);
		gbc.gridy++;
		m_data_panel.validate();
		componentResized(null);
	}

	// Build the clip panel and associated information
	public void buildClipPanel(DTreeSimpleParent item) {

		// Clear Panel
		m_data_panel.removeAll();
		m_data_panel.setBorder(new MarginBorder(0, 0, 0, 0));
		m_data_panel.setBackground(Color.lightGray);
		GridBagLayout gbl = new GridBagLayout();
		m_data_panel.setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;

		// Create the frame view tab
		TabPanel tabs = new TabPanel(
		  SquareTabStyle.getTabStyle(), true);
		tabs.setOrientation(0);
		tabs.setBackground(Color.lightGray);
		tabs.setForeground(Color.black);

		// Get the content/clip data
		DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
		String content_name = parent.getLabel();
		String clip_name = item.getLabel();

		// Clip details are found under "<content label>|<clip label>". A miss shows an error label
		// and no tab panel.
		String hash_key = new String(new StringBuffer(String.valueOf(content_name)).append("|").append(clip_name).toString());
		Properties prop = (Properties) m_content.get(hash_key);

		// Unable to proceed
		if (prop == null) {
			String error_text = new String(new StringBuffer("Hash table error (").append(hash_key).append(")").toString());
			m_data_panel.add(new MultiLineLabel(error_text));
			return;
		}

		// Add general data to panel
		LWContainer clip_detail = new LWContainer();
		VSMUtils.buildClipDetail(clip_detail, m_clip_keys, prop);
		tabs.addPage(VSMLabels.VSM_GENERAL, clip_detail);

		// Add panel to main data panel
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbl.setConstraints(tabs, gbc);
		m_data_panel.add(tabs);
		gbc.gridy++;
		m_data_panel.validate();
	}

	// Helper methods to sort the columns
	public int compare(Object obj1, Object obj2) {
		// Column comparator for the library table. Strings and tree items compare by label. Any
		// other type returns 1.
		String s1 = new String("");
		String s2 = new String("");

		if (obj1 instanceof DTreeSimpleParent) {
			DTreeSimpleParent i1 = (DTreeSimpleParent) obj1;
			DTreeSimpleParent i2 = (DTreeSimpleParent) obj2;
			s1 = i1.getLabel();
			s2 = i2.getLabel();
			return s1.compareTo(s2);
		} else if (obj1 instanceof String) {
			s1 = (String) obj1;
			s2 = (String) obj2;
			return s1.compareTo(s2);
		}
		return 1;
	}

	// Get the shelf of logical ingested assets
	private boolean getLogicalContent() {

    	// Collect the entities
		int block = 0;
		m_content = new VSMOrderedHashtable();
		m_first_done = false;
		ContentCartridge c = new ContentCartridge();
		Vector content;

		if (VSMWebServer.isThreaded()) {
			Thread t = new Thread(c);

			try {
				t.start();

				// Wait for old requests to complete
				c.resetEndOfLCData();
				// Blocks are requested from 0 upward until the cartridge reports the end of the
				// data. Each block is one request (code 2) that is waited for before the next one
				// starts.
				while (!c.endOfLCData()) {

					// Get retrieval data
					c.resetLCCompleted();
					c.setBlocknumber(block);
					c.setRequest(2);

					// Wait for the request to complete
					while (!c.requestLCCompleted());

					// Build result set
					content = c.getVectorResult();
					for (int cx = 0; cx < content.size(); cx++) {

						// Get the entity
						Properties p = (Properties) content.elementAt(cx);

						// Add entity to the tree
						if (!m_l_retrieve_only) {
							// Each content gets a placeholder child so it shows as expandable. Its
							// clips are fetched only when it is expanded or selected.
							DTreeSimpleParent currentItem = addContent(p);
							currentItem.addItem(new DTreeSimpleParent(PLACE_HOLDER, m_clip_icon));
						} else {
							// In retrieve-only mode nothing goes into the tree. Only the last
							// entity returned is kept, and the clip list is reset to empty.
							m_current_lcontent = p;
							m_current_clips = new Vector();
						}
					}

					// Refresh and wait for next block of entity data
					m_first_done = true;
					// m_first_done marks that at least one block has been added.
					block++;
				}

				// Stop thread processing
				t.stop();
			} catch (Exception e) {

				// Stop thread
				t.stop();

				// Initialize for start of refresh
				m_first_done = true;
				// Both flags are set so a caller waiting on m_request_done does not wait forever
				// after a failure.
				m_request_done = true;

				System.out.println(new StringBuffer("Exception 1:").append(e.toString()).toString());
				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);

				// Tell them it ended
				return (false);
			}
		} else {
			// Obtain data through traditional means
			c.resetEndOfLCData();
			while (!c.endOfLCData()) {
				try {
					c.setBlocknumber(block);
					content = c.getLogicalContent();

					// Add entities to return set
					for (int cx = 0; cx < content.size(); cx++) {
						Properties p = (Properties) content.elementAt(cx);

						// Reference both the content and the clip
						if (!m_l_retrieve_only) {
							DTreeSimpleParent currentItem = addContent(p);
							currentItem.addItem(new DTreeSimpleParent(PLACE_HOLDER, m_clip_icon));
						} else {
							m_current_lcontent = p;
							m_current_clips = new Vector();
						}
					}
					block++;
				} catch (Exception e) {
					System.out.println(new StringBuffer("Exception 2:").append(e.toString()).toString());
					new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
					return (false);
				}
			}
		}
		return (true);
	}

	// Get the logical content - content of a csp cache
	private boolean getLogicalContentByName(String name) {
		ContentCartridge c = new ContentCartridge();
		Properties lcontent = null;
		Vector clips = null;

		if (VSMWebServer.isThreaded()) {
			Thread t = new Thread(c);
			try {
				t.start();

				// Wait for old requests to complete
				c.resetLCNCompleted();

				// Set the request
				c.setName(name);
				// Request code 3 fetches one logical content by name together with its clips.
				c.setRequest(3);

				// Wait for the request to complete
				while (!c.requestLCNCompleted());

				t.stop();
			} catch (Exception e) {
				// Stop the thread in any case
				t.stop();
				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(new StringBuffer("Exception 3:").append(e.toString()).toString());
				return (false);
			}

			// Get cartridge product
			lcontent = c.getPropertiesResult();
			// The properties are the content itself, and the vector holds one Properties per clip.
			clips = c.getVectorResult();
		} else {
			// Unthreaded request
			try {
				c.setName(name);
				lcontent = c.getLogicalContentByName();
				clips = c.getVectorResult();
			} catch (Exception e) {
				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(new StringBuffer("Exception 4:").append(e.toString()).toString());
				return (false);
			}
		}

		// Obtain parent for clip addition
		DTreeSimpleParent currentItem = null;

		// Add the content to the tree, or only keep it when retrieving
		if (!m_n_retrieve_only)
			currentItem = addContent(lcontent);
		else {
			// Retrieve-only mode, used for dialogs, playback and lazy clip loading, leaves the
			// tree and table untouched. Callers read m_current_lcontent and m_current_clips
			// instead.
			m_current_lcontent = lcontent;
			m_current_clips = new Vector();
		}

		// Add clips
		for (int vx = 0; vx < clips.size(); vx++) {
			// With retrieve-only off, each clip goes under the content node just added, and its
			// cache key takes that node's label.
			Properties p = (Properties) clips.elementAt(vx);
			if (!m_n_retrieve_only)
				addClip(currentItem, p);
			else
				m_current_clips.addElement(p);
		}
		return (true);
	}

	// Rebuilds the clip list from a library
	// request without displaying any of the content information.
	private void rebuildClipList(DTreeSimpleParent item) {
		VSMUtils.beginWaitCursor();

		// Remove all items
		int count = item.getItemCount();
		item.removeItems(0, count);

		// Place clips that were not placed
		m_n_retrieve_only = true;
		// This fetch runs in retrieve-only mode, so it fills m_current_clips without adding a
		// second content node. The loop below then places the clips under the existing item.
		getLogicalContentByName(item.getLabel());

		for (int vx = 0; vx < m_current_clips.size(); vx++) {
			Properties p = (Properties) m_current_clips.elementAt(vx);
			addClip(item, p);
		}
		VSMUtils.endWaitCursor();
	}

	// Event listener
	public void vsmAction(VSMEvent event) {

		// Display the clip data dialog
		if (event.getID() == 8000) {

			// On a clip panel the clip dialog opens. Otherwise the content dialog opens for the
			// selected item.
			if (m_active_panel == LCONTENT_CLIP_ACTIVE) {
				// Get selected clip
				DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
				DTreeRangeSet sset = sel.getSelectionRanges();

				// Get selection
				if (sset.getCount() <= 0)
					return;

				// Set cursor
				VSMUtils.beginWaitCursor();
				if (m_clip_frame != null)
					VSMUtils.beginWaitCursor(m_clip_frame);

				// Load information regarding this clip
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
				String content_name = parent.getLabel();
				String clip_name = item.getLabel();

				String hash_key = new String(new StringBuffer(String.valueOf(content_name)).append("|").append(clip_name).toString());
				Properties prop = (Properties) m_content.get(hash_key);

				// Build the frame dialog
				if (m_clip_frame == null) {
					// Grab calling event ID for frame
					VSMContentPanel vcp = (VSMContentPanel) m_observer;
					// One clip dialog is reused and refilled. Event 6002 clears the reference when
					// it closes.
					m_clip_frame = new VSMClipFrame(this, prop, vcp);
				} else
					m_clip_frame.fillDialog(prop);

				// Always display
				m_clip_frame.toFront();
				m_clip_frame.requestFocus();
				VSMUtils.endWaitCursor(m_clip_frame);
				VSMUtils.endWaitCursor();
				return;
			}

			// Set cursor
			VSMUtils.beginWaitCursor();
			if (m_content_frame != null)
				VSMUtils.beginWaitCursor(m_content_frame);

			// Load information regarding this asset
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
			DTreeRangeSet sset = sel.getSelectionRanges();

			// Select this item
			if (sset.getCount() > 0) {
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());

				// Get logical source name
				String name = item.getLabel();

				// Grab logical structure
				m_n_retrieve_only = true;
				// Retrieve-only fetch, so the dialog receives fresh data without any change to the
				// tree.
				getLogicalContentByName(name);

				// Note, name is same as replacement string
				if (m_content_frame == null) {
					// Grab calling event ID for frame
					VSMContentPanel vcp = (VSMContentPanel) m_observer;
					m_content_frame = new VSMLContentFrame(this, m_current_lcontent,
					  m_current_clips, vcp);
				} else
					m_content_frame.fillDialog(m_current_lcontent, m_current_clips);

				// Always display
				m_content_frame.toFront();
				m_content_frame.requestFocus();
			}
			// Also reached when nothing is selected, so the wait cursor is always ended.
			VSMUtils.endWaitCursor(m_content_frame);
			VSMUtils.endWaitCursor();
			return;
		} else if (event.getID() == 8001) {

			// Get selected clip
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
			DTreeRangeSet sset = sel.getSelectionRanges();

			// Get selection
			if (sset.getCount() > 0) {
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				String content = new String(item.getLabel());

				// Delete dialog
				try {
					// An open delete dialog is disposed before another is created. Type 1 deletes
					// a content and type 2 deletes a clip.
					if (m_active_panel == LCONTENT_DATA_ACTIVE) {
						if (m_dcontent_dlg != null) {
							m_dcontent_dlg.dispose();
							m_dcontent_dlg = null;
						}
						m_dcontent_dlg = new DeleteContent(this,
						  1, content);
					} else if (m_active_panel == LCONTENT_CLIP_ACTIVE) {
						if (m_dcontent_dlg != null) {
							m_dcontent_dlg.dispose();
							m_dcontent_dlg = null;
						}
						m_dcontent_dlg = new DeleteContent(this,
						  2, content);
					}

					// Always display
					m_dcontent_dlg.toFront();
					m_dcontent_dlg.requestFocus();
				} catch (Exception e) {
					new VSMMessageBox(VSMWebServer.getAppFrame(), this, e.toString());
				}
			}
			return;
		} else if (event.getID() == 6022) {
			m_dcontent_dlg = null;
			// The event source carries a Boolean that says whether anything was deleted.
			Boolean refresh = (Boolean) event.getSource();

			// Refresh library content tree if something was deleted
			if (refresh.equals(Boolean.TRUE)) {

				// Deselect the current item to prevent a re-query of the tree.
				DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
				sel.selectItem(null);

				// Refresh the library to update listed clips
				VSMEvent evt1 = new VSMEvent(this, 6024);
				// The events are sent in this order: 6024, then 6001, then 6018.
				m_observer.dispatchEvent(evt1);

				// Push information to listening parties
				VSMEvent evt2 = new VSMEvent(this, 6001);
				m_observer.dispatchEvent(evt2);
				VSMEvent evt3 = new VSMEvent(this, 6018);
				m_observer.dispatchEvent(evt3);
			}

			// Always return to parent
			Frame f = VSMWebServer.getAppFrame();
			f.toFront();
			f.requestFocus();
			validate();
		}

		// Play the selected source in the specified frame
		if (event.getID() == 8010) {

			// Get item
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
			DTreeRangeSet sset = sel.getSelectionRanges();

			if (sset.getCount() > 0) {
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				VSMUtils.beginWaitCursor();

				// Get logical content name
				String name = item.getLabel();

				// Grab properties
				m_n_retrieve_only = true;
				getLogicalContentByName(name);

				// Get the asset cookie
				String ac = m_current_lcontent.getProperty("AssetCookie");

				// Set the dialog movie to item id's cookie
				VSMPlayFrame play_frame = (VSMPlayFrame) event.getSource();
				// The video path is "/" followed by the asset cookie of the fetched content.
				play_frame.setVideo(new StringBuffer("/").append(ac).toString());

				// Bring the dialog right back to the front!
				play_frame.requestFocus();
				VSMUtils.endWaitCursor();
			}
			return;
		} else if (event.getID() == 6005) {

			// Add or update the content
			Properties p = (Properties) event.getSource();
			addNewContent(p);
			return;
		} else if (event.getID() == 6000) {
			// The content dialog has closed, so the next edit creates a new one.
			m_content_frame = null;
			VSMWebServer.getAppFrame().requestFocus();

			// See if an update needs to take place
			Properties p = (Properties) event.getSource();
			String content = p.getProperty("LogicalName");

			// Yes, content has been added or modified.
			if (content != null) {

				// Select and send message to content builder
				VSMUtils.selectNamedItem(m_root, content, false);

				// Actually add the item
				m_root.setExpanded(true);
				VSMEvent e = new VSMEvent(this, 6001);
				m_observer.dispatchEvent(e);
				// Selected again after the dispatch so the item stays selected once the observer
				// has handled the event.
				VSMUtils.selectNamedItem(m_root, content, false);
			}
			return;
		} else if (event.getID() == 6003) {
			// Get the new clip
			if (event.getSource() instanceof Properties) {
				Properties p = (Properties) event.getSource();
				updateAssignedClip(p);
			}
			return;
		} else if (event.getID() == 6002) {
			m_clip_frame = null;
			VSMWebServer.getAppFrame().requestFocus();

			// See if an update needs to take place
			Properties p = (Properties) event.getSource();
			String clip = p.getProperty("ClipName");

			// Yes, a clip has been added or modified.
			if (clip != null) {

				// Get parent of clip to be added
				DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
				DTreeRangeSet sset = sel.getSelectionRanges();
				// The new clip goes under the parent of the selected item, which is the content
				// when a clip is selected.
				DTreeRange srange = (DTreeRange) sset.getRange(0);
				DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();

				// Safely add the clip
				addClip(parent, p);

				// Select and send message to clip builder
				VSMUtils.selectNamedItem(parent, clip, false);

				// Actually add the item
				VSMEvent e = new VSMEvent(this, 6001);
				m_observer.dispatchEvent(e);
				VSMUtils.selectNamedItem(parent, clip, false);
			}
			return;
		} else if (event.getID() == 7009) {
			if (m_active_panel == LCONTENT_LIST_ACTIVE) {
				VSMWebServer.VSMHelpTopic("LContents");
			}

			if (m_active_panel == LCONTENT_DATA_ACTIVE) {
				VSMWebServer.VSMHelpTopic("LContentData");
			}

			if (m_active_panel == LCONTENT_CLIP_ACTIVE) {
				VSMWebServer.VSMHelpTopic("ClipData");
			}
			return;
		}
	}

	// Listener methods for component events
	public void componentResized(ComponentEvent event) {
		int total;
		int ts;
		Dimension sd;

		// Resize the table in the library view
		if (m_scroller != null) {

			// Get column widths
			sd = m_scroller.getViewPortSize();

			// Library columns take 28% and 30% of the viewport width, and the rest goes to the
			// description less 1. For width 500 this gives 140, 150 and 209. Integer division
			// rounds down.
			total = 0;
			ts = (sd.width * 28) / 100;
			m_table.setColumnWidth(0, ts);
			total += ts;
			ts = (sd.width * 30) / 100;
			m_table.setColumnWidth(1, ts);
			total += ts;
			m_table.setColumnWidth(2, sd.width - total - 1);
			// A width of 0 hides the date column.
			m_table.setColumnWidth(3, 0);
			m_table.validate();
			m_scroller.validate();
		}

		// Resize the table in the clip view
		if (m_clip_scroller != null) {
			// Get column widths
			sd = m_clip_scroller.getViewPortSize();

			total = 0;
			// Clip columns split the width in half, the second less 1. For width 400 this gives
			// 200 and 199.
			ts = (sd.width * 50) / 100;
			m_clip_table.setColumnWidth(0, ts);
			total += ts;
			m_clip_table.setColumnWidth(1, sd.width - total - 1);

			m_clip_table.validate();
			m_clip_scroller.validate();
		}
	}

	public void componentMoved(ComponentEvent event) {
	}

	public void componentShown(ComponentEvent event) {
	}

	public void componentHidden(ComponentEvent event) {
	}

	// Tree expanding
	public void dTreeItemExpanding(DTreeItemEvent event) {
		// Expanding the root
		if (event.getItem().equals(m_root)) {
			// If the library is not loaded yet, the placeholder is removed before expanding.
			// dTreeItemExpanded then fills the branch.
			if (!m_data_loaded) {
				// Remove all items
				int count = m_root.getItemCount();
				m_root.removeItems(0, count);
			}
		} else {
			// Expanding a logical content: load its clips if only the placeholder is there
			DTreeSimpleParent item = (DTreeSimpleParent) event.getItem();
			DTreeItem parent = item.getParent();
			if (m_root.equals(parent)) {
				// A content whose first child is still the placeholder has never had its clips
				// loaded. Its clips are fetched now, which replaces the placeholder.
				DTreeSimpleParent child1 = (DTreeSimpleParent) item.getItem(0);
				String label = child1.getLabel();
				if (label.equals(PLACE_HOLDER))
					rebuildClipList(item);
			}
		}
	}

	// Tree expanded
	public void dTreeItemExpanded(DTreeItemEvent event) {
		// If the library is not built, go build it
		if (event.getItem().equals(m_root) && !m_data_loaded) {
			// Get logical content
			VSMUtils.beginWaitCursor();
			// The panel is not rebuilt here. Only selecting the root shows the library table.
			buildLContentData(false);
			VSMUtils.endWaitCursor();
		}
	}

	// Tree collapsing
	public void dTreeItemCollapsing(DTreeItemEvent event) {
	}

	// Tree collapsed
	public void dTreeItemCollapsed(DTreeItemEvent event) {
	}

	// Tree selection change
	public void dTreeSelectionChanging(DTreeSelectionEvent e) {
	}

	// Tree selection changed
	public void dTreeSelectionChanged(DTreeSelectionEvent event) {
		// Reset first so that every early return leaves no panel active.
		m_active_panel = -1;

		DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
		if (sel == null)
			return;

		// Get the new selection
		DTreeRangeSet sset = sel.getSelectionRanges();

		// Something must be selected
		if (sset.getCount() <= 0)
			return;

		// Get item
		DTreeRange srange = (DTreeRange) sset.getRange(0);
		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
		DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();

		// Nothing to show for an item without a parent
		if (parent == null)
			return;

		// Normal cases below:
		// 1) Clicking on library root.
		if (item.equals(m_root)) {
			VSMUtils.beginWaitCursor();
			// Loads the library on the first selection, then always rebuilds the list panel.
			if (!m_data_loaded)
				buildLContentData(true);
			buildLContentPanel();

			// Set enable/disable condition for library selection
			VSMWebServer.getToolbar().getEditButton().setEnabled(false);
			VSMWebServer.getToolbar().getDeleteButton().setEnabled(false);
			VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
			VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(false);
			VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
			componentResized(null);
			m_active_panel = LCONTENT_LIST_ACTIVE;
			VSMUtils.endWaitCursor();
			return;
		}

		// 2) Clicking on logical content
		if (m_root.equals(parent)) {

			// Load the clips that are parented by this selection
			DTreeSimpleParent child1 = (DTreeSimpleParent) item.getItem(0);

			// Special case of parent not yet loaded.
			if (child1 != null) {
				String label = child1.getLabel();
				if (label.equals(PLACE_HOLDER))
					rebuildClipList(item);
			}
			// Currently populated assets shelf.
			VSMUtils.beginWaitCursor();
			buildContentPanel(item);

			// Set enable/disable condition for content presentation
			VSMWebServer.getToolbar().getEditButton().setEnabled(true);
			VSMWebServer.getToolbar().getDeleteButton().setEnabled(true);
			VSMWebServer.getMenu().getModifyMenuItem().setEnabled(true);
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(true);

			// Playback is not offered on Solaris
			String os = System.getProperties().getProperty("os.name");
			// Playback is turned off when the os.name property contains "Solaris".
			int pos = os.indexOf("Solaris");
			if (pos >= 0) {
				VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
				VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
			} else {
				VSMWebServer.getToolbar().getPlayButton().setEnabled(true);
				VSMWebServer.getMenu().getPlayMenuItem().setEnabled(true);
			}

			VSMUtils.endWaitCursor();
			componentResized(null);
			m_active_panel = LCONTENT_DATA_ACTIVE;
			return;
		}

		// 3) Clicking on clip.
		// Get parent of current selection
		DTreeSimpleParent grandparent = (DTreeSimpleParent) parent.getParent();

		// Only a grandchild of the root counts as a clip. Deeper items change nothing except
		// clearing the active panel.
		if (grandparent == null)
			return;
		if (m_root.equals(grandparent)) {
			VSMUtils.beginWaitCursor();
			buildClipPanel(item);

			// Set enable/disable condition for clip presentation
			VSMWebServer.getToolbar().getEditButton().setEnabled(true);
			VSMWebServer.getToolbar().getDeleteButton().setEnabled(true);
			VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
			VSMWebServer.getMenu().getModifyMenuItem().setEnabled(true);
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(true);
			VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
			VSMUtils.endWaitCursor();
			componentResized(null);
			m_active_panel = LCONTENT_CLIP_ACTIVE;
			return;
		}
	}

	// HeaderSelect methods
	public void itemSelecting(HeaderEvent event) {
	}

	public void itemSelected(HeaderEvent event) {
		int item = event.getHeaderItem();
		Header header = (Header) event.getSource();

		if (header.equals(m_table_header)) {
			// Sort the table (this could be slow with very long tables.)
			VSMUtils.beginWaitCursor();

            // Get the sort data source
			SortableTwoDDataSource ds;
			ds = (SortableTwoDDataSource) m_table.getGrid().getDataSource();

			// Sort the data
			ds.setColumnComparator(item, this);
			// Column 0 keeps the comparator set in buildLContentPage. Other columns drop it again
			// after sorting.
			ds.sort(item, true);

			// Reset after sort
			if (item != 0)
				ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}
	}

	public void itemDeselecting(HeaderEvent event) {
	}

	public void itemDeselected(HeaderEvent event) {
	}

	// Helper method for threads
	public void run() {

		// Check the thread status
		// If it is time to create a shelf get it
		while (true) {
			try {
				// An interrupt during the sleep ends the loop and with it the thread.
				Thread.sleep(200);
			} catch (Exception e) {
				return;
			}

			// Check to determine the type of content to load
			switch (m_run_type) {
			// The type is cleared before loading so each request is served once. m_request_done
			// turns true only after getLogicalContent returns, whether it succeeded or failed.
			case LOAD_LCONTENT:
				m_request_done = false;
				m_run_type = -1;
				getLogicalContent();
				m_request_done = true;
				Thread.yield();
				break;
			}
		}
	}
}
