/*
 * A dialog that confirms deleting a logical content item, a clip or a physical content item, along
 * with the items that depend on it. The constructor asks DelQueryCartridge for the related items
 * and sorts them by key into four one-column lists: logical content, clips, physical content, and
 * video files reached through tag files. It then builds a layout that depends on the delete type
 * and on whether the server uses a database. Checkboxes choose which groups go, and
 * itemStateChanged locks the choices that depend on others. Show buttons swap the matching list
 * into one shared side panel. OK opens a QuestionDlg; an accepting reply runs submitRequest, which
 * calls ContentCartridge in a fixed order, and closing the window reports m_submitted to the
 * observer.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;

/**
 * The dialog is its own listener for window, item, component, button and question-dialog events,
 * so every reaction goes through the handler methods at the end of the class.
 */
public class DeleteContent extends BufferedDialog implements 
                   DlgListener,
                   ItemListener,
                   ComponentListener,
                   WindowListener,
                   ActionListener
{
  /**
   * Placeholder row text for a list that got no entries. submitRequest skips any row equal to it,
   * so an empty list causes no delete call for its group.
   */
  public static final String NONE         = "<None>";
  /**
   * Delete types passed in as dtype. They pick the title, the name row in the main panel, the
   * checkbox rows in the others box, the rules in itemStateChanged and the help topic. Any other
   * value keeps the single-space title and builds none of the type-specific rows.
   */
  public static final int DELETE_LCONTENT = 1;
  public static final int DELETE_CLIP     = 2;
  public static final int DELETE_CONTENT  = 3;

  /**
   * Receives the VSMEvent that windowClosed posts.
   */
  private VSMEventComponent m_observer;
  /**
   * Holds -1 only until the constructor stores dtype; every later branch compares it with the
   * three type constants.
   */
  private int m_delete_type = -1;
  /**
   * Used only for display, as the name shown next to its label in the main panel.
   */
  private String m_item_name;
  /**
   * Set only after a confirmed submitRequest returns true; windowClosed passes it to the observer.
   */
  private boolean m_submitted = false;
  private VSMTextLabel m_taskid;

  /**
   * Shared right-hand area of the others box. Each Show button clears it and puts one list there,
   * so only one list is visible at a time.
   */
  private EwtContainer m_table_panel;
  
  /**
   * Each group has a data source that the constructor fills. Its table and scroller are created
   * only when that group's Show button is pressed. The checkbox and button exist only for the rows
   * the delete type builds, so they may stay null.
   */
  private SpreadTable m_lcontent_table;
  private ArrayTwoDDataSource m_lcontent_data;
  private ScrollBox m_lcontent_scroller;
  private LWCheckbox m_lcontent_delete;
  private LWButton m_lcontent_show;

  private SpreadTable m_clip_table;
  private ArrayTwoDDataSource m_clip_data;
  private ScrollBox m_clip_scroller;
  private LWCheckbox m_clip_delete;
  private LWButton m_clip_show;
    
  private SpreadTable m_content_table;
  private ArrayTwoDDataSource m_content_data;
  private ScrollBox m_content_scroller;
  private LWCheckbox m_content_delete;
  private LWButton m_content_show;

  /**
   * Video files found through tag files. The state of their checkbox is passed to
   * deletePhysicalContent for each content item.
   */
  private SpreadTable m_mds_table;
  private ArrayTwoDDataSource m_mds_data;
  private ScrollBox m_mds_scroller;
  private LWCheckbox m_mds_delete;
  private LWButton m_mds_show;

  /**
   * Recomputed on every submitRequest from the checkboxes; a checkbox that was never created
   * counts as checked.
   */
  private boolean m_delete_lcontent = false;
  private boolean m_delete_clips = false;
  private boolean m_delete_content = false;
  
  /**
   * Confirmation dialog opened by OK. dialogAction disposes it on any reply.
   */
  private QuestionDlg m_accept_sd;

  private LWButton m_ok;
  private LWButton m_cancel;
  private LWButton m_help;

  /**
   * Gathers the related items before anything is built. A problem entry throws DeleteException
   * before the dialog is ever shown; otherwise the constructor ends by making the dialog visible.
   */
  public DeleteContent(VSMEventComponent observer, int dtype, String item_name) throws DeleteException
  {
    // The single-space title is a placeholder; the switch below replaces it for each known delete
    // type.
    super(VSMWebServer.getAppFrame(), " ", false);

    switch(dtype) {
    case DELETE_LCONTENT:
      this.setTitle(VSMLabels.DELETE_LOGICAL_TITLE);
      break;

    case DELETE_CLIP:
      this.setTitle(VSMLabels.DELETE_CLIPS_TITLE);
      break;

    case DELETE_CONTENT:
      this.setTitle(VSMLabels.DELETE_PHYSICAL_TITLE);
      break;
    }

    this.setSize(450, 300);

    m_observer = observer;
    m_delete_type = dtype;
    m_item_name = item_name;

    // Registering itself routes the close box to windowClosing and the later close notice to
    // windowClosed.
    this.addWindowListener(this);

    // The wait cursor covers the cartridge queries below. It is ended both before the problem
    // throw and after the lists are complete.
    VSMUtils.beginWaitCursor();

    VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());

    // Each source starts empty and is read as column 0, so getData(0, idx) walks the rows. Rows
    // appear only as query results arrive.
    m_lcontent_data = new ArrayTwoDDataSource(1, 0);
    m_clip_data =  new ArrayTwoDDataSource(1,0);
    m_content_data =  new ArrayTwoDDataSource(1,0);
    m_mds_data =  new ArrayTwoDDataSource(1,0);

    // Walks the related items for this type and name; each step's m_key tells which group m_sval
    // belongs to.
    DelQueryCartridge orphans = new DelQueryCartridge(dtype, item_name);

    while(orphans.hasMoreElements()) {
      orphans.nextElement();
      // A row is added at index 0 and the value is written to row 0, so each list shows its
      // entries in the reverse of the order they arrived.
      if(orphans.m_key.equals("logictnt")) {
        m_lcontent_data.addRows(0,1);
        m_lcontent_data.setData(0,0,orphans.m_sval);
      } else if(orphans.m_key.equals("clip")) {
        m_clip_data.addRows(0,1);
        m_clip_data.setData(0,0,orphans.m_sval);
      } else if(orphans.m_key.equals("physctnt")) {
        m_content_data.addRows(0,1);
        m_content_data.setData(0,0,orphans.m_sval);
      } else if(orphans.m_key.equals("tagfile")) {
        // A tag file expands into its video files, one row each. The vector is drained from the
        // front, so it is empty afterwards.
        Vector vidFiles;
        ContentCartridge c = new ContentCartridge();
        try {
          vidFiles = c.getVideoFiles(orphans.m_sval);
          while(vidFiles.size() > 0) {
            String file = (String)vidFiles.firstElement();
            m_mds_data.addRows(0,1);
            m_mds_data.setData(0,0,file);
            vidFiles.removeElementAt(0);
          }
        } catch (CartridgeException e) {
          System.out.println(e.toString());          
        }
      } else if(orphans.m_key.equals("keep")) {
          ; //  we don't do anything with these here
      } else if(orphans.m_key.equals("problem")) {
        // The cursor must be restored here, because the caller gets an exception instead of a
        // dialog, and the normal path that ends the cursor is never reached.
        VSMUtils.endWaitCursor();
        throw new DeleteException(orphans.m_sval); 
      }
    }

    // Any list that is still empty gets one NONE row, so its table is never blank. submitRequest
    // then skips that row.
    int count = m_lcontent_data.getRowCount();

    if(count == 0) {
      m_lcontent_data.addRows(0,1);
      m_lcontent_data.setData(0,0,NONE);
    }

    count = m_clip_data.getRowCount();

    if(count == 0) {
      m_clip_data.addRows(0,1);
      m_clip_data.setData(0,0,NONE);
    }

    count = m_content_data.getRowCount();

    if(count == 0) {
      m_content_data.addRows(0,1);
      m_content_data.setData(0,0,NONE);
    }

    count = m_mds_data.getRowCount();

    if(count == 0) {
      m_mds_data.addRows(0,1);
      m_mds_data.setData(0,0,NONE);
    }

    VSMUtils.endWaitCursor();

    // The layout is built only after every list has at least one row; the tables that the Show
    // buttons create later read these sources directly.
    buildDialog();

    // The dialog is shown from inside the constructor, so the caller gets back a dialog that is
    // already on screen.
    this.setVisible(true);
  }

  /**
   * Fills the window with one panel, using a grid of three rows. The main panel takes all spare
   * height, since its weighty is 1. Below it come the task id row and the OK/Cancel/Help row,
   * pinned to the right by the NORTHEAST anchor with no fill.
   */
  private void buildDialog()
  {
    setLayout(new GridLayout(1,1,0,0));

    BufferedPanel p = new BufferedPanel();

    p.removeAll();

    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();

    // Starting defaults; the main panel's settings below override most of them, including
    // gridwidth.
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;

    LWContainer main_panel = new LWContainer();

    buildMainPanel(main_panel);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(10,10,5,10);
    gbc.gridx = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(main_panel, gbc);
    p.add(main_panel);
    // Each part advances gridy while gridx stays 0, so the three parts stack vertically.
    gbc.gridy++;

    LWContainer task_panel = new LWContainer();

    FlowLayout fll1 = new FlowLayout(FlowLayout.LEFT, 10, 0);
    task_panel.setLayout(fll1);

    VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_TASK_ID + ":");
    task_panel.add(l1a);

    m_taskid = new VSMTextLabel();
    // Shows the id that VSMTaskID returns for a "Delete" task next to its label.
    m_taskid.setText(VSMTaskID.getTaskID("Delete"));
    task_panel.add(m_taskid);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5,10,5,0);
    gbl.setConstraints(task_panel, gbc);
    p.add(task_panel);
    gbc.gridy++;

    LWContainer button_panel = new LWContainer();
    // Three equal cells with 20-pixel gaps keep the three buttons the same width.
    button_panel.setLayout(new GridLayout(1, 3, 20, 0));

    m_ok = new LWButton(VSMLabels.VSM_OK);
    m_ok.addActionListener(this);
    button_panel.add(m_ok);

    m_cancel = new LWButton(VSMLabels.VSM_CANCEL);
    m_cancel.addActionListener(this);
    button_panel.add(m_cancel);

    m_help = new LWButton(VSMLabels.VSM_HELP);
    m_help.addActionListener(this);
    button_panel.add(m_help);

    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5,10,15,10);
    gbc.gridx = 0;
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(button_panel, gbc);
    p.add(button_panel);
    gbc.gridy++;

    p.validate();

    this.add(p);

    // No table has been built yet at this point, so every table check in componentResized fails
    // and the call only validates the dialog.
    this.componentResized(null);
  }

  /**
   * Builds the rows for deleting logical content: clips, physical content and video files, each a
   * checkbox with a Show button beside it, all unchecked. No logical-content checkbox is made, so
   * m_lcontent_delete stays null and submitRequest always deletes the listed logical content.
   */
  private void buildLContentOthers(EwtContainer panel,
                                   GridBagLayout gbl,
                                   GridBagConstraints gbc)
  {
    // clips
    String cliplabel = new String(VSMLabels.VSM_CLIPS);

    // The clip box gets no item listener; for this type it is changed only by itemStateChanged
    // when the content or video-file box is checked.
    m_clip_delete = new LWCheckbox(cliplabel);
    m_clip_delete.setState(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_clip_delete, gbc);
    panel.add(m_clip_delete);

    m_clip_show = new LWButton(VSMLabels.SHOW_LIST);
    m_clip_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_clip_show, gbc);
    panel.add(m_clip_show);
    // Advancing gridy moves the next checkbox and button to a new row; buildOthers later reads
    // gridy as the number of rows used.
    gbc.gridy++;

    // content
    String clabel = new String(VSMLabels.VSM_CONTENT_ALIAS); 

    m_content_delete = new LWCheckbox(clabel);
    m_content_delete.setState(false);
    // For this type, checking physical content checks and locks the clip box in itemStateChanged.
    m_content_delete.addItemListener(this);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_content_delete, gbc);
    panel.add(m_content_delete);

    m_content_show = new LWButton(VSMLabels.SHOW_LIST);
    m_content_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_content_show, gbc);
    panel.add(m_content_show);
    gbc.gridy++;

    // mds
    m_mds_delete = new LWCheckbox(VSMLabels.VSM_REMOVE_MDS);
    // For this type, checking this box checks and locks both the clip box and the content box.
    m_mds_delete.addItemListener(this);
    m_mds_delete.setState(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_delete, gbc);
    panel.add(m_mds_delete);

    m_mds_show = new LWButton(VSMLabels.SHOW_LIST);
    m_mds_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_show, gbc);
    panel.add(m_mds_show);
    gbc.gridy++;
  }

  /**
   * Builds the rows for deleting a clip: logical content, shown checked and disabled, then
   * physical content and video files, both unchecked. No clip checkbox is made, so m_clip_delete
   * stays null and submitRequest always deletes the listed clips.
   */
  private void buildClipOthers(EwtContainer panel,
                               GridBagLayout gbl,
                               GridBagConstraints gbc)
  {
    // logical content
    m_lcontent_delete = new LWCheckbox(VSMLabels.VSM_LCONTENT);
    // Checked and disabled, so the user can see, but not change, that the listed logical content
    // is deleted too.
    m_lcontent_delete.setState(true);
    m_lcontent_delete.setEnabled(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_lcontent_delete, gbc);
    panel.add(m_lcontent_delete);

    m_lcontent_show = new LWButton(VSMLabels.SHOW_LIST);
    m_lcontent_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_lcontent_show, gbc);
    panel.add(m_lcontent_show);
    gbc.gridy++;


    // content
    String clabel = new String(VSMLabels.VSM_CONTENT_ALIAS); 

    m_content_delete = new LWCheckbox(clabel);
    m_content_delete.setState(false);
    // For a clip delete, the content box's listener changes nothing; it reacts only for
    // logical-content deletes.
    m_content_delete.addItemListener(this);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_content_delete, gbc);
    panel.add(m_content_delete);

    m_content_show = new LWButton(VSMLabels.SHOW_LIST);
    m_content_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_content_show, gbc);
    panel.add(m_content_show);
    gbc.gridy++;

    // mds
    m_mds_delete = new LWCheckbox(VSMLabels.VSM_REMOVE_MDS);
    // For a clip delete, checking this box checks and locks the content box.
    m_mds_delete.addItemListener(this);
    m_mds_delete.setState(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_delete, gbc);
    panel.add(m_mds_delete);

    m_mds_show = new LWButton(VSMLabels.SHOW_LIST);
    m_mds_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_show, gbc);
    panel.add(m_mds_show);
    gbc.gridy++;
  }

  /**
   * Builds the rows for deleting physical content: logical content and clips, both locked on, then
   * the unchecked video-file box. No content checkbox is made, so the listed physical content is
   * always deleted, and itemStateChanged changes no boxes for this type.
   */
  private void buildContentOthers(EwtContainer panel,
                                  GridBagLayout gbl,
                                  GridBagConstraints gbc)
  {
    // logical content
    m_lcontent_delete = new LWCheckbox(VSMLabels.VSM_LCONTENT);
    m_lcontent_delete.setState(true);
    m_lcontent_delete.setEnabled(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_lcontent_delete, gbc);
    panel.add(m_lcontent_delete);

    m_lcontent_show = new LWButton(VSMLabels.SHOW_LIST);
    m_lcontent_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_lcontent_show, gbc);
    panel.add(m_lcontent_show);
    gbc.gridy++;

    // clip
    m_clip_delete = new LWCheckbox(VSMLabels.VSM_CLIPS);
    // Locked on like the logical-content box above, so the listed clips are always deleted with
    // the content.
    m_clip_delete.setState(true);
    m_clip_delete.setEnabled(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_clip_delete, gbc);
    panel.add(m_clip_delete);

    m_clip_show = new LWButton(VSMLabels.SHOW_LIST);
    m_clip_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_clip_show, gbc);
    panel.add(m_clip_show);
    gbc.gridy++;

    // mds
    m_mds_delete = new LWCheckbox(VSMLabels.VSM_REMOVE_MDS);
    // For this type, toggling the box only changes the flag that submitRequest passes to
    // deletePhysicalContent.
    m_mds_delete.addItemListener(this);
    m_mds_delete.setState(false);

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_delete, gbc);
    panel.add(m_mds_delete);

    m_mds_show = new LWButton(VSMLabels.SHOW_LIST);
    m_mds_show.addActionListener(this);
  
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,5,0);
    gbc.gridx = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    gbl.setConstraints(m_mds_show, gbc);
    panel.add(m_mds_show);
    gbc.gridy++;
  }

  /**
   * Lays out the others box in four columns: checkboxes, Show buttons, a vertical rule, and the
   * shared table panel. The rule and the table span every row the type-specific builder added.
   */
  private void buildOthers(EwtContainer panel)
  {
    panel.removeAll();

    GridBagLayout gbl = new GridBagLayout();
    panel.setLayout(gbl);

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
    gbc.weighty = 0.0;

    // Only one of these builders runs, because m_delete_type holds a single value; for an unknown
    // type none run and only the spacer, rule and table area are added.
    if(m_delete_type == DELETE_LCONTENT) {
      buildLContentOthers(panel,gbl,gbc);
    }

    if(m_delete_type == DELETE_CLIP) {
      buildClipOthers(panel,gbl,gbc);
    }

    if(m_delete_type == DELETE_CONTENT) {
      buildContentOthers(panel,gbl,gbc);
    }

    // The spacer spans the first two columns and takes all spare height, keeping the checkbox rows
    // packed at the top.
    VSMTextLabel dummy = new VSMTextLabel(" ");

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 2;
    gbl.setConstraints(dummy, gbc);
    panel.add(dummy);
    gbc.gridy++;

    // gridy now counts the rows used. For example, three checkbox rows plus the spacer give 4,
    // which the rule and the table panel then span from row 0.
    int height = gbc.gridy;

    VSMLine vline = new VSMLine(false);
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.VERTICAL;
    gbc.insets = new Insets(5,15,5,10);
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = height;
    gbl.setConstraints(vline, gbc);
    panel.add(vline);

    // Created empty; nothing appears in it until a Show button fills it.
    m_table_panel = new EwtContainer();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,5,5,5);
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = height;
    gbl.setConstraints(m_table_panel, gbc);
    panel.add(m_table_panel);

    panel.validate();
  }

  /**
   * Builds the top of the dialog: a label and the item name for the current type, then either the
   * others box when the server uses a database or a lone checked video-file box. It ends by
   * sending an item event from m_mds_delete, which is created in both branches.
   */
  private void buildMainPanel(LWContainer panel)
  {
    panel.removeAll();

    GridBagLayout gbl = new GridBagLayout();
    panel.setLayout(gbl);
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
    gbc.weighty = 0.0;

    // Logical-content and clip names are shown only when a database is used; the physical-content
    // name row below is shown either way.
    if(VSMWebServer.getUsesDatabase()) {
      if(m_delete_type == DELETE_LCONTENT) {
        VSMTextLabel lb1 = new VSMTextLabel(VSMLabels.VSM_LCONTENT + ":");
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10,10,15,10);
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(lb1, gbc);
        panel.add(lb1);

        String lcontent_name = new String(m_item_name);
        VSMTextLabel lcontent = new VSMTextLabel(lcontent_name);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10,10,15,10);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(lcontent, gbc);
        panel.add(lcontent);

        gbc.gridy++;
      }
  
      if(m_delete_type == DELETE_CLIP) {
        VSMTextLabel lb2 = new VSMTextLabel(VSMLabels.VSM_CLIPNAME + ":");
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10,10,15,10);
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(lb2, gbc);
        panel.add(lb2);

        String clip_name = new String(m_item_name);
        VSMTextLabel clip = new VSMTextLabel(clip_name);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10,10,15,10);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbl.setConstraints(clip, gbc);
        panel.add(clip);

        gbc.gridy++;
      }
    }

    if(m_delete_type == DELETE_CONTENT) {
      VSMTextLabel lb3 = new VSMTextLabel(VSMLabels.VSM_CONTENT_ALIAS + ":");
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(10,10,15,10);
      gbc.gridx = 0;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.gridwidth = 1;
      gbl.setConstraints(lb3, gbc);
      panel.add(lb3);

      String content_name = new String(m_item_name);
      VSMTextLabel content = new VSMTextLabel(content_name);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(10,10,15,10);
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.gridwidth = 1;
      gbl.setConstraints(content, gbc);
      panel.add(content);

      gbc.gridy++;
    }

    // Without a database, none of the logical, clip or content checkboxes exist, so submitRequest
    // treats all three groups as selected. Only the video-file box is offered, and it starts
    // checked.
    if(VSMWebServer.getUsesDatabase()) {
      // others group box
      EwtContainer others = new EwtContainer();
      MarginBorder mb = new MarginBorder(10, 0, 0, 0);
      GroupBoxBorder others_gbb = new GroupBoxBorder(VSMLabels.DELETE_OTHERS + ": ", InsetFramePainter.getFramePainter(), 3, mb);
      others.setBorder(others_gbb);

      buildOthers(others);

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(0,10,5,10);
      gbc.gridx = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.gridwidth = 2;
      gbl.setConstraints(others, gbc);
      panel.add(others);
      gbc.gridy++;
    } else {
      // mds
      m_mds_delete = new LWCheckbox(VSMLabels.VSM_REMOVE_MDS);
      m_mds_delete.addItemListener(this);
      m_mds_delete.setState(true);

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets(0,10,5,0);
      gbc.gridx = 0;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.gridwidth = 2;
      gbl.setConstraints(m_mds_delete, gbc);
      panel.add(m_mds_delete);

      gbc.gridy++;

      VSMTextLabel dummy = new VSMTextLabel(" ");

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(0,0,0,0);
      gbc.gridx = 0;
      gbc.weightx = 0.0;
      gbc.weighty = 1.0;
      gbc.gridwidth = 1;
      gbl.setConstraints(dummy, gbc);
      panel.add(dummy);
      gbc.gridy++;
    }

    // Dispatches a DESELECTED change through the checkbox so that its listener, this dialog, runs
    // the unchecked branch of itemStateChanged once at build time, enabling the dependent boxes
    // for the current type.
    ItemEvent ie = new ItemEvent(m_mds_delete, ItemEvent.ITEM_STATE_CHANGED, m_mds_delete, ItemEvent.DESELECTED);
    m_mds_delete.dispatchEvent(ie);
  }

  /**
   * Replaces the shared panel's contents with a one-column table over m_lcontent_data, inside a
   * framed white scroller. Selection is turned off and the header is disabled, and the table asks
   * for one visible row where the other lists ask for five.
   */
  private void buildLContentTable(EwtContainer panel)
  {
    panel.removeAll();
    panel.setLayout(new BorderLayout());

    String[] header = new String[1];
    header[0] = new String(VSMLabels.VSM_LCONTENT);
    ArrayOneDDataSource colHeader = new ArrayOneDDataSource(header);
    m_lcontent_table = new SpreadTable(m_lcontent_data, colHeader, null);
    Grid grid = m_lcontent_table.getGrid();
    grid.setGridSelection(NullGridSelection.getGridSelection());
    grid.setPreferredRowsOnScreen(1);
    m_lcontent_table.setHorizontalSeparatorsVisible(false);
    m_lcontent_table.setVerticalSeparatorsVisible(false);
    
    Header table_header = m_lcontent_table.getColumnHeader();
    Appearance h_appearance = table_header.getAppearance();
    h_appearance.setHorizontalJustify(0);
    table_header.setAppearance(h_appearance);
    table_header.setEnabled(false);

    ComplexAppearanceManager am = new ComplexAppearanceManager();
    grid.setAppearanceManager(am);

    Appearance appearance = am.getAppearance();
    appearance.setVerticalJustify(1);
    appearance.setHorizontalJustify(0);
    appearance.setForeground(Color.black);
    appearance.setBackground(Color.white);
    appearance.setInsets(new Insets(2,2,2,2));
    am.setAppearance(appearance);

    m_lcontent_scroller = new ScrollBox(m_lcontent_table, 2, 2);
    m_lcontent_scroller.setHDisplayPolicy(0);
    m_lcontent_scroller.setVDisplayPolicy(0);
    m_lcontent_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
    m_lcontent_scroller.setBackground(Color.white);
    // Resizing the scroller calls componentResized, which stretches the single column to the
    // viewport width.
    m_lcontent_scroller.addComponentListener(this);

    panel.add("Center",m_lcontent_scroller);
  }

  /**
   * Built the same way as the logical-content table, over m_clip_data, with the clip header and
   * five preferred rows.
   */
  private void buildClipTable(EwtContainer panel)
  {
    panel.removeAll();
    panel.setLayout(new BorderLayout());

    String[] header = new String[1];
    header[0] = new String(VSMLabels.VSM_CLIPS);
    ArrayOneDDataSource colHeader = new ArrayOneDDataSource(header);
    m_clip_table = new SpreadTable(m_clip_data, colHeader, null);
    Grid grid = m_clip_table.getGrid();
    grid.setGridSelection(NullGridSelection.getGridSelection());
    grid.setPreferredRowsOnScreen(5);
    m_clip_table.setHorizontalSeparatorsVisible(false);
    m_clip_table.setVerticalSeparatorsVisible(false);
    
    Header table_header = m_clip_table.getColumnHeader();
    Appearance h_appearance = table_header.getAppearance();
    h_appearance.setHorizontalJustify(0);
    table_header.setAppearance(h_appearance);
    table_header.setEnabled(false);

    ComplexAppearanceManager am = new ComplexAppearanceManager();
    grid.setAppearanceManager(am);

    Appearance appearance = am.getAppearance();
    appearance.setVerticalJustify(1);
    appearance.setHorizontalJustify(0);
    appearance.setForeground(Color.black);
    appearance.setBackground(Color.white);
    appearance.setInsets(new Insets(2,2,2,2));
    am.setAppearance(appearance);

    m_clip_scroller = new ScrollBox(m_clip_table, 2, 2);
    m_clip_scroller.setHDisplayPolicy(0);
    m_clip_scroller.setVDisplayPolicy(0);
    m_clip_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
    m_clip_scroller.setBackground(Color.white);
    m_clip_scroller.addComponentListener(this);

    panel.add("Center",m_clip_scroller);
  }

  /**
   * Built the same way as the logical-content table, over m_content_data, with the content header
   * and five preferred rows.
   */
  private void buildContentTable(EwtContainer panel)
  {
    panel.removeAll();
    panel.setLayout(new BorderLayout());

    String[] header = new String[1];
    header[0] = new String(VSMLabels.VSM_CONTENT_ALIAS);
    ArrayOneDDataSource colHeader = new ArrayOneDDataSource(header);
    m_content_table = new SpreadTable(m_content_data, colHeader, null);
    Grid grid = m_content_table.getGrid();
    grid.setGridSelection(NullGridSelection.getGridSelection());
    grid.setPreferredRowsOnScreen(5);
    m_content_table.setHorizontalSeparatorsVisible(false);
    m_content_table.setVerticalSeparatorsVisible(false);
    
    Header table_header = m_content_table.getColumnHeader();
    Appearance h_appearance = table_header.getAppearance();
    h_appearance.setHorizontalJustify(0);
    table_header.setAppearance(h_appearance);
    table_header.setEnabled(false);

    ComplexAppearanceManager am = new ComplexAppearanceManager();
    grid.setAppearanceManager(am);

    Appearance appearance = am.getAppearance();
    appearance.setVerticalJustify(1);
    appearance.setHorizontalJustify(0);
    appearance.setForeground(Color.black);
    appearance.setBackground(Color.white);
    appearance.setInsets(new Insets(2,2,2,2));
    am.setAppearance(appearance);

    m_content_scroller = new ScrollBox(m_content_table, 2, 2);
    m_content_scroller.setHDisplayPolicy(0);
    m_content_scroller.setVDisplayPolicy(0);
    m_content_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
    m_content_scroller.setBackground(Color.white);
    m_content_scroller.addComponentListener(this);

    panel.add("Center",m_content_scroller);
  }

  /**
   * Built the same way as the logical-content table, over the video-file list, with the video-file
   * header and five preferred rows.
   */
  private void buildMDSTable(EwtContainer panel)
  {
    panel.removeAll();
    panel.setLayout(new BorderLayout());

    String[] header = new String[1];
    header[0] = new String(VSMLabels.VSM_REMOVE_MDS);
    ArrayOneDDataSource colHeader = new ArrayOneDDataSource(header);
    m_mds_table = new SpreadTable(m_mds_data,colHeader,null);
    Grid grid = m_mds_table.getGrid();
    grid.setGridSelection(NullGridSelection.getGridSelection());
    grid.setPreferredRowsOnScreen(5);
    m_mds_table.setHorizontalSeparatorsVisible(false);
    m_mds_table.setVerticalSeparatorsVisible(false);
    
    Header table_header = m_mds_table.getColumnHeader();
    Appearance h_appearance = table_header.getAppearance();
    h_appearance.setHorizontalJustify(0);
    table_header.setAppearance(h_appearance);
    table_header.setEnabled(false);

    ComplexAppearanceManager am = new ComplexAppearanceManager();
    grid.setAppearanceManager(am);

    Appearance appearance = am.getAppearance();
    appearance.setVerticalJustify(1);
    appearance.setHorizontalJustify(0);
    appearance.setForeground(Color.black);
    appearance.setBackground(Color.white);
    appearance.setInsets(new Insets(2,2,2,2));
    am.setAppearance(appearance);

    m_mds_scroller = new ScrollBox(m_mds_table, 2, 2);
    m_mds_scroller.setHDisplayPolicy(0);
    m_mds_scroller.setVDisplayPolicy(0);
    m_mds_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
    m_mds_scroller.setBackground(Color.white);
    m_mds_scroller.addComponentListener(this);

    panel.add("Center",m_mds_scroller);
  }

  /**
   * Runs the deletes chosen in the dialog and reports success. It returns false if any cartridge
   * call throws, after showing the error in a message box. Groups run in a fixed order (logical
   * content, then clips, then physical content), and calls made before a failure are not undone
   * here.
   */
  private boolean submitRequest()
  { 
    // the request: check the type of delete operation to perform

    m_delete_lcontent = true;
    // Each flag starts true and is cleared only by a checkbox that exists and is unchecked, so a
    // group with no checkbox for this type is always deleted.
    m_delete_clips = true;
    m_delete_content = true;

    if(m_lcontent_delete != null && m_lcontent_delete.getState() == false) {
      m_delete_lcontent = false;
    }

    if(m_clip_delete != null && m_clip_delete.getState() == false) {
      m_delete_clips = false;
    }

    if(m_content_delete != null && m_content_delete.getState() == false) {
      m_delete_content = false;
    }

    ContentCartridge c = new ContentCartridge();
    int numLgCtnt, idx;
    String lcName, lgName, llName, clipName, pName, ctntName;

    VSMUtils.beginWaitCursor(this);
    try {
      // check the delete options, and perform the correct delete
      if(m_delete_lcontent) {
        numLgCtnt = m_lcontent_data.getRowCount();
        for(idx = 0; idx < numLgCtnt; idx++) {
          // Each row's name becomes a query argument, with every space turned into '+'. For
          // example, "Intro Reel" gives "LogicalName=Intro+Reel". A NONE row is skipped.
          lcName = (String)m_lcontent_data.getData(0,idx);
          if(!lcName.equals(NONE)) {
            lgName = new StringBuffer("LogicalName=").append(lcName).toString();
            c.deleteLogicalContent(lgName.replace(' ','+'));
          }
        }
      }

      if(m_delete_clips) {
        int numClips = m_clip_data.getRowCount();
        for(idx = 0; idx < numClips; idx++) {
          llName = (String)m_clip_data.getData(0,idx);
          if(!llName.equals(NONE)) {
            // Clip names are encoded the same way: "Reel 2" becomes "ClipName=Reel+2".
            clipName = new StringBuffer("ClipName=").append(llName).toString();
            c.deleteClip(clipName.replace(' ','+'));
          }
        }
      }

      if(m_delete_content) {
        int numPhysCtnt = m_content_data.getRowCount();
        for(idx = 0; idx < numPhysCtnt; idx++) {
          pName = (String)m_content_data.getData(0,idx);
          if(!pName.equals(NONE)) {
            ctntName = new StringBuffer("ContentName=").append(pName).toString();
            // The same video-file checkbox state is passed for every content item in the list.
            boolean nuke = m_mds_delete.getState();
            c.deletePhysicalContent(ctntName.replace(' ', '+'), nuke);
          }
        }
      }
    } catch(Exception e) {
      VSMUtils.endWaitCursor(this);
      new VSMMessageBox(VSMWebServer.getAppFrame(), 
                        this, 
                        e.toString());
      requestFocus();
      return false;
    }

    VSMUtils.endWaitCursor(this);
    return true;
  }

  /**
   * Keeps the dependent checkboxes consistent. For a logical-content delete, checking the
   * video-file box checks and locks both the clip box and the content box; for a clip delete, it
   * locks the content box. For a logical-content delete, checking physical content does the same
   * to clips.
   */
  public void itemStateChanged(ItemEvent event) 
  {
    if(event.getSource().equals(m_mds_delete)) {
      if(event.getStateChange() == ItemEvent.SELECTED) {
        if(m_delete_type == DELETE_LCONTENT) {
          m_clip_delete.setState(true);
          m_clip_delete.setEnabled(false);
          m_content_delete.setState(true);
          m_content_delete.setEnabled(false);
        }
        if(m_delete_type == DELETE_CLIP) {
          m_content_delete.setState(true);
          m_content_delete.setEnabled(false);
        }
      } else {
        if(m_delete_type == DELETE_LCONTENT) {
          m_clip_delete.setEnabled(true);
          m_content_delete.setEnabled(true);
        }
        if(m_delete_type == DELETE_CLIP) {
          m_content_delete.setEnabled(true);
        }
      }
    }
    
    // For a logical-content delete, the clip box follows the content box; for other types, this
    // branch changes nothing.
    if(event.getSource().equals(m_content_delete)) {
      if(event.getStateChange() == ItemEvent.SELECTED) {
        if(m_delete_type == DELETE_LCONTENT) {
          m_clip_delete.setState(true);
          m_clip_delete.setEnabled(false);
        }
      } else {
        if(m_delete_type == DELETE_LCONTENT) {
          m_clip_delete.setEnabled(true);
        }
      }
    }
  }

  /**
   * Routes button presses by source. The four Show buttons swap their list into the shared panel,
   * OK asks for confirmation, Cancel closes without deleting, and Help opens the topic for the
   * delete type.
   */
  public void actionPerformed(ActionEvent event) 
  {
    if(event.getSource().equals(m_lcontent_show)) {
      // The old list is removed first so the panel holds one table; componentResized then sets the
      // new column width, and validate lays the panel out again.
      m_table_panel.removeAll();
      buildLContentTable(m_table_panel);
      componentResized(null);
      m_table_panel.setVisible(true);
      m_table_panel.validate();
    }

    if(event.getSource().equals(m_clip_show)) {
      m_table_panel.removeAll();
      buildClipTable(m_table_panel);
      componentResized(null);
      m_table_panel.setVisible(true);
      m_table_panel.validate();
    }

    if(event.getSource().equals(m_content_show)) {
      m_table_panel.removeAll();
      buildContentTable(m_table_panel);
      componentResized(null);
      m_table_panel.setVisible(true);
      m_table_panel.validate();
    }

    if(event.getSource().equals(m_mds_show)) {
      m_table_panel.removeAll();
      buildMDSTable(m_table_panel);
      componentResized(null);
      m_table_panel.setVisible(true);
      m_table_panel.validate();
    }

    // Deletion waits for the QuestionDlg reply, which comes back through dialogAction because this
    // dialog is registered as its listener.
    if(event.getSource().equals(m_ok)) {
        m_accept_sd = new QuestionDlg(VSMWebServer.getAppFrame(),
                                      VSMLabels.VSM_DELETE_CONFIRMATION,
                                      false,
                                      VSMLabels.VSM_Q_DELETECONTENT,
                                      this,
                                      12);
        m_accept_sd.addDlgListener(this);
    }

    if(event.getSource().equals(m_cancel)) {
      // Closing here leaves m_submitted false, so windowClosed reports false.
      dispose();
    }

    if(event.getSource().equals(m_help)) {
      if(m_delete_type == DELETE_LCONTENT) {
        VSMWebServer.VSMHelpTopic("DeleteLogicalContent");
      } else if(m_delete_type == DELETE_CLIP) {
        VSMWebServer.VSMHelpTopic("DeleteClip");
      } else if(m_delete_type == DELETE_CONTENT) {
        VSMWebServer.VSMHelpTopic("DeletePhysicalContent");
      }
    }
  }

  /**
   * Stretches column 0 of every table built so far to its viewport width minus one pixel; for
   * example, a 300-pixel viewport gives a 299-pixel column. A table field stays set after another
   * list replaces it in the panel, so that table's width is still recomputed. The event is never
   * read, which is why null can be passed.
   */
  public void componentResized(ComponentEvent event) 
  { 
    int total;

    if(m_lcontent_table != null) {
      Dimension sd = m_lcontent_scroller.getViewPortSize();
      total = 0;
      m_lcontent_table.setColumnWidth(0, sd.width-total-1);
    }

    if(m_clip_table != null) {
      Dimension sd = m_clip_scroller.getViewPortSize();
      total = 0;
      m_clip_table.setColumnWidth(0, sd.width-total-1);
    }

    if(m_content_table != null) {
      Dimension sd = m_content_scroller.getViewPortSize();
      total = 0;
      m_content_table.setColumnWidth(0, sd.width-total-1);
    }

    if(m_mds_table != null) {
      Dimension sd = m_mds_scroller.getViewPortSize();
      total = 0;
      m_mds_table.setColumnWidth(0, sd.width-total-1);
    }

    this.validate();
  }

  /**
   * Moving, showing or hiding a scroller needs no width change.
   */
  public void componentMoved(ComponentEvent event) {}
  public void componentShown(ComponentEvent event) {}
  public void componentHidden(ComponentEvent event) {}

  /**
   * Tells the observer that the dialog is gone, with id 6022 and m_submitted wrapped as a Boolean.
   * Cancel and the close box both send false.
   */
  public void windowClosed(WindowEvent event) 
  {
    Boolean refresh = new Boolean(m_submitted);
    VSMEvent evt = new VSMEvent(refresh, 6022);
    m_observer.dispatchEvent(evt);
  }

  /**
   * The close box is handled like Cancel, and nothing is deleted.
   */
  public void windowClosing(WindowEvent event) 
  {
    dispose();
  }

  public void windowDeiconified(WindowEvent event) {}
  public void windowIconified(WindowEvent event) {}
  public void windowActivated(WindowEvent event) {}
  public void windowDeactivated(WindowEvent event) {}
  public void windowOpened(WindowEvent event) 
  {
  }

  /**
   * Handles the confirmation reply. The question dialog is always disposed, and only button id 4
   * starts the deletes; any other reply leaves this dialog open. If submitRequest fails, the
   * dialog also stays open; on success it is disposed and m_submitted is set, which windowClosed
   * reports.
   */
  public void dialogAction(DlgEvent event)
  {
    m_accept_sd.dispose();

    if(event.getButtonId() == 4) {
      if(submitRequest()) {
        dispose();
        m_submitted = true;
      }
    }
  }
}
