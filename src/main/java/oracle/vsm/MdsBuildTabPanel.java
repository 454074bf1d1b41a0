/*
 * Builds read-only property pages for a tree view. Each build method takes a tab page container,
 * the selected tree node and a Vector of model objects (volumes, disks, MDS files, HSM tapes or
 * HSM files). It picks the entries whose name or ID equals the node label ignoring case and fills
 * new lightweight containers with label/value rows. All builders share one GridBagLayout and one
 * GridBagConstraints held in fields, so any constraint a builder does not set keeps whatever the
 * constructor or the previous call left. Each builder ends by giving the tab page a BorderLayout,
 * adding its content at North and validating. buildMdsFileTabPage also records the matched file's
 * read-only or read-write state, which getFileMode returns afterwards.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * The builders never add this component itself to a page. They create new containers and add those
 * to the tab page passed in, so this object mostly carries shared layout state and the file-mode
 * result between calls.
 */
public class MdsBuildTabPanel extends Component implements ActionListener
{
  /**
   * These are the values getFileMode returns once buildMdsFileTabPage has matched a file. The
   * constructor's 0 means no file has been matched yet.
   */
  public final static int READ_ONLY = 1;
  public final static int READ_WRITE = 2;

  /**
   * This single constraints object is reused by every builder. GridBagLayout.setConstraints stores
   * a copy, so changing a field right after a setConstraints call does not move components already
   * placed. Fields set by one call carry over into the next.
   */
  private GridBagConstraints m_gbc;
  /**
   * One layout instance serves dataPanel and every per-row sub-panel in all builders. Constraints
   * are recorded per component, which lets the same layout object arrange several containers.
   */
  private GridBagLayout      m_gbl;
  private String m_diskName;
  private Vector m_vecVol;
  /**
   * The constructor overwrites this with 0, so -1 is never seen through getFileMode.
   */
  private int    m_mode = -1;

  public MdsBuildTabPanel(Vector vec)
  {
    super();

    // The builders search the Vector passed to each call, not this one.
    m_vecVol = vec;

    // Starting constraints are left-aligned, not stretched, one cell, a 10 px top and left gap,
    // and horizontal weight 1. Later builders rely on these only for the fields they do not set
    // themselves.
    m_gbl = new GridBagLayout();
    m_gbc = new GridBagConstraints();
    m_gbc.anchor    = GridBagConstraints.WEST;
    m_gbc.fill      = GridBagConstraints.NONE;
    m_gbc.gridheight= 1;
    m_gbc.gridwidth = 1;
    m_gbc.gridx     = 0;
    m_gbc.gridy     = 0;
    m_gbc.insets    = new Insets(10,10,0,0);
    m_gbc.ipadx     = 0;
    m_gbc.ipady     = 0;
    m_gbc.weightx   = 1.0;
    m_gbc.weighty   = 0.0;

    // 0 stands for no MDS file matched yet; buildMdsFileTabPage sets 1 or 2.
    m_mode = 0;
  }

  /**
   * Builds the general page of a volume: name, creation time, disk count, TOC usage, free space
   * and a usage bar. Rows are added for every volume in vec whose name equals the node label
   * ignoring case. If none matches, mainPanel is added to the page empty.
   */
  public void buildVolumeGeneralTabPage(
    EwtContainer tabPagePanel, DTreeSimpleParent item , Vector vec)
  {
    String label = item.getLabel();
    // vec must hold MdsVolume objects only; any other element type fails the cast in the loop with
    // ClassCastException.
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();         // items panel
    dataPanel.setLayout(m_gbl);
    LWContainer mainPanel = new LWContainer();         // main panel
    // The grid has two equal rows with 4 px gaps, but only dataPanel is ever added. The second
    // cell stays empty, so the data occupy the top cell.
    mainPanel.setLayout(new GridLayout(2,1,4,4));

    while(enumerator.hasMoreElements())
    {
      MdsVolume obj = (MdsVolume)enumerator.nextElement();
      if (obj.getName().equalsIgnoreCase(label))
      {
        // Each row places a label in column 0 with weight 0 and its value in column 1 with weight
        // 1, so the value column takes all extra width. A top inset of 10 starts a visual group of
        // rows; an inset of 0 continues the group.
        m_gbc.anchor  = GridBagConstraints.WEST;
        m_gbc.fill    = GridBagConstraints.NONE;
        m_gbc.gridy   = 0;
        VSMTextLabel lbl = new
          VSMTextLabel(VSMLabels.VSM_VOLUME + " "+VSMLabels.VSM_NAME+": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getName());
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // gridy is advanced once per row pair. The label and value of a row share that gridy and
        // differ only in gridx.
        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_CREATED+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // The creation time is passed through VSMUtils.convertDateFormat before display.
        lbl = new VSMTextLabel(VSMUtils.convertDateFormat(obj.getCreationTime()));
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_NO_OF_DISKS+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getDiskCount());
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_USED_TOC_ENTRIES+": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // Integer.valueOf parses these strings and the result is unboxed. A non-numeric value
        // throws NumberFormatException out of the method, because nothing catches it here. Used
        // entries are max minus free: max 1024 and free 1000 give 24.
        int maxTOCEntry  = Integer.valueOf(obj.getMaxTOCEntry());
        int freeTOCEntry = Integer.valueOf(obj.getFreeTOCEntry());
        int usedTOCEntry = maxTOCEntry - freeTOCEntry;

        lbl = new VSMTextLabel(String.valueOf(usedTOCEntry));
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_MAX_TOC_ENTRIES+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // This shows the parsed max value, so leading zeros or a sign in the source string are
        // normalised. For example, "01024" displays as 1024.
        lbl = new VSMTextLabel(String.valueOf(maxTOCEntry));
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_MAX_FREE_BLOCK+": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // The free-block and free-space values are shown exactly as the getters return them,
        // followed by the MB label, with no conversion.
        String data = obj.getMaxFreeBlock()+" "+VSMLabels.VSM_MB;
        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_TOTAL_FREE_SPACE+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        data = obj.getTotalFreeSpace()+" "+VSMLabels.VSM_MB;
        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        // This row holds only the label. gridy is advanced again before the bar, so the bar lands
        // on the following row and spans both columns.
        lbl = new VSMTextLabel(VSMLabels.VSM_USED_DISK_SPACE + ": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        // Usable bytes are stripes × stripe size × (RAID width − parity). For example, 1000
        // stripes of 65536 bytes with width 5 and parity 1 give 262,144,000 bytes. Any parse
        // failure leaves size at 0.
        long size = 0L;
        try
        {
          size = (Long.parseLong(obj.getTotalStripes()) * Long.parseLong(obj.getStripeSize()))*
            (Integer.parseInt(obj.getRaidWidth())-Integer.parseInt(obj.getParity()));
        } catch(Exception e) {}
        // Bytes are converted to whole MB by truncating division: 262,144,000 / 1,048,576 = 250.
        // Total free space is parsed outside any try, so a non-numeric value throws here. A
        // negative used figure is clamped to 0.
        int totalVolSpace = (int)(size/(1024L*1024L));
        int usedVolSpace = totalVolSpace - Integer.parseInt(obj.getTotalFreeSpace());
        if (usedVolSpace < 0) usedVolSpace = 0;

        // Totals below 10240 MB are shown in MB. From 10240 up they are shown in whole GB by
        // integer division: 20480 becomes "20" with the GB label, while 10239 stays "10239" with
        // MB.
        String volSpaceStr = "";
        // MB
        if (totalVolSpace < 10240)
          volSpaceStr = String.valueOf(totalVolSpace)+VSMLabels.VSM_MB;
        // GB
        else
          volSpaceStr = String.valueOf((totalVolSpace/1024))+VSMLabels.VSM_GB;

        EwtContainer panelTarget = new EwtContainer();
        // A single-cell wrapper holds the bar, so the bar fills whatever area the grid gives the
        // wrapper.
        panelTarget.setLayout(new GridLayout(1,1,0,0));

        // The bar runs from 0 to 100, with "0", the total size string and "%" as its texts.
        VSMProgressBar progress = new VSMProgressBar(100,"0",volSpaceStr,"%");
        progress.setBarSize(200,22);
        int percent = 0;
        // Both branches give the same percentage. A 250 MB total with 200 used gives 20000/250 =
        // 80. A 20000 MB total with 5000 used gives 5000/200 = 25. Only a total of 0 reaches the
        // catch, through division by zero, and leaves the bar at 0. The large-total branch divides
        // by at least 100, so it never divides by zero.
        try
        {
          percent = totalVolSpace < 10000 ?
                    (usedVolSpace*100)/(totalVolSpace) :
                    (usedVolSpace)/(totalVolSpace/100);
        } catch (Exception e) {}
        progress.setPosition(percent);
        panelTarget.add(progress);

        // These settings (centred, fill both, two columns, weighty 1, 20 px left inset) stay in
        // m_gbc after the method returns. Later builders that do not reset them inherit them.
        m_gbc.anchor = GridBagConstraints.CENTER;
        m_gbc.fill    = GridBagConstraints.BOTH;
        m_gbc.insets  = new Insets(4,20,0,0);
        m_gbc.gridwidth = 2;
        m_gbc.gridx   = 0;
        m_gbc.weightx = 1.0;
        m_gbc.weighty = 1.0;
        m_gbl.setConstraints(panelTarget,m_gbc);
        dataPanel.add(panelTarget);

        // mainPanel and dataPanel are created once per call, so this add runs once per matching
        // volume.
        mainPanel.add(dataPanel);
      } // if
    } // while

    // Placing the content at North lets it keep its preferred height at the top of the page
    // instead of stretching to fill it.
    tabPagePanel.setLayout(new BorderLayout());
    tabPagePanel.add("North",mainPanel);
    tabPagePanel.validate();
  } // buildVolumeGeneralTabPage

  /**
   * Builds the detail page of a volume: disk count, spare disks, parity, stripe size, RAID width
   * and size, RAID set count and access mode. Rows are added for each volume in vec whose name
   * matches the node label ignoring case.
   */
  public void buildVolumeDetailTabPage(
    EwtContainer tabPagePanel, DTreeSimpleParent item , Vector vec)
  {
    String label = item.getLabel();
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();
    dataPanel.setLayout(m_gbl);

    while(enumerator.hasMoreElements())
    {
      MdsVolume obj = (MdsVolume)enumerator.nextElement();
      if (obj.getName().equalsIgnoreCase(label))
      {
        // Every constraint field is set again here. This stops leftovers from an earlier builder,
        // such as the general page's two-column, fill-both bar, from reaching these rows.
        m_gbc.anchor  = GridBagConstraints.WEST;
        m_gbc.fill    = GridBagConstraints.NONE;
        m_gbc.gridy   = 0;
        VSMTextLabel lbl = new VSMTextLabel(VSMLabels.VSM_NO_OF_DISKS+": ");
        m_gbc.anchor    = GridBagConstraints.WEST;
        m_gbc.fill      = GridBagConstraints.NONE;
        m_gbc.gridwidth = 1;
        m_gbc.gridheight= 1;
        m_gbc.ipadx     = 0;
        m_gbc.ipady     = 0;
        m_gbc.weightx   = 0.0;
        m_gbc.weighty   = 0.0;
        m_gbc.insets    = new Insets(10,10,0,0);
        m_gbc.gridx     = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getDiskCount());
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // The same column scheme as the general page applies: label weight 0 in column 0, value
        // weight 1 in column 1, and a top inset of 10 starting each group.
        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_SPARE_DISKS+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        String data = "";
        // An empty spare-disk string is shown with the VSM_NONE label. Any other value is shown as
        // given.
        if (obj.getSpareDiskCount().equals(""))
          data = VSMLabels.VSM_NONE;
        else
          data = obj.getSpareDiskCount();

        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_PARITY+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // Only the exact string "0" reads as off. Any other text, including "" or "00", shows as
        // on.
        if (obj.getParity().equals("0"))
          data = VSMLabels.VSM_OFF;
        else
          data = VSMLabels.VSM_ON;

        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_STRIPE_SIZE+": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // The stripe size and the RAID size below are shown as raw strings with the bytes label
        // appended, with no unit scaling.
        data = obj.getStripeSize()+" "+VSMLabels.VSM_BYTES;
        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_RAID_WIDTH+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getRaidWidth());
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_RAID_SIZE + ": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        data = obj.getRaidSize()+" "+VSMLabels.VSM_BYTES;

        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_RAID_SET+": ");
        m_gbc.insets  = new Insets(0,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getRaidsetCount());
        m_gbc.insets  = new Insets(0,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        m_gbc.gridy++;
        lbl = new VSMTextLabel(VSMLabels.VSM_VOLUME_MODE+": ");
        m_gbc.insets  = new Insets(10,10,0,0);
        m_gbc.gridx   = 0;
        m_gbc.weightx = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // The status is matched by substring, and Read-Write is checked first, so a status
        // containing both phrases shows read-write. A status containing neither phrase is shown
        // unchanged. buildMdsFileTabPage instead compares the whole status string.
        data = obj.getStatus();
        if (data.indexOf("Read-Write") != -1)
          data = VSMLabels.VSM_READ_WRITE;
        else if (data.indexOf("Read-Only") != -1)
          data = VSMLabels.VSM_READ_ONLY;

        lbl = new VSMTextLabel(data);
        m_gbc.insets  = new Insets(10,0,0,0);
        m_gbc.gridx   = 1;
        m_gbc.weightx = 1.0;
        m_gbl.setConstraints(lbl,m_gbc);
        dataPanel.add(lbl);

        // gridy is left one past the last row. Every builder sets gridy before placing its first
        // component, so this value is not used.
        m_gbc.gridy++;
      } // if
    } // while

    tabPagePanel.setLayout(new BorderLayout());
    tabPagePanel.add("North",dataPanel);
    tabPagePanel.validate();
  } // buildVolumeDetailTabPage

  /**
   * Builds the disk page: name and mode of each disk in vec whose name matches the node label.
   * Each value sits in its own two-cell sub-panel, and a row of hidden buttons is placed at the
   * bottom of the page.
   */
  public void buildDiskTabPage(EwtContainer tabPagePanel,
    DTreeSimpleParent item, Vector vec)
  {
    String label = item.getLabel();
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();
    dataPanel.setLayout(m_gbl);
    String data = "";

    while(enumerator.hasMoreElements())
    {
      MdsDisk obj = (MdsDisk)enumerator.nextElement();
      if (obj.getName().equalsIgnoreCase(label))
      {
        // Each row is its own sub-panel with its own grid, so value columns do not line up across
        // rows; only each value's left inset positions it. Only insets, gridx and gridy are set
        // here. Anchor, fill, gridwidth and the weights come from whatever m_gbc holds from the
        // constructor or the previous builder.
        LWContainer namePanel = new LWContainer();
        namePanel.setLayout(m_gbl);
        VSMTextLabel lbl = new VSMTextLabel
          (VSMLabels.VSM_DISK + " "+VSMLabels.VSM_NAME+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        // The name is kept in m_diskName as well as shown. When several disks match, the last one
        // remains.
        m_diskName = obj.getName();
        lbl = new VSMTextLabel(m_diskName);
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        // namePanel goes in dataPanel's row 0 and modePanel in row 1.
        m_gbc.insets = new Insets(10,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(namePanel,m_gbc);
        dataPanel.add(namePanel);

        LWContainer modePanel = new LWContainer();
        modePanel.setLayout(m_gbl);

        lbl = new VSMTextLabel(VSMLabels.VSM_MODE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        modePanel.add(lbl);

        // The mode string is shown unchanged.
        data = obj.getMode();
        lbl = new VSMTextLabel(data);
        m_gbc.insets = new Insets(0,30,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        modePanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 1;
        m_gbl.setConstraints(modePanel,m_gbc);
        dataPanel.add(modePanel);
      } // if
    } // while

    LWButton btnDummy;
    LWContainer btnPanel = new LWContainer();
    // The grid has one row of three columns with 5 px gaps; only two buttons are added to it.
    btnPanel.setLayout(new GridLayout(1,3,5,5));

    // invisible placeholder buttons keep the panel's height
    btnDummy = new LWButton("");
    btnPanel.add(btnDummy);
    btnDummy.setVisible(false);
    btnDummy.setEnabled(false);
    btnDummy = new LWButton("");
    btnPanel.add(btnDummy);
    btnDummy.setVisible(false);
    btnDummy.setEnabled(false);

    // Data are placed at North and the button row at South of the same BorderLayout.
    tabPagePanel.setLayout(new BorderLayout());
    tabPagePanel.add("North",dataPanel);
    tabPagePanel.add("South",btnPanel);
    tabPagePanel.validate();
  } // buildDiskTabPage

  public void actionPerformed(ActionEvent evt)
  {
  } // actionPerformed

  /**
   * Builds the MDS file page: name, size, creation time and file mode in dataPanel rows 0 to 3,
   * for each file in vec whose name matches the node label. It also updates m_mode.
   */
  public void buildMdsFileTabPage(EwtContainer tabPagePanel,
    DTreeSimpleParent item, Vector vec)
  {
    String label = item.getLabel();
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();
    dataPanel.setLayout(m_gbl);
    String data = null;

    while(enumerator.hasMoreElements())
    {
      MdsFile obj = (MdsFile)enumerator.nextElement();
      if (obj.getName().equalsIgnoreCase(label))
      {
        LWContainer namePanel = new LWContainer();
        namePanel.setLayout(m_gbl);
        VSMTextLabel lbl = new VSMTextLabel
          (VSMLabels.VSM_FILE + " "+VSMLabels.VSM_NAME+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        lbl = new VSMTextLabel(obj.getName());
        // The left insets on the value labels (16, 50, 29 and 20) are the only thing that
        // positions each value, because every row has its own grid.
        m_gbc.insets = new Insets(0,16,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        m_gbc.insets = new Insets(10,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(namePanel,m_gbc);
        dataPanel.add(namePanel);

        LWContainer sizePanel = new LWContainer();
        sizePanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_SIZE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        // The size is the raw getter string with the bytes label appended.
        data = obj.getSize()+" "+VSMLabels.VSM_BYTES;
        lbl = new VSMTextLabel(data);
        m_gbc.insets = new Insets(0,50,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 1;
        m_gbl.setConstraints(sizePanel,m_gbc);
        dataPanel.add(sizePanel);

        LWContainer createdPanel = new LWContainer();
        createdPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_CREATED+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        createdPanel.add(lbl);

        // The creation time goes through VSMUtils.convertDateFormat, as on the volume general
        // page.
        lbl = new VSMTextLabel(VSMUtils.convertDateFormat(obj.getCreated()));
        m_gbc.insets = new Insets(0,29,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        createdPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 2;
        m_gbl.setConstraints(createdPanel,m_gbc);
        dataPanel.add(createdPanel);

        LWContainer modePanel = new LWContainer();
        modePanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_FILE_MODE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        modePanel.add(lbl);

        // This is a whole-string, case-insensitive match. Only "Read-Only" in any case sets
        // READ_ONLY; every other status, including "" or a value with trailing spaces, sets
        // READ_WRITE. With several matching files, the last one decides. The status itself is
        // shown unchanged.
        data = obj.getStatus();
        if (data.equalsIgnoreCase("Read-Only"))
          m_mode = READ_ONLY;
        else
          m_mode = READ_WRITE;
        lbl = new VSMTextLabel(data);
        m_gbc.insets = new Insets(0,20,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        modePanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 3;
        m_gbl.setConstraints(modePanel,m_gbc);
        dataPanel.add(modePanel);
      } // if
    } // while
    // If no file matches, dataPanel is added empty and m_mode keeps its previous value.
    tabPagePanel.setLayout(new BorderLayout());
    tabPagePanel.add("North",dataPanel);
    tabPagePanel.validate();
  } // buildMdsFileTabPage

  /**
   * Builds the HSM tape page: tape ID, mount ID, format, MDS volume, file count and play count
   * rows. Below them comes a bordered block-info box with block size, reserved blocks and an
   * available-blocks bar. Rows are added for each tape whose ID matches the node label ignoring
   * case.
   */
  public void buildHsmTapeTabPage(EwtContainer tabPagePanel,
    DTreeSimpleParent item, Vector vec)
  {
    tabPagePanel.setLayout(new BorderLayout());

    String label = item.getLabel();
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();
    dataPanel.setLayout(m_gbl);

    // tapeBlockPanel, infoPanel and blockPanel are created once per call, outside the loop. They
    // are filled only for a match, and tapeBlockPanel is placed in dataPanel only inside the match
    // branch. When no tape matches, the page gets an empty dataPanel.
    EwtContainer tapeBlockPanel = new EwtContainer();
    GroupBoxBorder border = new GroupBoxBorder(" "+VSMLabels.VSM_BLOCK_INFO+" ",
      LoweredFramePainter.getFramePainter(), 2);
    tapeBlockPanel.setBorder(border);
    tapeBlockPanel.setLayout(new BorderLayout());

    LWContainer infoPanel = new LWContainer();
    // The grid has two equal rows 4 px apart: blockPanel on top and the progress bar's panel
    // below.
    infoPanel.setLayout(new GridLayout(2,1,0,4));

    LWContainer blockPanel = new LWContainer();
    blockPanel.setLayout(m_gbl);

    while(enumerator.hasMoreElements())
    {
      HsmTape obj = (HsmTape)enumerator.nextElement();
      // Tapes are matched on getID, not on a name.
      if (obj.getID().equalsIgnoreCase(label))
      {
        LWContainer idPanel = new LWContainer();
        idPanel.setLayout(m_gbl);
        VSMTextLabel lbl = new VSMTextLabel(VSMLabels.VSM_TAPE_ID+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        idPanel.add(lbl);

        // Value insets (66, 60, 70, 39, 0 and 0) set each value's horizontal position within its
        // own row panel.
        lbl = new VSMTextLabel(obj.getID());
        m_gbc.insets = new Insets(0,66,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        idPanel.add(lbl);

        m_gbc.insets = new Insets(10,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(idPanel,m_gbc);
        dataPanel.add(idPanel);

        LWContainer mountPanel = new LWContainer();
        mountPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_MOUNT_ID+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        mountPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getMountID());
        m_gbc.insets = new Insets(0,60,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        mountPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 1;
        m_gbl.setConstraints(mountPanel,m_gbc);
        dataPanel.add(mountPanel);

        LWContainer formatPanel = new LWContainer();
        formatPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_FORMAT+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        formatPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getFormat());
        m_gbc.insets = new Insets(0,70,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        formatPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 2;
        m_gbl.setConstraints(formatPanel,m_gbc);
        dataPanel.add(formatPanel);

        LWContainer volPanel = new LWContainer();
        volPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_MDS_VOLUME+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        volPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getVolume());
        m_gbc.insets = new Insets(0,39,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        volPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 3;
        m_gbl.setConstraints(volPanel,m_gbc);
        dataPanel.add(volPanel);

        LWContainer noPanel = new LWContainer();
        noPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_NO_FILES_ON_TAPE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        noPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getNoOfFile());
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        noPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 4;
        m_gbl.setConstraints(noPanel,m_gbc);
        dataPanel.add(noPanel);

        LWContainer playedPanel = new LWContainer();
        playedPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_TIMES_PLAYED+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        playedPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getNoOfTimesPlayed());
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        playedPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 5;
        m_gbl.setConstraints(playedPanel,m_gbc);
        dataPanel.add(playedPanel);

        // The box takes row 6 of dataPanel, spans both columns and stretches both ways, with an 8
        // px right inset.
        m_gbc.anchor = GridBagConstraints.WEST;
        m_gbc.fill = GridBagConstraints.BOTH;
        m_gbc.insets = new Insets(20,10,0,8);
        m_gbc.gridx = 0;
        m_gbc.gridy = 6;
        m_gbc.gridwidth = 2;
        m_gbc.gridheight = 1;
        m_gbc.weightx = 1.0;
        m_gbc.weighty = 1.0;
        m_gbl.setConstraints(tapeBlockPanel,m_gbc);
        dataPanel.add(tapeBlockPanel);

        LWContainer sizePanel = new LWContainer();
        sizePanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_SIZE+": ");
        // The constraints return to one cell, no fill and weighty 0 after the box setup, so the
        // block rows inside the box are not stretched.
        m_gbc.anchor    = GridBagConstraints.WEST;
        m_gbc.fill      = GridBagConstraints.NONE;
        m_gbc.insets    = new Insets(0,0,0,0);
        m_gbc.gridwidth = 1;
        m_gbc.gridheight = 1;
        m_gbc.gridx     = 0;
        m_gbc.gridy     = 0;
        m_gbc.weightx   = 1.0;
        m_gbc.weighty   = 0.0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        // The block size is the raw getter string with the bytes label appended.
        String data = obj.getBlockSize()+" "+VSMLabels.VSM_BYTES;

        lbl = new VSMTextLabel(data);
        m_gbc.insets = new Insets(0,76,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        // sizePanel, rsvdPanel and the available label take rows 0 to 2 of blockPanel. The
        // available label carries no value; the bar below shows it.
        m_gbc.insets = new Insets(0,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(sizePanel,m_gbc);
        blockPanel.add(sizePanel);

        LWContainer rsvdPanel = new LWContainer();
        rsvdPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_RESERVED_BLOCK+": ");
        m_gbc.insets = new Insets(2,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        rsvdPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getReservedBlock());
        m_gbc.insets = new Insets(2,6,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        rsvdPanel.add(lbl);

        m_gbc.insets = new Insets(0,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 1;
        m_gbl.setConstraints(rsvdPanel,m_gbc);
        blockPanel.add(rsvdPanel);

        // available blocks
        lbl = new VSMTextLabel(VSMLabels.VSM_AVAILABLE_BLOCK+": ");
        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 2;
        m_gbl.setConstraints(lbl,m_gbc);
        blockPanel.add(lbl);

        // blockPanel is added to infoPanel inside the match branch, so several matching tapes
        // would add it again.
        infoPanel.add(blockPanel);

        // The total block count is parsed with Integer.valueOf, and a non-numeric string throws
        // out of the method. The bar runs from 0 to this total, with "0" and the total string as
        // its texts.
        int total = Integer.valueOf(obj.getTotalBlock());
        VSMProgressBar progress = new VSMProgressBar(total,"0",obj.getTotalBlock());

        LWContainer progressPanel = new LWContainer ();
        progressPanel.setLayout(m_gbl);
        m_gbc.anchor = GridBagConstraints.CENTER;
        m_gbc.fill = GridBagConstraints.BOTH;
        m_gbc.insets = new Insets(2,15,2,0);
        m_gbc.gridwidth = 1;
        m_gbc.gridheight = 1;
        m_gbc.weightx = 1.0;
        m_gbc.weighty = 1.0;
        // progress is progressPanel's only child, so gridy 3 only orders it within that panel. The
        // empty rows above it take no height.
        m_gbc.gridx = 0; m_gbc.gridy = 3;
        m_gbl.setConstraints(progress,m_gbc);
        progressPanel.add(progress);
        infoPanel.add(progressPanel);

        progress.setBarSize(200,22);
        // Available equals total minus used: 5000 total with 1200 used puts the bar at 3800. A
        // non-numeric used count throws here.
        int available = total - Integer.valueOf(obj.getUsedBlock()).intValue();
        progress.setPosition(available);
      } // if
    } // while
    // infoPanel is placed into the box after the loop, whether or not a tape matched.
    tapeBlockPanel.add("North",infoPanel);
    tabPagePanel.add("North",dataPanel);
    tabPagePanel.validate();
  } // buildHsmTapeTabPage

  /**
   * Builds the HSM file page: name, tape ID, size, file number on tape and first block on tape as
   * dataPanel rows 0 to 4, for each file in vec whose name matches the node label ignoring case.
   */
  public void buildHsmFileTabPage(EwtContainer tabPagePanel,
    DTreeSimpleParent item, Vector vec)
  {
    String label = item.getLabel();
    Enumeration enumerator = vec.elements();
    LWContainer dataPanel = new LWContainer();
    dataPanel.setLayout(m_gbl);

    while(enumerator.hasMoreElements())
    {
      HsmFile obj = (HsmFile)enumerator.nextElement();
      if (obj.getName().equalsIgnoreCase(label))
      {
        LWContainer namePanel = new LWContainer();
        namePanel.setLayout(m_gbl);
        VSMTextLabel lbl = new VSMTextLabel(VSMLabels.VSM_FILE +" "+VSMLabels.VSM_NAME+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        lbl = new VSMTextLabel(obj.getName());
        // Value insets of 80, 92, 112, 38 and 0 position each value within its own row panel,
        // since the rows share no columns.
        m_gbc.insets = new Insets(0,80,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        namePanel.add(lbl);

        m_gbc.insets = new Insets(10,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(namePanel,m_gbc);
        dataPanel.add(namePanel);

        LWContainer tapeIDPanel = new LWContainer();
        tapeIDPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_TAPE_ID+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        tapeIDPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getTapeID());
        m_gbc.insets = new Insets(0,92,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        tapeIDPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 1;
        m_gbl.setConstraints(tapeIDPanel,m_gbc);
        dataPanel.add(tapeIDPanel);

        LWContainer sizePanel = new LWContainer();
        sizePanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_SIZE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        // The size is the raw getter string with the bytes label appended.
        String data = obj.getSize()+" "+VSMLabels.VSM_BYTES;
        lbl = new VSMTextLabel(data);
        m_gbc.insets = new Insets(0,112,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        sizePanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 2;
        m_gbl.setConstraints(sizePanel,m_gbc);
        dataPanel.add(sizePanel);

        LWContainer noPanel = new LWContainer();
        noPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_FILE_NO_ON_TAPE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        noPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getNoOnTape());
        m_gbc.insets = new Insets(0,38,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        noPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 3;
        m_gbl.setConstraints(noPanel,m_gbc);
        dataPanel.add(noPanel);

        LWContainer blockPanel = new LWContainer();
        blockPanel.setLayout(m_gbl);
        lbl = new VSMTextLabel(VSMLabels.VSM_FILE_BLOCK_ON_TAPE+": ");
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        blockPanel.add(lbl);

        lbl = new VSMTextLabel(obj.getFirstBlockOnTape());
        m_gbc.insets = new Insets(0,0,0,0);
        m_gbc.gridx = 1; m_gbc.gridy = 0;
        m_gbl.setConstraints(lbl,m_gbc);
        blockPanel.add(lbl);

        m_gbc.insets = new Insets(2,10,0,0);
        m_gbc.gridx = 0; m_gbc.gridy = 4;
        m_gbl.setConstraints(blockPanel,m_gbc);
        dataPanel.add(blockPanel);
      } // if
    } // while

    // As in the other builders, content goes at North so it keeps its preferred height.
    tabPagePanel.setLayout(new BorderLayout());
    tabPagePanel.add("North",dataPanel);
    tabPagePanel.validate();
  } // buildHsmFileTabPage

  /**
   * Returns 0 until buildMdsFileTabPage matches a file, then READ_ONLY or READ_WRITE from the last
   * matched file. The other builders never change it.
   */
  public int getFileMode()
  { return m_mode; }
} // MdsBuildTabPanel
