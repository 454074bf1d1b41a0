/*
 * Displays one streaming session as a two-page tab panel: a general page of labelled values with a
 * progress meter, and a detail page with the playing format, supported operations and a
 * three-column segment table. The constructor builds both pages before placing the tab panel, and
 * update(Session) is the refresh path: it reads the pump circuit's stream info, fills the labels,
 * computes percent complete and refills the segment table. The view is also its own listener:
 * componentResized splits the scroll box width among the columns by weight, and itemSelected sorts
 * the table by the clicked column using compare. Because m_pbar, m_segment_ds, m_segment_table and
 * m_scrollbox are only assigned while the pages are built, update and the listeners depend on
 * construction having finished.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

/** Creates a tabbed panel with two pages. One page contains client properties
	displayed in a general form. The other page contains information specific to
	the client such as a segment table and content lengths. A segment table shows
	all content objects along with their start positions and end positions.
	One use of the stream details tab is to give the user detailed
	information of a stream. For example, if there are multiple content objects
	in a stream, the user may want to look at the segment table to determine
	where the stream began and ended and also to determine which tag files the
	stream consists of
 */
public class ClientsTabbedView extends EwtContainer implements Comparator,
	ComponentListener, HeaderSelectListener {
		// General tab page stuff
		private Grid				m_gGeneral;
		private EwtContainer		m_pGeneral;


		// Detailed tab page stuff
		private EwtContainer		m_pDetailed;

		// Tab panel
		private TabPanel			m_tabPanel;

		//Position meter
		private VSMProgressBar		m_pbar;

		/**
		 * Total content runtime in milliseconds; it drives the length label and the
		 * percent-complete value. update sets it from the circuit's segment runtime, and
		 * updateSegmentTableDataSource then overwrites it with the sum of the per-segment
		 * runtimes.
		 */
		private long				m_runtime;

		// Table(spreadsheet) of Segment Info
		private	SpreadTable			m_segment_table;
		private	Header				m_segment_header;
		/**
		 * Backing store for the segment table, created with three columns and no rows; its row
		 * count follows the number of segments on each update.
		 */
		private	SortableTwoDDataSource		m_segment_ds;

		// Client properties
		private VSMTextLabel m_clientDeviceId,
							 m_streamStatus,
							 m_currentBitrate,
							 m_clientPhysAddr,
							 m_formats,
							 m_formatPlaying,
							 m_operations,
							 m_content_length,
							 m_content_position,
							 m_pend_label,
							 m_pstart_label;

		private ScrollBox			m_scrollbox;
		// Client property descriptors
		private static final String[] m_desc = {
											VSMLabels.VSM_CLIENT_DEVICE_ID,
											VSMLabels.VSM_STREAM_STATUS,
											VSMLabels.VSM_CURRENT_BITRATE,
											VSMLabels.VSM_HOSTNAME};

		// Column headers
		private static final String[] m_segment_cheader = {
											VSMLabels.VSM_NAME,
											VSMLabels.VSM_START,
											VSMLabels.VSM_STOP
										  };
		/**
		 * Relative column widths indexed by column number; with all three columns visible the
		 * tag-file column gets half the viewport and the start and stop columns a quarter each.
		 */
		private int[]				  m_cweights = {2, 1, 1};

		/**
		 * Column indices match the order of m_segment_cheader and the switch cases in
		 * updateSegmentTableDataSource.
		 */
		private static final int TAGFILE_COLUMN		   = 0;
		private static final int START_COLUMN		   = 1;
		private static final int END_COLUMN			   = 2;
		/**
		 * Preferred visible rows and columns for the segment grid; the row count is applied again
		 * after every refill.
		 */
		private static final int PREFERRED_VISIBLE_ROWS= 4;
		private static final int PREFERRED_VISIBLE_COLUMNS = 3;

	ClientsTabbedView() {
	    removeAll();

		setBackground(Color.lightGray);
		// Each page is built and validated before it is added to the tab panel; building the
		// general page also creates m_pbar through createPosMeter.
		m_pGeneral = createGeneralPanel();
		m_pGeneral.validate();
		m_pDetailed = createContentPanel();
		m_pDetailed.validate();

		// The tab panel is the only child, in a single grid-bag cell with weight 1 on both axes
		// and 10-pixel insets on every side; fill is horizontal, so extra height is not given to
		// it.
		m_tabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
		m_tabPanel.setOrientation(0);
		m_tabPanel.addPage(VSMLabels.CLIENTS_GENERAL_PAGE, m_pGeneral);
		m_tabPanel.addPage(VSMLabels.CLIENTS_CONTENT_PAGE, m_pDetailed);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.ipady = 0;
		gbc.ipadx = 0;
		gbc.insets =  new Insets(10, 10, 10, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weightx = 1.0D;
		gbc.weighty = 1.0D;

		setLayout(gb);
		gb.setConstraints(m_tabPanel, gbc);
		add(m_tabPanel);
		validate();
	}

		/** Retrieve a handle to the tab panel. Use this method to set/get the selected
		  * page of the tab widget.
		  * @return The handle to the VSM tab panel widget.
		 */
		public TabPanel getTabPanel() {
			return m_tabPanel;
		}

		/**
		 * Create position meter panel
		 */
	public EwtContainer createPosMeter() {
		// Builds a label above the progress bar, stacked in column 0 because gridy is RELATIVE.
		// The bar is assigned to m_pbar, so calling this again replaces the bar that update
		// drives.
		EwtContainer				p;
		VSMTextLabel				label;
		GridBagLayout				gbl;
		GridBagConstraints			gbc;

		p = new EwtContainer();
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		p.setLayout(gbl);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weighty = 1.0D;
			gbc.insets = new Insets(0, 0, 0, 0);
		label = new VSMTextLabel(" " + VSMLabels.VSM_PERCENT_COMPLETE);
		gbl.setConstraints(label, gbc);
		p.add(label);

		// Starts with both time texts at "00:00:00" and position 0; update later sets the end text
		// from m_runtime and the position as a percentage.
		m_pbar = new VSMProgressBar(100, "00:00:00", "00:00:00");
		m_pbar.setSize(250, 50);
		m_pbar.setPosition(0);
		m_pbar.setVisible(true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
			gbc.weighty = 1.0D;
			gbc.weightx = 1.0D;
			// The bar spans three columns with weightx 1, so it takes the spare width while the
			// label above it keeps its natural size.
			gbc.gridwidth = 3;
		gbl.setConstraints(m_pbar, gbc);
		p.add(m_pbar);
		return p;
	}

	/**
	 * Create client general information panel.
	 */
	private EwtContainer createGeneralPanel() {
		VSMTextLabel				label;
		GridBagLayout				gbl;
		GridBagConstraints			gbc;
		EwtContainer	meter;


		// Two-column layout: captions sit in column 0 with no fill and weight 0, and value labels
		// sit in column 1 with fill BOTH and weight 1, so only the values absorb extra width. The
		// value labels start empty and are filled by update.
		m_pGeneral = new EwtContainer();
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
	    m_pGeneral.setLayout(gbl);

		// Client ID
		gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			// The first row has a 15-pixel top inset, and every later row uses 0 on top and 5
			// below.
			gbc.insets = new Insets(15, 10, 5,0);
			gbc.weightx = 0.0D;
		gbc.gridx = 0;
		gbc.gridy = 0;
		label = new VSMTextLabel(VSMLabels.VSM_CLIENT_DEVICE_ID + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
		gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0D;
		gbc.gridx = 1;
		gbc.insets = new Insets(15,0,5,0);
		m_clientDeviceId = new VSMTextLabel("");
		gbl.setConstraints(m_clientDeviceId, gbc);
		m_pGeneral.add(m_clientDeviceId);

		// Physical address
		gbc.gridy++;
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = new Insets(0,10,5,0);
			gbc.weightx = 0.0D;
		label = new VSMTextLabel(VSMLabels.VSM_HOSTNAME + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
		gbc.gridx=1;
		gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,5,0);
			gbc.weightx = 1.0D;
		m_clientPhysAddr = new VSMTextLabel("");
		gbl.setConstraints(m_clientPhysAddr, gbc);
		m_pGeneral.add(m_clientPhysAddr);

		// Current bitrate
		gbc.gridy++;
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets=new Insets(0,10,5,0);
			gbc.weightx = 0.0D;
		label = new VSMTextLabel(VSMLabels.VSM_CURRENT_BITRATE + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
		gbc.gridx=1;
		gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,5,0);
			gbc.weightx = 1.0D;
		m_currentBitrate = new VSMTextLabel("");
		gbl.setConstraints(m_currentBitrate, gbc);
		m_pGeneral.add(m_currentBitrate);

		gbc.gridy++;
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0,10,5,0);
		gbc.weightx = 0.0D;
		label = new VSMTextLabel(VSMLabels.VSM_STREAM_STATUS + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
		gbc.gridx=1;
		gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,5,0);
			gbc.weightx = 1.0D;
		m_streamStatus = new VSMTextLabel("");
		gbl.setConstraints(m_streamStatus, gbc);
		m_pGeneral.add(m_streamStatus);

		// Total content length
		gbc.gridy++;
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = new Insets(0,10,5,0);
			gbc.weightx = 0.0D;
		label = new VSMTextLabel(VSMLabels.VSM_TOTAL_LENGTH + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
			gbc.gridx=1;
		gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,5,0);
			gbc.weightx = 1.0D;
		m_content_length = new VSMTextLabel("");
		gbl.setConstraints(m_content_length, gbc);
		m_pGeneral.add(m_content_length);

		// Current position in content stream
		gbc.gridy++;
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = new Insets(0,10,5,0);
			gbc.weightx = 0.0D;
		label = new VSMTextLabel(VSMLabels.CURRENT_POSITION + ":");
		gbl.setConstraints(label, gbc);
		m_pGeneral.add(label);
			gbc.gridx = 1;
		gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0,0,5,0);
			gbc.weightx = 1.0D;
		m_content_position = new VSMTextLabel("");
		gbl.setConstraints(m_content_position, gbc);
		m_pGeneral.add(m_content_position);
		// Add meter
		gbc.gridy++;
		meter = createPosMeter();
			// The meter spans the remaining columns on its own row and takes extra vertical space
			// through weighty 1.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(10,10,5,0);
			gbc.gridx = 0;
			gbc.weighty = 1.0D;
			gbc.weightx = 1.0D;
		gbl.setConstraints(meter, gbc);
		m_pGeneral.add(meter);

		gbc.gridy++;
		m_pGeneral.validate();
	    return m_pGeneral;
	}

	/**
	 * Fill segment table with segment info data
	 */
	private void updateSegmentTableDataSource(Session sess) {
		// Reads segments from the session's own stream info, whereas update reads the pump
		// circuit's stream info.
		StreamInfo							si = sess.getStreamInfo();
		SegmentInfo[]						segInfos = si.getSegments();
		int									rows = segInfos.length;
		int									columns = m_segment_cheader.length;
		int									col, diff;
		String								cellData;
		int	row, runtime = 0;

		// Add rows as needed. Remove rows if segments go down. If
		// table is resized be sure to reset the preferred rows on
		// screen here so it resizes accordingly
		diff = rows - m_segment_ds.getRowCount();
		if (diff > 0) {
			m_segment_ds.addRows(0, diff);
		} else if (diff < 0) {
			m_segment_ds.removeRows(0, -diff);
		}

		for (row = 0; row < rows; row++) {

			// Fetch the content information before reading the runtime
			try {
				// getContentInfo is called before getRuntime for each segment. If it throws
				// CartridgeException, a dialog shows the error, that segment's runtime is left out
				// of the total, and its cells are still filled.
				segInfos[row].getContentInfo();
				runtime += segInfos[row].getRuntime();
			}
			catch (CartridgeException ce) {
				new QuestionDlg(VSMWebServer.getAppFrame(),
														"Exception", ce.toString());
			}

			// Cell values per column: 0 is the tag file, 1 the start position and 2 the end
			// position; no other index is reached because columns is the header length of 3.
			for (col = 0; col < columns; col++) {
				// Set properties in columns
				switch (col) {
				case 0:
					cellData = segInfos[row].getTagfile();
					break;
				case 1:
					cellData = segInfos[row].getStartPos();
					break;
				case 2:
					cellData = segInfos[row].getEndPos();
					break;
				default:
					cellData = "Invalid Column";
					break;
				}
				m_segment_ds.setData(col, row, cellData);
			}
		}
		Grid	grid = m_segment_table.getGrid();
		grid.setPreferredRowsOnScreen(PREFERRED_VISIBLE_ROWS);
		// Replaces the runtime that update stored from getSegmentsRuntime with the summed segment
		// runtimes; update has already used the earlier value for the length label and progress
		// bar.
		m_runtime = runtime;
	}

	/**
	 * create segment info table. Table will have container file, start
	 * position message, and end position message columns.
	 */
	private Component getSegmentTable() {
		ScrollBox				scrollbox;
		Grid					grid;
		OneDDataSource		cds;
		Appearance			h_appearance;

		// Creates the data source with one column per header string and zero rows, so the table is
		// empty until updateSegmentTableDataSource runs.
		m_segment_ds = new SortableTwoDDataSource(m_segment_cheader.length, 0);
		cds = new ArrayOneDDataSource(m_segment_cheader);
		m_segment_table = new SpreadTable(m_segment_ds, cds, null);

		m_segment_table.setRowHeaderVisible(false);
		// Configure table appearance and borders
		m_segment_table.setBackground(Color.white);
		m_segment_table.setDefaultColumnWidth(80);
		m_segment_table.setColumnWidth(TAGFILE_COLUMN, 120);
		m_segment_table.setHorizontalSeparatorsVisible(false);
		m_segment_table.setVerticalSeparatorsVisible(false);
		// Configure grid to fill available space
		grid = m_segment_table.getGrid();
		grid.setPreferredColumnsOnScreen(PREFERRED_VISIBLE_COLUMNS);
		grid.setPreferredRowsOnScreen(PREFERRED_VISIBLE_ROWS);
		// NullGridSelection is used so cells cannot be selected.
		grid.setGridSelection(NullGridSelection.getGridSelection());


		// Sort on column header callbacks
			m_segment_header = m_segment_table.getColumnHeader();
			// Clicking a column header calls itemSelected, which sorts by that column. Header
			// items cannot be dragged, so header positions stay in the order of the data-source
			// columns.
			m_segment_header.addSelectListener(this);
			m_segment_header.setCanMoveItems(false);
			h_appearance = m_segment_header.getAppearance();
			h_appearance.setHorizontalJustify(0);
			m_segment_header.setAppearance(h_appearance);
			m_segment_header.setEnabled(true);

		scrollbox = new ScrollBox(m_segment_table, 2, 2);
		scrollbox.setHDisplayPolicy(0);
		scrollbox.setVDisplayPolicy(0);
		scrollbox.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));

		// So we can grow/shrink column widths
		scrollbox.addComponentListener(this);
		m_segment_table.validate();
		return scrollbox;
	}

	/**
	 * Divides the viewport width into weight units over the visible columns and gives each column
	 * its weight times the unit. Example: width 402 with weights 2,1,1 gives 4 units of 100
	 * pixels, so the widths are 200, 100 and 100 and the remaining 2 pixels stay unused.
	 */
	public void componentResized(ComponentEvent event) {
		int							divisions = 0,
									division = 0;
		Dimension					dim;
		Grid						grid;
		int							columns;

		dim = m_scrollbox.getViewPortSize();
		grid = m_segment_table.getGrid();
		columns = grid.getColumnCount();

		for (int i = 0; i < columns; i++) {
			if (m_segment_table.isColumnVisible(i)) {
				divisions += m_cweights[i];
			}
		}

		// With no visible columns there is nothing to divide, and this return avoids a division by
		// zero.
		if (divisions == 0) {
			return;
		}

		int width;
		division = dim.width/divisions;
		for (int i = 0; i < columns; i++) {
			// The first loop checks visibility on the table and this loop checks it on the grid.
			if (grid.isColumnVisible(i)) {
				width = division*m_cweights[i];
				m_segment_table.setColumnWidth(i, width);
			}
		}
	}

	public void componentMoved(ComponentEvent event) {
	}

	public void componentShown(ComponentEvent event) {
	}

	public void componentHidden(ComponentEvent event) {
	}

	private EwtContainer createContentPanel() {
		EwtContainer				pDetailed = new EwtContainer();
		VSMTextLabel				lformats = new VSMTextLabel(VSMLabels.VSM_SUPPORTED_FORMAT),
									lop = new VSMTextLabel(VSMLabels.VSM_SUPPORTED_OPS + ":"),
									lphyscont = new VSMTextLabel(VSMLabels.VSM_PHYS_CONT_LIST);
		GridBagLayout				gbl = new GridBagLayout();
		GridBagConstraints			gbc = new GridBagConstraints();

		// The caption labels are stacked in column 0 (supported formats, supported operations,
		// content list), followed by the segment scroll box spanning three columns. The value
		// labels then go into column 1 on rows 0 and 1.
		m_pDetailed = pDetailed;
	    pDetailed.setLayout(gbl);

		gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0D;
			gbc.weighty = 0.0D;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15,10,2,0);
		gbl.setConstraints(lformats, gbc);
		pDetailed.add(lformats);

		gbc.gridy++;
		gbc.insets = new Insets(0,10,12,0);
		gbl.setConstraints(lop, gbc);
		pDetailed.add(lop);

		gbc.gridy++;
		gbc.insets = new Insets(0,10,2,0);
		gbl.setConstraints(lphyscont, gbc);
		pDetailed.add(lphyscont);

		gbc.gridy++;
		// The cast depends on getSegmentTable returning its ScrollBox. m_scrollbox must be set
		// here because componentResized reads its viewport size.
		m_scrollbox = (ScrollBox) getSegmentTable();

			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 3;
			gbc.weightx = 1.0D;
			// Only the scroll box gets vertical weight, so it takes all spare height on the detail
			// page.
			gbc.weighty = 1.0D;
			gbc.insets = new Insets(5,10,10, 20);
		gbl.setConstraints(m_scrollbox, gbc);
		pDetailed.add(m_scrollbox);

		gbc.gridy++;

			// Reset grid constraints
			gbc.insets = new Insets(0,0,0,0);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0D;
			gbc.weighty = 0.0D;
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
		m_formats = new VSMTextLabel("");
		m_formatPlaying = new VSMTextLabel("");
		m_operations = new VSMTextLabel("");
		gbc.insets = new Insets(15,0,2,0);
		gbl.setConstraints(m_formatPlaying, gbc);
		pDetailed.add(m_formatPlaying);

		gbc.gridy++;
		gbc.insets=new Insets(0,0,12,0);
		gbl.setConstraints(m_operations, gbc);
		pDetailed.add(m_operations);

		gbc.gridy++;
		return pDetailed;
	}

	/**
	 * Builds a comma-separated list from the capability keys present in the pump circuit's stream
	 * info and then removes the trailing comma. For example, MPEG1 and RAW give "MPEG1,Raw Key
	 * Format", and no matching keys give an empty string. Callers need a session with a pump
	 * circuit.
	 */
	public static  String formatsToString(Session sess) {
		Circuit circuit;
		circuit = sess.findPumpCircuit();
		Properties caps = circuit.getStreamInfo().getCaps();
		StringBuffer sb = new StringBuffer();

		if (caps.getProperty("MPEG1") != null) {
			sb.append("MPEG1,");
		}

		if (caps.getProperty("MPEG2") != null)  {
			sb.append("MPEG2,");
		}

		if (caps.getProperty("RAW") != null) {
			sb.append("Raw Key Format,");
		}

		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}

		return sb.toString();
	}

	/**
	 * Uses the format string of the first segment only, and returns an empty string when the
	 * stream has no segments.
	 */
	public static String formatPlayingToString(Session sess) {
		StreamInfo				strmInfo = sess.getStreamInfo();
		SegmentInfo[]			segInfos = strmInfo.getSegments();

		if (segInfos.length == 0) {
			return "";
		} else {
			return segInfos[0].getFormatString();
		}
	}

	/**
	 * Each entry ends with a comma and two spaces, so removing three characters drops only the
	 * final separator. For example, pause and seek give "Pause,  Reverse Scan". The "seek" key
	 * appears in the text as reverse scan.
	 */
	public static String opsToString(Session sess) {
		Circuit circuit;
		StringBuffer sb = new StringBuffer();
		circuit = sess.findPumpCircuit();
		Properties caps = circuit.getStreamInfo().getCaps();

		if (caps.getProperty("pause") != null) {
			sb.append("Pause,  ");
		}

		if (caps.getProperty("scan") != null) {
			sb.append("Forward Scan,  ");
		}

		if (caps.getProperty("seek") != null) {
			sb.append("Reverse Scan,  ");
		}

		if (sb.length() > 0) {
			sb.setLength(sb.length() - 3);
		}

		return sb.toString();
	}

	/**
	 * Updates entire page. This method fills in all text and status
	 * information.
	 * @param sess Instance of the Session object
	 */
	public void update(Session sess) {
		StreamInfo				si = null;
		int						percent = 0, mpos = 0;
		Circuit					c;

		// Without a pump circuit, si stays null: m_runtime keeps its previous value, the position
		// label is left unchanged, mpos stays 0 and the format, operation and segment views are
		// not refreshed.
		c = sess.findPumpCircuit();
		if (c != null) {
			si = c.getStreamInfo();
			m_runtime = si.getSegmentsRuntime();
		}

		m_clientDeviceId.setText(sess.getClientDeviceId());
		m_streamStatus.setText(sess.getStreamState());
		m_currentBitrate.setText(VSMUtils.formatBitrate(sess.getCurrentBitrate()));
		String	hostname = sess.getDownStreamDest();

		// Turns the downstream destination into a host name when it resolves; if it does not, the
		// raw string is shown.
		try {
		    InetAddress ia = InetAddress.getByName(hostname);
		    hostname = ia.getHostName();
		} catch (UnknownHostException uhe) {
		    // ignore exception and continue
		}
		m_clientPhysAddr.setText(hostname);

		m_content_length.setText(VSMUtils.formatMilli(m_runtime));

		if (si != null) {
			mpos = si.getPosMs();
			m_content_position.setText(VSMUtils.formatMilli(si.getPosMs()));
		}
		// Calculate percentage completed
		if (m_runtime > 0) {
			Double d = new Double((double)mpos/m_runtime * 100);
			percent = d.intValue();
		} else {
			percent = 0;
		}
		m_pbar.setEndPosition(VSMUtils.formatMilli(m_runtime));
		m_pbar.setPosition(percent);

		if (si != null) {
			m_formats.setText(formatsToString(sess));
			m_formatPlaying.setText(formatPlayingToString(sess));
			m_operations.setText(opsToString(sess));
			// This runs last and replaces m_runtime with the segment sum, which the next refresh
			// uses for the length label and percentage only if no pump circuit is found.
			updateSegmentTableDataSource(sess);
		}
	}

	// Sort segment table callback for comparing STRING items
	public int compare(Object obj1, Object obj2) {
		String			s1, s2;

		if (obj1 instanceof String) {
			s1 = (String)obj1;
			s2 = (String)obj2;
			return s1.compareTo(s2);
		}

		return 1;
	}

	//HeaderSelectListener methods
	public void itemSelecting(HeaderEvent event) {
	}

	public void itemSelected(HeaderEvent event) {
		int	item = event.getHeaderItem();

		Header header = (Header)event.getSource();
		// Only clicks on the segment table's header are handled. The comparator is installed on
		// the clicked column for this sort and then removed, except on the tag-file column, where
		// it stays installed.
		if (header.equals(m_segment_header)) {
			VSMUtils.beginWaitCursor();
			SortableTwoDDataSource		ds = (SortableTwoDDataSource)m_segment_table.getGrid().getDataSource();

			ds.setColumnComparator(item, this);
			ds.sort(item, true);
			if (item != TAGFILE_COLUMN) {
				ds.setColumnComparator(item, null);
			}
			VSMUtils.endWaitCursor();
		}
	}

	public void itemDeselecting(HeaderEvent event) {
	}

	public void itemDeselected(HeaderEvent event) {
	}
}
