/*
 * Builds and drives the MDS branch of a DTree navigation tree and the data panel beside it,
 * fetching volume, disk, file, HSM tape and HSM file rows from the server through one shared
 * MdsCartridge. Tree nodes are filled lazily: the first expansion or selection inside the MDS
 * subtree loads the HSM branch and the volume list, and expanding a Disks, Files or Tapes node
 * fetches that node's children. Each fetch sets the cartridge's server, row, debug flag and
 * request name and runs it, then hands the text output to a parse method. That method splits the
 * output into rows, turns each row into Properties, appends a model object to a Vector and inserts
 * a sorted tree node. Selection changes go through updateData, which puts a table, a tab page or a
 * logo image in the data panel and records the choice in m_activePanel for context help. Each
 * successful fetch replaces the previous Vector of its kind, and the m_volName, m_diskVolName and
 * m_fileVolName caches decide when a fetch can be skipped.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.ewt.toolBar.ToolBarButton;

/**
 * VSMMdsPanel Class
 * Panel that contains all MDS information
 */
public class VSMMdsPanel extends VSMEventComponent implements DTreeExpansionListener, DTreeSelectionListener, TabPanelListener, ComponentListener, VSMEventListener {
	/*
	 * Active panel definitions
	 */
	private static final int VOLUME = 1;
	/**
	 * VOLUME and these four codes are the type argument of buildMdsDataPanel, where 0 means build
	 * nothing; they share values with the *_TABLE_ACTIVE codes below but are used separately.
	 */
	private static final int DISK = 2;
	private static final int MDSFILE = 3;
	private static final int HSMTAPE = 4;
	private static final int HSMFILE = 5;
	/**
	 * Codes for m_activePanel, naming what the data panel currently shows; vsmAction maps each
	 * code to a help topic.
	 */
	private static final int VOLUME_TABLE_ACTIVE = 1;
	private static final int DISK_TABLE_ACTIVE = 2;
	private static final int MDSFILE_TABLE_ACTIVE = 3;
	private static final int HSMTAPE_TABLE_ACTIVE = 4;
	private static final int HSMFILE_TABLE_ACTIVE = 5;
	private static final int VOLUME_TAB_ACTIVE = 6;
	private static final int DISK_TAB_ACTIVE = 7;
	private static final int MDSFILE_TAB_ACTIVE = 8;
	private static final int HSMTAPE_TAB_ACTIVE = 9;
	private static final int HSMFILE_TAB_ACTIVE = 10;
	private static final int MDS_IMAGE_ACTIVE = 11;
	private static final int HSM_IMAGE_ACTIVE = 12;
	private static final int VOLUME_GENERAL_TAB_ACTIVE = 13;
	private static final int VOLUME_DISK_TAB_ACTIVE = 14;
	/*
	 * EwtContainer attributes
	 */
	private EwtContainer m_mdsPanel;
	/**
	 * Panel to the right of the tree, rebuilt on each selection with a table, a tab page or a logo
	 * image.
	 */
	private EwtContainer m_dataPanel;
	/*
	 * Image attributes
	 */
	private Image m_folderClosedImg;
	private Image m_folderOpenImg;
	private Image m_volImg;
	private Image m_fileImg;
	private Image m_fileClosedImg;
	private Image m_fileOpenImg;
	private Image m_diskImg;
	private Image m_diskClosedImg;
	private Image m_diskOpenImg;
	private Image m_tapeImg;
	private Image m_tapeClosedImg;
	private Image m_tapeOpenImg;
	/*
	 * MDS Tree attributes
	 */
	private DTree m_main_tree;
	/**
	 * The tree the MDS nodes live in: either created here or the shared tree given to the second
	 * constructor.
	 */
	private DTree m_htree;
	private ScrollBox m_mdsScrollbar;
	/**
	 * Parsed rows of the latest fetch of each kind, indexed in server row order, not in tree
	 * order; an array is set to null when the server answers with an error.
	 */
	private Properties m_volProperties[];
	private Properties m_diskProperties[];
	private Properties m_mdsFileProperties[];
	private Properties m_hsmTapeProperties[];
	private Properties m_hsmFileProperties[];
	/**
	 * The MDS root node, its Volumes node and the HSM nodes; m_diskTree and m_mdsfileTree are
	 * reassigned for every volume added, so they point at the Disks and Files nodes of the last
	 * volume built.
	 */
	private DTreeSimpleParent m_mdsTree;
	private DTreeSimpleParent m_volTree;
	private DTreeSimpleParent m_diskTree;
	private DTreeSimpleParent m_mdsfileTree;
	private DTreeSimpleParent m_hsmTree;
	private DTreeSimpleParent m_hsmTapeTree;
	private DTreeSimpleParent m_hsmFileTree;
	/**
	 * Tree item last handled by updateData; addVolume rebinds it to the rebuilt volume node whose
	 * name equals m_volName, which lets a refresh reselect it.
	 */
	private DTreeSimpleParent m_selectedItem;
	/*
	 * Vector attributes
	 */
	private Vector m_vecVol;
	/**
	 * Model objects built from the latest fetch of each kind, in the order their rows were parsed.
	 */
	private Vector m_vecDisk;
	private Vector m_vecMdsFile;
	private Vector m_vecHsmTape;
	private Vector m_vecHsmFile;
	/*
	 * Int attributes
	 */
	private int m_volCount;
	/**
	 * Row counts of the latest fetch of each kind, as reported by MdsCartridge.getRowCount.
	 */
	private int m_diskCount;
	private int m_mdsFileCount;
	private int m_hsmTapeCount;
	private int m_hsmFileCount;
	/*
	 * String attributes
	 */
	private String m_strSelectedFile;
	/**
	 * m_volName is the volume the last disk or file request was made for; m_diskVolName and
	 * m_fileVolName hold the volume the current disk and file data belongs to, so updateData can
	 * skip a repeated fetch.
	 */
	private String m_volName;
	private String m_diskVolName;
	private String m_fileVolName;
	private String m_serverName;
	/*
	 * MdsCartridge attribute
	 */
	private MdsCartridge m_mdsCart;
	/*
	 * Tab Panel attributes
	 */
	private TabPanel m_dataTabPanel;
	/**
	 * Tab panel of the volume page, holding the General and Disk pages built by MdsBuildTabPanel.
	 */
	private TabPanel m_volTabPanel;
	private EwtContainer m_panelGeneral;
	private EwtContainer m_panelDetail;
	/*
	 * Image attributes
	 */
	private Image m_mdslogoImg;
	/*
	 * VSMEventComponent attribute
	 */
	private VSMEventComponent m_observer;
	/*
	 * boolean attribute
	 */
	private boolean m_volumes_built = false;
	/**
	 * Builder of the current tab page, recreated for each non-zero buildMdsDataPanel call.
	 */
	private MdsBuildTabPanel m_tabPanel;
	/**
	 * Item last passed to buildMdsDataPanel with a non-zero type; returned by getSelectedItem.
	 */
	private DTreeSimpleParent m_item;
	/**
	 * True while a logo image is shown, so componentResized can redraw it when nothing is
	 * selected.
	 */
	private boolean m_bShowImage = false;
	/**
	 * One of the *_ACTIVE codes; it stays 0 until updateData or the tab listener sets it.
	 */
	private int m_activePanel;

	/**
	 * Creator method that takes observer, MDS panel, and data panel to build MDS page
	 *
	 * @param observer
	 * @param mdsPanel
	 * @param dataPanel
	 */
	public VSMMdsPanel(VSMEventComponent observer, EwtContainer mdsPanel, EwtContainer dataPanel) {
		// Standalone page: creates its own tree inside a scroll box in mdsPanel, shows the MDS
		// logo and listens for data panel resizes so the logo margins follow the panel size.
		m_observer = observer;
		m_mdsPanel = mdsPanel;
		m_dataPanel = dataPanel;
		m_serverName = VSMWebServer.getServerName();
		m_strSelectedFile = null;
		m_mdsCart = new MdsCartridge();
		m_main_tree = null;
		addVSMEventListener(this);
		buildMdsTree();
		// buildMdsTree must run first because it creates m_htree, which the scroll box wraps.
		m_mdsScrollbar = new ScrollBox(m_htree, 2, 2);
		m_mdsScrollbar.setHDisplayPolicy(0);
		m_mdsScrollbar.setVDisplayPolicy(0);
		FrameBorder treeBorder = new FrameBorder(1, PlainFramePainter.getFramePainter());
		m_mdsPanel.setBorder(treeBorder);
		m_mdsPanel.setLayout(new GridLayout(1, 1));
		m_mdsPanel.setBackground(Color.white);
		m_mdsPanel.add(m_mdsScrollbar);
		// The data panel has usually not been laid out yet, so its size, and with it the logo
		// margins, may be zero here; componentResized redraws the logo once the panel gets a real
		// size.
		buildMDSImagePanel();
		m_dataPanel.addComponentListener(this);
		m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
		m_dataPanel.validate();
	}

	/**
	 * Creator method that takes observer, tree object, MDS panel, and data panel to build MDS page
	 *
	 * @param observer
	 * @param main_tree
	 * @param mdsPanel
	 * @param dataPanel
	 */
	public VSMMdsPanel(VSMEventComponent observer, DTree main_tree, EwtContainer mdsPanel, EwtContainer dataPanel) {
		// Shared-tree page: the MDS nodes are added to main_tree, and no scroll box, logo or
		// resize listener is set up, so m_mdsScrollbar stays null.
		m_observer = observer;
		m_mdsPanel = mdsPanel;
		m_dataPanel = dataPanel;
		m_serverName = VSMWebServer.getServerName();
		m_strSelectedFile = null;
		m_mdsCart = new MdsCartridge();
		m_main_tree = main_tree;
		addVSMEventListener(this);
		m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
		buildMdsTree();
		m_dataPanel.validate();
	}

	/**
	 * Method used to get tree root
	 *
	 * @return tree root
	 */
	public DTreeSimpleParent getMdsRoot() {
		return m_mdsTree;
	}

	/**
	 * Method used to get tree
	 *
	 * @return tree
	 */
	public DTree getMdsTree() {
		return m_htree;
	}

	/**
	 * Method used to gets row index
	 *
	 * @return row index
	 */
	public int getRowIndex() {
		// Finds the position in m_volProperties of the volume named m_volName; this server row
		// index is what disk and file requests pass to setRow. Example: rows in server order B, A
		// with m_volName "A" give 1, though the sorted tree shows A first. Returns 0 when nothing
		// matches, the same as a match on the first row, and a later matching row overwrites an
		// earlier one.
		int row = 0;
		for (int idx = 0;idx < m_volCount;idx++) {
			Enumeration enumeration = m_volProperties[idx].propertyNames();
			while (enumeration.hasMoreElements()) {
				String prop = (String)enumeration.nextElement();
				String propValue = m_volProperties[idx].getProperty(prop);
				// Only the first property whose name contains "volname" is compared in each row;
				// the break ends that row's scan whether it matched or not.
				if (prop.indexOf("volname") == -1) continue;
				if (m_volName.equals(propValue)) row = idx;
				break;
			}
		}
		return row;
	}

	/**
	 * Method to build Mds Image panel
	 */
	public void buildMDSImagePanel() {
		// Replaces the data panel's content with the MDS logo, framed by a margin of 15% of the
		// panel size.
		m_dataPanel.removeAll();
		m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
		m_dataPanel.setBackground(Color.lightGray);
		Dimension d = m_dataPanel.getSize();
		// Integer percentages: a 400 by 300 panel gives margins of 60 and 45, a 199-pixel width
		// gives 29, and a panel not yet laid out gives 0.
		int x = (d.width * 15) / 100;
		int y = (d.height * 15) / 100;
		MarginBorder border = new MarginBorder(x, y, x, y);
		m_dataPanel.setBorder(border);
		VSMImagePanel i_panel = new VSMImagePanel();
		VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());
		Image logo = vsmImage.loadImageWait("mdslogo.gif");
		// The image panel is added and the data panel validated before getSize is read, so draw
		// gets the size of the laid-out grid cell.
		i_panel.validate();
		m_dataPanel.add(i_panel);
		m_dataPanel.validate();
		Dimension size = i_panel.getSize();
		i_panel.draw(logo, size);
	}

	/**
	 * Method to build HSM Image panel
	 */
	public void buildHSMImagePanel() {
		// Same steps as buildMDSImagePanel with the HSM logo; componentResized calls it again when
		// the HSM image is the active view.
		m_dataPanel.removeAll();
		m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
		m_dataPanel.setBackground(Color.lightGray);
		Dimension d = m_dataPanel.getSize();
		int x = (d.width * 15) / 100;
		int y = (d.height * 15) / 100;
		MarginBorder border = new MarginBorder(x, y, x, y);
		m_dataPanel.setBorder(border);
		VSMImagePanel i_panel = new VSMImagePanel();
		VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());
		Image logo = vsmImage.loadImageWait("hsmlogo.gif");
		i_panel.validate();
		m_dataPanel.add(i_panel);
		m_dataPanel.validate();
		Dimension size = i_panel.getSize();
		i_panel.draw(logo, size);
	}

	/**
	 * Method used to read the MDS volume.
	 *
	 * @param debug parameter
	 */
	public void getVolume(boolean debug) {
		// Fetches the volume list, row 0, and rebuilds every volume node under Volumes, each with
		// fresh Files and Disks children. The wait cursor is shown for the whole call.
		VSMUtils.beginWaitCursor();
		if (VSMWebServer.isThreaded() == true) {
			// Threaded mode runs the cartridge on its own thread and this thread waits for it; the
			// request fields are set after the thread has started.
			Thread t = new Thread(m_mdsCart);
			t.start();
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(0);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("volume");
			try {
				// Spins until the cartridge reports completion. An exception only shows the
				// server-down box, and the code then reads whatever output the cartridge holds.
				while (m_mdsCart.requestCompleted() == false) {
					;
				}
			} catch (Exception e) {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(e.toString());
			}
			t.stop();
		} else {
			// Non-threaded mode runs the same request on the calling thread.
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(0);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("volume");
			m_mdsCart.processRequest();
		}
		String output = m_mdsCart.getOutput();
		// Empty output changes nothing but the repaint; output without the success marker is shown
		// to the user as an error.
		if (output.length() > 0) {
			int idx = output.indexOf("errortext=none");
			if (idx != -1) {
				// Skips the 14 characters of "errortext=none" plus one more character, so row data
				// starts right after the marker and the separator following it.
				String outData = output.substring(idx + 15);
				String tempData = outData;
				m_volCount = 0;
				// Old volume nodes are removed first so a refetch replaces the volume list instead
				// of adding to it.
				removeChildren(m_volTree);
				m_volCount = m_mdsCart.getRowCount(tempData);
				m_volProperties = new Properties[m_volCount];
				m_vecVol = new Vector();
				tempData = outData;
				for (idx = 0; idx < m_volCount; idx++) {
					// Each row must end with '\n'; tempData advances past the newline even when
					// buildProperties returns null, so row idx of the output always lands in slot
					// idx of m_volProperties.
					int cnt = tempData.indexOf('\n');
					String rowData = tempData.substring(0, cnt);
					m_volProperties[idx] = VSMUtils.buildProperties(rowData);
					if (m_volProperties[idx] != null) {
						buildVolume(idx);
					}
					tempData = tempData.substring(cnt + 1);
				}
			} else {
				// On a server error only m_volProperties is cleared; the existing volume nodes and
				// m_vecVol are kept.
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, output);
				m_volProperties = null;
			}
		}
		repaint();
		VSMUtils.endWaitCursor();
	}

	/**
	 * Method to remove child nodes
	 *
	 * @param selectedItem
	 */
	public void removeChildren(DTreeSimpleParent selectedItem) {
		// Removes all children of the item; an item without children is left as is.
		if (selectedItem.getItemCount() > 0) {
			int   count = selectedItem.getItemCount();
			selectedItem.removeItems(0, count);
		}
	}

	/**
	 * Method to parse disk data from server
	 *
	 * @param parentItem
	 * @param data
	 */
	public void parseDiskData(DTreeSimpleParent parentItem, String data) {
		// Parses a disk reply like getVolume parses volumes, adding disk nodes under parentItem.
		// It does not clear parentItem itself; buildMdsDiskTree clears it first, and updateData
		// relies on addNamedItem skipping names already present.
		if (data.length() > 0) {
			int idx = data.indexOf("errortext=none");
			if (idx != -1) {
				String outData = data.substring(idx + 15);
				String tempData = outData;
				m_diskCount = 0;
				m_diskCount = m_mdsCart.getRowCount(tempData);
				// Array and Vector are recreated for each reply, so m_vecDisk always holds the
				// disks of the last volume fetched.
				m_diskProperties = new Properties[m_diskCount];
				m_vecDisk = new Vector();
				tempData = outData;
				for (idx = 0; idx < m_diskCount; idx++) {
					int cnt = tempData.indexOf('\n');
					String rowData = tempData.substring(0, cnt);
					m_diskProperties[idx] = VSMUtils.buildProperties(rowData);
					if (m_diskProperties[idx] != null) {
						buildDisk(parentItem, idx);
					}
					tempData = tempData.substring(cnt + 1);
				}
			} else {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, data);
				m_diskProperties = null;
			}
		}
		repaint();
	}

	/**
	 * Method to parse file data from server
	 *
	 * @param parentItem
	 * @param volume
	 * @param data
	 */
	public void parseFileData(DTreeSimpleParent parentItem, String volume, String data) {
		// Parses an MDS file reply into m_vecMdsFile and file nodes under parentItem, stamping
		// each MdsFile with the given volume name, since the rows are only known to belong to that
		// volume.
		if (data.length() > 0) {
			int idx = data.indexOf("errortext=none");
			if (idx != -1) {
				String outData = data.substring(idx + 15);
				String tempData = outData;
				m_mdsFileCount = 0;
				m_mdsFileCount = m_mdsCart.getRowCount(tempData);
				m_mdsFileProperties = new Properties[m_mdsFileCount];
				m_vecMdsFile = new Vector();
				tempData = outData;
				for (idx = 0; idx < m_mdsFileCount; idx++) {
					int cnt = tempData.indexOf('\n');
					String rowData = tempData.substring(0, cnt);
					m_mdsFileProperties[idx] = VSMUtils.buildProperties(rowData);
					if (m_mdsFileProperties[idx] != null) {
						buildMdsFile(parentItem, volume, idx);
					}
					tempData = tempData.substring(cnt + 1);
				}
			} else {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, data);
				m_mdsFileProperties = null;
			}
		}
		repaint();
	}

	/**
	 * Method to parse HSM tapes data from server
	 *
	 * @param parentItem
	 * @param data
	 */
	public void parseHsmTapeData(DTreeSimpleParent parentItem, String data) {
		// Parses an HSM tape reply; the tape nodes go through addHsmTape, which does not skip
		// duplicate IDs, so callers clear parentItem before calling.
		if (data.length() > 0) {
			int idx = data.indexOf("errortext=none");
			if (idx != -1) {
				String outData = data.substring(idx + 15);
				String tempData = outData;
				m_hsmTapeCount = 0;
				m_hsmTapeCount = m_mdsCart.getRowCount(tempData);
				m_hsmTapeProperties = new Properties[m_hsmTapeCount];
				m_vecHsmTape = new Vector();
				tempData = outData;
				for (idx = 0; idx < m_hsmTapeCount; idx++) {
					int cnt = tempData.indexOf('\n');
					String rowData = tempData.substring(0, cnt);
					m_hsmTapeProperties[idx] = VSMUtils.buildProperties(rowData);
					if (m_hsmTapeProperties[idx] != null) {
						buildHsmTape(parentItem, idx);
					}
					tempData = tempData.substring(cnt + 1);
				}
			} else {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, data);
				m_hsmTapeProperties = null;
			}
		}
		repaint();
	}

	/**
	 * Method to parse HSM file data from server
	 *
	 * @param parentItem
	 * @param data
	 */
	public void parseHsmFileData(DTreeSimpleParent parentItem, String data) {
		// Parses an HSM file reply into m_vecHsmFile and file nodes under parentItem, using the
		// same marker, row and newline rules as the other parse methods.
		if (data.length() > 0) {
			int idx = data.indexOf("errortext=none");
			if (idx != -1) {
				String outData = data.substring(idx + 15);
				String tempData = outData;
				m_hsmFileCount = 0;
				m_hsmFileCount = m_mdsCart.getRowCount(tempData);
				m_hsmFileProperties = new Properties[m_hsmFileCount];
				m_vecHsmFile = new Vector();
				tempData = outData;
				for (idx = 0; idx < m_hsmFileCount; idx++) {
					int cnt = tempData.indexOf('\n');
					String rowData = tempData.substring(0, cnt);
					m_hsmFileProperties[idx] = VSMUtils.buildProperties(rowData);
					if (m_hsmFileProperties[idx] != null) {
						buildHsmFile(parentItem, idx);
					}
					tempData = tempData.substring(cnt + 1);
				}
			} else {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, data);
				m_hsmFileProperties = null;
			}
		}
		repaint();
	}

	/**
	 * Method to build volume class.
	 *
	 * @param idx
	 */
	public void buildVolume(int idx) {
		// Copies the known keys of row idx into a new MdsVolume; keys not listed are ignored and a
		// missing key leaves its setter uncalled.
		MdsVolume volume = new MdsVolume();
		Enumeration enumeration = m_volProperties[idx].propertyNames();
		while (enumeration.hasMoreElements()) {
			String prop = (String)enumeration.nextElement();
			String propValue = m_volProperties[idx].getProperty(prop);
			if (prop.equals("volname")) {
				volume.setName(propValue);
			} else if (prop.equals("voldiskno")) {
				volume.setDiskCount(propValue);
			} else if (prop.equals("sparediskno")) {
				volume.setSpareDiskCount(propValue);
			} else if (prop.equals("parity")) {
				volume.setParity(propValue);
			} else if (prop.equals("stripesize")) {
				volume.setStripeSize(propValue);
			} else if (prop.equals("raidwidth")) {
				volume.setRaidWidth(propValue);
			} else if (prop.equals("raidsize")) {
				volume.setRaidSize(propValue);
			} else if (prop.equals("raidsetno")) {
				volume.setRaidsetCount(propValue);
			} else if (prop.equals("status")) {
				volume.setStatus(propValue);
			} else if (prop.equals("created")) {
				volume.setCreationTime(propValue);
			} else if (prop.equals("maxtoc")) {
				volume.setMaxTOCEntry(propValue);
			} else if (prop.equals("freetoc")) {
				volume.setFreeTOCEntry(propValue);
			} else if (prop.equals("ttlfree")) {
				volume.setTotalFreeSpace(propValue);
			} else if (prop.equals("blkmax")) {
				volume.setMaxFreeBlock(propValue);
			} else if (prop.equals("totalstripes")) {
				volume.setTotalStripes(propValue);
			}
		}
		// addVolume reads the volume back at idx, so idx must be the position it was just appended
		// at.
		m_vecVol.addElement(volume);
		addVolume(idx);
	}

	/**
	 * Method to add volume node
	 *
	 * @param idx
	 */
	public void addVolume(int idx) {
		// Inserts the volume node in label order: it goes before the first child whose label
		// compares greater. Example: children "A" and "C" with new "B" stop at vx = 1; a duplicate
		// name goes after its equal.
		MdsVolume vol = (MdsVolume)m_vecVol.elementAt(idx);
		int vx = 0;
		for (vx = 0; vx < m_volTree.getItemCount(); vx++) {
			DTreeSimpleParent vi = (DTreeSimpleParent)m_volTree.getItem(vx);
			String vdata = vi.getLabel();
			if (vdata.compareTo(vol.getName()) > 0)
				break;
		}
		DTreeSimpleParent volItem = new DTreeSimpleParent(vol.getName(), m_volImg);
		m_volTree.addItem(volItem, vx);
		// Rebinds m_selectedItem to the newly built node of the remembered volume, because
		// getVolume has just discarded the old node.
		if (null != m_volName) {
			if (m_volName.equals(vol.getName())) {
				m_selectedItem = volItem;
			}
		}
		// Every volume gets a Files child and then a Disks child; both stay empty until expanded
		// or selected.
		m_mdsfileTree = new DTreeSimpleParent(VSMLabels.VSM_FILES, m_fileImg);
		volItem.addItem(m_mdsfileTree);
		m_diskTree = new DTreeSimpleParent(VSMLabels.VSM_DISKS, m_diskImg);
		volItem.addItem(m_diskTree);
	}

	/**
	 * Method to build disk class.
	 *
	 * @param parentItem
	 * @param idx
	 */
	public void buildDisk(DTreeSimpleParent parentItem, int idx) {
		// Copies the name, mode and rebuild keys of disk row idx into an MdsDisk, appends it to
		// m_vecDisk and adds a node named after the disk.
		MdsDisk disk = new MdsDisk();
		Enumeration enumeration = m_diskProperties[idx].propertyNames();
		while (enumeration.hasMoreElements()) {
			String prop = (String)enumeration.nextElement();
			String propValue = m_diskProperties[idx].getProperty(prop);
			if (prop.equals("name")) {
				disk.setName(propValue);
			} else if (prop.equals("mode")) {
				disk.setMode(propValue);
			} else if (prop.equals("rebuild")) {
				disk.setLastRebuild(propValue);
			}
		}
		m_vecDisk.addElement(disk);
		addNamedItem(parentItem, disk.getName(), m_diskImg);
	}

	/**
	 * Method to build mdsfile class.
	 *
	 * @param parentItem
	 * @param volume
	 * @param idx
	 */
	public void buildMdsFile(DTreeSimpleParent parentItem, String volume, int idx) {
		// Copies the name, size, created and status keys of file row idx into an MdsFile tied to
		// the given volume, then adds a node named after the file.
		MdsFile file = new MdsFile();
		file.setVolume(volume);
		VSMUtils.beginWaitCursor();
		Enumeration enumeration = m_mdsFileProperties[idx].propertyNames();
		while (enumeration.hasMoreElements()) {
			String prop = (String)enumeration.nextElement();
			String propValue = m_mdsFileProperties[idx].getProperty(prop);
			if (prop.equals("name")) {
				file.setName(propValue);
			} else if (prop.equals("size")) {
				file.setSize(propValue);
			} else if (prop.equals("created")) {
				file.setCreated(propValue);
			} else if (prop.equals("status")) {
				file.setStatus(propValue);
			}
		}
		m_vecMdsFile.addElement(file);
		addNamedItem(parentItem, file.getName(), m_fileImg);
		VSMUtils.endWaitCursor();
	}

	/**
	 * Method to build HsmTape
	 */
	private void buildHsmTape(DTreeSimpleParent parentItem, int idx) {
		// Copies the known tape keys of row idx into an HsmTape, appends it to m_vecHsmTape and
		// adds its node by tape ID.
		HsmTape tape = new HsmTape();
		Enumeration enumeration = m_hsmTapeProperties[idx].propertyNames();
		while (enumeration.hasMoreElements()) {
			String prop = (String)enumeration.nextElement();
			String propValue = m_hsmTapeProperties[idx].getProperty(prop);
			if (prop.equals("tapeid")) {
				tape.setID(propValue);
			} else if (prop.equals("volume")) {
				tape.setVolume(propValue);
			} else if (prop.equals("mountid")) {
				tape.setMountID(propValue);
			} else if (prop.equals("format")) {
				tape.setFormat(propValue);
			} else if (prop.equals("blksize")) {
				tape.setBlockSize(propValue);
			} else if (prop.equals("totalblk")) {
				tape.setTotalBlock(propValue);
			} else if (prop.equals("usedblk")) {
				tape.setUsedBlock(propValue);
			} else if (prop.equals("rsvdblk")) {
				tape.setReservedBlock(propValue);
			} else if (prop.equals("filesontape")) {
				tape.setNoOfFile(propValue);
			} else if (prop.equals("timesplayed")) {
				tape.setNoOfTimesPlayed(propValue);
			}
		}
		m_vecHsmTape.addElement(tape);
		addHsmTape(parentItem, idx);
	}

	/**
	 * Method to add HSM tape data to the Tree object
	 */
	private void addHsmTape(DTreeSimpleParent parentItem, int idx) {
		// Sorted insertion by tape ID, as in addVolume; an ID equal to an existing one is inserted
		// after it rather than skipped.
		HsmTape tape = (HsmTape)m_vecHsmTape.elementAt(idx);
		int tx = 0;
		for (tx = 0; tx < parentItem.getItemCount(); tx++) {
			DTreeSimpleParent ti = (DTreeSimpleParent)parentItem.getItem(tx);
			String tdata = ti.getLabel();
			if (tdata.compareTo(tape.getID()) > 0)
				break;
		}
		DTreeSimpleParent tapeItem = new DTreeSimpleParent(tape.getID(), m_tapeImg);
		parentItem.addItem(tapeItem, tx);
	}

	/**
	 * Method to build hsmfile
	 */
	private void buildHsmFile(DTreeSimpleParent parentItem, int idx) {
		// Copies the known keys of HSM file row idx, including the tape it lives on, into an
		// HsmFile and adds a node named after the file.
		HsmFile file = new HsmFile();
		Enumeration enumeration = m_hsmFileProperties[idx].propertyNames();
		while (enumeration.hasMoreElements()) {
			String prop = (String)enumeration.nextElement();
			String propValue = m_hsmFileProperties[idx].getProperty(prop);
			if (prop.equals("name")) {
				file.setName(propValue);
			} else if (prop.equals("tapeid")) {
				file.setTapeID(propValue);
			} else if (prop.equals("size")) {
				file.setSize(propValue);
			} else if (prop.equals("noontape")) {
				file.setNoOnTape(propValue);
			} else if (prop.equals("1stblkontape")) {
				file.setFirstBlockOnTape(propValue);
			}
		}
		m_vecHsmFile.addElement(file);
		addNamedItem(parentItem, file.getName(), m_fileImg);
	}

	/**
	 * Method to add disk or file data to the Tree object, once a name
	 */
	private void addNamedItem(DTreeSimpleParent parentItem, String name, Image img) {
		// Inserts a node in label order unless a child with that exact label exists. Example:
		// children "a" and "c"; adding "b" stops at "c" and inserts at 1, adding "c" returns
		// without change. compareTo is case-sensitive, so "B" sorts before "a".
		int ix = 0;
		for (ix = 0; ix < parentItem.getItemCount(); ix++) {
			DTreeSimpleParent ii = (DTreeSimpleParent)parentItem.getItem(ix);
			String idata = ii.getLabel();
			if (idata.compareTo(name) == 0)
				return;
			if (idata.compareTo(name) > 0)
				break;
		}
		DTreeSimpleParent item = new DTreeSimpleParent(name, img);
		parentItem.addItem(item, ix);
	}

	/**
	 * Method to show volume
	 *
	 */
	public void showVolume() {
		// Refetches the volume list; buildMdsDataPanel with type 0 returns at once, so the data
		// panel is left as it was.
		getVolume(false);
		buildMdsDataPanel(null, 0, null);
		repaint();
	}

	/**
	 * Method to build mds hierarchy
	 *
	 */
	public void buildMdsTree() {
		// Loads the node icons used by this class, then adds MDS with its Volumes child to the
		// tree.
		VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());
		m_folderClosedImg = vsmImage.getClosedFolderImage();
		m_folderOpenImg = vsmImage.getOpenFolderImage();
		m_volImg = vsmImage.getMdsVolImage();
		m_diskImg = vsmImage.getDiskImage();
		m_diskClosedImg = vsmImage.getDiskClosedImage();
		m_diskOpenImg = vsmImage.getDiskOpenImage();
		m_tapeImg = vsmImage.getTapeImage();
		m_tapeClosedImg = vsmImage.getTapeClosedImage();
		m_tapeOpenImg = vsmImage.getTapeOpenImage();
		m_fileImg = vsmImage.getFileImage();
		m_fileClosedImg = vsmImage.getFileClosedImage();
		m_fileOpenImg = vsmImage.getFileOpenImage();
		DTreeSimpleParent droot = null;
		// Without a shared tree a fresh DTree with its own root is made; with one, the MDS node
		// goes under the first child of its root, which must therefore exist.
		if (m_main_tree == null) {
			m_htree = new DTree();
			DTreeSimpleRoot mainroot = new DTreeSimpleRoot();
			m_htree.setRoot(mainroot);
			droot = mainroot;
		} else {
			m_htree = m_main_tree;
			droot = (DTreeSimpleParent)(m_htree.getRoot().getItem(0));
		}
		// Lines and expand buttons are stacked into one decoration for the whole tree.
		DTreeButtonDecoration buttons = new DTreeButtonDecoration();
		DTreeLineDecoration   lines = new DTreeLineDecoration();
		DTreeStackingDecoration stack = new DTreeStackingDecoration(lines, buttons);
		m_htree.setDecoration(stack);
		// The listeners are registered on the whole tree; in shared mode it holds other nodes too,
		// which is why each listener first checks that the item lies inside the MDS subtree.
		m_htree.addExpansionListener(this);
		m_htree.addSelectionListener(this);
		m_mdsTree = new DTreeSimpleParent(VSMLabels.VSM_MDS, m_folderClosedImg);
		droot.addItem(m_mdsTree);
		m_volTree = new DTreeSimpleParent(VSMLabels.VSM_VOLUMES, m_folderClosedImg);
		m_mdsTree.addItem(m_volTree);
	}

	private void buildHsmTree() {
		// Adds or refills the HSM node under MDS, but only when the status call for the HSM server
		// returns true; a CartridgeException is printed and leaves the tree untouched.
		boolean bHsmStatus = false;
		try {
			bHsmStatus = VSMDataReader.vsmglance_getStatus("IDL:mdshsm/server:1.0");
		} catch (CartridgeException ex) {
			System.out.println("Exception: " + ex);
			return;
		}
		if (bHsmStatus) {
			// An existing HSM node is emptied and refilled, so repeated calls from updateData do
			// not stack up Files and Tapes nodes.
			if (m_hsmTree != null) {
				removeChildren(m_hsmTree);
				int   count = m_hsmTree.getItemCount();
				m_hsmTree.removeItems(0, count);
			} else {
				// First time: the HSM node is appended after Volumes.
				m_hsmTree = new DTreeSimpleParent(VSMLabels.VSM_HSM, m_folderClosedImg);
				m_mdsTree.addItem(m_hsmTree);
			}
			m_hsmFileTree = new DTreeSimpleParent(VSMLabels.VSM_FILES, m_fileImg);
			m_hsmTree.addItem(m_hsmFileTree);
			m_hsmTapeTree = new DTreeSimpleParent(VSMLabels.VSM_TAPES, m_tapeClosedImg);
			m_hsmTree.addItem(m_hsmTapeTree);
			// The placeholder stays until buildHsmTapeTree clears the Tapes node's children when
			// it is expanded or selected.
			m_hsmTapeTree.addItem(new DTreeSimpleParent("No tapes", null));
		}
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeSelectionChanging(DTreeSelectionEvent evt) {
		// do nothing here
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeSelectionChanged(DTreeSelectionEvent evt) {
		// Uses the start item of the first selected range; items outside the MDS subtree are
		// ignored.
		DTreeSingleSelection sel = (DTreeSingleSelection)m_htree.getSelection();
		DTreeRangeSet sset = sel.getSelectionRanges();
		if (sset.getCount() > 0) {
			DTreeRange srange = sset.getRange(0);
			DTreeSimpleParent item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
			if (m_mdsTree != null) {
				boolean foundit = false;
				if (!item.equals(m_mdsTree)) {
					DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
					while (parent != null) {
						if (parent.equals(m_mdsTree)) {
							foundit = true;
							break;
						}
						parent = (DTreeSimpleParent)parent.getParent();
					}
				} else {
					foundit = true;
				}
				if (!foundit) return;
			}
		}
		// An empty selection also reaches updateData, which does nothing when nothing is selected.
		updateData(false);
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeItemCollapsed(DTreeItemEvent evt) {
		// Resets the icon of a collapsed node inside the MDS subtree to its closed form.
		DTreeSimpleParent item = (DTreeSimpleParent)evt.getItem();
		String itemLabel = item.getLabel();
		if (m_mdsTree != null) {
			boolean foundit = false;
			if (!item.equals(m_mdsTree)) {
				DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
				while (parent != null) {
					if (parent.equals(m_mdsTree)) {
						foundit = true;
						break;
					}
					parent = (DTreeSimpleParent)parent.getParent();
				}
			} else {
				foundit = true;
			}
			if (!foundit) return;
		}
		DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
		String parentLabel = "";
		if (parent != null) {
			parentLabel = parent.getLabel();
			if (parentLabel != null) {
				// Disks, Files and Tapes nodes get their own closed icons; any other node gets the
				// closed folder icon unless its parent is Volumes, so volume nodes keep the volume
				// icon.
				if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_DISKS)) {
					item.setIcon(m_diskClosedImg);
				} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_FILES)) {
					item.setIcon(m_fileClosedImg);
				} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_TAPES)) {
					item.setIcon(m_tapeClosedImg);
				} else if (!parentLabel.equalsIgnoreCase(VSMLabels.VSM_VOLUMES)) {				
					item.setIcon(m_folderClosedImg);
				}
			}
		}
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeItemCollapsing(DTreeItemEvent evt) {
		// do nothing here
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeItemExpanded(DTreeItemEvent evt) {
		// Revalidates the scroll box, when there is one, so its scroll range follows the expanded
		// tree.
		if (null != m_mdsScrollbar) m_mdsScrollbar.validate();
		DTreeSimpleParent item = (DTreeSimpleParent)evt.getItem();
		String itemLabel = item.getLabel();
		if (m_mdsTree != null) {
			boolean foundit = false;
			if (!item.equals(m_mdsTree)) {
				DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
				while (parent != null) {
					if (parent.equals(m_mdsTree)) {
						foundit = true;
						break;
					}
					parent = (DTreeSimpleParent)parent.getParent();
				}
			} else {
				foundit = true;
			}
			if (!foundit) return;
		}
		// Same icon choice as dTreeItemCollapsed, using the open forms.
		DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
		String parentLabel = "";
		if (parent != null) {
			parentLabel = parent.getLabel();
			if (parentLabel != null) {
				if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_DISKS)) {
					item.setIcon(m_diskOpenImg);
				} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_FILES)) {
					item.setIcon(m_fileOpenImg);
				} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_TAPES)) {
					item.setIcon(m_tapeOpenImg);
				} else if (!parentLabel.equalsIgnoreCase(VSMLabels.VSM_VOLUMES)) {
					item.setIcon(m_folderOpenImg);
				}
			}
		}
	}

	/**
	 * DTree listener method
	 *
	 * @param evt
	 */
	public void dTreeItemExpanding(DTreeItemEvent evt) {
		// Fills a node just before it opens; items outside the MDS subtree are ignored.
		DTreeSimpleParent item = (DTreeSimpleParent)evt.getItem();
		String itemLabel = item.getLabel();
		if (m_mdsTree != null) {
			boolean foundit = false;
			if (!item.equals(m_mdsTree)) {
				DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
				while (parent != null) {
					if (parent.equals(m_mdsTree)) {
						foundit = true;
						break;
					}
					parent = (DTreeSimpleParent)parent.getParent();
				}
			} else {
				foundit = true;
			}
			if (!foundit) return;
		}
		VSMUtils.beginWaitCursor();
		VSMToolbar tbar = VSMWebServer.getToolbar();
		ToolBarButton tbarBtnEdit = tbar.getEditButton();
		// Edit and the Modify menu item are disabled whenever an MDS node is expanded.
		tbarBtnEdit.setEnabled(false);
		VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
		// First expansion anywhere in the MDS subtree loads the HSM branch and the volume list
		// once; m_volumes_built stops a repeat here and in updateData.
		if (!m_volumes_built) {
			buildHsmTree();
			getVolume(false);
			m_volumes_built = true;
		}
		if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_DISKS)) {
			buildMdsDiskTree(item, false);
		} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_FILES)) {
			// Two kinds of node share the Files label: one under a volume, whose grandparent is
			// Volumes, and one under HSM, whose parent is HSM. Both lookups assume the node has a
			// grandparent.
			DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
			String parentLabel = parent.getLabel();
			DTreeSimpleParent grandParent = (DTreeSimpleParent)item.getParent().getParent();
			String grandParentLabel = grandParent.getLabel();
			if (grandParentLabel.equalsIgnoreCase(VSMLabels.VSM_VOLUMES)) {
				buildMdsFileTree(item, false);
			} else if (parentLabel.equalsIgnoreCase(VSMLabels.VSM_HSM)) {
				buildHsmFileTree(item, false);
			}
		} else if (itemLabel.equalsIgnoreCase(VSMLabels.VSM_TAPES)) {
			buildHsmTapeTree(item, false);
		}
		VSMUtils.endWaitCursor();		
	}

	/**
	 * Tab Panel listener method
	 *
	 * @param evt
	 */
	public void tabPanelSelectionChanged(TabPanelEvent evt) {
		// Tracks which page of the volume tab panel is showing, for context help. Disk, file and
		// HSM pages are also labelled General, so the state only changes when a volume page is
		// already active.
		TabPanelPage page = (TabPanelPage)evt.getPage();
		String label = page.getLabel();
		if (label.equals(VSMLabels.VSM_GENERAL)) {
			if (m_activePanel == VOLUME_TAB_ACTIVE || m_activePanel == VOLUME_DISK_TAB_ACTIVE) m_activePanel = VOLUME_GENERAL_TAB_ACTIVE;
		} else if (label.equals(VSMLabels.VSM_DISK)) {
			if (m_activePanel == VOLUME_GENERAL_TAB_ACTIVE || m_activePanel == VOLUME_TAB_ACTIVE) m_activePanel = VOLUME_DISK_TAB_ACTIVE;
		}
	}

	/**
	 * Tab Panel listener method
	 *
	 * @param evt
	 */
	public void tabPanelSelectionChanging(TabPanelEvent evt) {
		// do nothing here
	}

	/**
	 * Method to build data panel for mds
	 *
	 * @param item
	 * @param type
	 */
	public void buildMdsDataPanel(DTreeSimpleParent item, int type, Vector vec){
		// Type 0 returns before anything is touched, so many callers pass 0 and the panel and
		// m_item keep their old content.
		if (type == 0) return;
		m_dataPanel.removeAll();
		m_dataPanel.setBackground (Color.lightGray);
		// Grid bag layout: the tab panel sits in row 0, filling horizontally with no vertical
		// weight, and an empty label in row 1 takes all leftover height, keeping the tab panel at
		// the top.
		GridBagLayout gbLayout = new GridBagLayout();
		m_dataPanel.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.anchor = GridBagConstraints.NORTH;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.insets = new Insets(0, 0, 0, 0);
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1;
		gbConstraints.weighty = 0;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 5;
		// Stored for getSelectedItem.
		m_item = item;
		switch (type) {
			case VOLUME : // Volume
				m_volTabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
				m_volTabPanel.setOrientation(0);
				m_volTabPanel.addTabPanelListener(this);
				m_volTabPanel.setBackground(Color.lightGray);
				m_volTabPanel.setForeground(Color.black);
				m_panelGeneral = new EwtContainer();
				m_panelDetail = new EwtContainer();
				m_volTabPanel.addPage(VSMLabels.VSM_GENERAL, m_panelGeneral);
				m_volTabPanel.addPage(VSMLabels.VSM_DISK, m_panelDetail);
				// Volume, disk and MDS file pages get the volume list; the HSM pages below get
				// null.
				m_tabPanel = new MdsBuildTabPanel(m_vecVol);
				m_tabPanel.buildVolumeGeneralTabPage(m_panelGeneral, item, vec);
				m_tabPanel.buildVolumeDetailTabPage(m_panelDetail, item, vec);
				// The 10-pixel insets apply only to the tab panel, because setConstraints stores
				// its own snapshot of the constraints; they are reset before the filler label is
				// set.
				gbConstraints.insets = new Insets(10, 10, 0, 10);
				gbLayout.setConstraints(m_volTabPanel, gbConstraints);
				gbConstraints.anchor = GridBagConstraints.WEST;
				gbConstraints.fill = GridBagConstraints.BOTH;
				gbConstraints.insets = new Insets(0, 0, 0, 0);
				gbConstraints.gridx = 0;
				gbConstraints.gridy = 1;
				gbConstraints.weightx = 1;
				gbConstraints.weighty = 1;
				// Empty filler label that takes up the remaining height below the tab panel.
				VSMTextLabel dummy = new VSMTextLabel("");
				gbLayout.setConstraints(dummy,gbConstraints);
				m_dataPanel.add(m_volTabPanel);
				m_dataPanel.add(dummy);
				break;
			case DISK : // Disk
				m_dataTabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
				m_dataTabPanel.setOrientation(0);
				m_dataTabPanel.addTabPanelListener(this);
				m_dataTabPanel.setBackground(Color.lightGray);
				m_dataTabPanel.setForeground(Color.black);
				m_panelGeneral = new EwtContainer();
				m_dataTabPanel.addPage(VSMLabels.VSM_GENERAL, m_panelGeneral);
				m_tabPanel = new MdsBuildTabPanel(m_vecVol);
				m_tabPanel.buildDiskTabPage(m_panelGeneral, item, vec);
				gbConstraints.insets = new Insets(10, 10, 0, 10);
				gbLayout.setConstraints(m_dataTabPanel, gbConstraints);
				gbConstraints.anchor = GridBagConstraints.WEST;
				gbConstraints.fill = GridBagConstraints.BOTH;
				gbConstraints.insets = new Insets(0, 0, 0, 0);
				gbConstraints.gridx = 0;
				gbConstraints.gridy = 1;
				gbConstraints.weightx = 1;
				gbConstraints.weighty = 1;
				VSMTextLabel dtaDummy = new VSMTextLabel("");
				gbLayout.setConstraints(dtaDummy,gbConstraints);
				m_dataPanel.add(m_dataTabPanel);
				m_dataPanel.add(dtaDummy);
				break;
			case MDSFILE : // MDS file
				m_dataTabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
				m_dataTabPanel.setOrientation(0);
				m_dataTabPanel.addTabPanelListener(this);
				m_dataTabPanel.setBackground(Color.lightGray);
				m_dataTabPanel.setForeground(Color.black);
				m_panelGeneral = new EwtContainer();
				m_dataTabPanel.addPage(VSMLabels.VSM_GENERAL, m_panelGeneral);
				m_tabPanel = new MdsBuildTabPanel(m_vecVol);
				m_tabPanel.buildMdsFileTabPage(m_panelGeneral, item, vec);
				gbConstraints.insets = new Insets(10, 10, 0, 10);
				gbLayout.setConstraints(m_dataTabPanel, gbConstraints);
				gbConstraints.anchor = GridBagConstraints.WEST;
				gbConstraints.fill = GridBagConstraints.BOTH;
				gbConstraints.insets = new Insets(0, 0, 0, 0);
				gbConstraints.gridx = 0;
				gbConstraints.gridy = 1;
				gbConstraints.weightx = 1;
				gbConstraints.weighty = 1;
				VSMTextLabel fileDummy = new VSMTextLabel("");
				gbLayout.setConstraints(fileDummy,gbConstraints);
				m_dataPanel.add(m_dataTabPanel);
				m_dataPanel.add(fileDummy);
				break;
			case HSMTAPE : // HSM Tape
				m_dataTabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
				m_dataTabPanel.setOrientation(0);
				m_dataTabPanel.addTabPanelListener(this);
				m_dataTabPanel.setBackground(Color.lightGray);
				m_dataTabPanel.setForeground(Color.black);
				m_panelGeneral = new EwtContainer();
				m_dataTabPanel.addPage(VSMLabels.VSM_GENERAL, m_panelGeneral);
				// HSM tape and file pages are built from item and vec alone, with no volume list.
				m_tabPanel = new MdsBuildTabPanel(null);
				m_tabPanel.buildHsmTapeTabPage(m_panelGeneral, item, vec);
				gbConstraints.insets = new Insets(10, 10, 0, 10);
				gbLayout.setConstraints(m_dataTabPanel, gbConstraints);
				gbConstraints.anchor = GridBagConstraints.WEST;
				gbConstraints.fill = GridBagConstraints.BOTH;
				gbConstraints.insets = new Insets(0, 0, 0, 0);
				gbConstraints.gridx = 0;
				gbConstraints.gridy = 1;
				gbConstraints.weightx = 1;
				gbConstraints.weighty = 1;
				VSMTextLabel tapeDummy = new VSMTextLabel("");
				gbLayout.setConstraints(tapeDummy,gbConstraints);
				m_dataPanel.add(m_dataTabPanel);
				m_dataPanel.add(tapeDummy);
				break;
			case HSMFILE : // HSM file
				m_dataTabPanel = new TabPanel(SquareTabStyle.getTabStyle(), true);
				m_dataTabPanel.setOrientation(0);
				m_dataTabPanel.addTabPanelListener(this);
				m_dataTabPanel.setBackground(Color.lightGray);
				m_dataTabPanel.setForeground(Color.black);
				m_panelGeneral = new EwtContainer();
				m_dataTabPanel.addPage(VSMLabels.VSM_GENERAL, m_panelGeneral);
				m_tabPanel = new MdsBuildTabPanel(null);
				m_tabPanel.buildHsmFileTabPage(m_panelGeneral, item, vec);
				gbConstraints.insets = new Insets(10, 10, 0, 10);
				gbLayout.setConstraints(m_dataTabPanel, gbConstraints);
				gbConstraints.anchor = GridBagConstraints.WEST;
				gbConstraints.fill = GridBagConstraints.BOTH;
				gbConstraints.insets = new Insets(0, 0, 0, 0);
				gbConstraints.gridx = 0;
				gbConstraints.gridy = 1;
				gbConstraints.weightx = 1;
				gbConstraints.weighty = 1;
				VSMTextLabel hsmfileDummy = new VSMTextLabel("");
				gbLayout.setConstraints(hsmfileDummy,gbConstraints);
				m_dataPanel.add(m_dataTabPanel);
				m_dataPanel.add(hsmfileDummy);
				break;
		}
		// One validate lays out the new content whichever type was built.
		m_dataPanel.validate();
	}

	/**
	 * Component listener method
	 *
	 */
	public void componentResized(ComponentEvent evt) {
		// Only resizes of the data panel matter, because the logo's margins are derived from its
		// size.
		Component comp = (Component)evt.getSource();
		// redraw the logo when the data panel is resized
		if (comp.equals(m_dataPanel)) {
			DTreeSingleSelection sel = (DTreeSingleSelection)m_htree.getSelection();
			DTreeRangeSet sset = sel.getSelectionRanges();
			// With a selection, the logo is redrawn only when the MDS or HSM node itself is
			// selected; tables and tab pages are left as they are.
			if (sset.getCount() > 0) {
				DTreeRange srange = sset.getRange(0);
				DTreeSimpleParent selItem = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
				if (m_mdsTree != null) {
					if (m_mdsTree.equals(selItem)) {
						buildMDSImagePanel();
					}
				}
				if (m_hsmTree != null) {
					if (m_hsmTree.equals(selItem)) {
						buildHSMImagePanel();
					}
				}
			} else {
				// With no selection, the last logo shown is redrawn, HSM if it was the active view
				// and MDS otherwise.
				if (m_bShowImage) {
					if (m_activePanel  == HSM_IMAGE_ACTIVE) {
						buildHSMImagePanel();
					} else {
						buildMDSImagePanel();
					}
				}
			}
		}
	}

	/**
	 * Component listener method
	 *
	 */
	public void componentMoved(ComponentEvent evt) {
		// do nothing here
	}

	/**
	 * Component listener method
	 *
	 */
	public void componentShown(ComponentEvent evt) {
		// do nothing here
	}

	/**
	 * Component listener method
	 *
	 */
	public void componentHidden(ComponentEvent evt) {
		// do nothing here
	}

	/**
	 * Method to build data panel for disk
	 *
	 * @param selectedItem
	 */
	private void buildMdsDiskTree(DTreeSimpleParent selectedItem, boolean bUpdatePanel) {
		// Refetches the disks of the volume that owns the selected Disks node and, when
		// bUpdatePanel is set, shows them as a table.
		VSMUtils.beginWaitCursor();
		int row = 0;
		buildMdsDataPanel(selectedItem, 0, null);
		// Old disk nodes are removed before the fetch, so parseDiskData adds to an empty node.
		removeChildren(selectedItem);
		m_diskTree.setIcon(m_diskImg);
		DTreeSimpleParent parentItem = (DTreeSimpleParent)selectedItem.getParent();
		// The parent of a Disks node is a volume node, whose label is the volume name that
		// getRowIndex looks up.
		m_volName = parentItem.getLabel();
		m_diskVolName = m_volName;
		row = getRowIndex();
		if (VSMWebServer.isThreaded() == true) {
			Thread t = new Thread(m_mdsCart);
			t.start();
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(row);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("disk");
			try {
				while (m_mdsCart.requestCompleted() == false) {
					;
				}
			} catch (Exception e) {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(e.toString());
			}
			t.stop();
		} else {
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(row);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("disk");
			m_mdsCart.processRequest();
		}
		String output = m_mdsCart.getOutput();
		// A server error leaves the node empty and m_vecDisk as it was, and the table below is
		// still built from m_vecDisk.
		parseDiskData(selectedItem, output);
		if (bUpdatePanel) {
			// The table builder is started on its own thread and then fills the data panel from
			// m_vecDisk on this thread.
			m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
			m_dataPanel.setBackground(Color.white);
			MdsBuildTablePanel buildTable = new MdsBuildTablePanel();
			Thread t = new Thread(buildTable);
			t.start();
			buildTable.buildDiskTable(m_dataPanel, m_vecDisk);
		}
		VSMUtils.endWaitCursor();		
	}

	/**
	 * Method to build data panel for mds file
	 *
	 * @param selectedItem
	 */
	private void buildMdsFileTree(DTreeSimpleParent selectedItem, boolean bUpdatePanel) {
		// Same steps as buildMdsDiskTree for the owning volume's files; it also records
		// m_fileVolName and stamps the volume name on each MdsFile.
		VSMUtils.beginWaitCursor();
		int row = 0;
		buildMdsDataPanel(selectedItem, 0, null);
		removeChildren(selectedItem);
		m_mdsfileTree.setIcon(m_fileImg);
		DTreeSimpleParent parentItem = (DTreeSimpleParent)selectedItem.getParent();
		m_volName = parentItem.getLabel();
		m_fileVolName = m_volName;
		row = getRowIndex();
		if (VSMWebServer.isThreaded() == true) {
			Thread t = new Thread(m_mdsCart);
			t.start();
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(row);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("mdsfile");
			try {
				while (m_mdsCart.requestCompleted() == false) {
					;
				}
			} catch (Exception e) {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(e.toString());
			}
			t.stop();
		} else {
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(row);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("mdsfile");
			m_mdsCart.processRequest();
		}
		String output = m_mdsCart.getOutput();
		parseFileData(selectedItem, m_volName, output);
		if (bUpdatePanel) {
			m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
			m_dataPanel.setBackground(Color.white);
			MdsBuildTablePanel buildTable = new MdsBuildTablePanel();
			Thread t = new Thread(buildTable);
			t.start();
			buildTable.buildMdsFileTable(m_dataPanel, m_vecMdsFile);
		}
		VSMUtils.endWaitCursor();
	}

	/**
	 * Method to build HSM tape
	 *
	 * @param selectedItem
	 */
	private void buildHsmTapeTree(DTreeSimpleParent selectedItem, boolean bUpdatePanel) {
		// Refetches the HSM tapes with row -1 instead of a volume row, because tapes are not tied
		// to a volume; clearing the node also removes the "No tapes" placeholder.
		VSMUtils.beginWaitCursor();
		buildMdsDataPanel(selectedItem, 0, null);
		removeChildren(selectedItem);
		m_hsmTapeTree.setIcon(m_tapeClosedImg);
		if (VSMWebServer.isThreaded() == true) {
			Thread t = new Thread(m_mdsCart);
			t.start();
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(-1);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("hsmtape");
			try {
				while (m_mdsCart.requestCompleted() == false) {
					;
				}
			} catch (Exception e) {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(e.toString());
			}
			t.stop();
		} else {
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(-1);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("hsmtape");
			m_mdsCart.processRequest();
		}
		String output = m_mdsCart.getOutput();
		parseHsmTapeData(selectedItem, output);
		if (bUpdatePanel) {
			m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
			m_dataPanel.setBackground(Color.white);
			MdsBuildTablePanel buildTable = new MdsBuildTablePanel();
			Thread t = new Thread(buildTable);
			t.start();
			buildTable.buildHsmTapeTable(m_dataPanel, m_vecHsmTape);
		}
		VSMUtils.endWaitCursor();
	}

	/**
	 * Method to build data panel for hsm file
	 *
	 * @param selectedItem
	 */
	private void buildHsmFileTree(DTreeSimpleParent selectedItem, boolean bUpdatePanel) {
		// Clears the selected HSM Files node and refills it through createHsmFileTable.
		VSMUtils.beginWaitCursor();
		buildMdsDataPanel(selectedItem, 0, null);
		removeChildren(selectedItem);
		m_hsmFileTree.setIcon(m_fileImg);
		createHsmFileTable(bUpdatePanel);
		VSMUtils.endWaitCursor();
	}

	/**
	 * Method to create HSM file table
	 *
	 */
	private void createHsmFileTable(boolean bUpdatePanel) {
		// Fetches HSM files with row 0 and parses them into m_hsmFileTree, whatever node the
		// caller passed.
		VSMUtils.beginWaitCursor();
		if (VSMWebServer.isThreaded() == true) {
			Thread t = new Thread(m_mdsCart);
			t.start();
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(0);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("hsmfile");
			try {
				while (m_mdsCart.requestCompleted() == false) {
					;
				}
			} catch (Exception e) {
				VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				System.out.println(e.toString());
			}
			t.stop();
		} else {
			m_mdsCart.resetCompleted();
			m_mdsCart.setServer(m_serverName);
			m_mdsCart.setRow(0);
			m_mdsCart.setDebug(false);
			m_mdsCart.setRequest("hsmfile");
			m_mdsCart.processRequest();
		}
		String output = m_mdsCart.getOutput();
		parseHsmFileData(m_hsmFileTree, output);
		if (bUpdatePanel) {
			m_dataPanel.setLayout(new GridLayout(1, 1, 0, 0));
			m_dataPanel.setBackground(Color.white);
			MdsBuildTablePanel buildTable = new MdsBuildTablePanel();
			Thread t = new Thread(buildTable);
			t.start();
			buildTable.buildHsmFileTable(m_dataPanel, m_vecHsmFile);
		}
		VSMUtils.endWaitCursor();
	}

	/**
	 * VSMEventListener method
	 *
	 * @param event
	 */
	public void vsmAction(VSMEvent event) {
		// Event 7999 refreshes the current view and 7009 opens context help, as the case comments
		// state.
		int evtID = event.getID();
		switch (evtID) {
			case 7999 : // refresh
				// With nothing handled yet, the refresh just rebuilds from the current selection.
				if (m_selectedItem == null) {
					updateData(true);
					break;
				}
				// Expansion state and the selection model are captured before updateData, since a
				// volume refresh rebuilds the tree nodes.
				boolean expanded = m_selectedItem.isExpanded();
				DTreeSingleSelection sel = (DTreeSingleSelection)m_htree.getSelection();
				updateData(true);
				DTreeSimpleParent parentItem = (DTreeSimpleParent)m_selectedItem.getParent();
				// m_selectedItem may now be the rebuilt node chosen by addVolume; it is selected
				// by name under its parent and its expansion state is restored.
				VSMUtils.selectNamedItem(parentItem, m_selectedItem.getLabel(), m_selectedItem.isExpanded());
				sel.selectItem(m_selectedItem);
				m_selectedItem.setExpanded(expanded);
				break;
			case 7009 : // context help
				// Each active-view code maps to one help topic; codes with no branch, such as
				// VOLUME_TAB_ACTIVE or 0, show no help.
				if (m_activePanel == MDS_IMAGE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSImage");
				} else if (m_activePanel == HSM_IMAGE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("HSMImage");
				} else if (m_activePanel == VOLUME_TABLE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSVolumeTable");
				} else if (m_activePanel == DISK_TABLE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSDiskTable");
				} else if (m_activePanel == MDSFILE_TABLE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSFileTable");
				} else if (m_activePanel == HSMTAPE_TABLE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("HSMTapeTable");
				} else if (m_activePanel == HSMFILE_TABLE_ACTIVE) {
					VSMWebServer.VSMHelpTopic("HSMFileTable");
				} else if (m_activePanel == VOLUME_GENERAL_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSVolumeGeneralTab");
				} else if (m_activePanel == VOLUME_DISK_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSVolumeDiskTab");
				} else if (m_activePanel == DISK_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSDiskTab");
				} else if (m_activePanel == MDSFILE_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("MDSFileTab");
				} else if (m_activePanel == HSMTAPE_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("HSMTapeTab");
				} else if (m_activePanel == HSMFILE_TAB_ACTIVE) {
					VSMWebServer.VSMHelpTopic("HSMFileTab");
				}
		}
	}

	/**
	 * Method to retrieve data based on selected item
	 */
	public void updateData(boolean bRefresh){
		// Fills the data panel for the selected MDS item and sets m_activePanel; with no
		// selection, or an item outside the MDS subtree, nothing happens.
		int row = 0;
		DTreeSimpleParent selectedItem = null;
		DTreeSingleSelection sel = (DTreeSingleSelection)m_htree.getSelection();
		DTreeRangeSet sset = sel.getSelectionRanges();
		if (sset.getCount() > 0) {
			DTreeRange srange = sset.getRange(0);
			selectedItem = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
			if (m_mdsTree != null) {
				boolean foundit = false;
				if (!selectedItem.equals(m_mdsTree)) {
					DTreeSimpleParent parent = (DTreeSimpleParent)selectedItem.getParent();
					while (parent != null) {
						if (parent.equals(m_mdsTree)) {
							foundit = true;
							break;
						}
						parent = (DTreeSimpleParent)parent.getParent();
					}
				} else {
					foundit = true;
				}
				if (!foundit) return;
			}
			VSMUtils.beginWaitCursor();
			// Selecting before any expansion also triggers the one-time load of the HSM branch and
			// volumes.
			if (!m_volumes_built) {
				buildHsmTree();
				getVolume(false);
				m_volumes_built = true;
			}
			if (null != selectedItem) {
				m_bShowImage = false;
				m_dataPanel.setLayout(new GridLayout(1, 1));
				m_selectedItem = selectedItem;
				DTreeSimpleParent parentItem = (DTreeSimpleParent)selectedItem.getParent();
				m_dataPanel.setBackground(Color.white);
				// Branches are tried in order: label checks for Volumes, MDS and HSM come before
				// parent checks, so the fixed nodes are never mistaken for data items.
				if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_VOLUMES)) {
					setEnableButtons(false);
					buildMdsDataPanel(selectedItem, 0, null);
					MdsBuildTablePanel buildTable = new MdsBuildTablePanel();
					Thread t = new Thread(buildTable);
					t.start();
					buildTable.buildVolumeTable(m_dataPanel, m_vecVol);
					m_activePanel = VOLUME_TABLE_ACTIVE;
				} else if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_MDS)) {
					setEnableButtons(false);
					buildMdsDataPanel(selectedItem, 0, null);
					// Choosing MDS shows its logo and also rebuilds the HSM branch, so the HSM
					// node appears or refills depending on the current HSM status.
					buildMDSImagePanel();
					m_dataPanel.addComponentListener(this);
					m_bShowImage = true;
					m_activePanel = MDS_IMAGE_ACTIVE;
					buildHsmTree();
				} else if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_HSM)) {
					setEnableButtons(false);
					buildMdsDataPanel(selectedItem, 0, null);
					buildHSMImagePanel();
					m_dataPanel.addComponentListener(this);
					m_bShowImage = true;
					m_activePanel = HSM_IMAGE_ACTIVE;
				} else if (parentItem != null && parentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_VOLUMES)) {
					m_activePanel = VOLUME_TAB_ACTIVE;
					setEnableButtons(false);
					if (bRefresh) {
						m_volName = m_selectedItem.getLabel();
						getVolume(false);
					}
					buildMdsDataPanel(selectedItem, VOLUME, m_vecVol);
				} else if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_DISKS)) {
					setEnableButtons(false);
					buildMdsDiskTree(selectedItem, true);
					m_activePanel = DISK_TABLE_ACTIVE;
				} else if (parentItem != null && parentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_DISKS)) {
					setEnableButtons(false);
					DTreeSimpleParent grandParentItem = (DTreeSimpleParent)parentItem.getParent();
					String volName = grandParentItem.getLabel();
					if (!volName.equals(m_volName) || !volName.equals(m_diskVolName) || bRefresh) {
						m_volName = volName;
						m_diskVolName = volName;
						row = getRowIndex();
						if (VSMWebServer.isThreaded() == true) {
							Thread t = new Thread(m_mdsCart);
							t.start();
							m_mdsCart.resetCompleted();
							m_mdsCart.setServer(m_serverName);
							m_mdsCart.setRow(row);
							m_mdsCart.setDebug(false);
							m_mdsCart.setRequest("disk");
							try {
								while (m_mdsCart.requestCompleted() == false) {
									;
								}
							} catch (Exception e) {
								VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
								System.out.println(e.toString());
							}
							t.stop();
						} else {
							m_mdsCart.resetCompleted();
							m_mdsCart.setServer(m_serverName);
							m_mdsCart.setRow(row);
							m_mdsCart.setDebug(false);
							m_mdsCart.setRequest("disk");
							m_mdsCart.processRequest();
						} // if threaded
						String output = m_mdsCart.getOutput();
						// The reply is added to the existing Disks node; addNamedItem skips names
						// already present, so no duplicate nodes appear.
						parseDiskData(parentItem, output);
					} // if !volname.equals()
					buildMdsDataPanel(selectedItem, DISK, m_vecDisk);
					m_activePanel = DISK_TAB_ACTIVE;
				} else if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_FILES)) {
					// The Files node under HSM lists HSM files; any other Files node belongs to a
					// volume.
					if (parentItem != null && parentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_HSM)) {
						setEnableButtons(false);
						buildHsmFileTree(selectedItem, true);
						m_activePanel = HSMFILE_TABLE_ACTIVE;
					} else {
						setEnableButtons(false);
						buildMdsFileTree(selectedItem, true);
						m_activePanel = MDSFILE_TABLE_ACTIVE;
					}
				} else if (parentItem != null && parentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_FILES)) {
					// A single file: its grandparent is HSM for HSM files or the volume for MDS
					// files.
					DTreeSimpleParent grandParentItem = (DTreeSimpleParent)parentItem.getParent();
					if (grandParentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_HSM)) {
						setEnableButtons(false);
						buildMdsDataPanel(selectedItem, HSMFILE, m_vecHsmFile);
						m_activePanel = HSMFILE_TAB_ACTIVE;
					} else {
						// Only an MDS file turns on Delete; its name is kept in m_strSelectedFile.
						setEnableButtons(true);
						String volName = grandParentItem.getLabel();
						m_strSelectedFile = selectedItem.getLabel();
						// Same skip rule as for disks, using m_fileVolName.
						if (!volName.equals(m_volName) || !volName.equals(m_fileVolName) || bRefresh) {
							m_volName = volName;
							m_fileVolName = volName;
							row = getRowIndex();
							if (VSMWebServer.isThreaded() == true) {
								Thread t = new Thread(m_mdsCart);
								t.start();
								m_mdsCart.resetCompleted();
								m_mdsCart.setServer(m_serverName);
								m_mdsCart.setRow(row);
								m_mdsCart.setRequest("mdsfile");
								m_mdsCart.setDebug(false);
								try {
									while (m_mdsCart.requestCompleted() == false) {
										;
									}
								} catch (Exception e) {
									VSMMessageBox msgBox = new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
									System.out.println(e.toString());
								}
								t.stop();
							} else {
								m_mdsCart.resetCompleted();
								m_mdsCart.setServer(m_serverName);
								m_mdsCart.setRow(row);
								m_mdsCart.setRequest("mdsfile");
								m_mdsCart.setDebug(false);
								m_mdsCart.processRequest();
							} // if threaded
							String output = m_mdsCart.getOutput();
							parseFileData(parentItem, volName, output);
						}
						buildMdsDataPanel(selectedItem, MDSFILE, m_vecMdsFile);
						m_activePanel = MDSFILE_TAB_ACTIVE;
					}
				} else if (selectedItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_TAPES)) {
					setEnableButtons(false);
					buildHsmTapeTree(selectedItem, true);
					m_activePanel = HSMTAPE_TABLE_ACTIVE;
				} else if (parentItem != null && parentItem.getLabel().equalsIgnoreCase(VSMLabels.VSM_TAPES)) {
					setEnableButtons(false);
					buildMdsDataPanel(selectedItem, HSMTAPE, m_vecHsmTape);
					m_activePanel = HSMTAPE_TAB_ACTIVE;
				}
			}
			VSMUtils.endWaitCursor();
		}
	}

	/**
	 * Method that specifies whether certain buttons are enabled or not
	 *
	 * @param bEnable
	 */
	public void setEnableButtons(boolean bEnable) {
		// Edit and Modify are disabled in both cases; the flag only switches Delete on the toolbar
		// and in the menu.
		VSMToolbar tbar = VSMWebServer.getToolbar();
		ToolBarButton tbarBtnDelete = tbar.getDeleteButton();
		ToolBarButton tbarBtnEdit = tbar.getEditButton();
		if (bEnable) {
			tbarBtnEdit.setEnabled(false);
			tbarBtnDelete.setEnabled(true);
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(true);
			VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
		} else {
			tbarBtnEdit.setEnabled(false);
			tbarBtnDelete.setEnabled(false);
			VSMWebServer.getMenu().getModifyMenuItem().setEnabled(false);
			VSMWebServer.getMenu().getDeleteMenuItem().setEnabled(false);
		}
	}

	/**
	 * Method to get selected item
	 *
	 * @return selected tree item
	 */
	public DTreeSimpleParent getSelectedItem() {
		// Returns the item of the last tab page built, which is not always the tree's current
		// selection.
		return m_item;
	}
}
