/*
 * Non-modal dialog that lists the scheduled items of one program-guide time slot in a three-column
 * table (name, start, stop). From it the user can open air-time, detail or edit windows for the
 * selected item, or remove that item. The constructor builds the layout through buildDialog, which
 * calls buildHeader to create the table model and selection model and then fills rows from the
 * details vector through addContent. Row i of the table matches element i of m_details, because
 * rows are appended in that order and a removal deletes the same index from both. Child windows
 * receive m_event_component as their observer, so their close and edit-finished events come back
 * through vsmAction. Closing this dialog tells m_observer whether the schedule changed.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;

/**
 * This frame is used to display all the sceduled items for a Time Slot.
 */
public class TimeSlotFrame extends BufferedDialog
    implements ActionListener, DlgListener, ComponentListener, VSMEventListener
    , WindowListener {

    /**
     * Status value that makes an item editable; the edit action compares ScheduleStatus to it
     * ignoring case.
     */
    private final String     DEFINED    = "DEFINED";
    private final String     PREPARED   = "PREPARED";

    // attributes
    private VSMEventComponent m_observer;       // Object where change events are dispatched
    /**
     * Vector of Properties, one per table row in the same order; the selected row index is used
     * directly as an index into it.
     */
    private Vector            m_details;        // Details from the selected time slot
    private Properties        m_timeslot;       // Properties of the time slot

    // components
    private VSMEventComponent m_event_component;// Object that will listen to this object's event
    /**
     * Kept together with m_time so vsmAction can reselect this slot in the program guide after an
     * edit.
     */
    private String            m_channel;        // The channel name of the selected timeslot
    private String            m_time;           // Thye start time of the timeslot
    private LWButton          m_edit_button;    // Edit Button
    private LWButton          m_remove_button;  // Remove Button
    private LWButton          m_airtime_button; // Air Time Button
    private LWButton          m_detail_button;  // Detail Button
    private LWButton          m_ok_button;      // Result OK button
    private LWButton          m_help_button;    // Result Help button
    private ScrollBox         m_scroller;       // Allow to display a scroll table
    private SpreadTable       m_table;          // The table containing all the details
    private Grid              m_grid;           // The grid containing the info
    private SingleRowSelection m_grid_sel;      // The row selection listener
    /**
     * Three columns by N rows; created in buildHeader with zero rows and grown by one row per item
     * in addContent.
     */
    private ArrayTwoDDataSource m_data;         // Array of data containing the details
    private ArrayOneDDataSource m_colheader;    // Array of strings for the column header
    /**
     * Child frames are cached here and reused while open; vsmAction clears the reference when the
     * matching child reports that it closed, so the next click builds a new one.
     */
    private AirTimeFrame      m_airtime_frame;  // Air Time frame
    private ContentDetailFrame m_detail_frame;  // Content detail Frame
    private QuestionDlg       m_dlg;            // Confirmation dialog
    private ProgramGuide      m_program_guide;  // The progran guide main window
    private NVODScheduleFrame m_edit_frame;     // The NVOD Edit frame
    /**
     * Set to true once a schedule is removed or an edit reports a change; it is carried in the
     * close event so the observer knows the guide changed.
     */
    private boolean           m_refresh = false;// If there is a data refresh in the list

    /** 
     * Constructor of the Frame
     * @param observer Object where change events are dispatched
     * @param guide program guide
     * @param timeslot Properties of the time slot
     * @param details Details from the selected time slot
     */
    public TimeSlotFrame(VSMEventComponent observer, ProgramGuide guide, Properties timeslot, Vector details) {
        super(new Frame(), VSMLabels.VSM_TIMESLOT, false);
        addWindowListener(this);
        setLocation(200,200);
        setSize(400, 300);
        m_observer = observer;
        m_program_guide = guide;
        m_details = details;
        m_timeslot = timeslot;
        // buildDialog must run before pack so the preferred size reflects the table and buttons;
        // pack then replaces the size set just above.
        buildDialog();
        pack();
        VSMUtils.centerComponent(this, VSMWebServer.getProgramFrame());
        setVisible(true);
        requestFocus();

        // Passed to the child frames as their observer; because this dialog listens on it, their
        // events arrive in vsmAction.
        m_event_component = new VSMEventComponent();
        m_event_component.addVSMEventListener(this);
        // With at least one row, the first row is selected so the action buttons have a target;
        // with none, the four item buttons are disabled, since each of them needs a selection. Any
        // exception here is ignored and the dialog stays open.
        try {
            if (m_data.getRowCount() > 0)
                m_grid_sel.setRowSelected(0, true);
            else {
                m_edit_button.setEnabled(false);
                m_remove_button.setEnabled(false);
                m_airtime_button.setEnabled(false);
                m_detail_button.setEnabled(false);
            }
        } catch(Exception e) {
            ;
        }
    }

    /**
     * Build the header part of the dialog
     * @param header Panel where to build the header content
     */
    public void buildHeader(EwtContainer header) {
        // Header panel
        GridBagLayout gbl = new GridBagLayout();
        header.setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(15, 10, 0, 10);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        // Each header line puts a label at gridx 0 with no fill and its value at gridx 1, which
        // fills horizontally with weightx 1 so it takes the spare width; gridy is advanced after
        // each pair.
        VSMTextLabel c1 = new VSMTextLabel(VSMLabels.VSM_CHANNEL+":");
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.insets = new Insets(5, 15, 0, 15);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(c1, gbc);
        header.add(c1);

        // Channel and Timeslot are kept in fields because vsmAction uses them to reselect the
        // slot; Date is only displayed.
        m_channel = m_timeslot.getProperty("Channel");
        VSMTextLabel channel = new VSMTextLabel(m_channel);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.insets = new Insets(5, 0, 0, 15);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(channel, gbc);
        header.add(channel);
        gbc.gridy++;

        VSMTextLabel c2 = new VSMTextLabel(VSMLabels.VSM_DATE+":");
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 15, 0, 15);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(c2, gbc);
        header.add(c2);

        VSMTextLabel date;
        date = new VSMTextLabel(m_timeslot.getProperty("Date"));
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.insets = new Insets(0, 0, 0, 15);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(date, gbc);
        header.add(date);
        gbc.gridy++;

        VSMTextLabel c3 = new VSMTextLabel(VSMLabels.VSM_START_TIME+":");
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 15, 10, 15);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(c3, gbc);
        header.add(c3);

        m_time = m_timeslot.getProperty("Timeslot");
        VSMTextLabel time = new VSMTextLabel(m_time);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.insets = new Insets(0, 0, 10, 15);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(time, gbc);
        header.add(time);
        gbc.gridy++;

        // List of detail of the time slot
        VSMTextLabel c4 = new VSMTextLabel(VSMLabels.VSM_LCONTENT+":");
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 15, 0, 15);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(c4, gbc);
        header.add(c4);
        gbc.gridy++;

        // Build a table displaying the title, start and end date of all elements of the list
        String [] lheader = new String[3];
        // Column order here (name, start, stop) must match the column indices 0, 1 and 2 written
        // by addContent.
        lheader[0] = new String(VSMLabels.VSM_NAME);
        lheader[1] = new String(VSMLabels.VSM_START);
        lheader[2] = new String(VSMLabels.VSM_STOP);
        m_colheader = new ArrayOneDDataSource(lheader);
        // Created empty with three columns; rows are appended later by addContent, so this must
        // exist before buildDialog fills the list.
        m_data = new ArrayTwoDDataSource(3, 0);
        m_table = new SpreadTable(m_data, m_colheader, null);

        // Define the grid to use with the table
        m_grid = m_table.getGrid();
        // Single-row selection: the actions and the removal read only the first selected index.
        m_grid_sel = new SingleRowSelection();
        m_grid.setGridSelection(m_grid_sel);
        m_grid.setPreferredRowsOnScreen(8);
        m_grid.setPreferredColumnsOnScreen(3);
        m_grid.setDefaultColumnWidth(100);

        // Define the alignment of all the columns of the header
        Header head = m_table.getColumnHeader();
        Appearance h_appearance;
        h_appearance = head.getAppearance();
        h_appearance.setHorizontalJustify(0);
        head.setAppearance(h_appearance);

        // builds a manager that associates the various grid appearance entities to appearance managers. 
        // This lets you use different appearances on different columns, rows, by referencing these cells.
        m_grid.setHorizontalSeparatorsVisible(false);
        m_grid.setVerticalSeparatorsVisible(false);
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        m_grid.setAppearanceManager(am);

        // Define the appearance of a table cell
        Appearance appearance = am.getAppearance();
        appearance.setVerticalJustify(1);
        appearance.setBackground(Color.white);
        appearance.setForeground(Color.black);
        appearance.setInsets(new Insets(2, 2, 2, 2));
        am.setAppearance(appearance);

        // Define the appearance of the column #1
        appearance = am.getColumnAppearance(1);
        appearance.setHorizontalJustify(0);
        am.setColumnAppearance(1, appearance);

        // Define the column header
        Header colHeader = m_table.getColumnHeader();
        Appearance ah_appearance;
        ah_appearance = colHeader.getAppearance();
        ah_appearance.setHorizontalJustify(0);
        colHeader.setAppearance(ah_appearance);
        colHeader.setEnabled(false);

        // Define the scroller containing the table
        m_scroller = new ScrollBox(m_table, 2, 2); 
        m_scroller.setHDisplayPolicy(0);
        m_scroller.setVDisplayPolicy(0);
        m_scroller.setBackground(Color.white);
        m_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
        // Resizing the scroller calls componentResized, which spreads the viewport width over the
        // three columns.
        m_scroller.addComponentListener(this);

        // Put this scroller in the panel
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 15, 10, 15);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        // Only the table row has weighty 1, so any extra dialog height goes to the table.
        gbc.weighty = 1.0;
        // gridwidth 2 makes the table span the label and value columns; it is not reset
        // afterwards, so the button panel below also spans both.
        gbc.gridwidth = 2;
        gbl.setConstraints(m_scroller, gbc);
        header.add(m_scroller);
        gbc.gridy++;

        // add 4 buttons while keeping the same size
        EwtContainer button_panel = new EwtContainer();
        // GridLayout gives the four buttons equal widths.
        button_panel.setLayout(new GridLayout(1, 4, 10, 0));
        m_airtime_button = new LWButton(VSMLabels.AIRTIME_TITLE+"...");
        m_airtime_button.addActionListener(this);
        button_panel.add(m_airtime_button);
        m_detail_button = new LWButton(VSMLabels.VSM_DETAILS+"...");
        m_detail_button.addActionListener(this);
        button_panel.add(m_detail_button);
        m_edit_button = new LWButton(VSMLabels.VSM_EDIT+"...");
        m_edit_button.addActionListener(this);
        button_panel.add(m_edit_button);
        m_remove_button = new LWButton(VSMLabels.VSM_REMOVE);
        m_remove_button.addActionListener(this);
        button_panel.add(m_remove_button);

        // put this panel on the right
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        // Anchored EAST with no fill, so the button row keeps its preferred size at the right
        // edge.
        gbl.setConstraints(button_panel, gbc);
        header.add(button_panel);
        gbc.gridy++;
    }

    /**
     * This method builds the dialog and place all the controls.
     */
    public void buildDialog() {
        VSMUtils.beginWaitCursor(this);
        // Clears any previous content so that calling this again does not stack a second panel.
        removeAll();
        // A 1x1 GridLayout makes the single panel fill the whole dialog.
        setLayout(new GridLayout(1, 1, 0, 0));

        GridBagLayout gbl = new GridBagLayout();
        BufferedPanel  panel = new BufferedPanel();
        panel.setLayout(gbl);
        panel.setBackground(Color.lightGray);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(15, 10, 0, 10);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        EwtContainer pheader = new EwtContainer();
        GroupBoxBorder gbb = new GroupBoxBorder(VSMLabels.VSM_SELECTED_TIMESLOT+": ", 
                                                InsetFramePainter.getFramePainter(), 3);
        pheader.setBorder(gbb);
        // buildHeader creates m_data, m_grid_sel and the item buttons, so it must run before the
        // detail rows are added below and before the constructor reads them.
        buildHeader(pheader);
        gbl.setConstraints(pheader, gbc);
        panel.add(pheader);
        gbc.gridy++;

        // add 2 buttons
        EwtContainer  button_panel = new EwtContainer();
        button_panel.setLayout(new GridLayout(1, 2, 10, 0));
        m_ok_button = new LWButton(VSMLabels.VSM_OK);
        m_ok_button.addActionListener(this);
        button_panel.add(m_ok_button);
        m_help_button = new LWButton(VSMLabels.VSM_HELP);
        m_help_button.addActionListener(this);
        button_panel.add(m_help_button);

        // put this panel on the right
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(button_panel, gbc);
        panel.add(button_panel);
        gbc.gridy++;

        panel.validate();
        add(panel);

        m_table.requestFocus();

        // Add the details in the list
        for (int vx=0; vx<m_details.size(); vx++) {
            Properties prop = (Properties)m_details.elementAt(vx);
            addContent(prop);
        }
        VSMUtils.endWaitCursor(this);
    }

    /**
     * Add the details in the list as the last item
     */
    private void addContent(Properties p) {
        // Appends at the current row count so the new row is last; for example, with 2 rows
        // present it adds row index 2.
        int tx = m_data.getRowCount();
        m_data.addRows(tx, 1);

        String name = p.getProperty("SchedulePlayList");
        String start = p.getProperty("ScheduleDate");
        String length = p.getProperty("ScheduleLength");

        // The start time is in the start date, let's remove it
        int pos = start.indexOf("@");
        // Only the text after the first '@' in ScheduleDate is kept, so "D@10:00" becomes "10:00";
        // without an '@' the whole value is used.
        if (pos >= 0)
            start = start.substring(pos+1);

        // The stop column is computed by VSMUtils.getNVODEnd from the trimmed start and
        // ScheduleLength.
        String stop = VSMUtils.getNVODEnd(start, length);
        m_data.setData(0, tx, name);
        m_data.setData(1, tx, start);
        m_data.setData(2, tx, stop);
    }


    /** 
     * Handle all the button Actions
     */
    public void actionPerformed(ActionEvent event) {
        // Each button is tested with a separate if statement; an event source matches at most one
        // of them, so only one branch runs.
        if (event.getSource().equals(m_ok_button)) {
            dispose();
        }
        if (event.getSource().equals(m_help_button)) {
            VSMWebServer.VSMHelpTopic("TimeslotDetail");
        }
        if (event.getSource().equals(m_airtime_button)) {
            // get selected content from the list
			int[] sels = m_grid_sel.getSelectedRows();
            // The first selected index picks the matching Properties in m_details, which relies on
            // table rows and vector elements sharing one order.
            if (sels != null && sels.length>0) {
                Properties p = (Properties)m_details.elementAt(sels[0]);
                if (p != null) {
                    // Wait cursors are set on both the program frame and this dialog, and they are
                    // ended in reverse order after the child frame is shown.
                    VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
                    VSMUtils.beginWaitCursor(this);

                    String playlist = p.getProperty("SchedulePlayList");
                    String date = p.getProperty("ScheduleDate");
                    // Without SchedulePlayList no frame is opened, but the cursors are still
                    // reset.
                    if (playlist != null) {
                        // An open air-time frame is rebuilt with the new item instead of a second
                        // one being created; vsmAction sets the field back to null when that frame
                        // closes.
                        if (m_airtime_frame == null)
                            m_airtime_frame = new AirTimeFrame(m_event_component, p, date);
                        else
                            m_airtime_frame.buildDialog(p, date);

                        m_airtime_frame.toFront();
                        m_airtime_frame.requestFocus();
                    }
                    VSMUtils.endWaitCursor(this);
                    VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
                }
            }
            else {
                // With no selected row, an error box is shown and focus returns to this dialog.
                new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_SELECTION);
                requestFocus();
            }
        }
        if (event.getSource().equals(m_detail_button)) {
			int[] sels = m_grid_sel.getSelectedRows();
            if (sels != null && sels.length>0) {
                Properties p = (Properties)m_details.elementAt(sels[0]);
                if (p != null) {
                    VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
                    VSMUtils.beginWaitCursor(this);

                    String playlist = p.getProperty("SchedulePlayList");
                    if (playlist != null) {
                        // Same reuse rule as the air-time frame; the reference is cleared by the
                        // close event handled in vsmAction.
                        if (m_detail_frame == null)
                            m_detail_frame = new ContentDetailFrame(m_event_component, p);
                        else
                            m_detail_frame.buildDialog(p);

                        m_detail_frame.toFront();
                        m_detail_frame.requestFocus();
                    }
                    VSMUtils.endWaitCursor(this);
                    VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
                }
            }
            else {
                new VSMMessageBox(VSMWebServer.getProgramFrame(), this, VSMLabels.ERROR_NO_SELECTION);
                requestFocus();
            }
        }
        if (event.getSource().equals(m_edit_button)) {
			int[] sels = m_grid_sel.getSelectedRows();
            if (sels != null && sels.length>0) {
                Properties p = (Properties)m_details.elementAt(sels[0]);
                if (p != null) {
                    String status = p.getProperty("ScheduleStatus");
                    // Only items whose ScheduleStatus equals DEFINED, ignoring case, can be
                    // edited; any other status gets an error message.
                    if (!status.equalsIgnoreCase(DEFINED)) {
                        new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NOT_EDITABLE);
                        requestFocus();
                    }
                    else {
                        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
                        VSMUtils.beginWaitCursor(this);

                        // An existing edit frame is refilled with the chosen item; vsmAction
                        // clears the field when editing finishes.
                        if (m_edit_frame == null)
                            m_edit_frame = new NVODScheduleFrame(m_event_component, p);
                        else
                            m_edit_frame.fillDialog(p);
                    
                        m_edit_frame.toFront();
                        m_edit_frame.requestFocus();
                    
                        VSMUtils.endWaitCursor(this);
                        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
                    }
                }
            }
            else {
                new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_SELECTION);
                requestFocus();
            }
        }
        if (event.getSource().equals(m_remove_button)) {
            int[] sels = m_grid_sel.getSelectedRows();
            if (sels != null && sels.length>0) {
                Properties p = (Properties)m_details.elementAt(sels[0]);
                if (p == null) {
                    new VSMMessageBox(new Frame(), this, VSMLabels.VSM_DELETE_MESSAGE);
                    toFront();
                    requestFocus();
                }
                else {
                    // Removal is not done here: the confirmation dialog reports its button through
                    // dialogAction, which performs the delete.
                    m_dlg = new QuestionDlg(new Frame(), VSMLabels.VSM_DELETE_CONFIRMATION,
                                            false,
                                            VSMLabels.VSM_Q_DELETE_SCHEDULE,
                                            this, 12);
                    m_dlg.addDlgListener(this);
                }
            }
        }
    }

    /**
     * Process a close window event for this frame.
     */
    public void windowClosed(WindowEvent e) {
        // send the close to all listeners
        Boolean refresh = new Boolean(m_refresh);
        // The event carries m_refresh as its source, so the observer learns whether a schedule was
        // removed or edited while this dialog was open.
        VSMEvent evt = new VSMEvent(refresh, 6023);
        m_observer.dispatchEvent(evt);
        VSMWebServer.getProgramFrame().toFront();
    }

    /**
     * Process a close window event for this frame.
     */
    public void windowClosing(WindowEvent e) {
        // dispose leads AWT to deliver windowClosed, which notifies the observer.
        dispose();
    }

    public void windowActivated (WindowEvent e) { }
    public void windowOpened (WindowEvent e) { }
    public void windowIconified (WindowEvent e) { }
    public void windowDeiconified (WindowEvent e) { }
    public void windowDeactivated (WindowEvent e) { }

    /**
     * Handle the resizing of the window to re-organize the tables
     */
    public void componentResized (ComponentEvent e) {
        // Widths are 45% and 30% of the viewport, and the last column gets the rest minus 3
        // pixels; for example, width 400 gives 180, 120 and 97. Integer division truncates, so
        // width 101 gives 45, 30 and 23.
        Dimension sd = m_scroller.getViewPortSize();

        int total = 0;
        int ts = sd.width*45/100;
        m_table.setColumnWidth(0, ts);
        total += ts;
            
        ts = sd.width*30/100;
        m_table.setColumnWidth(1, ts);
        total += ts;
        m_table.setColumnWidth(2, sd.width-total-3);
    }

    public void componentMoved (ComponentEvent e) { }
    public void componentShown (ComponentEvent e) { }
    public void componentHidden (ComponentEvent e) { }

    /**
     * Receive the different VSM action from this broadcaster
     */
    public void vsmAction(VSMEvent event) {
        // Close event with the Air Time Frame
        if (event.getID() == 6015) {
            // Drops the cached air-time frame so the next click creates a new one.
            m_airtime_frame = null;
            toFront();
            requestFocus();
        }
        else if (event.getID() == 6016) {
            // Close event with the Detail Frame
            m_detail_frame = null;
            toFront();
            requestFocus();
        }
        else if (event.getID() == 6009) {
            // Edit is finished, reselect the good element and reload to update
            VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
            VSMUtils.beginWaitCursor(this);

            // The edit frame is finished, so the next edit creates a fresh one.
            m_edit_frame = null;

            // The event source is a Boolean telling whether the edit changed anything; with false,
            // only focus and cursors are restored.
            Boolean refresh = (Boolean)event.getSource();
            if (refresh.equals(Boolean.TRUE)) {
                // A change is made
                m_refresh = true;
                String d_time = new String("");

                // When changes are made to the program guide, always load it
                m_program_guide.buildProgramGuide(true);

                // m_time is parsed with the pattern hh:mm a and reformatted as 24-hour time for
                // selectCell, so "02:30 PM" becomes "14:30:00". If parsing fails, the error is
                // printed and d_time keeps the value assigned above.
                try {
                    SimpleDateFormat df1 = new SimpleDateFormat("hh:mm a");
                    Date d = df1.parse(m_time);

                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    d_time = df2.format(d);
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
                m_program_guide.selectCell(m_channel, d_time);
                // The reselected cell's entry replaces m_details, and the table is cleared and
                // refilled from it so rows and vector stay aligned; a null entry leaves the table
                // empty.
                m_details = m_program_guide.getSelectedEntry();

                int count = m_data.getRowCount();
                m_data.removeRows(0, count);
                // Add the details in the list
                if (m_details != null) {
                    for (int vx=0; vx<m_details.size(); vx++) {
                        Properties prop = (Properties)m_details.elementAt(vx);
                        addContent(prop);
                    }
                }
            }
            toFront();
            VSMUtils.endWaitCursor(this);
            VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
        }
    }

    /**
     * Function from DlgListener
     */
    public void dialogAction(DlgEvent evt) {
        // Button id 4 is handled as the yes answer; any other id is ignored here.
        if (evt.getButtonId() == 4) {
             // This is a yes button
            toFront();
            requestFocus();
            // The confirmation dialog is hidden and released before the delete runs.
            m_dlg.setVisible(false);
            m_dlg.dispose();
            int[] sels = m_grid_sel.getSelectedRows();
            Properties p = (Properties)m_details.elementAt(sels[0]);
            VSMUtils.beginWaitCursor(this);
            // remove the schedule
            if (m_program_guide.removeSchedule(p)) {
                // The row and the vector element are removed at the same index, and only when
                // removeSchedule reports success, which keeps them aligned; m_refresh then informs
                // the observer on close.
                m_data.removeRows(sels[0], 1);
                m_details.removeElementAt(sels[0]);
                m_refresh = true;
            }
            toFront();
            VSMUtils.endWaitCursor(this);
        }
    }
}
