/*
 * Lists live feeds in a tree and shows each feed's properties beside it. The constructor builds a
 * feeds node under a tree root: either a new tree or the first child of a given tree's root. Feeds
 * are fetched over HTTP when that node is first expanded or selected, or when a refresh event
 * arrives. getFeeds posts the request, processURLOutput parses the reply, and addEncoder adds one
 * child node per feed and files its values in m_encoders. Selecting a feed rebuilds the data panel
 * from that table, while m_feeds_built guards reloads and m_opened is shared with the run watchdog
 * thread.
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
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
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
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelPage;

public class VSMRTFPanel extends VSMEventComponent implements ComponentListener, DTreeExpansionListener, DTreeSelectionListener, VSMEventListener, java.lang.Runnable
{
    private int     IMAGE_ACTIVE;
    /**
     * Value of m_active_panel while a feed's tab panel is shown; 0 means the feeds node's logo is
     * shown and -1 means neither.
     */
    private final int     ENCODERS_ACTIVE = 1;
    private DTree   m_tree;
    private DTreeSimpleParent m_root;
    private DTreeSimpleParent m_main_root;
    private Image   m_closed_folder;
    private TabPanel m_tabs;
    private Image   m_open_folder;
    private Image   m_feeds_icon;
    /**
     * True while the logo fills the data panel, so componentResized redraws it with margins for
     * the new size.
     */
    private boolean m_image_active = false;
    private EwtContainer   m_tree_panel;
    private EwtContainer   m_data_panel;
    private MarginBorder m_shared_border;
    private ScrollBox   m_scroller;
    private Properties  m_curr_properties;
    /**
     * False until getFeeds has filled the feeds node; the expansion and selection handlers fetch
     * only while it is false.
     */
    private boolean m_feeds_built = false;
    /**
     * Read by vsmAction to pick a help topic: -1 none, 0 logo, ENCODERS_ACTIVE feed tabs.
     */
    private int     m_active_panel = -1;
    /**
     * Written by processURLOutput once the response stream opens and read by the watchdog in run
     * on another thread.
     */
    private boolean  m_opened = false;
    /**
     * Watchdog started by processURLOutput; reset to null once the stream opens so the next fetch
     * starts a new one.
     */
    private Thread   m_timeoutThread;

    // Key: EncoderName      --  Value: Hash(Key: label, value:value)
    private Hashtable       m_encoders;
    // Key: property name  --  Value: display label
    private VSMOrderedHashtable     m_ordered_keys;

    // Key: property name  --  Value: display label
    private VSMOrderedHashtable     m_detail_keys;

    /**
     * Builds its own tree inside tree_panel and shows the logo. buildTree must run before m_root
     * is selected, since it creates m_root.
     */
    public VSMRTFPanel(EwtContainer  tree_panel, EwtContainer data_panel)
    {
	m_tree_panel = tree_panel;
	m_data_panel = data_panel;

	addVSMEventListener(this);

	m_data_panel.addComponentListener(this);

	m_shared_border = new MarginBorder(5,5,5,5);

	// The key tables must exist before any feed is parsed, because addEncoder and buildDetailPanel
	// read them.
	buildKeys();

	buildDetailKeys();

	m_tree_panel.removeAll();
	// A 1x1 grid makes the single scroll box fill the whole tree panel.
	m_tree_panel.setLayout(new GridLayout(1,1));
	m_tree_panel.setBackground(Color.white);
	m_tree_panel.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));

	m_tree = new DTree();
	DTreeSimpleRoot root = new DTreeSimpleRoot();
	m_tree.setRoot(root);
	// In this constructor the feeds node hangs directly off the new tree's root.
	m_main_root = root;

	m_tree.setBorder( m_shared_border );
	m_tree_panel.addComponentListener(this);

	buildTree();

	m_tree.addSelectionListener(this);
	m_tree.addExpansionListener(this);

	m_scroller = new ScrollBox(m_tree, 2, 2);
	m_scroller.setHDisplayPolicy(0);
	m_scroller.setVDisplayPolicy(0);
	m_tree_panel.add(m_scroller);

	//set current selected item to top level root
	DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
	sel.selectItem( m_root );

	// Display logo image
	buildImagePanel();
    }

    /**
     * Attaches to a tree owned elsewhere: the feeds node goes under the first child of its root,
     * which must exist and be a DTreeSimpleParent or the cast fails. No scroller, selection or
     * logo is set up here.
     */
    public VSMRTFPanel(DTree  main_tree, EwtContainer tree_panel, EwtContainer data_panel)
    {
	m_tree_panel = tree_panel;
	m_data_panel = data_panel;

	addVSMEventListener(this);

	m_data_panel.addComponentListener(this);

	m_shared_border = new MarginBorder(5,5,5,5);

	buildKeys();

	buildDetailKeys();

	m_tree_panel.addComponentListener(this);

	m_tree = main_tree;
	m_main_root = (DTreeSimpleParent) main_tree.getRoot().getItem(0);

	buildTree();

	m_tree.addSelectionListener(this);
	m_tree.addExpansionListener(this);
    }

    public DTreeSimpleParent getFeedRoot() { return m_root; }

    public DTree getFeedTree() { return m_tree; }

    /**
     * Maps feed property names to display labels in m_ordered_keys. Text after "|" is a unit
     * appended to the value, so "Bit Rate|bps" shows as "Bit Rate:" and "12,000 bps". Keys
     * containing "Space" give blank spacer rows. RTFVolume is not sent by the server; addEncoder
     * derives it.
     */
    private void buildKeys()
    {
	// Set Label names on interface.
	m_ordered_keys = new VSMOrderedHashtable();

	m_ordered_keys.put("Space0",                          "Space");
	m_ordered_keys.put("RTFRootName",                     "Feed Prefix Name");
	m_ordered_keys.put("RTFVolume",                       "Feed Prefix MDS Volume");
	m_ordered_keys.put("Space1",                          "Space");
	m_ordered_keys.put("RTFStartTime",                    "Created At");
	m_ordered_keys.put("RTFBytesReceived",                "Bytes Received|bytes");
	m_ordered_keys.put("RTFBytePerSecond",                "Bit Rate|bps");
        m_ordered_keys.put("RTFDuration",                     "Current Length|(HH:MM:SS)");
    }

    /**
     * Same label format as buildKeys, but for content properties fetched by buildDetailPanel.
     */
    private void buildDetailKeys()
    {
	// Set Label names on interface.
	m_detail_keys = new VSMOrderedHashtable();

	m_detail_keys.put("FrameRate",                        "Frame Rate|fps");
	m_detail_keys.put("FrameDimension",                   "Frame Dimensions|pels");
	m_detail_keys.put("AspectRatio",                      "Pel Aspect Ratio");
	m_detail_keys.put("ContainerFormat",                  "Format");
    }

    /**
     * Sets the tree decoration, loads the icons and adds the feeds node under m_main_root. The
     * node gets one placeholder child so it shows an expand control before any data exists.
     */
    private void buildTree()
    {
        DTreeButtonDecoration     dec1 = new DTreeButtonDecoration();
        DTreeLineDecoration       dec2 = new DTreeLineDecoration();
        DTreeStackingDecoration   dec = new DTreeStackingDecoration(dec2, dec1);

        m_tree.setDecoration(dec);

	// This does the decode and sets up the icon images.
		VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());
	m_open_folder =  vsmImage.getOpenFolderImage();
	m_closed_folder = vsmImage.getClosedFolderImage();
	m_feeds_icon = vsmImage.loadImage("rtfeed.gif");

	m_root = new DTreeSimpleParent( VSMLabels.ACTIVE_FEEDS, m_closed_folder );
	m_main_root.addItem(m_root);

	// Placeholder child until the feeds are loaded.
	DTreeSimpleParent dummy = new DTreeSimpleParent( "Dummy Entry", m_feeds_icon );
	m_root.addItem(dummy);

	// Starts with no feed tables; addEncoder fills this map and vsmAction replaces it on refresh.
	m_encoders = new Hashtable();
    }

    //  p is a Properties data structure.
    private void addEncoder(DTreeSimpleParent server, Properties p)
    {
	String encoder_name = p.getProperty("RTFRootName");
	int posx = encoder_name.lastIndexOf("/");
	String volume = encoder_name.substring(0, posx+1);
	encoder_name = encoder_name.substring(posx+1);
	p.put("RTFVolume", volume);
	p.put("RTFRootName", encoder_name);

	DTreeSimpleParent encoder = new DTreeSimpleParent( encoder_name , m_feeds_icon );
	server.addItem(encoder);
	String hash_key = encoder_name;

	VSMOrderedHashtable  ht = new VSMOrderedHashtable();

	// Parse properties and add Properties to a hashtable.
	Enumeration e = m_ordered_keys.keys();
	while(e.hasMoreElements())
	{
	    String key = (String) m_ordered_keys.nextElement();
	    String value = (String) p.getProperty(key);
	    String keylabel = (String) m_ordered_keys.get(key);

	    // Spacer keys store a single blank under their label whatever p holds.
	    if (key.indexOf("Space") >= 0)
	    {
	    	value = " ";
	    	ht.put(keylabel, value);
		continue;
	    }
	    // Properties missing from p are left out, so no row is built for them.
	    if (value != null)
	    {
		// Fix up properties that have wonky values
		if (key.equals("RTFDuration"))
			value = VSMUtils.clipHundredths(value);
		// Format any date/time values
		if (key.equals("RTFStartTime"))	value = VSMUtils.convertDateFormat(value);

		if (key.equals("RTFBytesReceived") || key.equals("RTFBytePerSecond"))
			value = VSMUtils.formatNumber(value);
		ht.put(keylabel, value);
	    }
	}
	// Place current hashtable in hash of hashtables based on item name.
	m_encoders.put(hash_key,ht);
    }

    /**
     * Clears the data panel and shows the logo, with margins of 15% of the panel's current size.
     * For example, a 400x300 panel gives x=60 from the width and y=45 from the height.
     */
    private void buildImagePanel()
    {
	m_data_panel.removeAll();
	m_data_panel.setLayout(new GridLayout(1,1,0,0));
	m_data_panel.setBackground(Color.lightGray);

	Dimension d = m_data_panel.getSize();
	int x = (d.width * 15)/100;
	int y = (d.height * 15)/100;
	MarginBorder border = new MarginBorder(x,y,x,y);
	m_data_panel.setBorder(border);

	VSMImagePanel i_panel = new VSMImagePanel();
	VSMImage vsmImage = new VSMImage(this, VSMWebServer.getImageURL());
	Image logo = vsmImage.loadImageWait("rtflogo.gif");

	m_data_panel.add(i_panel);
	// Validating before getSize gives i_panel its laid-out size, so the logo is drawn to fit the
	// panel.
	i_panel.validate();
	m_data_panel.validate();

	Dimension size = i_panel.getSize();

	i_panel.draw(logo,size);
    }

    /**
     * Fetches content properties for filename through ContentCartridge and lays them out as
     * label/value rows in dp. The call runs on a worker thread when the server is threaded and
     * directly otherwise. Any exception, including a null property set, is printed and leaves dp
     * with the rows added so far.
     */
    private void buildDetailPanel(String filename, EwtContainer dp)
    {
	GridBagLayout  gbl = new GridBagLayout();

	dp.setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor  = GridBagConstraints.WEST;
	gbc.fill    = GridBagConstraints.NONE;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets(2, 5, 0, 0);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;

	// Get various data components...
	m_curr_properties = null;
 	ContentCartridge c = new ContentCartridge();

	try
	{
	    if (VSMWebServer.isThreaded())
	    {
		c.resetPCNCompleted();
		c.setName(filename);
		c.setRequest(6);
		Thread t = new Thread(c);
		t.start();

		// Blocks this thread until the cartridge flags completion; there is no time limit.
		while (!c.requestPCNCompleted())
		{
		}
		t.stop();
		m_curr_properties = c.getPropertiesResult();
	    }
	    else
	    {
		c.resetPCNCompleted();
		c.setName(filename);
		m_curr_properties = c.getPhysicalContentByName();
	    }

	    // Format create date if there is one.
	    String pDate = (String) m_curr_properties.get("CreateDate");
	    if (pDate != null && !pDate.equals(""))
	    {
		pDate = VSMUtils.convertDateFormat(pDate);
		m_curr_properties.put("CreateDate", pDate);
	    }

	    Enumeration  e = m_detail_keys.keys();
	    while (e.hasMoreElements())
	    {
		String p_name = (String) e.nextElement();
		String p_value = (String) m_curr_properties.get(p_name);
		String p_label = (String) m_detail_keys.get(p_name);
		String p_units = new String("");

	    	if (p_name.indexOf("Space") >= 0)
	    	{
		    p_name = " ";
		    p_value = " ";
		}
		else
		{
		    // E.g. label "Frame Rate|fps" with value "30" yields "Frame Rate:" and "30 fps".
		    int pos = p_label.indexOf("|");
		    if (pos >= 0)
		    {
		    	p_name = p_label.substring(0,pos);
		    	p_units = p_label.substring(pos+1);
			p_value = p_value + " " + p_units;
		    }
		    else
		    {
			p_name = p_label;
		    }
		    p_name = p_name + ":";
		}
		// gridy advances only when a row is added, so skipped properties leave no gaps.
		if (p_value != null)
		{
		    VSMTextLabel lc1 = new VSMTextLabel(p_name);
		    gbc.gridx = 0;
		    // The label column gets no extra width and the value column takes it all (weightx
		    // 1.0).
		    gbc.weightx = 0.0;
		    gbl.setConstraints(lc1, gbc);
		    dp.add(lc1);

		    VSMTextLabel lc2 = new VSMTextLabel(p_value);
		    gbc.gridx = 1;
		    gbc.weightx = 1.0;
		    gbl.setConstraints(lc2, gbc);
		    dp.add(lc2);
		    gbc.gridy++;
		}
	    }
	}
	catch (Exception e)
	{
		System.out.println(e.toString());
	}
    }

    /**
     * Rebuilds rows from the feed's table in m_encoders, found by the tree item's label. It then
     * adds a group box holding buildDetailPanel's rows for the same feed. The stored keys are
     * display labels, so the "|" unit split happens here rather than on property names.
     */
    private void buildGeneralPanel(DTreeSimpleParent item, EwtContainer dp)
    {

	GridBagLayout  gbl = new GridBagLayout();

	dp.setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor  = GridBagConstraints.WEST;
	gbc.fill    = GridBagConstraints.NONE;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets(2, 5, 0, 0);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;

	// Get various data components...
	DTreeSimpleParent server = (DTreeSimpleParent) item.getParent();
	// A top-level item has no parent and gets an empty panel.
	if (server == null)
		return;
	    String encoder_name = item.getLabel();
	    String hash_key = new String(encoder_name);

	    // A feed with no table gets an error label, which is added straight to m_data_panel rather
	    // than dp.
	    VSMOrderedHashtable  oht = (VSMOrderedHashtable) m_encoders.get(hash_key);
	    if (oht != null)
	    {
		String rtfVolValue = (String) m_ordered_keys.get("RTFVolume");
		String volValue = new String("");

	    	Enumeration  e = oht.keys();
	    	while (e.hasMoreElements())
	    	{
		    String p_label = (String) e.nextElement();
	    	    String p_value = (String) oht.get(p_label);

		    // The volume row is recognised by comparing its label with the label RTFVolume maps
		    // to.
		    if (p_label.equals(rtfVolValue))
			    volValue = p_value;

		    String p_name  = new String("");
		    String p_units = new String("");

	    	    if (p_label.indexOf("Space") >= 0)
	    	    {
		    	p_name = " ";
		    	p_value = " ";
		    }
		    else
		    {
		    	int pos = p_label.indexOf("|");
		    	if (pos >= 0)
		    	{
		    	    p_name = p_label.substring(0,pos);
		    	    p_units = p_label.substring(pos+1);
			    p_value = p_value + " " + p_units;
		    	}
		    	else
		    	{
			    p_name = p_label;
		    	}
		    	p_name = p_name + ":";
		    }
		    if (p_value != null)
		    {
		    	VSMTextLabel l1 = new VSMTextLabel(p_name);
		    	gbc.gridx = 0;
		    	gbc.weightx = 0.0;
		    	gbl.setConstraints(l1, gbc);
		    	dp.add(l1);

		    	VSMTextLabel l2 = new VSMTextLabel(p_value);
		    	gbc.gridx = 1;
		    	gbc.weightx = 1.0;
		    	gbl.setConstraints(l2, gbc);
		    	dp.add(l2);

		    	gbc.gridy++;
		    }
	        }

		// Add detail components box.
		EwtContainer content_box = new EwtContainer();
		// Create margin first so top of box is not too tight.
		MarginBorder margin = new MarginBorder(5,5,10,0);

		String label = " " + VSMLabels.VSM_CONTENT + " " + VSMLabels.INFORMATION + " ";
		GroupBoxBorder border = new GroupBoxBorder( label, InsetFramePainter.getFramePainter(), 3, margin);

		content_box.setBorder(border);

		/* Now build detail panel */
		String fname = volValue + encoder_name;
		buildDetailPanel(fname, content_box);

		// The box spans both columns and takes all spare height (weighty 1.0) below the rows.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(15, 10, 10, 10);
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbl.setConstraints(content_box, gbc);
		dp.add(content_box);
		gbc.gridy++;

	    }
	    else
	    {
	    	String error_text = new String("Hash table error ("+hash_key+")");
	    	m_data_panel.add(new VSMTextLabel(error_text));
	    	return;
	    }
    }

    /**
     * Replaces the data panel with a tab panel whose only page, index 0, is the General page.
     * vsmAction relies on that index to choose help.
     */
    private void buildEncoderPanels(DTreeSimpleParent item)
    {
	m_data_panel.removeAll();
	m_data_panel.setLayout(new GridLayout(1,1,0,0));
	m_data_panel.setBorder(new MarginBorder(0,0,0,0));

	EwtContainer c_panel = new EwtContainer();

	GridBagLayout  gbl = new GridBagLayout();

	c_panel.setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor  = GridBagConstraints.NORTHWEST;
	gbc.fill    = GridBagConstraints.BOTH;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets(10, 10, 10, 10);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;

	// Build Tabs panel
	m_tabs = new TabPanel(SquareTabStyle.getTabStyle(), true);
	m_tabs.setOrientation(0);
	m_tabs.setBackground(Color.lightGray);
	m_tabs.setForeground(Color.black);

	// Create general tab setting keys first
	EwtContainer general_panel = new EwtContainer();
	buildGeneralPanel(item, general_panel);
	m_tabs.addPage(VSMLabels.VSM_GENERAL,general_panel);

	gbl.setConstraints(m_tabs, gbc);
	c_panel.add(m_tabs);
	gbc.gridy++;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	gbc.fill    = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridx = 0;
	gbc.gridwidth = 2;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;

	// Add some verticle space at the bottom.
	VSMTextLabel dummy = new VSMTextLabel("");
	gbl.setConstraints(dummy, gbc);
	c_panel.add(dummy);
	gbc.gridy++;

	m_data_panel.add(c_panel);

	m_data_panel.validate();
    }

    /**
     * Empties the feeds node, then posts "action=getfeeds" to vsm-bin/vsmrtfeed on the web server.
     * processURLOutput refills the node from the reply. Returns the reply's first line or the
     * exception text; the callers here ignore it.
     */
    private String getFeeds()
    {
	int count = m_root.getItemCount();
	m_root.removeItems(0, count);
	m_root.setIcon(m_closed_folder);

	String output = new String("");
    	try
    	{
	    // Connect to RTF servlet and get a list of entry points.

	    String sUrl1 = new String("http://"+VSMWebServer.getServerName()+"/");
	    URL u1 = new URL(sUrl1);

	    URL u2 = new URL(u1, "vsm-bin/vsmrtfeed");
	    URLConnection uc = u2.openConnection();

	    uc.setDoOutput(true);
	    uc.setDoInput(true);
	    uc.setAllowUserInteraction(false);

	    String command = new String("action=getfeeds");
	    OutputStream os = uc.getOutputStream();
	    DataOutputStream dos = new DataOutputStream(os);
	    dos.writeBytes(command);
	    // The request body is written and closed before processURLOutput asks for the response.
	    dos.close();
	    os.close();

	    output = processURLOutput(uc);
	    uc = null;
            u1 = null;
    	}
    	catch(Exception x)
    	{
	    output = new StringBuffer("VSMRTFPanel Exception: ").append(x.toString()).toString();
	    System.out.println(output);
	}
	return output;
    }

    // Opens the response stream with retries while a watchdog thread
    // exits the application if the connection never opens, then parses
    // the returned feed lines.
    private String processURLOutput(URLConnection uc)
    {
    	InputStream is = null;
	String output = new String("");
	// Reset before the watchdog starts so it sees false until the stream really opens.
	m_opened = false;
	int tries = 0;

	// A watchdog left over from an earlier fetch is reused rather than a second one started.
	if (m_timeoutThread == null)
	{
		m_timeoutThread = new Thread(this);
		m_timeoutThread.start();
	}

	while (!m_opened)
	{
	    try
	    {
	    	is = (InputStream) uc.getInputStream();
		m_opened = true;
	    }
	    catch (Exception e)
	    {
		m_opened = false;
		tries++;
		System.out.println( new StringBuffer("VSMRTFPanel Retrying: ").append(tries).toString());
		// The method gives up on the 11th failed open, returning before any line is parsed.
		if (tries > 10)
		{
		    output = new String("VSMRTFPanel Retries exceeded");
		    return output;
		}
	    }
	}

	// Stopping the watchdog here keeps run from exiting the application once data is flowing.
	if (m_opened && m_timeoutThread != null)
	{
		m_timeoutThread.stop();
		m_timeoutThread =  null;
	}

	BufferedReader dis = new BufferedReader( new InputStreamReader(is));
        boolean done = false;

	try
	{
	    // The first response line is only kept as the return value; parsing starts with the second
	    // line.
	    output = new String(dis.readLine());

	    String idata = dis.readLine();
    	    // Reading stops at a "[/EOD]" line (any case) or the end of the stream. Blank lines
    	    // are skipped, and lines carrying RTFServerName add nothing.
    	    while (!done)
    	    {
		if (idata.toUpperCase().equals("[/EOD]"))
		{
		    done = true;
		}
		else
		{
		    if ( idata.length() > 0 )
		    {
			Properties p = VSMUtils.buildProperties(idata);
			String cname = p.getProperty("ContentName");

			// A ContentName property carries content details; just save them.
			if (cname != null)
			{
			    m_curr_properties = p;
			}
			else
			{
			    String server = p.getProperty("RTFServerName");
			    if (server == null)
			    {
				// Check for feed name value and build local encoder representations
				String encoder = p.getProperty("RTFRootName");
				if (encoder != null)
				{
				    // Encoder name property found
				    // Add encoder entry to temporary
				    // local encoder list.
				    addEncoder(m_root, p);
				}
			    }
			}
		    }
		    idata = dis.readLine();
		    if (idata == null)
			    done = true;
		}
	    }
	}
	catch (Exception x)
	{
	    output = x.toString();
	    System.out.println( new StringBuffer("VSMRTFPanel processURLOutput exception: ").append(x).toString() );
	    done = true;
	}

	// Reached on success and after a parse error alike, so the streams are closed either way.
	try
	{
	    dis.close();
	    is.close();
	}
	catch (Exception x)
	{
	    output = x.toString();
	    System.out.println( new StringBuffer("VSMRTFPanel processURLOutput exception: ").append(x).toString() );
	}

	return output;
    }

    /**
     * Event ID 7009 opens a help topic for the visible panel: the feeds logo, or the feed tabs
     * only when page 0 is selected. Event ID 7999 reloads the feeds and reselects the previously
     * selected item by its label.
     */
    public void vsmAction(VSMEvent event)
    {
	if (event.getID() == 7009)
	{
	    if (m_active_panel == 0)
	    {
		// Help requested from Feeds node
		VSMWebServer.VSMHelpTopic("RTFImage");
	    }
	    else if (m_active_panel == 1)
	    {
		TabPanelPage page = m_tabs.getSelectedPage();
		if (m_tabs.getIndexOf(page) == 0)
		    VSMWebServer.VSMHelpTopic("RTFEncoders");
		else
		    return;
	    }
	}
	else if (event.getID() == 7999)
	{
	    String item_name = null;

	    DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
	    DTreeRangeSet sset = (DTreeRangeSet)sel.getSelectionRanges();
	    if (sset.getCount() > 0)
	    {
	    	DTreeRange srange = (DTreeRange)sset.getRange(0);
	    	// The selected item is the child at the range's start index under the range's parent.
	    	DTreeSimpleParent item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());

		item_name = item.getLabel();
	    }

	    VSMUtils.beginWaitCursor();

	    m_feeds_built = false;

	    // Make sure we get RTF system's current status.
	    m_encoders = new Hashtable();
	    getFeeds();

	    m_feeds_built = true;

	    if (item_name != null)
	    	VSMUtils.selectNamedItem(m_root, item_name, false);

	    VSMUtils.endWaitCursor();
	}
    }

    /**
     * Registered on both the tree panel and the data panel. It rebuilds the logo when the feeds
     * node is selected or the logo is showing, so the 15% margins follow the new size.
     */
    public void componentResized(ComponentEvent event)
    {
	DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
	DTreeRangeSet sset = (DTreeRangeSet)sel.getSelectionRanges();
	if (sset.getCount() > 0)
	{
	    DTreeRange srange = (DTreeRange)sset.getRange(0);
	    DTreeSimpleParent item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
	    if (item != null)
	    {
		if (m_root.equals(item)) buildImagePanel();
	    }
	}
	if (m_image_active) buildImagePanel();
    }

    public void componentMoved(ComponentEvent event)
    {
    }

    public void componentShown(ComponentEvent event)
    {
    }

    public void componentHidden(ComponentEvent event)
    {
    }

     /**
      * On the first expansion before any fetch, removes the placeholder child so it is never shown
      * as a feed.
      */
     public void dTreeItemExpanding(DTreeItemEvent event)
     {
	DTreeSimpleParent item = (DTreeSimpleParent)event.getItem();
	if (m_root.equals(item))
	{
	    if (!m_feeds_built)
	    {
		int count = m_root.getItemCount();
		m_root.removeItems(0, count);
	    }
	}
    }

    /**
     * Fetches the feeds on the first expansion, then shows an open folder if any feeds arrived and
     * a closed one if none did.
     */
    public void dTreeItemExpanded(DTreeItemEvent event)
    {
	DTreeSimpleParent item = (DTreeSimpleParent)event.getItem();
	if (m_root.equals(item))
	{
	    if (!m_feeds_built)
	    {
		VSMUtils.beginWaitCursor();
		getFeeds();
		m_feeds_built = true;
		VSMUtils.endWaitCursor();
	    }
	    if (item.getItemCount() == 0)
	    {
		item.setIcon(m_closed_folder);
	    }
	    else
	    {
		item.setIcon(m_open_folder);
	    }
	}
    }

    public void dTreeItemCollapsing(DTreeItemEvent event)
    {
    }

    public void dTreeItemCollapsed(DTreeItemEvent event)
    {
    }

    public void dTreeSelectionChanging(DTreeSelectionEvent evt)
    {
    }

    /**
     * Resets m_active_panel to -1, then shows the logo for the feeds node or tabs for a direct
     * child of it. Any other item, such as a deeper node or another branch of a shared tree,
     * leaves the data panel unchanged.
     */
    public void dTreeSelectionChanged(DTreeSelectionEvent event)
    {
	m_active_panel = -1;

	DTreeSingleSelection sel = (DTreeSingleSelection) m_tree.getSelection();
	DTreeRangeSet sset = (DTreeRangeSet)sel.getSelectionRanges();
	if (sset.getCount() > 0)
	{
	    DTreeRange srange = (DTreeRange)sset.getRange(0);
	    DTreeSimpleParent item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
	    if (item != null)
	    {
		m_image_active = false;

		if (m_root.equals(item))
		{
		    if (!m_feeds_built)
		    {
		    	VSMUtils.beginWaitCursor();
		    	getFeeds();
		    	m_feeds_built = true;
		    	VSMUtils.endWaitCursor();
		    }
		    buildImagePanel();
		    // Note: picture is resized on component event not selection.
		    m_image_active = true;
		    m_active_panel = 0;
		    return;
		}
		else
		{
			DTreeSimpleParent parent = (DTreeSimpleParent)item.getParent();
			if (parent == null)
				return;
			else if (parent.equals(m_root))
			{
		    	    VSMUtils.beginWaitCursor();
			    buildEncoderPanels(item);
			    m_active_panel = ENCODERS_ACTIVE;

			    VSMUtils.endWaitCursor();
			    return;
			}
		}
	    }
	}
    }

    /**
     * Watchdog body: after 30 seconds, if the response stream still has not opened, it shows a
     * centred message frame and beeps. It then waits 10 seconds and ends the process with status
     * 1. Exceptions are printed and the thread simply ends.
     */
    public void run()
    {
	try
	{
	    Thread.sleep(30 *1000);  // wait before checking flag
	    if (m_opened == false)
	    {
		Frame frame = new Frame(VSMLabels.VSM_APPLICATION_NAME);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		LWContainer msgPanel = new LWContainer();
		msgPanel.setLayout(gbl);

		VSMTextLabel errMsg1 = new VSMTextLabel(VSMLabels.ERROR_EXIT_VSM1, 0);
		VSMTextLabel errMsg2 = new VSMTextLabel(VSMLabels.ERROR_EXIT_VSM2, 0);
		VSMTextLabel errMsg3 = new VSMTextLabel(VSMLabels.ERROR_EXIT_VSM3, 0);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(10, 5, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;

		gbl.setConstraints(errMsg1, gbc);
		msgPanel.add(errMsg1);

		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.gridy = 1;
		gbl.setConstraints(errMsg2, gbc);
		msgPanel.add(errMsg2);

		gbc.insets = new Insets(0, 5, 10, 5);
		gbc.gridy = 2;
		gbl.setConstraints(errMsg3, gbc);
		msgPanel.add(errMsg3);

		frame.add(msgPanel);
		frame.pack();

		// Center vertical alert box on screen...
		Dimension scrSize = getToolkit().getScreenSize();
	    	Dimension dlgSize =  frame.getSize();
		// Centres the frame: on a 1024x768 screen, a 300x120 frame goes to (362, 324).
		frame.setLocation((scrSize.width - dlgSize.width)/2,
		                       (scrSize.height - dlgSize.height)/2);
		frame.show();

		getToolkit().beep();
		// Leave the message up briefly before exiting.
		Thread.sleep(10 *1000);

		frame.dispose();
		System.exit(1);
	    }
	}
	catch (Exception ex)
	{
	    System.out.println(new StringBuffer("Exception::").append(ex.toString()).toString());
	}
    }
}
