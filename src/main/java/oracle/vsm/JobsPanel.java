/*
 * Shows the jobs known to the server in a table, lets the user cancel a pending job or read its
 * message output, and reloads the list on a timer, on a VSM event or after a cancel. The panel is
 * the table's own data source: load fetches a fresh job array, and getData answers cell queries
 * from that array. Listener events then tell the table how the row count changed. Selecting a row
 * turns the buttons on, the cancel button opens a confirm dialog, and that dialog calls back into
 * dialogAction to do the kill. If the server can't be reached, the refresh timer is cancelled.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.timer.Periodic;

public class JobsPanel extends VSMEventComponent
    implements TwoDDataSource, ActionListener, DlgListener, ComponentListener, GridRowSelectListener, VSMEventListener, Runnable
{
  /**
   * Built by getTable with this panel as its data source, so every cell it draws comes from
   * getData.
   */
  SpreadTable     m_table;
  /**
   * Replaced as a whole on each load; getData, rowSelected and the button handlers index into it
   * by table row.
   */
  DispJobInfo[]   m_jobs;
  /**
   * Parallel to m_desc: the command at index i is mapped to the label at the same index in
   * m_descriptions, so the two arrays must keep the same length and order.
   */
  String[]        m_commands = {"mdschecksum", "mdstar", "mdsrebuild","mdsdefrag","mdsvolinit",
                                "vstag", "vstagpatch", "mdsdelete", "mdscopy"} ;
  String[]        m_desc     = {VSMLabels.VSM_CHECKSUM,
			VSMLabels.VSM_TAPE_ARCHIVAL,
			VSMLabels.VSM_REBUILDING_DISKS,
			VSMLabels.VSM_DISK_DEFRAG,
			VSMLabels.VSM_INIT_VOLUME,
			VSMLabels.VSM_TAGGING_FILES,
			VSMLabels.VSM_PATCHING_TAG_FILES,
			VSMLabels.VSM_DELETING_FILES,
			VSMLabels.VSM_MDS_COPY
  };
  Properties      m_descriptions;
  String          m_basepath;
  /**
   * The order of these titles must match the column constants below, because getData uses the
   * column index passed in by the table to choose a field.
   */
  String[] 	  m_columnTitles = {VSMLabels.VSM_TASK_ID,VSMLabels.VSM_PID,
				  VSMLabels.VSM_OWNER,VSMLabels.VSM_HOST,
				  VSMLabels.VSM_STATUS,VSMLabels.VSM_COMMAND,VSMLabels.VSM_CREATED,
				  VSMLabels.VSM_TIME_STAMP_US,VSMLabels.VSM_DESCRIPTION};
  private ScrollBox    m_scrollbox;

  private static final int    JOBNAME     = 0;
  private static final int    PID         = 1;
  private static final int    USERNAME    = 2;
  private static final int    HOST        = 3;
  private static final int    STATUS      = 4;
  private static final int    COMMAND     = 5;
  private static final int    TIMESTAMP   = 6;
  private static final int    TIMESTAMP_US= 7;
  private static final int    DESC        = 8;

  private static final int    PREFFERED_ROWS = 16;

  /**
   * Indexed by table column; componentResized shares the panel width among the visible columns in
   * these ratios.
   */
  private static int[]  m_column_widths = {80,60, 72, 100, 60, 180};
  private static int[]  m_column_weights = {2, 1, 1, 2, 1, 3, 2, 1, 3};

  private int     m_columns;
  private int     m_rows;
  /**
   * Row count last reported to the table's listeners; load compares the new count against it to
   * decide whether rows are added or removed.
   */
  private int	  m_old_rows;

  private LWButton      m_button_detail;
  private LWButton      m_kill;
  private LWButton      m_refresh;
  private EwtContainer  m_buttons;
  private LWTextArea    m_detail_text;  //log output

  /**
   * Table listeners that registered through addDataSourceListener; the _addRows, _removeRows and
   * _invalidateRows helpers notify each of them in turn.
   */
  private Vector	m_dslisteners;
  private Periodic	m_timer;

  //-----------------------------------------------------------------------------------
  //
  //  JobsPanel(Periodic timer)
  //
  //  timer         refresh timer, cancelled when the cartridge cannot be reached
  //
  public JobsPanel(Periodic timer)
  {
    // Only the scheme and server name are kept; DispJobInfo.loadJobs and DispJobInfo.kill receive
    // this base path.
    m_basepath = new StringBuffer("http://").append(VSMWebServer.getServerName()).toString();
    m_columns = m_columnTitles.length;
    m_descriptions = new Properties();
    // The description map has to be filled before the table is built, because the table reads the
    // description column through getData.
    for (int i = 0; i < m_commands.length; i++)
      m_descriptions.put(m_commands[i],m_desc[i]);

    m_dslisteners = new Vector();
    m_timer = timer;
    // The first refresh runs while m_table is still null, so load fills m_jobs and m_rows and
    // returns early without notifying anyone. Copying m_rows into m_old_rows then means the table
    // starts with that many rows and later loads are measured against them.
    refresh();
    m_old_rows = m_rows;

    m_table  = getTable();
    m_table.addComponentListener(this);
    m_buttons = getButtons();

    m_scrollbox = new ScrollBox(m_table, 2, 2);
    m_scrollbox.setBorder(new FrameBorder(2, InsetFramePainter.getFramePainter()));
    m_scrollbox.setVDisplayPolicy(0);
    m_scrollbox.setHDisplayPolicy(2);

    setLayout(new GridLayout(1,1,0,0));
    BufferedPanel p = new BufferedPanel();
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    p.setLayout(gb);

    // The table area gets slightly more vertical weight (1.2) than the log text below it (1.0),
    // and the buttons get none, so they keep their preferred height.
    gbc.gridx = 0; gbc.gridy = GridBagConstraints.RELATIVE; gbc.weightx = 1.0; gbc.weighty = 1.2; gbc.fill = gbc.BOTH;
    gb.setConstraints(m_scrollbox,gbc);
    p.add(m_scrollbox); m_scrollbox.validate();

    gbc.anchor = gbc.EAST; gbc.weighty = 0.0;
    gb.setConstraints(m_buttons, gbc);
    p.add(m_buttons); m_buttons.validate();

    gbc.weightx  = 1.0; gbc.weighty = 1.0;
    gbc.anchor = gbc.WEST;
    gbc.fill = gbc.BOTH;

    m_detail_text = new LWTextArea("", 6, 60);
    m_detail_text.setBackground(Color.white);
    m_detail_text.setEditable(false);
    gb.setConstraints(m_detail_text,gbc);
    p.add(m_detail_text);
    m_detail_text.validate();

    addVSMEventListener(this);

    p.validate();
    add(p);
    validate();
  }

  public void vsmAction(VSMEvent event){
    // Any VSM event with this ID reloads the job list.
    if(event.getID() == 7999){
      refresh();
    }
  }

  public void run(){
    // Timer ticks are ignored while the panel is hidden, so no request is made for a list nobody
    // can see.
    if (isVisible())
      refresh();
  }

  public void refresh(){
    try{
      load();
    }catch(CartridgeException e){
      // After a communication failure the timer is cancelled, so periodic reloads stop until a new
      // timer is supplied.
      new QuestionDlg(VSMLabels.VSM_ERROR,VSMLabels.ERROR_CARTRIDGE_COMMUNICATION);
      m_timer.cancel();
    }
  }

  public void addDataSourceListener(TwoDDataSourceListener listener){
    m_dslisteners.addElement(listener);
  }

  public void removeDataSourceListener(TwoDDataSourceListener listener){
    m_dslisteners.removeElement(listener);
  }

  public void load() throws CartridgeException
  {
    m_jobs = DispJobInfo.loadJobs(m_basepath);
    m_rows = m_jobs.length;

    // The constructor's first load ends here because the table does not exist yet.
    if (m_table == null)
      return;

    // Every row that was already shown is marked stale first, then only the difference in count is
    // added or removed. For example, 5 old rows and 3 new ones give an invalidate of rows 0 to 4
    // and then a removal that starts at row 3 with a count of 2.
    if(m_old_rows > 0){
      _invalidateRows(0,m_old_rows);
    }

    if (m_rows > m_old_rows){
      _addRows(m_old_rows, m_rows-m_old_rows);
    } else if (m_rows < m_old_rows){
      _removeRows(m_rows, m_old_rows-m_rows);
    }
    m_old_rows = m_rows;
  }

  public int getColumnCount()
  {
    return(m_columns);
  }

  public int getRowCount()
  {
    return(m_rows);
  }

  /**
   * Cells are read-only, so edits from the table are dropped.
   */
  public void setData(int c, int r, Object obj)
  { }

  public Object getData(int c, int r)
  {
    String cellData;
    // Returns an empty cell for a row the table asks about before it has been told that the row
    // count shrank.
    if (r >= m_jobs.length)
      return "";
    switch (c)
    {
      case JOBNAME      : cellData = m_jobs[r].getJobName();
				break;
      case PID          : cellData = Integer.toString(m_jobs[r].getPid());
				break;
      case USERNAME     : cellData = m_jobs[r].getUser();
				break;
      case HOST         : cellData = m_jobs[r].getHost();
				break;
      case STATUS       : cellData = m_jobs[r].getStatus();
				break;
      case COMMAND      : cellData = m_jobs[r].getCmd();
				break;
      case TIMESTAMP    : cellData = m_jobs[r].getTimeStamp();
				break;
      case TIMESTAMP_US : cellData = Long.toString(m_jobs[r].getTimeStampUs());
				break;
      // Takes the first whitespace-separated word of the command and looks it up. A command such
      // as "mdstar -x" gives "mdstar" and so the tape archival label; an unknown or empty command
      // gives an empty cell.
      case DESC         : {
        cellData = "";
        StringTokenizer st = new StringTokenizer(m_jobs[r].getCmd());
        if (st.hasMoreTokens())
        {
          String token = st.nextToken();
          String d = m_descriptions.getProperty(token);
          if (d != null)
            cellData = d;
        }
      } break;
      default           : cellData = "Invalid Column";
				break;
    }

    return cellData;
  }


  private SpreadTable getTable()
  {
    TwoDDataSource ds=(TwoDDataSource)this;
    OneDDataSource cds = new ArrayOneDDataSource(m_columnTitles);
    // No row data source is given, and the row header is hidden further down.
    OneDDataSource rds = null;

    // Using this panel as the data source means the table registers its listener through
    // addDataSourceListener, which is how load later reaches it.
    SpreadTable      table      = new SpreadTable(ds, cds, rds);
    Header           header;
    Grid             grid;
    Appearance       appearance;

    table.setBackground(Color.white);
    header = table.getColumnHeader();
    header.setHeaderSelection(NullItemSelection.getHeaderSelection());

    grid = table.getGrid();
    // Single-row selection is why getSelectedRow only needs the first selected index.
    grid.setGridSelection(new SingleRowSelection());
    grid.setPreferredColumnsOnScreen(m_columnTitles.length);
    grid.setPreferredRowsOnScreen(PREFFERED_ROWS);
    grid.addRowSelectListener(this);

    table.setHorizontalSeparatorsVisible(false);
    table.setVerticalSeparatorsVisible(false);
    table.setRowHeaderVisible(false);

    // Hidden columns still have data through getData; only task ID, status, created time and
    // description remain on screen.
    table.setColumnVisible(PID,false);
    table.setColumnVisible(USERNAME,false);
    table.setColumnVisible(HOST,false);
    table.setColumnVisible(COMMAND,false);
    table.setColumnVisible(TIMESTAMP_US,false);
    table.setDefaultColumnWidth(75);

    appearance = header.getAppearance();
    appearance.setHorizontalJustify(0);
    header.setAppearance(appearance);

    return table;
  }


  public EwtContainer getButtons()
  {
    EwtContainer buttons = new EwtContainer();
    buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
    // Both buttons start disabled and are turned on by rowSelected.
    m_kill = new LWButton(VSMLabels.VSM_CANCEL_JOB);
    m_kill.setEnabled(false);
    m_button_detail = new LWButton(VSMLabels.VSM_SHOW_DETAIL);
    m_button_detail.setEnabled(false);
    m_kill.addActionListener(this);
    m_button_detail.addActionListener(this);

    buttons.add(m_button_detail);
    buttons.add(m_kill);

    return buttons;
  }

  // gets the selected row
  // returns -1 if no row selected
  // returns row otherwise

  private int getSelectedRow()
  {
    int	rc = -1;

    Grid grid = m_table.getGrid();
    GridSelection gs = grid.getGridSelection();
    int[] rows = gs.getSelectedRows();
    // A null selection leaves the result at -1; otherwise the single selected row is returned.
    if (rows != null)
      rc = rows[0];
    return rc;
  }

  public void dialogAction(DlgEvent event)
  {
    int button = event.getButtonId();
    String action = (String)event.getData();

    try
    {
      // Acts only when the confirm dialog opened by actionPerformed comes back with button 4, and
      // that dialog carries VSM_DELETE_ROW as its data.
      if (button == 4 && action.equals(VSMLabels.VSM_DELETE_ROW))
      {
	// The selection is read again and checked against the current job array, since a timer refresh
	// may have replaced the array while the dialog was open.
	int	currow = getSelectedRow();

	if (currow >= 0 && currow < m_jobs.length)
	{
	  DispJobInfo job = m_jobs[currow];
	  DispJobInfo.kill(m_basepath,job.getPid());
	  // Reloads at once so the killed job's new state appears without waiting for the timer.
	  refresh();
	}
      }
    }
    catch (CartridgeException e)
    {
      new QuestionDlg(new Frame(),VSMLabels.VSM_TERMINATE_JOB,false,VSMLabels.VSM_W_SELECT_ROW,null,1);
    }

  }

  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == m_kill)
    {
      QuestionDlg dlg;
      int	  currow;

      currow = getSelectedRow();
      if (currow >= 0 && currow < m_jobs.length)
      {
	// Registering this panel as the dialog's listener is what routes the user's answer to
	// dialogAction.
	dlg = new QuestionDlg(new Frame(),VSMLabels.VSM_TERMINATE_JOB,false,VSMLabels.VSM_Q_TERMINATE_JOB,new String(VSMLabels.VSM_DELETE_ROW),12);
	dlg.addDlgListener(this);
      }
      else
	dlg = new QuestionDlg(new Frame(),VSMLabels.VSM_TERMINATE_JOB,false,VSMLabels.VSM_W_SELECT_ROW,null,1);
      dlg.setVisible(true);
    }
    else if (event.getSource() ==  m_button_detail)
    {
      StringBuffer    output = new StringBuffer();
      StringBuffer    status = new StringBuffer();
      int row = getSelectedRow();

      VSMUtils.beginWaitCursor(this);

      try
      {
	int pid = m_jobs[row].getPid();
	m_detail_text.setText("");
	// Reads messages for the job's PID starting at sequence 0, up to 10000 of them, with an empty
	// filter and no timestamps, and then replaces the text area's contents with the result.
	VSMDataReader.vsmdisp_getMsgs(pid,0,10000,"",false,output,status);
        m_detail_text.setText(output.toString());
      }
      catch (CartridgeException ce)
      {
	new QuestionDlg("Exception JobPanel.actionPerformed",ce.toString());
      }
      catch(IndexOutOfBoundsException e){
	// no row selected, or the job list changed during a refresh
      }
      finally
      {
        // The wait cursor is restored even when the read fails or no row is selected.
        VSMUtils.endWaitCursor(this);
      }
    }
 }

  public void componentResized(ComponentEvent event)
  {
    int divisions = 0;
    int division = 0;
    Grid grid = m_table.getGrid();
    int columns = grid.getColumnCount();
    Rectangle dim = event.getComponent().getBounds();

    // Adds up the weights of the visible columns. With only task ID, status, created and
    // description shown, that is 2+1+2+3 = 8.
    for (int i=0; i<columns; i++)
    {
      if(m_table.isColumnVisible(i))
	divisions += m_column_weights[i];
    }
    if(divisions == 0) return;
    // Integer division, so any remainder of the width is left unused. An 800-pixel table gives a
    // division of 100 and columns of 200, 100, 200 and 300.
    division = dim.width / divisions;
    for (int i=0; i<columns; i++)
    {
      if(grid.isColumnVisible(i))
      {
	int width = division*m_column_weights[i];
	m_table.setColumnWidth(i,width);
      }
    }
  }

  public void componentMoved(ComponentEvent event) {}
  public void componentShown(ComponentEvent event) {}
  public void componentHidden(ComponentEvent event) {}

  public void rowSelecting(GridEvent e) {}
  public void rowSelected(GridEvent e)
  {
    // Details can be requested for any selected job, but cancel is only offered while the job's
    // status is "pending".
    m_button_detail.setEnabled(true);
    if (m_jobs[e.getRow()].getStatus().equals("pending"))
      m_kill.setEnabled(true);
    else
      m_kill.setEnabled(false);
  }

  public void rowDeselecting(GridEvent e) {}
  public void rowDeselected(GridEvent e) {}

  private void _addRows(int start, int number){
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this,2004,start,number);
    for(int i = 0; i < m_dslisteners.size(); i++){
	TwoDDataSourceListener listener = (TwoDDataSourceListener)m_dslisteners.elementAt(i);
	listener.rowsAdded(event);
    }
  }

  private void _removeRows(int start, int number){
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this,2005,start,number);
    for(int i = 0; i < m_dslisteners.size(); i++){
	TwoDDataSourceListener listener = (TwoDDataSourceListener)m_dslisteners.elementAt(i);
	listener.rowsRemoved(event);
    }
  }

  private void _invalidateRows(int start, int number){
    TwoDDataSourceEvent event = new TwoDDataSourceEvent(this,2005,start,number);
    for(int i = 0; i < m_dslisteners.size(); i++){
	TwoDDataSourceListener listener = (TwoDDataSourceListener)m_dslisteners.elementAt(i);
	listener.invalidateRows(event);
    }
  }

}
