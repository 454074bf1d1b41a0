package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

/**
 * Builds one of five read-only tables (volumes, disks, MDS files, HSM tapes, HSM files) into a
 * panel the caller passes in. A build method sets up an empty table and records which list to
 * load. run(), on its own thread, then inserts the rows. Header clicks sort a column, and resizes
 * of the scroll box reapply the column percentages.
 */
public class MdsBuildTablePanel extends Component implements 
	Comparator, ComponentListener, HeaderSelectListener, Runnable{

	private SortableTwoDDataSource m_data ;
	private ArrayOneDDataSource m_colHeader ;
	private ScrollBox	m_scrollbar ;

	// For Volume
	private SpreadTable  m_volTable;
	private Header       m_volHeader ;

	// For Disk
	private SpreadTable  m_diskTable;
	private Header       m_diskHeader ;

	// For MdsFile
	private SpreadTable  m_mdsFileTable;
	private Header	     m_mdsFileHeader ;

	// For HSM Tape
	private SpreadTable  m_hsmTapeTable;
	private Header	     m_hsmTapeHeader ;

	// For HSM File
	private SpreadTable  m_hsmFileTable;
	private Header	     m_hsmFileHeader ;

	private Grid         m_grid ;

	/**
	 * Written by the build methods and read by the polling thread, hence volatile. -1 means
	 * nothing to load. Each build method sets it last, so once the polling thread sees the new
	 * type it also sees the new m_data and list. run() resets it to -1 after one load.
	 */
	private volatile int m_run_type = -1; 
	private Vector m_vecVol;
	private Vector m_vecDisk;
	private Vector m_vecMdsFile;
	private Vector m_vecHsmTape;
	private Vector m_vecHsmFile;

	/**
	 * Values of m_run_type; -1 is kept free to mean idle.
	 */
	private final int VOLUMES   = 1;
	private final int DISKS		= 2;
	private final int MDSFILES  = 3; 
	private final int HSMTAPES  = 4;
	private final int HSMFILES  = 5;

	/* BuildVolumeTable()	-->  This will build the table which
	 * 						     holds all the Volume information's
	 */
	public void buildVolumeTable(EwtContainer mdsInfoPanel, Vector vecVol )
	{
		m_vecVol = vecVol;

		// The panel holds only this table's scroll box, so whatever an earlier build added is
		// dropped first.
		mdsInfoPanel.removeAll();

		String[] header = new String[4];
		header[0]		= VSMLabels.VSM_NAME;
		header[1]		= VSMLabels.VSM_CREATED;
		header[2]		= VSMLabels.VSM_NO_OF_DISKS ;
		header[3]		= VSMLabels.VSM_TOTAL_FREE_SPACE;

		m_colHeader = new ArrayOneDDataSource(header);

		// Create Table 
		int columns = 4;
		// Starts with zero rows; run() inserts them through addVolumeRow.
		m_data = new SortableTwoDDataSource(columns,0);

		m_volTable = new SpreadTable(m_data, m_colHeader,null);
		m_volTable.setHorizontalSeparatorsVisible(false);
		m_volTable.setVerticalSeparatorsVisible(false);
		m_volTable.setDefaultColumnWidth(80);

		// Get the grid for more control

		m_grid = m_volTable.getGrid();
		// Cells cannot be selected; only header clicks react.
		m_grid.setGridSelection(NullGridSelection.getGridSelection());

		// Get the header and set it up

		m_volHeader = m_volTable.getColumnHeader();
		// Header clicks arrive in itemSelected, which sorts by the clicked column.
		m_volHeader.addSelectListener((HeaderSelectListener)this);
		// Columns stay in place, so a header item index always matches the data column and the
		// per-column appearances set below.
		m_volHeader.setCanMoveItems(false);

		Appearance appearance = m_volHeader.getAppearance();
		appearance.setHorizontalJustify(0);
		m_volHeader.setAppearance(appearance);

		// Set some appearances

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		appearance = am.getAppearance();
		appearance.setBackground(Color.white);
		am.setAppearance(appearance);

		// The disk count and free space columns get their own justification and a 10-pixel right
		// inset (Insets order is top, left, bottom, right).
		appearance.setHorizontalJustify(1);
		appearance.setInsets(new Insets(0, 0, 0, 10));
		am.setColumnAppearance(2, appearance);
		am.setColumnAppearance(3, appearance);

		// Let add the table to the scrollBox and borders

		m_scrollbar  = new ScrollBox(m_volTable, 2, 2);
		m_scrollbar.setHDisplayPolicy(0);
		m_scrollbar.setVDisplayPolicy(0);
		m_scrollbar.addComponentListener(this);

		FrameBorder frame_Border = new FrameBorder(1, PlainFramePainter.getFramePainter());

		mdsInfoPanel.setBorder(frame_Border);
		mdsInfoPanel.add(m_scrollbar);

		mdsInfoPanel.validate();
		// Sizes the columns now from the laid-out viewport instead of waiting for the first resize
		// event. It must follow validate(). The event argument is never read, so null is fine.
		componentResized(null);
		// Set last, after m_data points at this table, so run() fills the right data source.
		m_run_type = VOLUMES;
	}
	/* addVolumeRow()  --> Add a row to the Volume Table
	 */
	public void addVolumeRow(MdsVolume vol, int idx)
	{
		// Inserting at idx shifts later rows down; run() picks idx so column 0 stays in name
		// order.
		m_data.addRows(idx,1);
		m_data.setData(0,idx,vol.getName());
		m_data.setData(1,idx,VSMUtils.convertDateFormat(vol.getCreationTime()));

		String sDisks 		  = vol.getDiskCount(); 
		// Throws NumberFormatException if the count is not a decimal int. The value is wrapped in
		// MdsString so that sorting this column goes through MdsString.compareTo rather than
		// String order.
		Integer igDisks 	  = new Integer(sDisks);
		int     iDisks 		  = igDisks.intValue();
		MdsString mdsDisks = new MdsString(iDisks,"");
		m_data.setData(2,idx,mdsDisks);

		// Same parsing rule as the disk count; the value carries the MB label.
		Integer igfree 		= new Integer(vol.getTotalFreeSpace());
		int ifree  			= igfree.intValue();
		MdsString free_space = new MdsString(ifree,VSMLabels.VSM_MB);

		m_data.setData(3,idx,free_space);
	}

	/* BuildDiskTable()	-->  This will build the table which
	 * 						     holds all the Disk information's
	 */
	public void buildDiskTable(EwtContainer mdsInfoPanel, Vector vecDisk ) 
	{
		m_vecDisk = vecDisk;
		// Clearing the volume table keeps componentResized from sizing it and from putting it back
		// into the scroll box.
		m_volTable = null;

		mdsInfoPanel.removeAll();

		// Label For header
		String[] header = new String[2];
		header[0]		= VSMLabels.VSM_NAME;
		header[1]		= VSMLabels.VSM_DISK_MODE;

		// Set column header with thge  LABELS
		m_colHeader = new ArrayOneDDataSource(header);

		// Table which hold the DATA's
		int columns			= 2;
		m_data 			= new SortableTwoDDataSource(columns,0);

		// Create table with Data and Header Info's
		m_diskTable  = new SpreadTable(m_data, m_colHeader,null);

		// Table Attribute 
		m_diskTable.setHorizontalSeparatorsVisible(false);
		m_diskTable.setVerticalSeparatorsVisible(false);

		m_diskTable.setDefaultColumnWidth(80);

		// Get the GRID  for the Table for more flexibility
		m_grid = m_diskTable.getGrid();
		m_grid.setGridSelection(NullGridSelection.getGridSelection());

		// Header for table
		m_diskHeader  = m_diskTable.getColumnHeader();
		// To make selection and sorting working
		m_diskHeader.addSelectListener((HeaderSelectListener)this);
		m_diskHeader.setCanMoveItems(false);

		// Set the Header appearance and properties
		Appearance appearance = m_diskHeader.getAppearance();
		appearance.setHorizontalJustify(0);
		m_diskHeader.setAppearance(appearance);

		// Set some appearances

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		appearance = am.getAppearance();
		appearance.setBackground(Color.white);
		am.setAppearance(appearance);

		m_scrollbar  = new ScrollBox(m_diskTable, 2, 2);
		m_scrollbar.setHDisplayPolicy(0);
		m_scrollbar.setVDisplayPolicy(0);
		m_scrollbar.addComponentListener(this);

		FrameBorder frame_Border = new FrameBorder(1, PlainFramePainter.getFramePainter());

		mdsInfoPanel.setBorder(frame_Border);
		mdsInfoPanel.add(m_scrollbar);
		mdsInfoPanel.validate();

		componentResized(null);
		m_run_type = DISKS;
	}

	/* addDiskRow()  --> Add a row to the Disk Table
	 */
	public void addDiskRow(MdsDisk disk, int idx)
	{
		m_data.addRows(idx,1);
		m_data.setData(0,idx,disk.getName());
		m_data.setData(1,idx,disk.getMode());
	}

	/* BuildMdsFileTable()	-->  This will build the table which
	 * 						     holds all the MDS Volume Files and there information's
	 */
	public void buildMdsFileTable(EwtContainer mdsInfoPanel, Vector vecMdsFile )
	{
		m_vecMdsFile = vecMdsFile;
		m_volTable = null;

		mdsInfoPanel.removeAll();
		// Label For header
		String[] header = new String[4];
		header[0]		= VSMLabels.VSM_NAME;
		header[1]		= VSMLabels.VSM_SIZE;
		header[2]		= VSMLabels.VSM_CREATED;
		header[3]		= VSMLabels.VSM_FILE_MODE;

		// Set column header with thge  LABELS
		m_colHeader = new ArrayOneDDataSource(header);

		// Table which hold the DATA's
		int columns			= 4;
		m_data 			= new SortableTwoDDataSource(columns,0);

		// Create table with Data and Header Info's
		m_mdsFileTable  = new SpreadTable(m_data, m_colHeader,null);

		// Table Attribute 
		m_mdsFileTable.setHorizontalSeparatorsVisible(false);
		m_mdsFileTable.setVerticalSeparatorsVisible(false);

		m_mdsFileTable.setDefaultColumnWidth(80);

		// Get the GRID  for the Table for more flexibility
		m_grid = m_mdsFileTable.getGrid();
		m_grid.setGridSelection(NullGridSelection.getGridSelection());

		// Header for table
		m_mdsFileHeader  = m_mdsFileTable.getColumnHeader();
		// To make selection and sorting working
		m_mdsFileHeader.addSelectListener((HeaderSelectListener)this);
		m_mdsFileHeader.setCanMoveItems(false);

		// Set the Header appearance and properties
		Appearance appearance = m_mdsFileHeader.getAppearance();
		appearance.setHorizontalJustify(0);
		m_mdsFileHeader.setAppearance(appearance);

		// Set some appearances

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		appearance = am.getAppearance();
		appearance.setBackground(Color.white);
		am.setAppearance(appearance);

		appearance = am.getColumnAppearance(1);
		appearance.setHorizontalJustify(1);
		appearance.setInsets(new Insets(0, 0, 0, 10));
		am.setColumnAppearance(1, appearance);

		appearance = am.getColumnAppearance(2);
		appearance.setInsets(new Insets(0, 5, 0, 0));
		am.setColumnAppearance(2, appearance);

		m_scrollbar  = new ScrollBox(m_mdsFileTable, 2, 2);
		m_scrollbar.setHDisplayPolicy(0);
		m_scrollbar.setVDisplayPolicy(0);
		m_scrollbar.addComponentListener(this);

		FrameBorder frame_Border = new FrameBorder(1, PlainFramePainter.getFramePainter());

		mdsInfoPanel.setBorder(frame_Border);
		mdsInfoPanel.add(m_scrollbar);
		mdsInfoPanel.validate();

		componentResized(null);
		m_run_type = MDSFILES;
	}

	/* addMdsFileRow()  --> Add a row to the MdsFile Table
	 */
	public void addMdsFileRow(MdsFile mdsFile, int idx)
	{
		m_data.addRows(idx,1);

		// Sizes of 1024 bytes and more are shown in KB, smaller ones in bytes
		String length = mdsFile.getSize();		
		MdsString mdslength = null;
		// Throws NumberFormatException for a non-numeric size or anything past Integer.MAX_VALUE
		// (2147483647 bytes). Example: 1023 stays in bytes, while 1024 and 4096 take the KB route.
		int size = Integer.valueOf(length).intValue();
		if (size >= 1024) {
			mdslength = new MdsString(size, 1024, VSMLabels.VSM_KB);
		}
		else {
			mdslength = new MdsString(size, VSMLabels.VSM_BYTES);
		}

		m_data.setData(0,idx,mdsFile.getName());
		m_data.setData(1,idx,mdslength);
		m_data.setData(2,idx,VSMUtils.convertDateFormat(mdsFile.getCreated()));
		m_data.setData(3,idx,mdsFile.getStatus());
	}

	/* BuildHsmTapeTable()	-->  This will build the table which
	 * 						     holds all the HSM Tape information's
	 */
	public void buildHsmTapeTable(EwtContainer hsmInfoPanel, Vector vecHsmTape )
	{
		m_vecHsmTape = vecHsmTape;
		m_volTable = null;

		hsmInfoPanel.removeAll();

		// Label For header
		String[] header = new String[3];
		header[0]		= VSMLabels.VSM_TAPE_ID;
		header[1]		= VSMLabels.VSM_MDS_VOLUME;
		header[2]		= VSMLabels.VSM_NO_OF_FILES;

		// Set column header with thge  LABELS
		m_colHeader = new ArrayOneDDataSource(header);

		// Table which hold the DATA's
		int columns			= 3;
		m_data 			= new SortableTwoDDataSource(columns,0);

		// Create table with Data and Header Info's
		m_hsmTapeTable  = new SpreadTable(m_data, m_colHeader,null);

		// Table Attribute 
		m_hsmTapeTable.setHorizontalSeparatorsVisible(false);
		m_hsmTapeTable.setVerticalSeparatorsVisible(false);

		m_hsmTapeTable.setDefaultColumnWidth(80);

		// Get the GRID  for the Table for more flexibility
		m_grid = m_hsmTapeTable.getGrid();
		m_grid.setGridSelection(NullGridSelection.getGridSelection());

		// Header for table
		m_hsmTapeHeader  = m_hsmTapeTable.getColumnHeader();
		// To make selection and sorting working
		m_hsmTapeHeader.addSelectListener((HeaderSelectListener)this);
		m_hsmTapeHeader.setCanMoveItems(false);

		// Set the Header appearance and properties
		Appearance appearance = m_hsmTapeHeader.getAppearance();
		appearance.setHorizontalJustify(0);
		m_hsmTapeHeader.setAppearance(appearance);

		// Set some appearances

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		appearance = am.getAppearance();
		appearance.setBackground(Color.white);
		am.setAppearance(appearance);

		appearance = am.getColumnAppearance(2);
		appearance.setHorizontalJustify(1);
		appearance.setInsets(new Insets(0, 0, 0, 10));
		am.setColumnAppearance(2, appearance);

		m_scrollbar  = new ScrollBox(m_hsmTapeTable, 2, 2);
		m_scrollbar.setHDisplayPolicy(0);
		m_scrollbar.setVDisplayPolicy(0);
		m_scrollbar.addComponentListener(this);

		FrameBorder frame_Border = new FrameBorder(1, PlainFramePainter.getFramePainter());

		hsmInfoPanel.setBorder(frame_Border);
		hsmInfoPanel.add(m_scrollbar);
		hsmInfoPanel.validate();

		componentResized(null);
		m_run_type = HSMTAPES;
	}

	/* addHsmTapeRow()  --> Add a row to the Hsm Tape Table
	 */
	public void addHsmTapeRow(HsmTape hsmTape, int idx)
	{
		m_data.addRows(idx,1);
		m_data.setData(0,idx,hsmTape.getID());
		m_data.setData(1,idx,hsmTape.getVolume());

		String sFiles 		  = hsmTape.getNoOfFile();
		Integer igFiles 	  = new Integer(sFiles);
		int     iFiles 		  = igFiles.intValue();
		MdsString mdsNoFiles  = new MdsString(iFiles,"");

		m_data.setData(2,idx,mdsNoFiles);
	}


	/* BuildHsmFileTable()	-->  This will build the table which
	 * 						     holds all the HSM Files information's
	 */
	public void buildHsmFileTable(EwtContainer hsmInfoPanel, Vector vecHsmFile )
	{
		m_vecHsmFile = vecHsmFile;
		m_volTable = null;

		hsmInfoPanel.removeAll();
		// Label For header
		String[] header = new String[3];
		header[0]		= VSMLabels.VSM_NAME;
		header[1]		= VSMLabels.VSM_TAPE_ID;
		header[2]		= VSMLabels.VSM_SIZE;

		// Set column header with thge  LABELS
		m_colHeader = new ArrayOneDDataSource(header);

		// Table which hold the DATA's
		int columns			= 3;
		m_data 				= new SortableTwoDDataSource(columns,0);

		// Create table with Data and Header Info's
		m_hsmFileTable  = new SpreadTable(m_data, m_colHeader,null);

		// Table Attribute 
		m_hsmFileTable.setHorizontalSeparatorsVisible(false);
		m_hsmFileTable.setVerticalSeparatorsVisible(false);

		m_hsmFileTable.setDefaultColumnWidth(80);

		// Get the GRID  for the Table for more flexibility
		m_grid = m_hsmFileTable.getGrid();
		m_grid.setGridSelection(NullGridSelection.getGridSelection());

		// Header for table
		m_hsmFileHeader  = m_hsmFileTable.getColumnHeader();
		// To make selection and sorting working
		m_hsmFileHeader.addSelectListener((HeaderSelectListener)this);
		m_hsmFileHeader.setCanMoveItems(false);

		// Set the Header appearance and properties
		Appearance appearance = m_hsmFileHeader.getAppearance();
		appearance.setHorizontalJustify(0);
		m_hsmFileHeader.setAppearance(appearance);

		// Set some appearances

		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);

		appearance = am.getAppearance();
		appearance.setBackground(Color.white);
		am.setAppearance(appearance);

		appearance = am.getColumnAppearance(2);
		appearance.setHorizontalJustify(1);
		appearance.setInsets(new Insets(0, 0, 0, 10));
		am.setColumnAppearance(2, appearance);

		m_scrollbar  = new ScrollBox(m_hsmFileTable, 2, 2);
		m_scrollbar.setHDisplayPolicy(0);
		m_scrollbar.setVDisplayPolicy(0);
		m_scrollbar.addComponentListener(this);

		FrameBorder frame_Border = new FrameBorder(1, PlainFramePainter.getFramePainter());

		hsmInfoPanel.setBorder(frame_Border);
		hsmInfoPanel.add(m_scrollbar);
		hsmInfoPanel.validate();

		componentResized(null);
		m_run_type = HSMFILES;
	}

	/* addHsmFileRow()  --> Add a row to the HsmFile Table
	 */
	public void addHsmFileRow(HsmFile hsmFile, int idx)
	{
		m_data.addRows(idx,1);
		m_data.setData(0,idx,hsmFile.getName());
		m_data.setData(1,idx, hsmFile.getTapeID() );
		MdsString mdslength = null;		

		// Sizes of 1024 bytes and more are shown in KB, smaller ones in bytes
		String length = hsmFile.getSize();
		// Same parsing rule and limit as in addMdsFileRow.
		int size = Integer.valueOf(length).intValue();
		if (size >= 1024) {
			mdslength = new MdsString(size, 1024, VSMLabels.VSM_KB);
		}
		else {
			mdslength = new MdsString(size, VSMLabels.VSM_BYTES);
		}

		m_data.setData(2,idx,mdslength);
	}


	/* componentResized :
	 *
	 * Resize the table columns according based on the percentage 
	 */
	public void componentResized(ComponentEvent event)
	{
		// There is nothing to size before the first build has created the scroll box.
		if(m_scrollbar != null)
		{
			Dimension sd = m_scrollbar.getViewPortSize();

			// For table Volume
			if(m_volTable != null) {
				int total = 0;
				// Widths are percentages of the viewport width, truncated by integer division. The
				// last column gets what is left minus one pixel, so the columns sum to one pixel
				// under the viewport. Example at width 500: 150, 140, 100 and 500 - 390 - 1 = 109.
				int colWidth = sd.width * 30 / 100;
				m_volTable.setColumnWidth(0,colWidth);
				total += colWidth;

				colWidth = sd.width * 28 / 100;
				m_volTable.setColumnWidth(1,colWidth);
				total += colWidth;

				colWidth = sd.width * 20 / 100;
				m_volTable.setColumnWidth(2,colWidth);
				total += colWidth;

				m_volTable.setColumnWidth(3,sd.width - total - 1);

				// Only the volume table is scrolled back to its first column and reinstalled as
				// the scroll box content.
				m_volTable.setFirstColumnOnScreen(0);
				m_scrollbar.setContent(m_volTable);
			}	

			// For table Disk
			if(m_diskTable != null) {
				int total = 0;
				// Example at width 500: 325 and 500 - 325 - 1 = 174.
				int colWidth = sd.width * 65 / 100;
				m_diskTable.setColumnWidth(0,colWidth);
				total += colWidth;

				colWidth = sd.width * 34 / 100;
				m_diskTable.setColumnWidth(1,sd.width - total -1 );
			}	

			// For table MdsFile
			if(m_mdsFileTable != null) {
				int total = 0;
				// Example at width 500: 210, 75, 140 and 500 - 425 - 1 = 74.
				int colWidth = sd.width * 42 / 100;
				m_mdsFileTable.setColumnWidth(0,colWidth);
				total += colWidth;

				colWidth = sd.width * 15 / 100;
				m_mdsFileTable.setColumnWidth(1,colWidth);
				total += colWidth;

				colWidth = sd.width * 28 / 100;
				m_mdsFileTable.setColumnWidth(2,colWidth);
				total += colWidth;
				m_mdsFileTable.setColumnWidth(3,sd.width - total - 1);
			}	

			// For table Hsm Tape 
			if(m_hsmTapeTable != null) {
				int total = 0;
				// Example at width 500: 175, 150 and 500 - 325 - 1 = 174.
				int colWidth = sd.width * 35 / 100;
				m_hsmTapeTable.setColumnWidth(0,colWidth);
				total += colWidth;

				colWidth = sd.width * 30 / 100;
				m_hsmTapeTable.setColumnWidth(1,colWidth);
				total += colWidth;

				colWidth = sd.width * 34 / 100;
				m_hsmTapeTable.setColumnWidth(2,sd.width - total - 1);
			}	

			// For table HsmFile
			if(m_hsmFileTable != null) {

				int total = 0;
				// Example at width 500: 275, 100 and 500 - 375 - 1 = 124.
				int colWidth = sd.width * 55 / 100;
				m_hsmFileTable.setColumnWidth(0,colWidth);
				total += colWidth;

				colWidth = sd.width * 20 / 100;
				total += colWidth;
				m_hsmFileTable.setColumnWidth(1,colWidth);
				colWidth = sd.width * 24 / 100;
				m_hsmFileTable.setColumnWidth(2,sd.width - total -1);
			}	
		}
	}

	/* componentMoved(), componentShown(), componentHidden() are just to satisfy ComponentListener
	 */
	public void componentMoved(ComponentEvent event){}
	public void componentShown(ComponentEvent event){}
	public void componentHidden(ComponentEvent event){}


	/*  Compare() -Function - This is to implement 'Comparator' for sorting from tables
	 */
	public int	compare(Object obj1, Object obj2) {

		// The type of obj1 picks the branch and obj2 is cast to the same type. A column must
		// therefore hold one type throughout, or a ClassCastException follows. Any other type
		// returns 1 whatever the argument order.
		if (obj1 instanceof String) {
			String s1 = (String)obj1;
			String s2 = (String)obj2;
			return s1.compareTo(s2);
		} else if (obj1 instanceof MdsString) {
			MdsString mds1 = (MdsString)obj1;
			MdsString mds2 = (MdsString)obj2;
			return mds1.compareTo(mds2);
		} return 1;
	}

	/* itemSelecting(), itemSelected(), itemDeselecting(), itemDeselected() ---> These are to sort from table
	 * 																			 for each column 
	 */
	public void itemSelecting(HeaderEvent event) {}
	/**
	 * The header that fired identifies the table. Each branch installs this comparator for one
	 * ascending sort only and removes it again, with the wait cursor shown in between.
	 */
	public void itemSelected(HeaderEvent event)
	{
		int item      = event.getHeaderItem();
		Header header = (Header) event.getSource();

		// For Mds Volume
		if (header.equals(m_volHeader)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_volTable.getGrid().getDataSource();
			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}	
		// For Mds File	
		else if (header.equals(m_mdsFileHeader)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_mdsFileTable.getGrid().getDataSource();
			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}	
		// For Mds Disk	
		else if (header.equals(m_diskHeader)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_diskTable.getGrid().getDataSource();
			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}	

		// For Hsm Tape
		else if (header.equals(m_hsmTapeHeader)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_hsmTapeTable.getGrid().getDataSource();
			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}	
		// For Hsm File	
		else if (header.equals(m_hsmFileHeader)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource ds = (SortableTwoDDataSource) m_hsmFileTable.getGrid().getDataSource();
			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			ds.setColumnComparator(item, null);
			VSMUtils.endWaitCursor();
			return;
		}	

	}

	public void itemDeselecting(HeaderEvent event) {	}
	public void itemDeselected(HeaderEvent event) {		}

	/*
	 * Implementing runnable for run() function to update the table rows  
	 * from a thread
	 */
	public void run()
	{
		/*
		 * We use polling technique to see whether any elements are there in the
		 * list or not.
		 */

		while(true) {

			// Polls every 200 ms. An interrupt during the sleep ends the thread.
			try {
				Thread.sleep(200);
			} catch (Exception ex) { 
				break;	
			} 
			switch(m_run_type) {

				case VOLUMES:
					if (m_vecVol != null) {
						// Insertion by name: each element goes before the first row whose column 0
						// is greater. Rows therefore end up ascending, and equal names keep their
						// list order. Example: with rows "a" and "c", a new "b" gives tx = 1. The
						// scan is linear per element, so n elements cost about n²/2 comparisons.
						for (int idx = 0; idx < m_vecVol.size(); idx++) {
							MdsVolume vol = (MdsVolume) m_vecVol.elementAt(idx);
							int tx = 0,tsize = m_data.getRowCount();
							for (tx = 0; tx < tsize ; tx++) {
								// Column 0 must hold Strings; every add*Row method puts the name,
								// or for tapes the ID, there.
								String tdata = (String) m_data.getData(0,tx);
								if (tdata.compareTo(vol.getName()) > 0) 
									break;
							}
							addVolumeRow(vol,tx);
						}
					}
					// Reset so the same list is not loaded again on the next poll.
					m_run_type = -1;
					break;

				case DISKS:
					// Only the volume case checks for a null list; this one requires m_vecDisk to
					// be set.
					for(int idx = 0 ; idx < m_vecDisk.size();idx++)
					{
						MdsDisk disk = (MdsDisk) m_vecDisk.elementAt(idx);
						int tx = 0,tsize = m_data.getRowCount();
						for (tx = 0; tx < tsize ; tx++) {
							String tdata = (String) m_data.getData(0,tx);
							if (tdata.compareTo(disk.getName()) > 0) 
								break;
						}
						addDiskRow(disk,tx);
					}
					m_run_type = -1;
					break;

				case MDSFILES:
					// Requires m_vecMdsFile to be set.
					for(int idx = 0 ; idx < m_vecMdsFile.size();idx++)
					{
						MdsFile file = (MdsFile) m_vecMdsFile.elementAt(idx);
						int tx = 0,tsize = m_data.getRowCount();
						for (tx = 0; tx < tsize ; tx++) {
							String tdata = (String) m_data.getData(0,tx);
							if (tdata.compareTo(file.getName()) > 0) 
								break;
						}
						addMdsFileRow(file,tx);
					}
					m_run_type = -1;
					break;

				case HSMTAPES:
					// Requires m_vecHsmTape to be set.
					for(int idx = 0 ; idx < m_vecHsmTape.size();idx++)
					{
						HsmTape hsmTape = (HsmTape) m_vecHsmTape.elementAt(idx);
						int tx = 0,tsize = m_data.getRowCount();
						for (tx = 0; tx < tsize ; tx++) {
							String tdata = (String) m_data.getData(0,tx);
							// Tapes are ordered by ID, the value their rows carry in column 0.
							if (tdata.compareTo(hsmTape.getID()) > 0) 
								break;
						}
						addHsmTapeRow(hsmTape,tx);
					}
					m_run_type = -1;
					break;

				case HSMFILES:
					// Requires m_vecHsmFile to be set.
					for(int idx = 0 ; idx < m_vecHsmFile.size();idx++)
					{
						HsmFile hsmFile = (HsmFile) m_vecHsmFile.elementAt(idx);
						int tx = 0,tsize = m_data.getRowCount();
						for (tx = 0; tx < tsize ; tx++) {
							String tdata = (String) m_data.getData(0,tx);
							if (tdata.compareTo(hsmFile.getName()) > 0) 
								break;
						}
						addHsmFileRow(hsmFile,tx);
					}
					m_run_type = -1;
					break;

				default:
					break;
			}	
		}
	}	
}
