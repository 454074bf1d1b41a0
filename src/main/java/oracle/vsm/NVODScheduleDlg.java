/*
 * Collects one schedule entry for a channel: a logical content item, a channel, a start date and
 * time, and, for repeating runs, a run-through date and time plus a repeat interval given as
 * hours:minutes:seconds or as whole days. Construction builds the layout, fills both pop-ups block
 * by block through ContentCartridge and NVODCartridge, and shows the dialog; the Properties
 * constructor then presets channel, date and time. The Once/Interval and hours/days checkbox pairs
 * drive itemStateChanged, which sets m_bInterval and m_bDays and enables or reveals the matching
 * controls. OK runs processSubmit, which checks the start is not in the past, posts a form-style
 * string through NVODCartridge.putSchedule and dispatches a 6010 VSMEvent. Closing the window
 * dispatches a 6009 VSMEvent carrying whether a submit succeeded.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.button.SpinAccelerator;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.button.SpinButtonListener;
import oracle.ewt.dateEditor.DateEditor;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.iterator.NumericIterator;
import oracle.ewt.iterator.Range;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.spinBox.BuddyTextField;
import oracle.ewt.spinBox.SpinBox;
import oracle.ewt.spinBox.SpinBoxEvent;
import oracle.ewt.spinBox.SpinBoxListener;

/**
 * The dialog registers itself as the listener on its own buttons, checkboxes, choices, spin box
 * and date editors, so each handler tells sources apart by comparing the event source with the
 * member fields.
 */
public class NVODScheduleDlg extends BufferedDialog 
    implements ActionListener, WindowListener, SpinButtonListener, 
      ItemListener, PropertyChangeListener, SpinBoxListener {
    
    private final String NO_ERROR        = "ERRORTEXT=NONE";
    private final String END_OF_DATA     = "[/EOD]";
    private final String END_OF_LCONTENT = "[/ELD]";
    private final String END_OF_CHANNEL  = "[/ENC]";

    /**
     * Receives the VSMEvents posted on a successful submit and on close; set once in either
     * constructor.
     */
    private Component  m_observer;

    /**
     * Filled by getLogicalContent with each item's LogicalName; its selection is posted as
     * SchedulePlayList.
     */
    private LWChoice        m_playlist;
    /**
     * Filled by getChannels with each ChannelName; its selection is posted as ScheduleChannel.
     */
    private LWChoice        m_channel;
    private LWButton        m_cancel_button;
    private LWButton        m_done_button;
    private LWButton        m_help_button;
    private String          m_original_date;
    private String          m_original_playlist;
    private LWContainer     m_error_panel;
    /**
     * m_once and m_interval share one checkbox group in buildDialog, so only one is on at a time;
     * Once starts selected.
     */
    private LWCheckbox      m_once;
    private LWCheckbox      m_interval;

    /**
     * These share a second group and both carry the label "Every", one beside the hour spin and
     * one beside the day spin; hours starts selected.
     */
    private LWCheckbox      m_hours;
    private LWCheckbox      m_days;

    /**
     * Repeat interval as an HH:mm:ss duration, turned into seconds by convertToSeconds when hours
     * mode is chosen.
     */
    private DateEditor      m_hourSpin;
    /**
     * Whole-day repeat count, bounded to 1 through 31 by its iterator.
     */
    private SpinBox         m_daySpin;

    private VSMTextLabel    m_hourLbl;
    private VSMTextLabel    m_dayLbl;

    private VSMTextLabel    m_dateRunLbl;
    private VSMTextLabel    m_timeRunLbl;

    /**
     * Start of the run: date in MM/dd/yyyy, time in 12-hour hh:mm:ss a form.
     */
    private DateEditor      m_dateSpin;
    private DateEditor      m_timeSpin;

    /**
     * Run-through (stop) date and time in the same formats; processSubmit reads them only when
     * m_bInterval is true.
     */
    private DateEditor      m_dateRunSpin;
    private DateEditor      m_timeRunSpin;

    /**
     * Mirror the checkbox choices for processSubmit and change only in itemStateChanged; false and
     * false match the initial Once and hours selections.
     */
    private boolean         m_bInterval = false;
    private boolean         m_bDays     = false;

    /**
     * Becomes true only after processSubmit succeeds; windowClosed hands it to the observer.
     */
    private boolean         m_refresh   = false;
                                              
    /**
     * init builds the widgets, loads both lists and shows the dialog before this constructor
     * returns.
     */
    public NVODScheduleDlg(Component observer) {
	super(new Frame(), VSMLabels.VSM_ADD + " " + VSMLabels.VSM_SCHEDULE, 
              false);

	m_observer = observer;
	init();
    }

    /**
     * Builds the dialog the same way, then applies the presets from p; because init already called
     * show, the presets are applied to a visible dialog.
     */
    public NVODScheduleDlg(Component observer, Properties p) {
	super(new Frame(), VSMLabels.VSM_ADD + " " + VSMLabels.VSM_SCHEDULE, 
              false);

	m_observer = observer;
        init();

	String channel = p.getProperty("ScheduleChannel");
	m_channel.select(channel);
 
        String date     = p.getProperty("ScheduleDate");
        String timeslot = p.getProperty("Timeslot");

        // Timeslot arrives as hours and minutes with AM/PM, e.g. "02:30 PM"; reformatting gives
        // "02:30:00 PM", the pattern m_timeSpin uses. Any parse or set failure is printed and the
        // defaults stay.
        try {
            SimpleDateFormat df2;
            SimpleDateFormat df1 = new SimpleDateFormat("hh:mm a");
            java.util.Date   tdate = df1.parse(timeslot);
            df2= new SimpleDateFormat("hh:mm:ss a");
            timeslot = df2.format(tdate);

            m_dateSpin.setDateString(date);
            m_timeSpin.setDateString(timeslot);
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Order matters: buildDialog creates the choices that getLogicalContent and getChannels fill,
     * and pack runs after loading so sizing sees their entries.
     */
    private void init() {
	addWindowListener(this);
        buildDialog();

        getLogicalContent();
        // With at least one entry the first is selected; an empty list is left with no selection.
        if (m_playlist.getItemCount() > 0) {
	    m_playlist.select(0);
        }

        getChannels();
        if (m_channel.getItemCount() > 0) {
            m_channel.select(0);
        }

	pack();

	/* center the dialog on the screen */
	Dimension scrSize = getToolkit().getScreenSize();
	// Worked example: a 1024x768 screen and a 400x300 dialog put the top-left corner at (312,
	// 234).
	Dimension dlgSize = getSize();
	setLocation((scrSize.width - dlgSize.width) / 2,
	    (scrSize.height - dlgSize.height) / 2);

        // Start in the Once state: run-through fields disabled and repeat controls hidden,
        // matching m_bInterval false; the day spin is disabled because hours is the default unit.
        m_dateRunLbl.setEnabled(false);
        m_dateRunSpin.setEnabled(false);
        m_timeRunLbl.setEnabled(false);
        m_timeRunSpin.setEnabled(false);
        m_hours.setVisible(false);
        m_days.setVisible(false);
        m_hourSpin.setVisible(false);
        m_daySpin.setVisible(false);
        m_hourLbl.setVisible(false);
        m_dayLbl.setVisible(false);
        m_daySpin.setEnabled(false);

	// show comes last, once the dialog is sized, centered and in its initial state.
	show();
    }

    /**
     * removeAll clears any previous contents so the build starts from an empty dialog.
     */
    private void buildDialog() {
        removeAll();

        // A 1x1 grid lets the single BufferedPanel fill the whole dialog.
        setLayout(new GridLayout(1,1,0,0));
        setBackground(Color.lightGray);

        BufferedPanel bp = new BufferedPanel();
        // This one GridBagLayout is set on bp and on most inner panels. setConstraints stores a
        // copy of the constraints per component, so gbc can be edited and reused; any field not
        // reset before a setConstraints call carries over from the previous widget.
        GridBagLayout gbl = new GridBagLayout();
        bp.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor  = GridBagConstraints.NORTH;
        gbc.fill    = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth  = 1;
        gbc.gridx   = 0;
        gbc.gridy   = 0;
        gbc.insets  = new Insets(10, 10, 10, 10);
        gbc.ipadx   = 0;
        gbc.ipady   = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;

        // content panel
        GridBagConstraints cgbc = new GridBagConstraints();
        // Separate constraints for the content panel's own cgbl: labels in column 0, pop-ups in
        // column 1 with weightx 1 so extra width goes to the pop-ups.
        cgbc.anchor  = GridBagConstraints.NORTH;
        cgbc.fill    = GridBagConstraints.BOTH;
        cgbc.gridheight = 1;
        cgbc.gridwidth  = 1;
        cgbc.gridx   = 0;
        cgbc.gridy   = 0;
        cgbc.insets  = new Insets(0, 0, 0, 0);
        cgbc.ipadx   = 0;
        cgbc.ipady   = 0;
        cgbc.weightx = 0;
        cgbc.weighty = 0;

        LWContainer contentPanel = new LWContainer();
        GridBagLayout cgbl = new GridBagLayout();
        contentPanel.setLayout(cgbl);

        // content label
        VSMTextLabel contentLbl = new VSMTextLabel(VSMLabels.VSM_LCONTENT
          + ": ");
        cgbc.anchor = GridBagConstraints.WEST;
        cgbc.fill   = GridBagConstraints.NONE;
        cgbc.insets = new Insets(10, 0, 10, 0);
        cgbc.gridx  = 0;
        cgbc.weightx = 0;
        cgbl.setConstraints(contentLbl, cgbc);
        contentPanel.add(contentLbl);

        // logical content pop-up
        cgbc.anchor = GridBagConstraints.NORTHWEST;
        cgbc.fill   = GridBagConstraints.NONE;
        cgbc.insets = new Insets(10, 0, 10, 0);
        cgbc.gridx  = 1;
        cgbc.weightx = 1.0;
        m_playlist  = new LWChoice();
        m_playlist.setBackground(Color.white);
        m_playlist.addItemListener(this);
        cgbl.setConstraints(m_playlist, cgbc);
        contentPanel.add(m_playlist);
	
        // channel label
	cgbc.gridy++;
        VSMTextLabel channelLbl = new VSMTextLabel(VSMLabels.VSM_CHANNEL + ": ");
        cgbc.anchor = GridBagConstraints.WEST;
        cgbc.fill   = GridBagConstraints.NONE;
        cgbc.insets = new Insets(10, 0, 0, 0);
        cgbc.gridx  = 0;
        cgbc.weightx = 0;
        cgbl.setConstraints(channelLbl, cgbc);
        contentPanel.add(channelLbl);
  
        // channel pop-up
        m_channel   = new LWChoice();
        m_channel.setBackground(Color.white);
	m_channel.addItemListener(this);
        cgbc.anchor = GridBagConstraints.NORTHWEST;
        cgbc.fill   = GridBagConstraints.NONE;
        cgbc.insets = new Insets(10, 0, 0, 0);
        cgbc.gridx  = 1;
        cgbc.weightx = 1.0;
        cgbl.setConstraints(m_channel, cgbc);
        contentPanel.add(m_channel);

        // contentPanel takes row 0 of bp; groupPanel is placed at row 2 and the button row at row
        // 4.
        gbc.gridy = 0;
        gbl.setConstraints(contentPanel, gbc);
        bp.add(contentPanel);

        // group panel 
        EwtContainer groupPanel = new EwtContainer();
        // Two rows: topPanel above, bottomPanel with the repeat controls below.
        groupPanel.setLayout(new GridLayout(2,1,10,10));
        GroupBoxBorder groupBorder = new GroupBoxBorder("", 
          LoweredFramePainter.getFramePainter(), 2);
        groupPanel.setBorder(groupBorder);

        // top run panel
        EwtContainer runPanel = new EwtContainer();
        GroupBoxBorder runBorder = new GroupBoxBorder(VSMLabels.VSM_RUN, 
          LoweredFramePainter.getFramePainter(), 2);
        runPanel.setBorder(runBorder);
        runPanel.setLayout(gbl);
  
        // The group makes Once and Interval exclusive; both report to itemStateChanged.
        LWCheckboxGroup cbg = new LWCheckboxGroup();
        m_once = new LWCheckbox(VSMLabels.VSM_ONCE, cbg, true);
        m_once.addItemListener(this);
        m_interval = new LWCheckbox(VSMLabels.VSM_INTERVAL, cbg, false);
        m_interval.addItemListener(this);

        gbc.anchor  = GridBagConstraints.WEST;
        gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.insets  = new Insets(20, 10, 5, 10);
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.gridx  = 0;
        gbc.gridy  = 0;
	gbc.ipadx  = 0;
	gbc.ipady  = 0;
	gbc.weightx = 1;
	gbc.weighty = 0;
        gbl.setConstraints(m_once, gbc);
        runPanel.add(m_once);

	gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.insets  = new Insets(5, 10, 20, 10);
	gbc.gridy   = 1;
	gbl.setConstraints(m_interval, gbc);
        runPanel.add(m_interval);

	// top panel
	EwtContainer topPanel = new EwtContainer();
	// topPanel lays out three columns: run mode at 0, start date and time at 1, run-through at 2.
	topPanel.setLayout(gbl);
	
        gbc.anchor  = GridBagConstraints.WEST;
        gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth  = 1;
        gbc.gridheight = 1;
	gbc.gridx = 0;  
	gbc.gridy = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
        gbc.ipadx  = 0;
        gbc.ipady  = 0;
        gbc.weightx = 0;
	gbc.weighty = 1;
	gbl.setConstraints(runPanel, gbc);
	topPanel.add(runPanel);

	// start program panel
	EwtContainer startPanel = new EwtContainer();
        GroupBoxBorder startBorder = new GroupBoxBorder(VSMLabels.VSM_START_PROGRAM, 
          LoweredFramePainter.getFramePainter(), 2);
        startPanel.setBorder(startBorder);
	startPanel.setLayout(gbl);

        VSMTextLabel dateLbl = new VSMTextLabel(VSMLabels.VSM_DATE + ": ");
        gbc.anchor  = GridBagConstraints.WEST;
        gbc.fill    = GridBagConstraints.NONE;
	gbc.gridwidth  = 1;
        gbc.gridheight = 1;
	gbc.gridx   = 0;
	gbc.gridy   = 0;
	gbc.insets  = new Insets(0, 10, 0, 10); 
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbl.setConstraints(dateLbl, gbc);
	startPanel.add(dateLbl);

        m_dateSpin = new DateEditor();
	// processSubmit depends on this MM/dd/yyyy shape, slicing the string at fixed positions 0 to 5
	// and 6 onward.
	DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
	m_dateSpin.setDateFormat(df);
        m_dateSpin.addPropertyChangeListener(this);

        gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.insets  = new Insets(4, 10, 10, 10);
	gbc.gridx   = 1;
	gbc.gridy   = 0;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbl.setConstraints(m_dateSpin, gbc);
        startPanel.add(m_dateSpin);

        VSMTextLabel timeLbl = new VSMTextLabel(VSMLabels.VSM_TIME + ": ");
        gbc.fill    = GridBagConstraints.NONE;
	gbc.gridx   = 0;
	gbc.gridy   = 1;
	gbc.weightx = 0;
	gbl.setConstraints(timeLbl, gbc);
	startPanel.add(timeLbl);

        m_timeSpin = new DateEditor();
        // 12-hour time with AM/PM; processSubmit parses this same pattern back into 24-hour form.
        df = new SimpleDateFormat("hh:mm:ss a");
	m_timeSpin.setDateFormat(df);
        m_timeSpin.addPropertyChangeListener(this);

        gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.insets  = new Insets(4, 10, 10, 10);
	gbc.gridx   = 1;
	gbc.gridy   = 1;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbl.setConstraints(m_timeSpin, gbc);
        startPanel.add(m_timeSpin);

	gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth  = 1;
        gbc.gridheight = 1;
	gbc.gridx   = 1;
	gbc.gridy   = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbl.setConstraints(startPanel, gbc);
	topPanel.add(startPanel);	

        // run through panel
        EwtContainer throughPanel = new EwtContainer();
        GroupBoxBorder throughBorder = new GroupBoxBorder(VSMLabels.VSM_RUN_THROUGH, 
          LoweredFramePainter.getFramePainter(), 2);
        throughPanel.setBorder(throughBorder);
        throughPanel.setLayout(gbl);

	// Own constraints object so the run-through grid leaves gbc as it is for placing throughPanel
	// itself.
	GridBagConstraints throGbc = new GridBagConstraints();
        throGbc.anchor  = GridBagConstraints.WEST;
        throGbc.fill    = GridBagConstraints.NONE;
	throGbc.gridheight = 1;
        throGbc.gridwidth  = 1;
        throGbc.gridx   = 0;
        throGbc.gridy   = 0;
        throGbc.insets  = new Insets(4, 10, 10, 10);
        throGbc.ipadx   = 0;
        throGbc.ipady   = 0;
        throGbc.weightx = 0;
        throGbc.weighty = 0;

        m_dateRunLbl = new VSMTextLabel(VSMLabels.VSM_DATE + ": ");
	gbl.setConstraints(m_dateRunLbl, throGbc);
        throughPanel.add(m_dateRunLbl);

        m_dateRunSpin = new DateEditor();
	df = new SimpleDateFormat("MM/dd/yyyy");
	m_dateRunSpin.setDateFormat(df);
        m_dateRunSpin.addPropertyChangeListener(this);

        throGbc.fill    = GridBagConstraints.HORIZONTAL;
	throGbc.insets  = new Insets(6, 10, 10, 10);
	throGbc.gridx   = 1;
        throGbc.weightx = 1;
        throGbc.weighty = 1;
	gbl.setConstraints(m_dateRunSpin, throGbc);
        throughPanel.add(m_dateRunSpin);
	
        m_timeRunLbl = new VSMTextLabel(VSMLabels.VSM_TIME + ": ");
        throGbc.fill    = GridBagConstraints.NONE;
	throGbc.insets  = new Insets(6, 10, 10, 10);
	throGbc.gridx   = 0; 
	throGbc.gridy   = 1;
	throGbc.weightx = 0;
        throGbc.weighty = 0;
	gbl.setConstraints(m_timeRunLbl, throGbc);
        throughPanel.add(m_timeRunLbl);

        m_timeRunSpin = new DateEditor();
        df = new SimpleDateFormat("hh:mm:ss a");
	m_timeRunSpin.setDateFormat(df);
        m_timeRunSpin.addPropertyChangeListener(this);

        throGbc.fill    = GridBagConstraints.HORIZONTAL;
	throGbc.insets  = new Insets(6, 10, 10, 10);
	throGbc.gridx   = 1;
	throGbc.weightx = 1;
	throGbc.weighty = 1;
	gbl.setConstraints(m_timeRunSpin, throGbc);
        throughPanel.add(m_timeRunSpin);

	gbc.fill    = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth  = 1;
        gbc.gridheight = 1;
	gbc.gridx   = 2;
	gbc.gridy   = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbl.setConstraints(throughPanel, gbc);
	topPanel.add(throughPanel);

        groupPanel.add(topPanel);

	// bottom panel
	EwtContainer bottomPanel = new EwtContainer();
	bottomPanel.setLayout(gbl);
	
	// interval panel
	EwtContainer intervalPanel = new EwtContainer();
        GroupBoxBorder intervalBorder = new GroupBoxBorder("", 
          LoweredFramePainter.getFramePainter(), 2);
        intervalPanel.setBorder(intervalBorder);
	intervalPanel.setLayout(gbl);

        // Second exclusive pair; which one is on decides, through m_bDays, whether the hour or the
        // day spin supplies the interval.
        LWCheckboxGroup intervalCbg = new LWCheckboxGroup();
        m_hours = new LWCheckbox("Every", intervalCbg, true);
	m_hours.addItemListener(this);
        m_days  = new LWCheckbox("Every", intervalCbg, false);
	m_days.addItemListener(this);

        gbc.anchor  = GridBagConstraints.WEST;
        gbc.fill    = GridBagConstraints.NONE;
	gbc.gridwidth  = 1;
        gbc.gridheight = 1; 
	gbc.gridx  = 0;
	gbc.gridy  = 0;
	gbc.insets = new Insets(4, 10, 10, 10);
        gbc.weightx = 0;
	gbc.weighty = 0;
	gbl.setConstraints(m_hours, gbc);
        intervalPanel.add(m_hours);

	gbc.insets = new Insets(4, 10, 10, 10);
	gbc.gridy  = 1;
	gbl.setConstraints(m_days, gbc);
        intervalPanel.add(m_days);

	m_hourSpin = new DateEditor();
	// 24-hour HH:mm:ss because the value is a duration for convertToSeconds, not a clock time;
	// left at 00:00:00 it yields an interval of 0 seconds.
	df = new SimpleDateFormat("HH:mm:ss");
	m_hourSpin.setDateFormat(df);
	try {
	    m_hourSpin.setDateString("00:00:00");
	} catch (Exception e) {
	    System.out.println(e);
	}
        m_hourSpin.addPropertyChangeListener(this);

        gbc.fill    = GridBagConstraints.NONE;
	gbc.insets  = new Insets(4, 10, 10, 10);
	gbc.gridx   = 1;
	gbc.gridy   = 0;
        gbc.weightx = 0;
	gbc.weighty = 1;
	gbl.setConstraints(m_hourSpin, gbc);
        intervalPanel.add(m_hourSpin);

        m_hourLbl = new VSMTextLabel("(" + VSMLabels.VSM_HOUR_MIN_SEC + ")");
        gbc.fill    = GridBagConstraints.NONE;
	gbc.insets  = new Insets(4, 10, 10, 10);
	gbc.gridx   = 2; 
	gbc.gridy   = 0;
        gbc.weightx = 1;
        gbc.weighty = 0;
	gbl.setConstraints(m_hourLbl, gbc);
        intervalPanel.add(m_hourLbl);

        BuddyTextField btf = new BuddyTextField();
        btf.setColumns(4);
        // Range 1..31 bounds the day count, shown in a 4-column buddy field.
        m_daySpin = new SpinBox(btf, new NumericIterator(
          new Range(1, 31)));
        m_daySpin.addSpinBoxListener(this);

        gbc.fill    = GridBagConstraints.NONE;
	gbc.insets  = new Insets(4, 10, 10, 10);
	gbc.gridx   = 1;
	gbc.gridy   = 1;
        gbc.weightx = 0;
	gbc.weighty = 1;
	gbl.setConstraints(m_daySpin, gbc);
        intervalPanel.add(m_daySpin);

        // Default accelerator built with 200, for holding down the spin arrows.
        m_daySpin.setAccelerator(SpinAccelerator.createDefaultAccelerator(200));
        
        m_dayLbl = new VSMTextLabel(VSMLabels.VSM_DAYS);
        gbc.fill    = GridBagConstraints.NONE;
        gbc.gridx   = 2;
        gbc.gridy   = 1;
	gbc.weightx = 1;
	gbl.setConstraints(m_dayLbl, gbc);
        intervalPanel.add(m_dayLbl);

	// Sets the iterator to 1, the lowest allowed count, and hands it back so the spin box shows
	// that value.
	NumericIterator numbers = (NumericIterator) m_daySpin.getIterator();
	numbers.setValue(1);
	m_daySpin.setIterator(numbers);

	gbc.fill    = GridBagConstraints.BOTH;
	// The 110-pixel left inset pushes the interval panel rightward within the bottom row.
	gbc.insets  = new Insets(0, 110, 10, 10);
	gbc.gridx   = 0;
	gbc.gridy   = 0;
        gbc.weightx = 1;
	gbc.weighty = 1;
        gbc.gridwidth  = 2;
        gbc.gridheight = 2; 
	gbl.setConstraints(intervalPanel, gbc);
	bottomPanel.add(intervalPanel);

        groupPanel.add(bottomPanel);

	// groupPanel starts at row 2 of bp and spans two columns and two rows.
	gbc.fill    = GridBagConstraints.BOTH;
	gbc.insets  = new Insets(10, 10, 10, 10);
	gbc.gridx   = 0;
	gbc.gridy   = 2;
        gbc.weightx = 1;
	gbc.weighty = 1;
        gbc.gridwidth  = 2;
        gbc.gridheight = 2; 
	gbl.setConstraints(groupPanel, gbc);
        bp.add(groupPanel);

        /* button row */
        EwtContainer button_panel = new EwtContainer();
        // With rows fixed at 1, GridLayout derives the column count from the three buttons, giving
        // three equal-width buttons with 10-pixel gaps.
        button_panel.setLayout(new GridLayout(1, 4, 10, 0));

        m_done_button = new LWButton(VSMLabels.VSM_OK);
        m_done_button.addActionListener(this);
        button_panel.add(m_done_button);
        m_cancel_button = new LWButton(VSMLabels.VSM_CANCEL);
        m_cancel_button.addActionListener(this);
        button_panel.add(m_cancel_button);
        m_help_button = new LWButton(VSMLabels.VSM_HELP);
        m_help_button.addActionListener(this);
        button_panel.add(m_help_button);
        
        // Column 1, row 4, anchored east puts the buttons at the lower right.
        gbc.anchor  = GridBagConstraints.EAST;
        gbc.fill    = GridBagConstraints.NONE;
	gbc.insets  = new Insets(2, 0, 15, 10); 
	gbc.gridx   = 1;
	gbc.gridy   = 4;
        gbc.weightx = 1;
	gbc.weighty = 0;
	gbl.setConstraints(button_panel, gbc);
        bp.add(button_panel);
        
        // Validates the panel tree so sizes are ready when init calls pack.
        bp.validate();
        add(bp);
        validate();

    }

    /**
     * Each message box gets a new Frame as its parent, with this dialog passed alongside.
     */
    private void showErrorMessage(String text) {
        new VSMMessageBox(new Frame(), this, text);
    }

    /**
     * Returns true only when the schedule was posted; false keeps the dialog open, since
     * actionPerformed disposes only on true.
     */
    private boolean processSubmit() 
    {
        // Fresh DateEditor objects supply the comparison date (MM/dd/yyyy) and time (HH:mm:ss)
        // used as the current moment.
        DateEditor current_date = new DateEditor();
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	current_date.setDateFormat(sdf);
	String cdate = current_date.getDateString();

        DateEditor current_time = new DateEditor();
	SimpleDateFormat tdf = new SimpleDateFormat("HH:mm:ss");
	current_time.setDateFormat(tdf);
	String ctime = current_time.getDateString();

	// tf1 reads the 12-hour start time and tf0 rewrites it in 24-hour form, e.g. "02:30:00 PM"
	// becomes "14:30:00"; both sides are zero-padded HH:mm:ss, so string order matches clock
	// order.
	DateFormat tf0 = new SimpleDateFormat("HH:mm:ss");
	DateFormat tf1 = new SimpleDateFormat("hh:mm:ss a");
        java.util.Date   date = null;
 	try {
 	    date = tf1.parse(m_timeSpin.getDateString());
 	} catch (Exception e) {
	    System.out.println(e);
 	}
	String daTime = tf0.format(date); 

	String daDate    = m_dateSpin.getDateString();
	// The date and time are joined with '@', as in MM/dd/yyyy@14:30:00; this string is both posted
	// and handed to the observer.
	String datetime  = daDate + "@" + daTime;
	// Reorders MM/dd/yyyy as yyyy followed by MM/dd (characters 6 onward, then 0 to 5), so the
	// year compares first and compareTo orders dates chronologically.
	String cdate1    = daDate.substring(6) + daDate.substring(0,5);
        String cdate2    = cdate.substring(6) + cdate.substring(0,5);

 	// Rejects an earlier date, or the same date with an earlier time; a start equal to the current
 	// second passes.
 	if ((cdate1.compareTo(cdate2) < 0) || 
 	    (((cdate1.compareTo(cdate2)) == 0) && (daTime.compareTo(ctime) < 0))) 
        {
            showErrorMessage (VSMLabels.ERROR_SCHEDULE_IN_PAST);
	    return false;
	}

        // The wait cursor is ended on both exits below: the putSchedule failure path and the
        // success path.
        VSMUtils.beginWaitCursor(this);

        String playlist  = m_playlist.getSelectedItem();

        // build post data string
        String data = new String("");
        data = data + "ScheduleDate=" + datetime;
        // Only the channel and playlist names go through URLEncoder with ISO-8859-1; the date and
        // time values are appended as formatted.
        data = data + "&ScheduleChannel=" + URLEncoder.encode(m_channel.getSelectedItem(), StandardCharsets.ISO_8859_1);
        data = data + "&SchedulePlayList=" + URLEncoder.encode(playlist, StandardCharsets.ISO_8859_1);

        // Interval mode adds the stop moment and the repeat period in seconds; Once mode posts
        // only date, channel and playlist.
        if (m_bInterval) {
	    java.util.Date   datei = null;
            try {
		datei = tf1.parse(m_timeRunSpin.getDateString());
	    } catch (Exception e) {
		System.out.println(e);
	    }
            // Same 12-to-24-hour conversion as the start time, applied to the run-through time.
            String daTimei    = tf0.format(datei);
	    String stopDate   = m_dateRunSpin.getDateString() + "@" + daTimei;
	    long   interval   = 0;

	    if (m_bDays) {
		String day = m_daySpin.getValue().toString();
		// Days become seconds: 3 days gives 3 * 24 * 60 * 60 = 259200.
		interval = Long.valueOf(day).longValue() * 24 * 60 * 60;
	    } else {
                String hour = m_hourSpin.getDateString();
		// Hours mode turns the duration into seconds, e.g. "01:30:15" gives 5415.
		interval = convertToSeconds(hour);
	    }
	    data = data + "&ScheduleStopDate=" + stopDate;
	    data = data + "&ScheduleInterval=" + interval;
	}

        // Turns any remaining spaces into '+', the form encoding for a space.
        String translated =  data.replace(' ', '+');

        // Create a NVODCartridge object and post a job.
        NVODCartridge n = new NVODCartridge();
        // putSchedule receives the whole string; any exception it throws is shown to the user, and
        // the dialog stays open.
        try {
            n.putSchedule(translated);
        } catch (Exception e) {
            VSMUtils.endWaitCursor(this);
            showErrorMessage(e.toString());
            return false;
        }

	// After a successful post the observer gets the unencoded names, the joined date and the
	// status SCHEDULED in a VSMEvent with id 6010.
	Properties p = new Properties();
	p.put("ScheduleDate"   , datetime);
	p.put("ScheduleChannel", m_channel.getSelectedItem());
	p.put("SchedulePlayList", m_playlist.getSelectedItem());
	p.put("ScheduleStatus" , "SCHEDULED");

	VSMEvent evt = new VSMEvent(p, 6010);
	m_observer.dispatchEvent(evt);
           
        VSMUtils.endWaitCursor(this);
        return true;
    }

    /**
     * Fills m_playlist block by block until the cartridge reports end of data; returns true on
     * completion and false on any exception. The list is cleared first, so a failure partway
     * leaves the entries loaded so far.
     */
    private boolean getLogicalContent() {
        m_playlist.removeAll();
        m_playlist.setBackground(Color.white);
 
        int block = 0;
        ContentCartridge c  = new ContentCartridge();
 
        // Threaded mode: the cartridge runs on its own thread, and this loop passes requests to it
        // through setter calls and flags.
        if (VSMWebServer.isThreaded()) {
            Thread t = new Thread(c);
            try {
		t.start();
		// The end flag is cleared before the loop; the cartridge must set it after the last block
		// or the loop keeps requesting blocks.
		c.resetEndOfLCData();
		while (!c.endOfLCData()) {
		    // Per block: clear the completion flag, set the block number and issue request 2; the
		    // empty inner loop polls until the cartridge reports completion, then the result
		    // vector is read. Clearing the flag first keeps the poll from seeing the previous
		    // block's completion.
		    c.resetLCCompleted();
		    c.setBlocknumber(block);
                    c.setRequest(2);
		    while (!c.requestLCCompleted()) {
		    }
		    Vector content = (Vector) c.getVectorResult();
		    for (int cx = 0; cx < content.size(); cx++) {
			Properties p = (Properties) content.elementAt(cx);
			String cname = p.getProperty("LogicalName");
                        m_playlist.addItem(cname);
		    }
		    block++;
		}
		// stop ends the worker thread on both the success and the failure path.
		t.stop();
                return true;
            } catch (Exception e) {
		t.stop();
                System.out.println(e);
                return false;
            }
        } else {
            // Direct mode: the cartridge's getLogicalContent fetches each block on this thread,
            // with the same block counter and end flag.
            try {
		c.resetEndOfLCData();
		while (!c.endOfLCData()) {
		    c.resetLCCompleted();
		    c.setBlocknumber(block);
		    Vector content  = (Vector) c.getLogicalContent();
		    for (int cx = 0; cx < content.size(); cx++) {
			Properties p = (Properties) content.elementAt(cx);
			String cname = p.getProperty("LogicalName");
                        m_playlist.addItem(cname);
		    }
		    block++;
		}
                return true;
            } catch (Exception e) {
                System.out.println(e);
                return false;
            }
        }
    }

    /**
     * Same block protocol as getLogicalContent, using NVODCartridge, request 4 and ChannelName
     * entries to fill m_channel.
     */
    private boolean getChannels() {
        m_channel.removeAll();
        m_channel.setBackground(Color.white);
 
        NVODCartridge n = new NVODCartridge();
	int block = 0;
 
        if (VSMWebServer.isThreaded()) {
            Thread t = new Thread(n);
            try {
		t.start();
		n.resetEndOfData();
		while (!n.endOfData()) {
		    // Here the block number is set before the completion flag is cleared; both precede
		    // setRequest.
		    n.setBlocknumber(block);
		    n.resetCompleted();
                    n.setRequest(4);
		    while (!n.requestCompleted()) {
		    }
		    Vector channels = (Vector) n.getVectorResult();
		    for (int cx = 0; cx < channels.size(); cx++) {
			Properties p = (Properties) channels.elementAt(cx);
			String chname = p.getProperty("ChannelName");
                        m_channel.addItem(chname);
		    }
		    block++;
		}
		t.stop();
                return true;
            } catch (Exception e) {
		t.stop();
                System.out.println(e.toString());
                return false;
            }
        } else {
            try {
		n.resetEndOfData();
		while (!n.endOfData()) {
		    n.setBlocknumber(block);
		    n.resetCompleted();
		    Vector channels  = (Vector) n.getChannels();
		    for (int cx = 0; cx < channels.size(); cx++) {
			Properties p = (Properties) channels.elementAt(cx);
			String chname = p.getProperty("ChannelName");
                        m_channel.addItem(chname);
		    }
		    block++;
		}
                return true;
            } catch (Exception e) {
                System.out.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Expects HH:mm:ss with every field exactly two digits, as m_hourSpin's format produces; a
     * leading '0' is stripped before Long.valueOf, so "08" becomes "8".
     */
    private long convertToSeconds(String HHmmss) {
	String hour;
	String minute;
	String second;
	int    index;

	index  = HHmmss.indexOf(':', 0);
	hour = HHmmss.substring(0, index);
	if (hour.charAt(0) == '0') {
	    hour = String.valueOf(hour.charAt(1));
	}
	String temp = HHmmss.substring(index + 1);
	// Trace for "01:30:15": hour "01" becomes "1"; temp "30:15" gives minute "30"; temp "15" with
	// index 2 gives second "15"; the result is 3600 + 1800 + 15 = 5415.
	index  = temp.indexOf(':', 0);
	minute = temp.substring(0, index);
	if (minute.charAt(0) == '0') {
	    minute = String.valueOf(minute.charAt(1));
	}
	temp = temp.substring(index + 1);
	// The seconds are cut at the minute colon's index, which is 2 because the minute field has two
	// digits.
	second = temp.substring(0, index);  
	if (second.charAt(0) == '0') {
	    second = String.valueOf(second.charAt(1));
	}
	long interval = Long.valueOf(hour).longValue() * 60 * 60 + Long.valueOf(minute).longValue() * 60 + Long.valueOf(second).longValue();

	return interval;

    }

    /**
     * OK closes only after a successful submit and sets m_refresh first, so windowClosed reports
     * true; Cancel closes with m_refresh unchanged.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
	if (obj.equals(m_cancel_button)) {
	    dispose();
	} else if (obj.equals(m_done_button)) {
            if (processSubmit()) {
		m_refresh = true;
		dispose();
	    }
	} else if (obj.equals(m_help_button)) {
	    // Opens the help topic named ScheduleAdd.
	    VSMWebServer.VSMHelpTopic("ScheduleAdd");
	}
    }

    // WindowListener
    public void windowClosed(WindowEvent event) {
	// Runs after dispose, whether from OK, Cancel or the title-bar close, and sends the refresh
	// flag to the observer in a VSMEvent with id 6009.
	Boolean refresh = new Boolean(m_refresh);
	VSMEvent evt = new VSMEvent(refresh, 6009);
	m_observer.dispatchEvent(evt);
    }

    /**
     * The title-bar close disposes like Cancel, so windowClosed still fires.
     */
    public void windowClosing(WindowEvent event) {
	dispose();
    }

    public void windowActivated(WindowEvent event) { }

    public void windowOpened(WindowEvent event) { }

    public void windowIconified(WindowEvent event) { }

    public void windowDeiconified(WindowEvent event) { }

    public void windowDeactivated(WindowEvent event) { }

    /**
     * Spin and property-change events do nothing here, including propertyChange below;
     * processSubmit reads the widget values directly.
     */
    public void spinButtonSpinning(SpinButtonEvent event) { }

    public void spinBoxValueChanged(SpinBoxEvent evt) { }

    /**
     * m_once and m_interval switch the run-through fields and repeat controls; m_hours and m_days
     * choose which spin is enabled.
     */
    public void itemStateChanged(ItemEvent evt) {
	Object obj = evt.getSource();

	if (obj.equals(m_once)) {
	    m_bInterval = false;
	    m_dateRunLbl.setEnabled(false);
	    m_dateRunSpin.setEnabled(false);
	    m_timeRunLbl.setEnabled(false);
	    m_timeRunSpin.setEnabled(false);
	    m_hours.setVisible(false);
	    m_days.setVisible(false);
	    m_hourSpin.setVisible(false);
	    m_daySpin.setVisible(false);
	    m_hourLbl.setVisible(false);
	    m_dayLbl.setVisible(false);
	} else if (obj.equals(m_interval)) {
	    m_bInterval = true;
	    m_dateRunSpin.setEnabled(true);
	    m_dateRunLbl.setEnabled(true);
	    m_timeRunLbl.setEnabled(true);
	    m_timeRunSpin.setEnabled(true);
	    m_hours.setVisible(true);
	    m_days.setVisible(true);
	    m_hourSpin.setVisible(true);
	    m_daySpin.setVisible(true);
	    m_hourLbl.setVisible(true);
	    m_dayLbl.setVisible(true);
	} else if (obj.equals(m_hours)) {
	    m_bDays = false;
	    m_hourSpin.setEnabled(true);
	    m_daySpin.setEnabled(false);
	} else if (obj.equals(m_days)) {
	    m_bDays = true;
	    m_hourSpin.setEnabled(false);
	    m_daySpin.setEnabled(true);
	}
    }

    // PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) { }

}
