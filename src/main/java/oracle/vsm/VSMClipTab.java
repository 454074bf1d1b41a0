/*
 * Shows a branch of clips in a shared tree and in a sortable five-column table, and swaps the data
 * panel between that list and a single clip's detail page as the tree selection changes. Clips are
 * loaded only when the branch is first expanded or selected: buildClipData clears the placeholder
 * child, then buildClipPage calls getClips. getClips reads clips from a ContentCartridge block by
 * block and feeds each Properties to addClip, which fills the table rows, the name-to-Properties
 * map and the tree children together. In threaded mode the load runs in run() on a second thread,
 * and the two threads share volatile flags. vsmAction handles events from the edit, delete and
 * help actions and keeps the table and tree in step.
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
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.Hashtable;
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
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

public class VSMClipTab extends VSMEventComponent implements ComponentListener,Comparator,
                                                             DTreeExpansionListener,DTreeSelectionListener,
                                                             HeaderSelectListener,VSMEventListener,
                                                             Runnable
{
	/**
	 * Values stored in m_active_panel, which picks the help topic; -1 means neither view is shown.
	 */
	private int		CLIP_DATA_ACTIVE = 0;
	private final int	CLIP_LIST_ACTIVE = 1;
	private VSMEventComponent	m_observer;

	private ScrollBox		m_scroller;
	private Grid			m_grid;
	/**
	 * Number of table rows filled so far; addClip writes its next row at this index.
	 */
	private int				m_rowcount;
	private SpreadTable		m_table;
	private Header			m_table_header;
	/**
	 * Table contents: column 0 is the clip name, which is the key that every row lookup matches
	 * on.
	 */
	private SortableTwoDDataSource		m_data;
	private ArrayOneDDataSource			m_header;
	private DTree			m_tree;
	private DTreeSimpleParent	m_branch;
	private DTreeSimpleParent	m_root;
	private EwtContainer	m_data_panel;
	private EwtContainer	m_tree_panel;
    private Image           m_open_folder;
    private Image           m_closed_folder;
	private Image			m_clip_icon;
	/**
	 * False until the clip list has been fetched; while false, the branch holds only a placeholder
	 * child.
	 */
	private boolean			m_data_loaded = false;
	private int				m_active_panel = -1;

	private VSMClipFrame			m_clipFrame;
	/**
	 * Maps each clip name to the Properties received from the server; read by the detail page and
	 * the edit frame.
	 */
	private Hashtable				m_clips;
	/**
	 * Ordered pairs of property key and display label that drive the detail page.
	 */
	private VSMOrderedHashtable		m_clip_keys;
	private DeleteContent			m_dcontent_dlg;

	private int				m_run_type = -1;
	/**
	 * Set from the loader thread and read by the waiting thread, so they are volatile.
	 */
	private volatile boolean	m_first_done = false;
	private volatile boolean	m_request_done = false;
	/**
	 * Command value that run() polls for in m_run_type.
	 */
	private final int		LOAD_CLIPS = 1;
	private Thread			m_load_thread;


	/**
	 * Registers itself for its own VSM events and for expansion and selection on the shared tree.
	 * Because the tree is shared, each handler first checks whether the event concerns m_root or
	 * one of its children.
	 */
	public VSMClipTab(VSMEventComponent observer, DTreeSimpleParent branch,
						EwtContainer tree_panel, EwtContainer data_panel)
	{
		m_observer = observer;
		m_tree = branch.getTree();
		m_branch = branch;
		m_data_panel = data_panel;
		m_tree_panel = tree_panel;
		addVSMEventListener(this);
		buildClipKeys();
		m_tree.addExpansionListener(this);
		m_tree.addSelectionListener(this);
	}

	/**
	 * Inserts keys in display order. Each blank separator needs a distinct key (Space1, Space2,
	 * ...) because a hashtable key can appear only once. The '|'-separated label parts are read by
	 * VSMUtils.buildClipDetail.
	 */
	private void buildClipKeys()
	{
		m_clip_keys = new VSMOrderedHashtable();
		m_clip_keys.put("ClipName","Clip Name");
		m_clip_keys.put("ClipDescription","Description");
		m_clip_keys.put("Space1","Space");
		m_clip_keys.put("ContentName","Created From");
		m_clip_keys.put("CreateDate","Created At");
		m_clip_keys.put("Space2","Space");
		m_clip_keys.put("StartPosition","Clip Starts At||c");
		m_clip_keys.put("StopPosition","Clip Ends At||c");
		m_clip_keys.put("RunTime","Total Length|(HH:MM:SS)|c");
		m_clip_keys.put("Space3","Space");
		m_clip_keys.put("ContainerFormat","Format");
		m_clip_keys.put("Bitrate","Bit Rate|bps|n");
		m_clip_keys.put("ClipAssigned","Assigned to Logical Content");
		m_clip_keys.put("Space5","Space");
	}

	/**
	 * Can be called again to refresh the branch. If m_root is already under m_branch, its children
	 * are cleared and its expanded state is kept. Otherwise a new root is created; on the first
	 * call m_root is null, so no item matches. A placeholder child is always added so the tree
	 * draws an expander, and the data is marked unloaded. A branch that was expanded is reloaded
	 * at once, so it does not reopen empty.
	 */
	public void buildClipTree()
	{
		VSMImage vsmImage = new VSMImage(this,VSMWebServer.getImageURL());
		m_open_folder = vsmImage.getOpenFolderImage();
		m_closed_folder = vsmImage.getClosedFolderImage();
		m_clip_icon = vsmImage.loadImage("cliproot.gif");
		boolean imthere = false;
		for(int rx = 0;rx < m_branch.getItemCount();rx++)
		{
			DTreeSimpleParent test_root = (DTreeSimpleParent) m_branch.getItem(rx);
			// The comparison goes through equals against the stored root item.
			if(test_root.equals(m_root))
			{
				imthere = true;
				break;
			}
		}

		boolean imexpanded = false;
		if(imthere)
		{
			imexpanded = m_root.isExpanded();
			int count = m_root.getItemCount();
			m_root.removeItems(0,count);
			m_root.setIcon(m_closed_folder);
		}
		else 
		{
			m_root = new DTreeSimpleParent(VSMLabels.CLIP_ROOT,m_closed_folder );
			m_branch.addItem(m_root);
		}
		m_root.addItem(new DTreeSimpleParent("PlaceHolder", m_clip_icon));
		m_data_loaded = false;
		if(imexpanded)
		{
			VSMUtils.beginWaitCursor();
			buildClipData(true);
			VSMUtils.endWaitCursor();
		}
		// Restores the expanded state read before the children were cleared; a new root stays
		// collapsed.
		m_root.setExpanded(imexpanded);
	}

	public DTreeSimpleParent getBranchRoot() { return(m_root); }


	/**
	 * Removes every child, including the placeholder, before buildClipPage adds one tree item per
	 * clip through addClip. Any earlier loader thread is stopped before a new load starts.
	 */
	private void buildClipData(boolean bUpdatePanel)
	{
		if(m_load_thread != null)
			m_load_thread.stop();
		int count = m_root.getItemCount();
		m_root.removeItems(0,count);
		buildClipPage(bUpdatePanel);
		m_data_loaded = true;
	}


	/**
	 * Builds fresh header and data sources, loads every clip into them, sorts by name, and wraps
	 * the result in a table inside a scroll box. Column 0 keeps this object as its comparator, so
	 * later sorts on the name column use compare. In threaded mode, m_run_type is set after
	 * start(); run() sleeps 200 ms before it first checks that value.
	 */
	public void buildClipPage(boolean bUpdatePanel)
	{
		String header[] = new String[5];
		header[0] = new String("Name");
		header[1] = new String("Created From");
		header[2] = new String("Total Len. (HH:MM:SS)");
		header[3] = new String("Asgn.To Ctnt.");
		header[4] = new String("Description");
		m_header = new ArrayOneDDataSource(header);
		m_data = new SortableTwoDDataSource(5,1);
		m_data.setColumnComparator(0,this);
		m_rowcount = 0;
		if(VSMWebServer.isThreaded())
		{
			m_first_done = false;
			m_request_done = false;
			m_load_thread = new Thread(this);
			m_load_thread.start();
			m_run_type = LOAD_CLIPS;
			// wait until the loader thread has delivered all blocks
			while(!m_request_done)
			{
			}
		}
		else getClips();
		// Sorts ascending by name before the table is created. insertClip later relies on this
		// order to place new rows.
		m_data.sort(0,true);
		m_table = new SpreadTable(m_data,m_header,null);
		m_table.setHorizontalSeparatorsVisible(false);
		m_table.setVerticalSeparatorsVisible(false);
		m_grid = m_table.getGrid();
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
        m_scroller = new ScrollBox(m_table,2,2);
        m_scroller.setHDisplayPolicy(0);
        m_scroller.setVDisplayPolicy(0);
		m_scroller.addComponentListener(this);
		m_table.requestFocus();
		// Expanding the tree passes false, which fills the table without replacing what the data
		// panel currently shows.
		if(bUpdatePanel)
			buildClipPanel();
		// Passes null because componentResized does not use its event; it sizes the columns to the
		// new scroll box.
		componentResized(null);
	}


	/**
	 * Replaces the data panel's contents with the scroll box, which is stretched to fill the whole
	 * panel.
	 */
	private void buildClipPanel()
	{
		m_data_panel.removeAll();
		m_data_panel.setLayout(new GridLayout(1,1,0,0));
		m_data_panel.setBorder(new MarginBorder(0,0,0,0));
		EwtContainer p = new EwtContainer();
		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		p.setBackground(Color.white);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0,0,0,0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbl.setConstraints(m_scroller,gbc);
		p.add(m_scroller);
		gbc.gridy++;
		m_data_panel.add(p);
		m_data_panel.validate();
	}


	/**
	 * Finds the clip by name in column 0. If the name is absent, the page shows an error label.
	 * Otherwise it shows the clip's Properties, laid out by m_clip_keys. When the row exists but
	 * the map has no entry, the panel is left empty.
	 */
	private void buildRowData(LWContainer p,String name)
	{
		p.removeAll();
		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(2,0,0,0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		int ix;
		for(ix = 0;ix < m_data.getRowCount();ix++)
		{
			String data_value = (String) m_data.getData(0,ix);
			if(data_value.equals(name))
				break;
		}
		if(ix >= m_data.getRowCount())
		{
			VSMTextLabel error_label = new VSMTextLabel("Could not resolve name");
			gbl.setConstraints(error_label,gbc);
			p.add(error_label);
			return;
		}
		Properties prop = (Properties) m_clips.get(name);
		if(prop != null)
		{
			LWContainer ep = new LWContainer();
			VSMUtils.buildClipDetail(ep,m_clip_keys,prop);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,0,20);
			gbc.gridx = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbl.setConstraints(ep,gbc);
			p.add(ep);
			gbc.gridy++;
		}
	}


	/**
	 * Shows a one-page tab panel whose page is built from the selected tree item's label. The
	 * label must equal the clip name, both for the table lookup and for the map lookup.
	 */
	private void buildClipDetail(DTreeSimpleParent item)
	{
		m_data_panel.removeAll();
		m_data_panel.setLayout(new GridLayout(1,1,0,0));
		m_data_panel.setBorder(new MarginBorder(0,0,0,0));
		EwtContainer clp_panel = new EwtContainer();
		GridBagLayout gbl = new GridBagLayout();
		clp_panel.setLayout(gbl);
		clp_panel.setBackground(Color.lightGray);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10,10,10,10);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
       	TabPanel tabs = new TabPanel(SquareTabStyle.getTabStyle(),true);
       	tabs.setOrientation(0);
       	tabs.setBackground(Color.lightGray);
       	tabs.setForeground(Color.black);
       	LWContainer general_data = new LWContainer();
		buildRowData(general_data,item.getLabel());
       	tabs.addPage(VSMLabels.VSM_GENERAL,general_data);
		gbl.setConstraints(tabs,gbc);
		clp_panel.add(tabs);
		gbc.gridy++;
		m_data_panel.add(clp_panel);
		m_data_panel.validate();
	}


	/**
	 * Takes one clip from the server stream. It rewrites CreateDate in place in the Properties, so
	 * the detail page shows the converted form. The RunTime property is read but then replaced by
	 * a value computed from the Properties.
	 */
	private void addClip(Properties p)
	{
		String clip_name = p.getProperty("ClipName");
		String file_name = p.getProperty("ContentName");
		String runtime = p.getProperty("RunTime");
		String assigned = p.getProperty("ClipAssigned");
		String description = p.getProperty("ClipDescription");
		String cdate = p.getProperty("CreateDate");
		if((cdate != null) && (!cdate.equals("")))
		{
			cdate = VSMUtils.convertDateFormat(cdate);
			p.put("CreateDate",cdate);
		}
		runtime = VSMUtils.computeClipRuntime(p);
		runtime = VSMUtils.clipHundredths(runtime);
		// Rows are added only when m_rowcount reaches getRowCount(), so any row the data source
		// already holds is filled before new rows are appended. Rows here stay in arrival order
		// until buildClipPage sorts them.
		if(m_data != null)
		{
			int row_count = m_data.getRowCount();
			if(m_rowcount >= row_count)
				m_data.addRows(m_rowcount,1);
			m_data.setData(0,m_rowcount,clip_name);
			m_data.setData(1,m_rowcount,file_name);
			m_data.setData(2,m_rowcount,runtime);
			m_data.setData(3,m_rowcount,assigned);
			m_data.setData(4,m_rowcount,description);
			m_rowcount++;
		}
		// A repeated clip name replaces the earlier map entry but still adds a second row and a
		// second tree item.
		m_clips.put(clip_name,p);
		if(m_root != null)
			m_root.addItem(new DTreeSimpleParent(clip_name, m_clip_icon));
	}


	/**
	 * Puts a created or edited clip into the already sorted table and tree. With OriginalName set,
	 * the row carrying the old name is removed first, together with the tree item that is
	 * currently selected. Nothing happens before the list has been loaded.
	 */
	private void insertClip(Properties p)
	{
		if(m_data == null) return;
		String clip_name = p.getProperty("ClipName");
		String file_name = p.getProperty("ContentName");
		String runtime = p.getProperty("RunTime");
		String assigned = p.getProperty("ClipAssigned");
		String description = p.getProperty("ClipDescription");
		String cdate = p.getProperty("CreateDate");
		if((cdate != null) && (!cdate.equals("")))
		{
			cdate = VSMUtils.convertDateFormat(cdate);
			p.put("CreateDate",cdate);
		}
		runtime = VSMUtils.clipHundredths(VSMUtils.computeClipRuntime(p));
		String old_name = p.getProperty("OriginalName");
		if(old_name != null)
		{
			int ox = 0;
			int tsize = m_data.getRowCount();
			for(ox = 0;ox < tsize;ox++)
			{
				String tdata = (String) m_data.getData(0,ox);
				if(tdata.compareTo(old_name) == 0)
				{
					m_data.removeRows(ox,1);
					m_rowcount--;
					break;
				}
			}
      		DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
      		DTreeRangeSet sset = sel.getSelectionRanges();
      		if(sset.getCount() > 0)
      		{
         		DTreeRange srange = sset.getRange(0);
          		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
				DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
				for(int dx = 0;dx < parent.getItemCount();dx++)
				{
					DTreeSimpleParent it = (DTreeSimpleParent) parent.getItem(dx);
					if(item.equals(it))
					{
						parent.removeItems(dx,1);
						break;
					}
				}
			}
		}
		// Finds the first row whose name sorts after the new one. For example, with rows "alpha"
		// and "gamma", inserting "beta" stops at index 1. A name that sorts last ends at the row
		// count and is appended.
		int tx = 0;
		for(tx = 0;tx < m_data.getRowCount();tx++)
		{
			String tdata = (String) m_data.getData(0,tx);
			if(tdata.compareTo(clip_name) > 0)
				break;
		}
		m_data.addRows(tx,1);
		m_data.setData(0,tx,clip_name);
		m_data.setData(1,tx,file_name);
		m_data.setData(2,tx,runtime);
		m_data.setData(3,tx,assigned);
		m_data.setData(4,tx,description);
		m_rowcount++;
		m_clips.put(clip_name,p);
		int rx = 0;
		// The same ordered search is done over the tree children, so the tree matches the table
		// order.
		for(rx = 0;rx < m_root.getItemCount();rx++)
		{
			DTreeSimpleParent ri = (DTreeSimpleParent) m_root.getItem(rx);
			String rdata = ri.getLabel();
			if(rdata.compareTo(clip_name) > 0)
				break;
		}
		m_root.addItem(new DTreeSimpleParent(clip_name, m_clip_icon),rx);
	}


	/**
	 * Deletes a clip on the server and then locally. The method refuses when column 3 starts with
	 * 'Y', shown as assigned to logical content. The request argument is "ClipName=" plus the
	 * name, with spaces turned into '+'; for example "my clip" becomes "ClipName=my+clip". The
	 * row, tree item and map entry are removed only after deleteClip returns without an exception.
	 */
	private boolean removeClip(DTreeSimpleParent item)
	{
		String name = item.getLabel();
		int row_index;
		for(row_index = 0;row_index < m_data.getRowCount();row_index++)
		{
			String data_value = (String) m_data.getData(0,row_index);
			if(data_value.equals(name))
				break;
		}
		if(row_index >= m_data.getRowCount()) return(false);
		String assigned = (String) m_data.getData(3,row_index);
		if((assigned != null) && (assigned.charAt(0) == 'Y'))
		{
			new VSMMessageBox(VSMWebServer.getAppFrame(),this,
							  VSMLabels.ERROR_ASSIGNED);
			requestFocus();
			return(false);
		}
		String cname = (String) m_data.getData(0,row_index);
		String clip_name = new StringBuffer("ClipName=").append(cname).toString();
		clip_name = clip_name.replace(' ','+');
		ContentCartridge c = new ContentCartridge();
		try{
			c.deleteClip(clip_name);
       		m_data.removeRows(row_index,1);
       		m_rowcount--;
			DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
			for(int dx = 0;dx < parent.getItemCount();dx++)
			{
				DTreeSimpleParent it = (DTreeSimpleParent) parent.getItem(dx);
				if(item.equals(it))
				{
					parent.removeItems(dx,1);
					break;
				}
			}
			m_clips.remove(cname);
			return(true);
		}catch(Exception e)
		{
			new VSMMessageBox(VSMWebServer.getAppFrame(),this,e.toString());
			requestFocus();
			return(false);
		}
	}


	/**
	 * Orders tree items by label and strings by natural order. If both arguments are some other
	 * type, both strings stay empty and the result is 0. The second argument is cast to the same
	 * type as the first.
	 */
	public int compare(Object obj1,Object obj2)
	{
		String s1 = new String("");
		String s2 = new String("");
		if(obj1 instanceof DTreeSimpleParent)
		{
			DTreeSimpleParent i1 = (DTreeSimpleParent) obj1;
			DTreeSimpleParent i2 = (DTreeSimpleParent) obj2;
			s1 = i1.getLabel();
			s2 = i2.getLabel();
		}else if(obj1 instanceof String)
		{
			s1 = (String) obj1;
			s2 = (String) obj2;
		}
		return(s1.compareTo(s2));
	}


	/**
	 * Requests blocks 0, 1, 2, … until the cartridge reports the end of the clip data, and adds
	 * each clip as it arrives. Returns false after showing an error if the server call throws;
	 * clips from earlier blocks stay loaded.
	 */
	private boolean getClips()
	{
		int block = 0;
		m_clips = new Hashtable();
		m_first_done = false;
		ContentCartridge c = new ContentCartridge();
		if(VSMWebServer.isThreaded())
		{
			// In threaded mode the cartridge runs on its own thread. Each block is requested by
			// resetting the completion flag, setting the block number and request code, and then
			// waiting until that request completes.
			Thread t = new Thread(c);
			try
			{
				c.resetEndOfClipData();
				c.setBlocksize(10);
				t.start();
				while(!c.endOfClipData())
				{
					c.resetClipCompleted();
					c.setBlocknumber(block);
					c.setRequest(4);
					while(!c.requestClipCompleted())
					{
					}
					Vector clips = c.getVectorResult();
					for(int cx = 0;cx < clips.size();cx++)
					{
						Properties p = (Properties) clips.elementAt(cx);
						addClip(p);
					}
					// Marks that at least one block has been delivered.
					m_first_done = true;
					block++;
				}
				t.stop();
				return(true);
			}catch(Exception e)
			{
				// Sets both flags so that a caller waiting on m_request_done is released even when
				// the load fails.
				t.stop();
				m_first_done = true;
				m_request_done = true;
				System.out.println("Exception: " + e.toString());
				new VSMMessageBox(VSMWebServer.getAppFrame(),this,
					VSMLabels.ERROR_SERVER_DOWN);
				return(false);
			}
		}else
		{
			c.resetEndOfClipData();
			while(!c.endOfClipData())
			{
				try
				{
					c.setBlocknumber(block);
					// In the other mode each block is fetched directly on this thread.
					Vector clips = c.getClips();
					for(int cx = 0;cx < clips.size();cx++)
					{
						Properties p = (Properties) clips.elementAt(cx);
						addClip(p);
					}
					m_first_done = true;
					block++;
				}catch(Exception e)
				{
					m_first_done = true;
					new VSMMessageBox(VSMWebServer.getAppFrame(),this,
						VSMLabels.ERROR_SERVER_DOWN);
					System.out.println("Exception: " + e.toString());
					return(false);
				}
			}
			return(true);
		}
	}


	/**
	 * Handles events by ID. The branches for 8000, 8001 and 7009 return; 6022, 6003 and 6002 are
	 * each checked in turn.
	 */
	public void vsmAction(VSMEvent event)
	{
		if(event.getID() == 8000)
		{
			// Acts on the single selected tree item. If its name is not in m_clips, the frame
			// receives an empty Properties.
			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
      		DTreeRangeSet sset = sel.getSelectionRanges();
      		if(sset.getCount() <= 0) return;
      		VSMUtils.beginWaitCursor();
      		DTreeRange srange = sset.getRange(0);
      		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
      		String name = item.getLabel();
      		Properties p = new Properties();
      		Enumeration enumeration = m_clips.keys();
      		while(enumeration.hasMoreElements())
      		{
         		String key = (String) enumeration.nextElement();
         		if(key.equals(name))
         		{
            		p = (Properties) m_clips.get(key);
            		break;
         		}
      		}
			// One clip frame is kept and refilled for each request; it is cleared only when event
			// 6002 arrives.
			if(m_clipFrame == null)
			{
      			VSMContentPanel vcp = (VSMContentPanel) m_observer;
      			m_clipFrame = new VSMClipFrame(this,p,vcp);
			}
			else
			{
				m_clipFrame.fillDialog(p);
			}
				
      		m_clipFrame.toFront();
      		m_clipFrame.requestFocus();
      		VSMUtils.endWaitCursor();
      		return;
		}else if(event.getID() == 8001)
		{
      		DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
      		DTreeRangeSet sset = sel.getSelectionRanges();
      		if(sset.getCount() > 0)
      		{
         		DTreeRange srange = sset.getRange(0);
          		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
         		try
         		{
					// Any open delete dialog is disposed before a new one is opened for the
					// selected item.
					if(m_dcontent_dlg != null)
					{
						m_dcontent_dlg.dispose();
						m_dcontent_dlg = null;
					}
            		m_dcontent_dlg = new DeleteContent(this,2,item.getLabel());
            		m_dcontent_dlg.toFront();
            		m_dcontent_dlg.requestFocus();
         		}catch(Exception e)
         		{
            		new VSMMessageBox(VSMWebServer.getAppFrame(),this,e.toString());
         		}
      		}
      		return;
		}else if(event.getID() == 6022)
		{
			// The event source is a Boolean. When it is TRUE, the selection is cleared and three
			// events go to the observer in this order. In every case the application frame is
			// brought back to the front.
			m_dcontent_dlg = null;
			Boolean refresh = (Boolean) event.getSource();
			if(refresh.equals(Boolean.TRUE))
			{
      			DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
				sel.selectItem(null);
				VSMEvent evt1 = new VSMEvent(this,6024);
         		m_observer.dispatchEvent(evt1);
				VSMEvent evt2 = new VSMEvent(this,6001);
         		m_observer.dispatchEvent(evt2);
				VSMEvent evt3 = new VSMEvent(this,6018);
         		m_observer.dispatchEvent(evt3);
			}
			Frame f = VSMWebServer.getAppFrame();
			f.toFront();
			f.requestFocus();
			validate();
		}
		if(event.getID() == 6003)
		{
			// The source carries the saved clip Properties. The row is inserted here, and the same
			// event is then passed on to the observer.
			Properties p = (Properties) event.getSource();
			insertClip(p);
			m_observer.dispatchEvent(event);
		}
		if(event.getID() == 6002)
		{
			// Clearing the frame reference makes the next 8000 event build a new frame. The clip
			// is selected by name both before and after the observer handles 6018.
			m_clipFrame = null;
			VSMWebServer.getAppFrame().requestFocus();
			Properties p = (Properties) event.getSource();
			String clip = p.getProperty("ClipName");
			if(clip != null)
			{
				VSMUtils.selectNamedItem(m_root,clip,false);
				m_root.setExpanded(true);
				VSMEvent e = new VSMEvent(this,6018);
				m_observer.dispatchEvent(e);
				VSMUtils.selectNamedItem(m_root,clip,false);
			}
		}
		if(event.getID() == 7009)
		{
			// The help topic follows the view set by the last selection change; with -1 no topic
			// is opened.
			if(m_active_panel == 0)
                VSMWebServer.VSMHelpTopic("ClipData");
			if(m_active_panel == 1)
                VSMWebServer.VSMHelpTopic("Clips");
			return;
		}
	}


	/**
	 * Splits the viewport width as 28%, 30% and 27% for columns 0 to 2. Column 3 gets the
	 * remainder minus one pixel, and the description column gets zero width. For a 1000-pixel
	 * viewport: 280, 300 and 270, then 1000-850-1 = 149 for column 3. Integer division drops
	 * fractions, which adds to column 3's share.
	 */
	public void componentResized(ComponentEvent event) 
	{
		Dimension sd = m_scroller.getViewPortSize();
		int total = 0;
		int ts = (sd.width * 28)/100;
		m_table.setColumnWidth(0,ts);
		total += ts;
		ts = (sd.width * 30)/100;
		m_table.setColumnWidth(1,ts);
		total += ts;
		ts = (sd.width * 27)/100;
		m_table.setColumnWidth(2,ts);
		total += ts;
		m_table.setColumnWidth(3,sd.width-total-1);
		m_table.setColumnWidth(4,0);
		m_table.setFirstColumnOnScreen(0);
		m_scroller.setContent(m_table);
		m_table.validate();
		m_scroller.validate();
	}

	public void componentMoved(ComponentEvent event) {}
	public void componentShown(ComponentEvent event) {}
	public void componentHidden(ComponentEvent event) {}


	/**
	 * Before an unloaded branch opens, the placeholder is removed, so it never shows as a clip.
	 */
	public void dTreeItemExpanding(DTreeItemEvent event)
	{
		if(event.getItem().equals(m_root) && !m_data_loaded)
		{
			int count = m_root.getItemCount();
			m_root.removeItems(0,count);
		}
	}


	/**
	 * Loads the clips into the tree without replacing the data panel, since expanding alone does
	 * not select the branch.
	 */
	public void dTreeItemExpanded(DTreeItemEvent event)
	{
		if(event.getItem().equals(m_root) && !m_data_loaded)
		{
			VSMUtils.beginWaitCursor();
			buildClipData(false);
			VSMUtils.endWaitCursor();
		}
	}


	public void dTreeItemCollapsing(DTreeItemEvent event) {}
	public void dTreeItemCollapsed(DTreeItemEvent event) {}

	public void dTreeSelectionChanging(DTreeSelectionEvent evt) 
	{
	}


	/**
	 * Resets the active view first, so an item outside this branch leaves no view recorded. Items
	 * with no parent, such as the tree root, are ignored.
	 */
	public void dTreeSelectionChanged(DTreeSelectionEvent event)
	{
		m_active_panel = -1;
      	DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
		DTreeRangeSet sset = sel.getSelectionRanges();
		if(sset.getCount() <= 0) return;
		DTreeRange srange = sset.getRange(0);
		DTreeSimpleParent item = (DTreeSimpleParent) srange.getParent().getItem(srange.getStartIndex());
      	DTreeSimpleParent parent = (DTreeSimpleParent) item.getParent();
		if(parent == null) return;
		// Selecting the branch root shows the full list and disables edit, delete and play, since
		// no single clip is chosen.
		if(item.equals(m_root))
		{
			VSMUtils.beginWaitCursor();
			if(!m_data_loaded)
				buildClipData(true);
			buildClipPanel();
      		VSMWebServer.getToolbar().getEditButton().setEnabled(false);
      		VSMWebServer.getToolbar().getDeleteButton().setEnabled(false);
      		VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
      		VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
      		VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(false);
      		VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
			componentResized(null);
			m_active_panel = CLIP_LIST_ACTIVE;
			VSMUtils.endWaitCursor();
		}else if(m_root.equals(parent))
		{
			VSMUtils.beginWaitCursor();
			buildClipDetail(item);
		    VSMWebServer.getToolbar().getEditButton().setEnabled(true);
		    VSMWebServer.getToolbar().getDeleteButton().setEnabled(true);
		    VSMWebServer.getToolbar().getPlayButton().setEnabled(false);
		    VSMWebServer.getMenu().getModifyMenuItem().setEnabled(true);
		    VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(true);
		    VSMWebServer.getMenu().getPlayMenuItem().setEnabled(false);
			VSMUtils.endWaitCursor();
			componentResized(null);
			m_active_panel = CLIP_DATA_ACTIVE;
		}else
		{
			return;
		}
	}


	public void itemSelecting(HeaderEvent event) {}

	/**
	 * Sorts the clicked column ascending with compare. Afterwards the comparator is removed from
	 * every column except column 0, which keeps the one set in buildClipPage.
	 */
	public void itemSelected(HeaderEvent event)
	{
		int item = event.getHeaderItem();
		Header header = (Header) event.getSource();
		if(header.equals(m_table_header))
		{
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_table.getGrid().getDataSource();
			ds.setColumnComparator(item,this);
			ds.sort(item,true);
			if(item != 0)
				ds.setColumnComparator(item,null);
			VSMUtils.endWaitCursor();
			return;
		}
	}

	public void itemDeselecting(HeaderEvent event) {}
	public void itemDeselected(HeaderEvent event) {}


	/**
	 * Loop of the loader thread: every 200 ms it checks m_run_type. An exception during sleep,
	 * such as an interrupt, ends the thread.
	 */
	public void run()
	{
		for(;;)
		{
			try
			{
				Thread.sleep(200);
			}catch(Exception e)
			{
				break;
			}
			switch(m_run_type)
			{
				case LOAD_CLIPS:
					// The command is cleared before loading so that each request runs once.
					// m_request_done turns true only after getClips returns, which releases the
					// thread waiting in buildClipPage.
					m_run_type = -1;
					m_request_done = false;
					getClips();
					m_request_done = true;
					Thread.yield();
					break;
				default:;
			}
		}
	}
}
