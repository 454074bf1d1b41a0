/*
 * Shows a non-editable-format dialog for creating a new logical content entry, or modifying an
 * existing one, by giving it a name and description and an ordered list of clips that share one
 * container format. Construction builds the widgets, then either clears them or fills them from a
 * property set and a clip vector. The available-clip table is loaded block by block from a
 * ContentCartridge, either inline or on a background thread that the calling thread waits on
 * through the volatile m_request_done flag. The add, remove, up and down buttons edit the assigned
 * table and keep m_run_time, the summed clip length in seconds, in step with it. On OK the fields
 * are checked and joined into an ampersand-separated request sent to the cartridge, and the
 * observer receives a VSMEvent carrying the content name. Closing the window sends a second
 * VSMEvent with the last submitted properties.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

/**
 * Acts as its own button, resize, header-click and window listener, as the comparator for the
 * available table, and as the Runnable for the loader thread. All event handling therefore runs
 * through the methods below, which tell events apart by comparing the event source with the
 * fields.
 */
public class VSMLContentFrame extends BufferedDialog
                              implements ActionListener, ComponentListener, Comparator, HeaderSelectListener, Runnable, WindowListener
{

    // Format for logical content
    private final String[] m_formats = {"MPEG1S", "MPEG2T", "RKF"};

    /**
     * Starting column width for both tables, used until componentResized replaces it with a 65/35
     * split of the scroller width.
     */
    private final int m_default_width = 100;
    /**
     * Text searched for in the exception message from putLogicalContent; a match is reported with
     * the duplicate-content message instead of the raw exception text.
     */
    private final String DUPLICATES = "ORA-00001";

    /**
     * Receives the VSMEvents dispatched after a successful submit and when the window closes.
     */
    private Component m_observer;
    private LWTextField m_name;
    private LWTextField m_description;
    /**
     * Filters the available clips: getClips keeps only clips whose ContainerFormat equals the
     * selected item. It is locked while any clip is assigned and when modifying.
     */
    private LWChoice m_format;
    /**
     * Reloads the available list for the current format; hidden when modifying and while the
     * assigned table holds rows.
     */
    private LWButton m_show_available;
    
    private SpreadTable m_available;
    private Header m_available_header;
    private Grid m_available_grid;
    /**
     * Sortable so that header clicks and fillAvailableList can reorder the available clips by name
     * or by length.
     */
    private SortableTwoDDataSource m_available_data;
    private ScrollBox m_available_scroller;
    
    private SpreadTable m_results;
    private Grid m_results_grid;
    /**
     * Plain array source, so rows stay in the order the user arranges them; processSubmit appends
     * clip names to the request in this order.
     */
    private ArrayTwoDDataSource m_results_data;
    private ScrollBox m_results_scroller;
    /**
     * Replaced by a new label on every showRuntime call, so other code must read it from the field
     * rather than keep a reference.
     */
    private VSMTextLabel m_runtime;
    
    private LWButton m_add_button;
    private LWButton m_remove_button;
    private LWButton m_up_button;
    private LWButton m_down_button;    
    private LWButton m_cancel_button;
    private LWButton m_done_button;
    private LWButton m_help_button;
    private LWLabel m_available_label;
    private LWLabel m_assigned_label;
    /**
     * Holds only m_runtime; showRuntime empties and refills it.
     */
    private EwtContainer m_runtime_panel;

    private Vector m_clips;
    /**
     * Set by the modify constructor. It selects the modify request and help topic, hides the
     * show-clips button and leaves the clip labels enabled from the start.
     */
    private boolean m_edit_only = false;

    // If editing logical content, remember name
    private String m_original_name;

    // Remember last property submitted
    private Properties m_last_property;

    // Total run time of the assigned clips
    private float m_run_time = 0.0F;

    private VSMContentPanel m_content_panel;
    
    /**
     * Job code polled by run(): -1 means idle and LOAD_CLIPS tells the loader thread to fetch
     * clips. run() sets it back to -1 before loading, so each job runs once.
     */
    private int m_run_type = -1;
    /**
     * Set true after each block of clips is processed, and when fetching fails.
     */
    private volatile boolean m_first_done = false;
    /**
     * Handshake with the loader thread: fillAvailableList clears it, starts the thread and spins
     * until run() or getClips sets it true.
     */
    private volatile boolean m_request_done = false;
    final private int LOAD_CLIPS = 1;
    /**
     * Thread that runs this object's run(); fillAvailableList creates a new one for each threaded
     * load.
     */
    private Thread m_load_thread;
    
    /**
     * Opens the dialog for new content. The widgets are built, the fields cleared and the total
     * reset to zero before packing and centring on the application frame. The available list stays
     * empty until the user presses the show-clips button.
     */
    public VSMLContentFrame(Component observer, VSMContentPanel contentPanel)
    {
        super(new Frame(), VSMLabels.LCONTENT_CREATE_TITLE, false);
        m_observer = observer;
        m_content_panel = contentPanel;

        // The wait cursor covers widget construction only and is ended before the dialog is shown.
        VSMUtils.beginWaitCursor();

        // Creating new logical content
        m_edit_only = false;

        // Build the dialog
        initialize();

        // Start with an empty dialog
        clearDialog();

        VSMUtils.endWaitCursor();
        // Show it
        pack();
        VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
	show();
    }
    
    /**
     * Opens the dialog for existing content: lp supplies LogicalName and LogicalDescription, and
     * lv holds one Properties per clip in assigned order. fillDialog also loads the available
     * clips, so the cartridge is queried before the dialog appears.
     */
    public VSMLContentFrame(Component observer, Properties lp, Vector lv, VSMContentPanel contentPanel)
    {
        super(new Frame(), VSMLabels.LCONTENT_MODIFY_TITLE, false);
        m_observer = observer;
        m_content_panel = contentPanel;
        VSMUtils.beginWaitCursor();
        
        // Modifying existing logical content
        m_edit_only = true;

        // Build the dialog
        initialize();

        // Fill the dialog with passed-in content info
        fillDialog(lp, lv);

        VSMUtils.endWaitCursor();
        // Show it
        pack();
        VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
	show();

	// Modifying logical content so don't allow format change
	m_format.setEnabled(false);
    }

    /**
     * Creates two Name/Length tables with single-row selection and white cells, and wraps each in
     * a bordered ScrollBox registered for resize events. It then calls buildDialog, which places
     * both scrollers and so needs them to exist already.
     */
    private void initialize()
    {
        // Add close event listener
        addWindowListener(this);

        // This is the table of available clips
        String[] a_header = new String[2];
        a_header[0] = new String("Name");
        a_header[1] = new String("Length");
        ArrayOneDDataSource ad_header = new ArrayOneDDataSource(a_header);
        // Two columns and zero rows; getClips appends the rows.
        m_available_data = new SortableTwoDDataSource(2, 0);
        m_available = new SpreadTable(m_available_data, ad_header, null);
        m_available_grid = m_available.getGrid();
        m_available_grid.setHorizontalSeparatorsVisible(false);
        m_available_grid.setVerticalSeparatorsVisible(false);
        // With single-row selection, the add, remove and move handlers can read only the first
        // selected index.
        m_available_grid.setGridSelection(new SingleRowSelection());
        m_available_grid.setPreferredColumnsOnScreen(2);
        m_available_grid.setPreferredRowsOnScreen(7);
        m_available_header = m_available.getColumnHeader();
        // Header clicks reach itemSelected, which re-sorts this table by the clicked column.
        m_available_header.addSelectListener(this);
        Appearance ah_appearance = m_available_header.getAppearance();
        ah_appearance.setHorizontalJustify(0);
        m_available_header.setAppearance(ah_appearance);
        m_available_header.setEnabled(true);
        m_available_header.setCanResizeItems(true);
        m_available_header.setCanMoveItems(false);
        m_available.setDefaultColumnWidth(m_default_width);

        // Appearance for the table
        ComplexAppearanceManager a_am = new ComplexAppearanceManager();
        m_available_grid.setAppearanceManager(a_am);
        Appearance a_appearance = a_am.getAppearance();
        a_appearance.setVerticalJustify(1);
        a_appearance.setBackground(Color.white);
        a_appearance.setForeground(Color.black);
        a_appearance.setInsets(new Insets(2, 2, 2, 2));
        a_am.setAppearance(a_appearance);
        // Column 1, the length, gets its own justification on top of the shared cell appearance.
        a_appearance = a_am.getColumnAppearance(1);
        a_appearance.setHorizontalJustify(0);
        a_am.setColumnAppearance(1, a_appearance);

        m_available_scroller = new ScrollBox(m_available, 2, 2);
        m_available_scroller.setHDisplayPolicy(0);
        m_available_scroller.setVDisplayPolicy(0);
        m_available_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));

	// Set background color to white
	m_available_scroller.setBackground(Color.white);
	// Resize events drive componentResized, which divides this scroller's width between the two
	// columns.
	m_available_scroller.addComponentListener(this);
	
	// This is the table of assigned/selected clips
        String[] r_header = new String[2];
        r_header[0] = new String("Name");
        r_header[1] = new String("Length");
        ArrayOneDDataSource rd_header = new ArrayOneDDataSource(r_header);
        // Starts empty; rows come from fillDialog or the add button.
        m_results_data = new ArrayTwoDDataSource(2, 0);
        m_results = new SpreadTable(m_results_data, rd_header, null);
        m_results.setHorizontalSeparatorsVisible(false);
        m_results.setVerticalSeparatorsVisible(false);
        m_results_grid = m_results.getGrid();
        m_results_grid.setGridSelection(new SingleRowSelection());
        m_results_grid.setPreferredColumnsOnScreen(2);
        m_results_grid.setPreferredRowsOnScreen(7);
        m_results.setDefaultColumnWidth(m_default_width);
	Header head = m_results.getColumnHeader();
        Appearance h_appearance = head.getAppearance();
        h_appearance.setHorizontalJustify(0);
        head.setAppearance(h_appearance);
        head.setEnabled(true);
        head.setCanResizeItems(true);
        head.setCanMoveItems(false);

        ComplexAppearanceManager am = new ComplexAppearanceManager();
        m_results_grid.setAppearanceManager(am);
        Appearance appearance = am.getAppearance();
        appearance.setVerticalJustify(1);
        appearance.setBackground(Color.white);
        appearance.setForeground(Color.black);
        appearance.setInsets(new Insets(2, 2, 2, 2));
        am.setAppearance(appearance);
        appearance = am.getColumnAppearance(1);
        appearance.setHorizontalJustify(0);
        am.setColumnAppearance(1, appearance);

        m_results_scroller = new ScrollBox(m_results, 2, 2);
        m_results_scroller.setHDisplayPolicy(0);
        m_results_scroller.setVDisplayPolicy(0);
        m_results_scroller.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));

	// Set background color to white
	m_results_scroller.setBackground(Color.white);
	// Registered for the same resize handling as the available scroller.
	m_results_scroller.addComponentListener(this);

        // Build the panels that form the dialog
        buildDialog();
    }

    /**
     * Empties the available table and refills it with clips of the selected format. It then sorts
     * by name and enables the add button and clip labels. When the server is threaded the fetch
     * runs on m_load_thread while this thread spins on m_request_done, so the method still returns
     * only after loading has finished or failed.
     */
    private void fillAvailableList()
    {
        // Set wait cursors 
        VSMUtils.beginWaitCursor(this);
        
        // Clear the table
        int a = m_available_data.getRowCount();
        // Clearing first makes each press of show-clips replace the list rather than add to it.
        m_available_data.removeRows(0, a);

        // Get clip and fill available list
        if (VSMWebServer.isThreaded())
        {
            m_request_done = false;
            m_load_thread = new Thread(this);
            // Set before start; run() checks it after each 200 ms sleep.
            m_run_type = LOAD_CLIPS;
            m_load_thread.start();
            // Wait until all blocks have been loaded
            while (!m_request_done)
            {
            }
        } else
        {
            getClips();
        }
        
        // Comparators are set on both columns before sorting, so sort uses compare() for the names
        // here and for either column after header clicks.
        m_available_data.setColumnComparator(0, this);
        m_available_data.setColumnComparator(1, this);
        m_available_data.sort(0, true);
        // The add button stays disabled when no clip of the selected format exists.
        if (m_available_data.getRowCount() > 0)
        {
            m_add_button.setEnabled(true);
        }
	m_available_label.setEnabled(true);
	m_assigned_label.setEnabled(true);
	// showRuntime copies the label state only when it rebuilds, so the existing runtime label is
	// enabled here to match the clip labels.
	if (m_runtime != null)
	{
	    m_runtime.setEnabled(true);
	}

        // Size the dialog
        pack();

        // Set normal cursors
        VSMUtils.endWaitCursor(this);
    }

    // Build text field user interface for top part of frame
    private void buildHeaderSection(LWContainer header_panel)
    {
        // Layout for the panel
        GridBagLayout gbl = new GridBagLayout();
        // Two-column grid: labels in column 0, text fields in column 1.
        header_panel.setLayout(gbl);

        // Constraints for objects in the dialog
        GridBagConstraints gbc = new GridBagConstraints();

        // Go  with defaults
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        // Logical content name label
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 0, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // Row 0 holds the name prompt. Its 10-pixel top inset stays in effect for the field beside
        // it and for the description row.
        VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_LCONTENT + ":");
        gbl.setConstraints(l1a, gbc);
        header_panel.add(l1a);

        // Logical name
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        // 25 columns wide; the field itself does not limit length, processSubmit rejects more than
        // 254 characters.
        m_name = new LWTextField(25);
        m_name.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        m_name.setBackground(Color.white);
        gbl.setConstraints(m_name, gbc);
        header_panel.add(m_name);
        // Moving to the next row puts the description below the name.
        gbc.gridy++;

        // Logical description
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 0, 0, 0);
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // Row 1 holds the description prompt and field, with the same constraints as the name row.
        VSMTextLabel l3a = new VSMTextLabel(VSMLabels.VSM_DESCRIPTION + ":");
        gbl.setConstraints(l3a, gbc);
        header_panel.add(l3a);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        m_description = new LWTextField(25);
        m_description.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        m_description.setBackground(Color.white);
        gbl.setConstraints(m_description, gbc);
        header_panel.add(m_description);
        gbc.gridy++;
    }

    // Build the clip selection section
    private void buildClipSection(EwtContainer clip_panel)
    {
        // Manage the layout and constraints for the panel
        GroupBoxBorder gbb = new GroupBoxBorder("", InsetFramePainter.getFramePainter(), 3);
        // Empty-titled group box around the format row and both tables.
        clip_panel.setBorder(gbb);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        clip_panel.setLayout(gbl);

	///////////////////////////////////////////////////////////////
        ////  Format section above the Results, add and remove buttons
        ///////////////////////////////////////////////////////////////
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(17, 0, 10, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;

	// A panel for layout manager
        EwtContainer fp1 = new EwtContainer();
        // fp1 holds the format prompt and choice group, with the show-clips button to its right.
        fp1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
	// Panel holding the format prompt and choice
        EwtContainer fp2 = new EwtContainer();
        fp2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Create the format prompt
        VSMTextLabel l4a = new VSMTextLabel(VSMLabels.VSM_FORMAT + ":");
        gbl.setConstraints(l4a, gbc);
	fp2.add(l4a);
        
	// Create and fill the format choice
	m_format = new LWChoice();
	// Adds each code from m_formats in order. getClips compares the selected string with each
	// clip's ContainerFormat, so the spelling must match exactly.
	for (int fx = 0; fx < m_formats.length; fx++)
	{
	    m_format.addItem(m_formats[fx]);
        }
	// Set background to white
	m_format.setBackground(Color.white);
	fp2.add(m_format);
	fp1.add(fp2);
	
	// A panel for layout manager
	EwtContainer fp3 = new EwtContainer();
        // The 30-pixel gap separates the show-clips button from the format choice.
        fp3.setLayout(new FlowLayout(FlowLayout.LEFT, 30, 0));
        
	// Button allows the user to reselect the clip list
	m_show_available = new LWButton(VSMLabels.SHOW_CLIPS);
	m_show_available.addActionListener(this);
	fp3.add(m_show_available);
	fp1.add(fp3);
	
	// Stick the format buttons on the panel
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(10, 10, 10, 0);
	gbc.gridx = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;
	// Spans both grid columns so the format row sits above both tables.
	gbc.gridwidth = 2;
	gbl.setConstraints(fp1, gbc);
	clip_panel.add(fp1);
	gbc.gridy++;
	

	// Hide the show clips button when editing
	if (m_edit_only)
	{
            // When modifying, fillDialog loads the list for the existing format, so no reload
            // button is offered.
            m_show_available.setVisible(false);
	}
	
	///////////////////////////////////////////////////////////////
        ////  Available clips
        ///////////////////////////////////////////////////////////////
        LWContainer	lefty = new LWContainer();
        // Left side: label on top, available table in the centre, blank spacer below and
        // add/remove buttons to the east.
        lefty.setLayout(new BorderLayout());
	
	EwtContainer	ac = new EwtContainer();
	ac.setLayout(new GridLayout(1, 1, 0, 0));
	ac.setBorder(new MarginBorder(0, 0, 2, 0));
	m_available_label = new LWLabel("Available Clips:");
	if (!m_edit_only)
	{
	    // In create mode the labels start greyed, and fillAvailableList enables them once clips
	    // have been fetched.
	    m_available_label.setEnabled(false);
	}
	ac.add(m_available_label);
	lefty.add("North", ac);
	
        lefty.add("Center", m_available_scroller);

        // The blank label uses the same margins as the runtime panel on the right, so both sides
        // end in the same layout below their tables.
        EwtContainer spacep = new EwtContainer();
        spacep.setBorder(new MarginBorder(10, 0, 10, 0));
        spacep.setLayout(new GridLayout(1, 1, 0, 0));
        VSMTextLabel spacel = new VSMTextLabel(" ");
        spacep.add(spacel);
        lefty.add("South", spacep);

        LWContainer list_buttons = new LWContainer();

        GridBagConstraints lbgbc = new GridBagConstraints();
        GridBagLayout lbgbl = new GridBagLayout();
        list_buttons.setLayout(lbgbl);
        lbgbc.anchor = GridBagConstraints.NORTHWEST;
        lbgbc.fill = GridBagConstraints.HORIZONTAL;
        lbgbc.gridheight = 1;
        lbgbc.gridwidth = 1;
        lbgbc.gridx = 0;
        lbgbc.gridy = 0;
        lbgbc.insets = new Insets(5, 15, 5, 0);
        lbgbc.ipadx = 0;
        lbgbc.ipady = 0;
        lbgbc.weightx = 1.0;
        lbgbc.weighty = 0.0;
        m_add_button = new LWButton("  >>  ");
        m_add_button.addActionListener(this);
        // Stays disabled until fillAvailableList finds at least one clip.
        m_add_button.setEnabled(false);
        lbgbl.setConstraints(m_add_button, lbgbc);
        list_buttons.add(m_add_button);
        lbgbc.gridy++;

        m_remove_button = new LWButton("  <<  ");
        m_remove_button.addActionListener(this);
        // Stays disabled until the assigned table holds a row.
        m_remove_button.setEnabled(false);
        list_buttons.add(m_remove_button);
        lbgbl.setConstraints(m_remove_button, lbgbc);
        lefty.add("East", list_buttons);
        
	gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        // A weight of 1.5 against 1.0 for the right side gives the available table the larger
        // share of extra width.
        gbc.weightx = 1.5;
        gbc.weighty = 1.0;
        gbl.setConstraints(lefty, gbc);
        clip_panel.add(lefty);

	///////////////////////////////////////////////////////////////
        ////  Selected clips
        ///////////////////////////////////////////////////////////////
        LWContainer righty = new LWContainer();
        righty.setLayout(new BorderLayout());
        
	EwtContainer rc = new EwtContainer();
	rc.setLayout(new GridLayout(1, 1, 0, 0));
	rc.setBorder(new MarginBorder(0, 0, 2, 0));
	m_assigned_label = new LWLabel("Assigned Clips:");
	if (!m_edit_only)
	{
	    m_assigned_label.setEnabled(false);
	}
	rc.add(m_assigned_label);
	righty.add("North", rc);

        righty.add("Center", m_results_scroller);

        // Show the total run time below the assigned clips
        m_runtime_panel = new EwtContainer();
        m_runtime_panel.setBorder(new MarginBorder(10, 0, 10, 0));
        m_runtime_panel.setLayout(new GridLayout(1, 1, 0, 0));
        // Must run after m_available_label exists, because showRuntime copies its enabled state
        // onto the new label.
        showRuntime();
        righty.add("South", m_runtime_panel);
        
        LWContainer position_buttons = new LWContainer();
        GridBagConstraints rbgbc = new GridBagConstraints();
        GridBagLayout rbgbl = new GridBagLayout();
        position_buttons.setLayout(rbgbl);
        rbgbc.anchor = GridBagConstraints.NORTHWEST;
        rbgbc.fill = GridBagConstraints.HORIZONTAL;
        rbgbc.gridheight = 1;
        rbgbc.gridwidth = 1;
        rbgbc.gridx = 0;
        rbgbc.gridy = 0;
        rbgbc.insets = new Insets(5, 10, 5, 5);
        rbgbc.ipadx = 0;
        rbgbc.ipady = 0;
        rbgbc.weightx = 1.0;
        rbgbc.weighty = 0.0;

        // The up and down buttons start enabled. clearDialog disables them in create mode, while
        // fillDialog leaves them as they are.
        m_up_button = new LWButton("Up ^");
        m_up_button.addActionListener(this);
        rbgbl.setConstraints(m_up_button, rbgbc);
        position_buttons.add(m_up_button);
        rbgbc.gridy++;

        m_down_button = new LWButton("Down v");
        m_down_button.addActionListener(this);
        rbgbl.setConstraints(m_down_button, rbgbc);
        position_buttons.add(m_down_button);
        righty.add("East", position_buttons);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        // Column 1 of the clip grid, on the same row as the available side.
        gbc.gridx = 1;
        gbc.insets = new Insets(0, 10, 0, 10);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbl.setConstraints(righty, gbc);
        clip_panel.add(righty);
        gbc.gridy++;
        clip_panel.validate();
    }

    // Build constraints for the panel full of buttons 
    private void buildButtonPanel(LWContainer button_panel)
    {
        // Set up buttons for completing dialog
        button_panel.setLayout(new GridLayout(1, 3, 10, 0));

        // Submit data to server, and send events to app to update panels
        m_done_button = new LWButton(VSMLabels.VSM_OK);
        // actionPerformed runs processSubmit and disposes the dialog only when it returns true.
        m_done_button.addActionListener(this);
        button_panel.add(m_done_button);

        // Dismiss the dialog
        m_cancel_button = new LWButton(VSMLabels.VSM_CANCEL);
        m_cancel_button.addActionListener(this);
        button_panel.add(m_cancel_button);

        // Show help topic for this dialog
        m_help_button = new LWButton(VSMLabels.VSM_HELP);
        m_help_button.addActionListener(this);
        button_panel.add(m_help_button);
    }

    // Build entire dialog
    private void buildDialog()
    {
        // Remove any existing components from the dialog
        removeAll();

        // One big cell for the buffered panel
        setLayout(new GridLayout(1, 1, 0, 0));

        // Buffered panel for dialog
        BufferedPanel p = new BufferedPanel();

        // Layout panels in their buffered panel
        GridBagLayout gbl = new GridBagLayout();
        // Rows: header fields at 0, clip section at 1 and buttons at 2. Only the clip section has
        // weighty, so it takes all extra height, and the buttons are anchored to the right.
        p.setLayout(gbl);
        p.setBackground(Color.lightGray);

        // Constraints for objects in the dialog
        GridBagConstraints gbc = new GridBagConstraints();

        // Go  with defaults
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 10, 5, 0);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        // Build header section
        LWContainer header_panel = new LWContainer();
        buildHeaderSection(header_panel);

        // Place this panel
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(header_panel, gbc);
        p.add(header_panel);
        gbc.gridy++;

        // Build clip selection section
        EwtContainer clip_panel = new EwtContainer();
        buildClipSection(clip_panel);

        // Place this panel
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 10, 5, 10);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbl.setConstraints(clip_panel, gbc);
        p.add(clip_panel);
        gbc.gridy++;
        
        // Build button panel
        LWContainer button_panel = new LWContainer();
        buildButtonPanel(button_panel);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 0, 20, 10);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbl.setConstraints(button_panel, gbc);
        p.add(button_panel);
        gbc.gridy++;

        // Draw the components
        p.validate();

        // And add it
        add(p);

        // Lays out the dialog after its single panel has been added.
        validate();
    }

    // Show an error
    private void showErrorMessage(String text)
    {
        // Opens a message box for this dialog, then brings the dialog back in front.
        new VSMMessageBox(new Frame(), this, text);
        toFront();
    }

    // Show the total run time of the assigned clips
    private void showRuntime()
    {
        // Builds a new label rather than updating the old text. Its enabled state comes from
        // m_available_label, so the total is greyed exactly when the clip labels are. Example:
        // m_run_time 3725 shows "Total Content Length: 01:02:05".
        m_runtime_panel.removeAll();
	m_runtime = new VSMTextLabel("Total Content Length: " + Float2RT(m_run_time));
	boolean enabled = m_available_label.isEnabled();
	m_runtime.setEnabled(enabled);
        m_runtime_panel.add(m_runtime);
        m_runtime_panel.validate();
    }

    /**
     * Parses "HH:MM:SS" with an optional fraction after the seconds into whole seconds; the
     * fraction is dropped, not rounded. Example: "03:10:56.7" gives 3*3600 + 10*60 + 56 = 11456.0.
     * A string without two colons makes substring throw, and non-digit fields make the Integer
     * parsing throw.
     */
    private float RT2Float(String time)
    {
        // Convert database format into float format
        // 03:10:56

        String temp = new String(time);

        int pos = temp.indexOf(":");
        String shrs = temp.substring(0, pos);
        Integer i = new Integer(shrs);
        int ihrs = i.intValue();

        temp = temp.substring(pos + 1);
        pos = temp.indexOf(":");
        String smins = temp.substring(0, pos);
        i = new Integer(smins);
        int imins = i.intValue();

        temp = temp.substring(pos + 1);

        // Check for fraction second - if present dump it
        String ssecs = "00";
        // Seconds end at the first '.', so "05.25" becomes 5; without a dot the whole remainder is
        // the seconds.
        pos = temp.indexOf(".");
        if (pos >= 0)
        {
            ssecs = temp.substring(0, pos);
        } else
        {
            ssecs = temp;
        }
        
        i = new Integer(ssecs);
        int isecs = i.intValue();

        float total_time = (float) (ihrs * 60 * 60 + imins * 60 + isecs);

        return (total_time);
    }

    /**
     * Reverse of RT2Float. It truncates to whole seconds, splits them into hours, minutes and
     * seconds, and pads each to at least two digits. Example: 11456.9 gives 3 h with 656 s left,
     * then 10 min and 56 s, so "03:10:56". Hours are not capped, so 360000 seconds gives
     * "100:00:00".
     */
    private String Float2RT(float time)
    {
        // Convert float format into database format
        String temp = new String("");
        // Any fraction of a second is cut off here.
        int itime = (int) time;
        int hrs = itime / 3600;
        int mins = (itime % 3600) / 60;
        // The remainder of the remainder equals itime % 60, the seconds within the minute.
        int secs = (itime % 3600) % 60;
        String shrs = Integer.toString(hrs);
        while (shrs.length() < 2)
        {
            shrs = "0" + shrs;
        }

        String smins = Integer.toString(mins);
        while (smins.length() < 2)
        {
            smins = "0" + smins;
        }

        String ssecs = Integer.toString(secs);
        while (ssecs.length() < 2)
        {
            ssecs = "0" + ssecs;
        }

        temp = shrs + ":" + smins + ":" + ssecs;
        return (temp);
    }

    /**
     * Resets the name, description, assigned table and total, puts focus in the name field and
     * disables remove, up and down. The available table, format choice and show-clips visibility
     * are left as they are.
     */
    private void clearDialog()
    {
        // Clear existing dialog
        m_name.setText("");
        m_description.setText("");

        m_remove_button.setEnabled(false);
        m_up_button.setEnabled(false);
        m_down_button.setEnabled(false);

        m_name.requestFocus();
        m_name.selectAll();

        // Reset content length
        m_run_time = 0.0F;
        showRuntime();

        // Clear Results
        int rx = m_results_data.getRowCount();
        m_results_data.removeRows(0, rx);
    }

    /**
     * Expects p to hold LogicalName and LogicalDescription. Each element of v is a clip's
     * Properties with ClipName and ContainerFormat, in assigned order. The first clip's format
     * selects the format choice, which limits the list that fillAvailableList loads at the end.
     */
    public void fillDialog(Properties p, Vector v)
    {
	String content_name = p.getProperty("LogicalName");
        String description = p.getProperty("LogicalDescription");
	String modify_fmt = null;

        // Set gui
	m_name.setText(content_name);
	m_description.setText(description);

	// Clear results - note that data and gui are common here
	// Don't disable/remove the remove button yet
	int rc = m_results_data.getRowCount();
	m_results_data.removeRows(0, rc);
	m_run_time = 0;
	
	// Fill results with running content vector
	for (int rx = 0; rx<v.size(); rx++)
	{
	    Properties r = (Properties) v.elementAt(rx);
	    // The runtime string is shown as is and also parsed into seconds for the running total.
	    String runtime = VSMUtils.computeClipRuntime(r);
	    float rtime = RT2Float(runtime);
	    String clip = r.getProperty("ClipName");
	    // Only the first clip's ContainerFormat is read.
	    if (modify_fmt == null)
	    {
		modify_fmt = new String(r.getProperty("ContainerFormat"));
	    }

            // Add the clip to the assigned list
	    m_results_data.addRows(rx, 1);
	    m_results_data.setData(0, rx, clip);
	    m_results_data.setData(1, rx, runtime);
	    m_run_time = m_run_time + rtime;
	}

	// Select the format
	m_format.select(modify_fmt);
	m_format.setEnabled(false);

	// Set cursor and select
	m_name.requestFocus();
	m_name.select(0, 0);

	// Set the time
	showRuntime();

	// Remember the name for modification
	m_original_name = content_name;
	
	// Enable remove button
	if (m_results_data.getRowCount() > 0)
	{
            // Only remove is switched on here; up and down keep their enabled state from
            // construction.
            m_remove_button.setEnabled(true);
	}

	// Load the clips available for assignment
	fillAvailableList();
    }
    
    /**
     * Validates the fields, sends a create or modify request to ContentCartridge, and on success
     * notifies the observer and clears the dialog. It returns true only in that case. Each failed
     * check shows a message, focuses and selects the offending field, and returns false without
     * contacting the server.
     */
    private boolean processSubmit()
    {
        String name = m_name.getText();

        // Make sure data entered
        if (name.length() == 0)
        {
            showErrorMessage(VSMLabels.ERROR_NO_NAME);
            m_name.requestFocus();
            m_name.selectAll();
            return (false);
        }
        
        // Look for &, +, |, , and = in the string
        if (name.indexOf('&') >= 0 || name.indexOf('+') >= 0 ||
            name.indexOf('|') >= 0 || name.indexOf(',') >= 0 ||
            name.indexOf('=') >= 0)
        {
            // The rejected characters include '&' and '=', which separate fields in the request
            // built below, and '+', which spaces turn into there, so any of these in a value could
            // not be told apart from the separators.
            showErrorMessage(VSMLabels.ERROR_SPECIAL_CHARS);
            m_name.requestFocus();
            m_name.selectAll();
            return (false);
        }

        // Check name length
        if (name.length() > 254)
        {
            // 254 characters is accepted; 255 is rejected.
            showErrorMessage(VSMLabels.ERROR_NAME_TOO_LONG);
            m_name.requestFocus();
            m_name.selectAll();
            return (false);
        }
        
        String description = m_description.getText();
        
        // Make sure data entered
        if (description.length() == 0)
        {
            showErrorMessage(VSMLabels.ERROR_NO_DESCRIPTION);
            m_description.requestFocus();
            m_description.selectAll();
            return (false);
        }

        // Look for &, +, |, , and = in the string
        if (description.indexOf('&') >= 0 || description.indexOf('+') >= 0 ||
            description.indexOf('|') >= 0 || description.indexOf(',') >= 0 ||
            description.indexOf('=') >= 0)
        {
            showErrorMessage(VSMLabels.ERROR_SPECIAL_CHARS);
            m_description.requestFocus();
            m_description.selectAll();
            return (false);
        }

        // Check description length
        if (description.length() > 254)
        {
            // The same 254-character bound applies to the description.
            showErrorMessage(VSMLabels.ERROR_DESC_TOO_LONG);
            m_description.requestFocus();
            m_description.selectAll();
            return (false);
        }

        // There needs to be at least one clip in the results
        int clip_count = m_results_grid.getRowCount();
        if (clip_count == 0)
        {
            showErrorMessage(VSMLabels.ERROR_NO_CLIPS);
            m_results.requestFocus();
            return (false);
        }
        
        // Set wait cursors 
        VSMUtils.beginWaitCursor(this);

	// Now create or modify the current content
        if (m_edit_only)
	{
	    // build the Modify string
	    String data = new String("");
	    // The modify request holds the new name, the name the content was loaded under, the
	    // description, and then each clip name as a bare '&'-separated value. Example:
	    // "LogicalName=News&LogicalModifyName=Old&LogicalDescription=Daily&a&b".
	    data = data + "LogicalName=" + m_name.getText();
	    data = data + "&LogicalModifyName=" + m_original_name;
	    data = data + "&LogicalDescription=" + m_description.getText();
	    for (int cx = 0; cx < clip_count; cx++)
	    {
		String sclip = (String) m_results.getGrid().getDataSource().getData(0, cx);
		// Anything from " [" onward is cut from the displayed clip name before it is appended, so
		// "clip1 [x]" is sent as "clip1".
		int pos = sclip.indexOf(" [");
		if (pos >= 0)
		{
		    sclip = sclip.substring(0, pos);
		}
		data = data + "&" + sclip;
	    }

            // Translate the string
            String translated = data.replace(' ', '+');

	    // Modify it
	    ContentCartridge c = new ContentCartridge();

            try {
                // Any exception aborts the modify: the message is shown, the cursor restored and
                // false keeps the dialog open with its input.
                c.modifyLogicalContent(translated);
            }
            catch (Exception e) {
                showErrorMessage(e.toString());
                VSMUtils.endWaitCursor(this);
                return(false);
            }
	} else
	{
	    // build the create string
	    String data = new String("");
	    // Same as the modify request without LogicalModifyName. Example with spaces: name "Evening
	    // News", description "Daily" and clips "a b" and "c" become
	    // "LogicalName=Evening+News&LogicalDescription=Daily&a+b&c" once every space turns into
	    // '+'.
	    data = data + "LogicalName=" + m_name.getText();
	    data = data + "&LogicalDescription=" + m_description.getText();
	    for (int cx = 0; cx < clip_count; cx++)
	    {
		String sclip = (String) m_results.getGrid().getDataSource().getData(0, cx);
		int pos = sclip.indexOf(" [");
		if (pos >= 0)
		{
		    sclip = sclip.substring(0, pos);
		}
		data = data + "&" + sclip;
	    }

            // Translate the string
            String translated = data.replace(' ', '+');
            
            // Create it
	    ContentCartridge c = new ContentCartridge();
            try {
                // A failure whose text contains DUPLICATES gets the duplicate-content message; any
                // other failure shows the exception text.
                c.putLogicalContent(translated);
            }
            catch (Exception e) {
                VSMUtils.endWaitCursor(this);
                String exc = e.toString();
                int pos = exc.indexOf(DUPLICATES);
                if (pos >= 0) 
                    showErrorMessage(VSMLabels.ERROR_DUPLICATE_LCONTENT);
                else
                    showErrorMessage(e.toString());
                return(false);
            }
        }

        // Remember name as properties
        String l_name = new String(m_name.getText());
	// The observer gets LogicalName, plus OriginalName, the name before editing, when modifying.
	Properties p = new Properties();
	p.put("LogicalName", l_name);
	if (m_edit_only)
	{
	    p.put("OriginalName", m_original_name);
	}

	// Save for later
	m_last_property = p;

	// Notify the observer
        VSMEvent evt = new VSMEvent(p, 6005);
        // windowClosed sends these same properties again, under a different event id, when the
        // dialog closes.
        m_observer.dispatchEvent(evt);

	// Reset the dialog
	clearDialog();
	m_name.requestFocus();

	// Match cursor obtained at the beginning of this method
        VSMUtils.endWaitCursor(this);
        return(true);
    }

    /**
     * Appends to m_available_data each clip whose ContainerFormat equals the selected format,
     * fetching block 0, 1, 2 and so on until the cartridge reports the end of data. On any
     * exception it shows a server-down message and returns false, keeping rows already appended;
     * otherwise it returns true. It only appends, so callers clear the table first.
     */
    private boolean getClips()
    {
        int block = 0;

        // The format is read once, so the whole load filters against the same value.
        String sel_fmt = m_format.getSelectedItem();

        m_first_done = false;

	ContentCartridge c = new ContentCartridge();

        if (VSMWebServer.isThreaded())
        {
            // Threaded mode runs the cartridge on its own thread. Each block resets the completion
            // flag, sets the block number and posts a request, then spins until the cartridge
            // marks the request completed.
            Thread t = new Thread(c);
            try
            {
                t.start();
                // The end-of-data flag is reset before the first check, so the loop always asks
                // for block 0 before an earlier run's end state can stop it.
                c.resetEndOfClipData();
                while (!c.endOfClipData())
                {
                    c.resetClipCompleted();
                    c.setBlocknumber(block);
                    c.setRequest(4);
                    while (!c.requestClipCompleted())
                    {
                    }
                    Vector clips = c.getVectorResult();
                    for (int cx = 0; cx < clips.size(); cx++)
                    {
                        Properties p = (Properties) clips.elementAt(cx);
                        String item = p.getProperty("ClipName");

                        // Only show clips matching current logical format
                        String fmt = p.getProperty("ContainerFormat");
                        // equals is called on the clip's value, so a clip without ContainerFormat
                        // throws and ends the load through the catch below.
                        if (fmt.equals(sel_fmt))
                        {
                            String rt = VSMUtils.computeClipRuntime(p);

                            // Appended at the current end; fillAvailableList sorts the rows
                            // afterwards.
                            int ax = m_available_data.getRowCount();
                            m_available_data.addRows(ax, 1);
                            m_available_data.setData(0, ax, item);
                            m_available_data.setData(1, ax, rt);
                        }
                    }
                    m_first_done = true;
                    block++;
                }
                // The cartridge thread is stopped once all blocks are read.
                t.stop();
            }
            catch (Exception e)
            {
                t.stop();
                m_first_done = true;
                // Setting m_request_done here releases the wait in fillAvailableList on failure as
                // well; run() sets it again after getClips returns.
                m_request_done = true;
                System.out.println("Exception: " + e.toString());
                new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
                return (false);
            }
        } 
	else
        {
            // Inline mode fetches each block synchronously with getClips on the calling thread.
            c.resetEndOfClipData();
            while (!c.endOfClipData())
            {
                try
                {
                    // Get all clip info
                    c.setBlocknumber(block);
                    Vector clips = c.getClips();

                    for (int cx = 0; cx < clips.size(); cx++)
                    {
                        Properties p = (Properties) clips.elementAt(cx);
                        String item = p.getProperty("ClipName");

                        // Only show clips matching current logical format
                        String fmt = p.getProperty("ContainerFormat");
                        if (fmt.equals(sel_fmt))
                        {
                            String rt = VSMUtils.computeClipRuntime(p);

                            int ax = m_available_data.getRowCount();
                            m_available_data.addRows(ax, 1);
                            m_available_data.setData(0, ax, item);
                            m_available_data.setData(1, ax, rt);
                        }
                    }
                    m_first_done = true;
                    block++;
                }
                catch (Exception e)
                {
                    m_first_done = true;
                    // A failure on any block ends the load, and rows from earlier blocks stay in
                    // the table.
                    new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
                    System.out.println("Exception: " + e.toString());
                    return (false);
                }
            }
        }
        return(true);
    }
    
    ///////////////////////////////////////////////////////////
    ////  Column comparator for the available table
    ///////////////////////////////////////////////////////////
    public int compare(Object obj1, Object obj2)
    {
        String s1 = new String("");
        String s2 = new String("");
        // Strings are compared lexicographically. That orders names, and it orders lengths
        // correctly when both use the same zero-padded layout, for example "00:09:30" before
        // "00:10:00". A first argument that is not a String always compares as greater.
        if (obj1 instanceof String)
        {
            s1 = (String) obj1;
            s2 = (String) obj2;
            return (s1.compareTo(s2));
        }
        return (1);
    }

    ///////////////////////////////////////////////////////////
    ////  Dialog buttons and actions 
    ///////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event) 
    {
	// Get a list of available clips
	if (event.getSource().equals(m_show_available))
	{
	    // Show-clips, OK, cancel and help return right away; add, remove, up and down fall through
	    // the later checks, which cannot match the same source.
	    fillAvailableList();
	    return;
        }
        
	// Content creation event
	if (event.getSource().equals(m_done_button))
        {
            // Disposing only on success means a validation or server error leaves the user's input
            // in place.
            if (processSubmit())
            {
                dispose();
            }
	    return;
        }

        // Dismiss the dialog
        if (event.getSource().equals(m_cancel_button))
        {
            // Disposing the window fires windowClosed, which notifies the observer.
            dispose();
            return;
        }
        
        // Both selections are read for the list-editing buttons below.
        GridSelection a_gsel = m_available_grid.getGridSelection();
	GridSelection r_gsel = m_results_grid.getGridSelection();

        // Add
        if (event.getSource().equals(m_add_button))
        {
	    // Get the selected row of the available clips
            int[] isels = a_gsel.getSelectedRows();

            // Get the selection so you can get the text
            if (isels != null)
            {
                // Only the first selected row is used; single-row selection makes it the only one.
                int sx = isels[0];
                String item = (String) m_available_data.getData(0, sx);
                String time = (String) m_available_data.getData(1, sx);

		// Add selection  to the results
                int tx = m_results_grid.getRowCount();
                // Appended at the end of the assigned table. The available row is kept, so the
                // same clip can be assigned more than once.
                m_results_data.addRows(tx, 1);
                m_results_data.setData(0, tx, item);
                m_results_data.setData(1, tx, time);
                // The new row becomes the assigned selection, so remove or up acts on it next.
                r_gsel.setRowSelected(tx, true);
		a_gsel.setRowSelected(sx, true);

                // Add to clip run time
                float timex = RT2Float(time);
                m_run_time = m_run_time + timex;
                showRuntime();

                // Enable remove and position arrows as needed
                m_remove_button.setEnabled(true);
                if (m_results_grid.getRowCount() > 1)
                {
                    m_up_button.setEnabled(true);
                    m_down_button.setEnabled(true);
                }
		// From the first assignment on, the format is frozen and show-clips hidden, so the
		// available list cannot be reloaded with another format while clips are assigned.
		if (m_results_grid.getRowCount() > 0)
		{
		    m_format.setEnabled(false);
		    m_show_available.setVisible(false);
		    validate();
		}
            }
        }

        // Remove
        if (event.getSource().equals(m_remove_button))
        {
            GridSelection gsel = m_results_grid.getGridSelection();
            int[] isels = gsel.getSelectedRows();
            if (isels != null)
            {
                int sx = isels[0];
                // The length is read before the row is removed, then subtracted from the total,
                // which is clamped at zero.
                String time = (String) m_results_data.getData(1, sx);
                m_results_data.removeRows(sx, 1);

                // Compute clip runtime and show it
                float timex = RT2Float(time);
                m_run_time = m_run_time - timex;
                if (m_run_time < 0.0F)
                {
                    m_run_time = 0.0F;
                }
                showRuntime();

                // Disable remove button as needed
                if (m_results_grid.getRowCount() == 0)
                {
                    // Emptying the table unlocks the format choice and shows the show-clips button
                    // again.
                    m_remove_button.setEnabled(false);
                    m_add_button.requestFocus();
		    m_format.setEnabled(true);
		    m_show_available.setVisible(true);
		    validate();
                }
                // Disable up and down arrows as needed
                if (m_results_grid.getRowCount() <= 1)
                {
                    // Reordering needs at least two rows.
                    m_up_button.setEnabled(false);
                    m_down_button.setEnabled(false);
                }
            }
        }

        if (event.getSource().equals(m_up_button))
        {
            GridSelection gsel = m_results_grid.getGridSelection();
            int[] isels = gsel.getSelectedRows();
            // Stays -1 when nothing is selected, which fails the test below.
            int mx = -1;
            if (isels != null)
            {
                mx = isels[0];
            }
            // Row 0 cannot move up. Example: rows A, B, C with C selected (index 2) become A, C, B
            // with index 1 selected.
            if (mx > 0)
            {
                // Move the selected row up one
                String thisItem = (String) m_results_data.getData(0, mx);
                String thisTime = (String) m_results_data.getData(1, mx);
                String upItem = (String) m_results_data.getData(0, mx - 1);
                String upTime = (String) m_results_data.getData(1, mx - 1);

                // Swap data
                m_results_data.setData(0, mx, upItem);
                m_results_data.setData(0, mx - 1, thisItem);
                m_results_data.setData(1, mx, upTime);
                m_results_data.setData(1, mx - 1, thisTime);

                // So the selection follows
                gsel.setRowSelected(mx - 1, true);
            }
        }

        if (event.getSource().equals(m_down_button))
        {
            GridSelection gsel = m_results_grid.getGridSelection();
            int[] isels = gsel.getSelectedRows();
            int mx = -1;
            if (isels != null)
            {
                mx = isels[0];
            }
            int count = m_results_data.getRowCount();
            // The last index, count - 1, cannot move down. Example: A, B, C with A selected become
            // B, A, C with index 1 selected.
            if (mx >= 0 && mx < (count - 1))
            {
                // Move the selected row down one
                String thisItem = (String) m_results_data.getData(0, mx);
                String thisTime = (String) m_results_data.getData(1, mx);
                String downItem = (String) m_results_data.getData(0, mx + 1);
                String downTime = (String) m_results_data.getData(1, mx + 1);

                // Swap data
                m_results_data.setData(0, mx, downItem);
                m_results_data.setData(0, mx + 1, thisItem);
                m_results_data.setData(1, mx, downTime);
                m_results_data.setData(1, mx + 1, thisTime);

                // So the selection follows
                gsel.setRowSelected(mx + 1, true);
            }
        }

        // Bring up help topic
        if (event.getSource().equals(m_help_button))
        {
	    // The help topic depends on whether the dialog creates or modifies content.
	    if (!m_edit_only)
	    {
		VSMWebServer.VSMHelpTopic("LContentAdd");
	    } else
	    {
		VSMWebServer.VSMHelpTopic("LContentModify");
	    }
	    return;
        }
    }

    ///////////////////////////////////////////////////////////
    ////  Scroll box events 
    ///////////////////////////////////////////////////////////
    public void componentResized(ComponentEvent event)
    {
        // Splits the scroller width 65/35 between name and length, taking 3 off the length column.
        // Example: a width of 400 gives 260 and 137. Either scroller is handled independently.
        if (event.getComponent().equals(m_available_scroller))
        {
            Rectangle dim = event.getComponent().getBounds();
            m_available.setColumnWidth(0, dim.width * 65 / 100);
            m_available.setColumnWidth(1, (dim.width * 35 / 100) - 3);
            m_available.validate();
            m_available_scroller.validate();
        }
        if (event.getComponent().equals(m_results_scroller))
        {
            Rectangle dim = event.getComponent().getBounds();
            m_results.setColumnWidth(0, dim.width * 65 / 100);
            m_results.setColumnWidth(1, (dim.width * 35 / 100) - 3);
            m_results.validate();
            m_results_scroller.validate();
        }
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

    ///////////////////////////////////////////////////////////
    ////  Frame events 
    ///////////////////////////////////////////////////////////
    public void windowClosed(WindowEvent event)
    {
	// Capture anything used to modify
	if (m_last_property == null)
	{
	    // Without a successful submit the observer receives an empty Properties instead of null.
	    m_last_property = new Properties();
	}
	// Sent on every close, after any submit event.
	VSMEvent evt = new VSMEvent(m_last_property, 6000);
	m_observer.dispatchEvent(evt);

	// Return to the main frame
	VSMWebServer.getAppFrame().toFront();
    }

    public void windowClosing(WindowEvent event)
    {
	// Closing from the title bar goes through dispose, which leads to windowClosed and its
	// notification.
	dispose();
    }

    public void windowActivated(WindowEvent event){}

    public void windowOpened(WindowEvent event){}

    public void windowIconified(WindowEvent event){}

    public void windowDeiconified(WindowEvent event){}

    public void windowDeactivated(WindowEvent event){}

    ///////////////////////////////////////////////////////////
    ////  Header select listeners for available table 
    ///////////////////////////////////////////////////////////
    public void itemSelecting(HeaderEvent event)
    {
    }

    public void itemSelected(HeaderEvent event)
    {
        // The header item index is used directly as the data-source column to sort.
        int item = event.getHeaderItem();
        Header header = (Header) event.getSource();
        // Only the available header is registered, and this check ignores any other header.
        if (header.equals(m_available_header))
        {
            VSMUtils.beginWaitCursor();
            SortableTwoDDataSource ds = (SortableTwoDDataSource) m_available.getGrid().getDataSource();
            // The comparator is set on the column before sorting, so the sort uses compare().
            ds.setColumnComparator(item, this);
            ds.sort(item, true);
            VSMUtils.endWaitCursor();
            return;
        }
    }

    public void itemDeselecting(HeaderEvent event)
    {
    }

    public void itemDeselected(HeaderEvent event)
    {
    }

    // Background loader so the GUI doesn't lock up while clips are fetched
    public void run()
    {
        // Polls every 200 ms until m_run_type is LOAD_CLIPS, then runs getClips once and ends. An
        // interrupt during the sleep ends the thread without loading.
        while (true)
        {
            try
            {
                Thread.sleep(200);
            } catch (Exception e)
            {
                return;
            }

            switch (m_run_type)
            {
                case LOAD_CLIPS:
		    // The format choice and show-clips are disabled during the load, so the selection that
		    // getClips reads stays put.
		    m_show_available.setEnabled(false);
		    m_format.setEnabled(false);
                    m_request_done = false;
                    // Cleared before loading, so the job cannot run twice.
                    m_run_type = -1;
                    getClips();
                    // Releases the spin in fillAvailableList.
                    m_request_done = true;
                    Thread.yield();
		    // This also re-enables the format choice after a load started from fillDialog, which
		    // is why the modify constructor disables it again after show.
		    m_format.setEnabled(true);
		    m_show_available.setEnabled(true);
                    return;

                default:
                    break;
            }
        }
    }
}
