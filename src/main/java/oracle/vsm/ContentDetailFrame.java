/*
 * Shows a dialog with one schedule's playlist name, total length and status, all taken from a
 * Properties object, above a two-column table that lists the playlist's clips. The constructor
 * sizes the dialog, runs buildDialog and then shows it. buildDialog clears and rebuilds the whole
 * layout, then calls getClips, which fetches the clips through a ContentCartridge and appends one
 * table row per clip through addClip. Resizing the scroller makes componentResized split the
 * viewport width between the two columns. OK or closing the window disposes the dialog, and
 * windowClosed then sends an event to the observer.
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
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;

/**
*A dialog to show the clips of the selected schedule
*/

public class ContentDetailFrame extends BufferedDialog implements ActionListener,
					                                               ComponentListener,
					                                               WindowListener
{
    /**
     * Receives the event posted from windowClosed; it is set once in the constructor.
     */
    private VSMEventComponent	m_observer;

    // properties from the content selected in the viewport
    private Properties			m_properties;

    /**
     * Matched by identity against the event source in actionPerformed.
     */
    private LWButton			m_ok_button;
    private LWButton			m_help_button;

    /**
     * This dialog listens to the scroller's resizes so it can recompute the column widths from the
     * viewport size.
     */
    private ScrollBox			m_scroller;
    private SpreadTable			m_table;
    private Grid				m_grid;
    /**
     * Column 0 holds clip names and column 1 holds clip lengths; the source starts with no rows,
     * and addClip appends them.
     */
    private ArrayTwoDDataSource	m_data;
    private ArrayOneDDataSource	m_colheader;

    /**
    *Constructor
    *
    *@params	Sender
    *			Properties for the dialog
    */

    public ContentDetailFrame( VSMEventComponent observer, Properties p )
    {
	super( new Frame(), VSMLabels.CONTENT_DETAIL_TITLE, false );
	addWindowListener( this );	
	setLocation( 200, 200 );
	setSize( 400, 300 );

	m_observer	= observer;
	// The layout and the clip rows are built before show, so the dialog first appears already
	// filled.
	buildDialog( p );

	requestFocus();
	show();
    }

    /**
    *(re)builds the dialog
    *
    *@params	a properties object defining the dialog to be built
    *@return	void
    */

    public void buildDialog( Properties p )
    {
		// Paired with endWaitCursor as the last step, after the clips have been loaded.
		VSMUtils.beginWaitCursor( this );
	    m_properties = p;

	    // Clears any earlier panel so that calling buildDialog again replaces the contents instead
	    // of adding a second copy.
	    removeAll();
	    setBackground( Color.lightGray );

	    BufferedPanel bp = new BufferedPanel(); // Main panel
	    GridBagLayout gbl = new GridBagLayout();
	    bp.setLayout( gbl );

	    GridBagConstraints gbc = new GridBagConstraints();

	    // These defaults are overridden by each row below, and gridy is advanced after each label
	    // and value pair.
	    gbc.anchor    = GridBagConstraints.WEST;
	    gbc.fill	  = GridBagConstraints.BOTH;
	    gbc.gridheight= 1;
	    gbc.gridwidth = 1;
	    gbc.gridx     = 0;
	    gbc.gridy     = 0;
	    gbc.insets    = new Insets( 15, 10, 0, 10 );
	    gbc.ipadx     = 0;
	    gbc.ipady     = 0;
	    gbc.weightx   = 1.0;
	    gbc.weighty   = 0.0;

	    // CONTENT LABEL
		VSMTextLabel c1 = new VSMTextLabel(VSMLabels.VSM_CONTENT + ":");
	    // Labels sit in column 0 with no fill and no extra width, while each value in column 1
	    // gets weightx 1.0 and takes any extra horizontal space.
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.NONE;
	    gbc.gridx  = 0;
	    gbc.insets = new Insets( 15, 15, 0, 15 );
	    gbc.weightx= 0.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( c1, gbc );
	    bp.add( c1 );

	    // CONTENT NAME
		VSMTextLabel content = new VSMTextLabel( m_properties.getProperty( "SchedulePlayList" ) );
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.HORIZONTAL;
	    gbc.gridx  = 1;
	    gbc.insets = new Insets( 15, 0, 0, 15 );
	    gbc.weightx= 1.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( content, gbc );
	    bp.add( content );

	    // TOTAL LENGTH LABEL
	    gbc.gridy++;
	    VSMTextLabel c2 = new VSMTextLabel( VSMLabels.VSM_TOTAL_LENGTH + ":" );
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.NONE;
	    gbc.gridx  = 0;
	    gbc.insets = new Insets( 0, 15, 0, 15 );
	    gbc.weightx= 0.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( c2, gbc );
	    bp.add( c2 );

	    // TOTAL LENGTH
		String sched_len = m_properties.getProperty("ScheduleLength");
		// The schedule length goes through the same clipHundredths step that addClip applies to
		// each clip length, so both are shown in one form.
		sched_len = VSMUtils.clipHundredths(sched_len); 

		VSMTextLabel slen = new VSMTextLabel(sched_len);
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.HORIZONTAL;
	    gbc.gridx  = 1;
	    gbc.insets = new Insets( 0, 0, 0, 15 );
	    gbc.weightx= 1.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( slen, gbc );
	    bp.add( slen );

	    // STATUS LABEL
	    gbc.gridy++;
		VSMTextLabel c3 = new VSMTextLabel( VSMLabels.VSM_STATUS + ":" );
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.NONE;
	    gbc.gridx  = 0;
	    gbc.insets = new Insets( 0, 15, 0, 15 );
	    gbc.weightx= 0.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( c3, gbc );
	    bp.add( c3 );

	    // STATUS
		VSMTextLabel status  = new VSMTextLabel( m_properties.getProperty( "ScheduleStatus" ) );
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill   = GridBagConstraints.HORIZONTAL;
	    gbc.gridx  = 1;
	    gbc.insets = new Insets( 0, 0, 0, 15 );
	    gbc.weightx= 1.0;
	    gbc.weighty= 0.0;
	    gbl.setConstraints( status, gbc );
	    bp.add( status );
	    // Moves to row 3 so the table is placed below the three label rows.
	    gbc.gridy++;

	    // CREATE SPREADSHEET
	    String[] header = new String[2];
	    header[0] = new String( VSMLabels.VSM_CLIPNAME );
	    header[1] = new String( VSMLabels.VSM_CLIP_LENGTH );

	    m_colheader = new ArrayOneDDataSource( header );
	    // Two columns and zero rows; getClips later adds one row per clip.
	    m_data = new ArrayTwoDDataSource( 2, 0 );
	    m_table = new SpreadTable( m_data, m_colheader, null );
	    m_grid = m_table.getGrid();
	    m_grid.setGridSelection( NullGridSelection.getGridSelection() );
	    m_grid.setPreferredRowsOnScreen( 8 );

	    Header head = m_table.getColumnHeader();
	    Appearance h_appearance = head.getAppearance();
	    h_appearance.setHorizontalJustify( 0 );
	    head.setAppearance( h_appearance );

	    m_grid.setHorizontalSeparatorsVisible( false );
	    m_grid.setVerticalSeparatorsVisible( false );

	    ComplexAppearanceManager am = new ComplexAppearanceManager();
	    m_grid.setAppearanceManager( am );
	    Appearance appearance = am.getAppearance();
	    appearance.setVerticalJustify( 1 );
	    appearance.setBackground( Color.white );
	    appearance.setForeground( Color.black );
	    appearance.setInsets( new Insets( 2, 2, 2, 2 ) );
	    am.setAppearance( appearance );

	    // Second column (length)
	    appearance = am.getColumnAppearance(1);
	    appearance.setHorizontalJustify( 0 );
 	    am.setColumnAppearance( 1, appearance );

	    Header colHeader = m_table.getColumnHeader();
	    Appearance ah_appearance = colHeader.getAppearance();;
	    ah_appearance.setHorizontalJustify( 0 );
	    colHeader.setAppearance( ah_appearance );
	    colHeader.setEnabled( false );

	    GridSelection gsel = m_grid.getGridSelection();
	    gsel.deselectAll();

	    // place the table in a scroller
	    m_scroller = new ScrollBox( m_table, 2, 2 );
	    m_scroller.setHDisplayPolicy( 0 );
	    m_scroller.setVDisplayPolicy( 0 );
	    m_scroller.setBackground( Color.white );
	    m_scroller.setBorder( new FrameBorder( 1, PlainFramePainter.getFramePainter() ) );
	    // Any resize of the scroller triggers componentResized, which resets both column widths.
	    m_scroller.addComponentListener( this );

	    // RESULTS SPREADSHEET
	    gbc.anchor    = GridBagConstraints.WEST;
	    gbc.fill	  = GridBagConstraints.BOTH;
	    gbc.insets	  = new Insets( 10, 15, 10, 15 );
	    gbc.gridx     = 0;
	    gbc.weightx   = 1.0;
	    gbc.weighty   = 1.0;
	    // The table spans both grid columns, and weighty 1.0 makes it the only row that grows when
	    // the dialog gets taller.
	    gbc.gridwidth = 2;
	    gbl.setConstraints( m_scroller, gbc );
	    bp.add( m_scroller );
	    gbc.gridy++;
    
	    // OK/HELP BUTTONS

	    // Layout the button panel	
	    EwtContainer button_panel = new EwtContainer();
	    button_panel.setLayout( new GridLayout( 1 , 2 , 10 , 0 ) );

	    //  OK
	    m_ok_button = new LWButton( VSMLabels.VSM_OK ); 
	    m_ok_button.addActionListener( this );
	    button_panel.add( m_ok_button );

	    //  HELP BUTTON
	    m_help_button = new LWButton( VSMLabels.VSM_HELP ); 
	    m_help_button.addActionListener( this );
	    button_panel.add( m_help_button );

	    // Pack the button panel onto the main panel.
	    gbc.anchor	  = GridBagConstraints.EAST;
	    gbc.fill	  = GridBagConstraints.NONE;
	    gbc.insets	  = new Insets( 5,0,5,10 );
	    gbc.gridx     = 0;
	    gbc.weightx	  = 1.0;
	    gbc.weighty   = 0.0;
	    gbl.setConstraints( button_panel, gbc );
	    bp.add( button_panel );
	    gbc.gridy++;

	    bp.validate();
	    add( bp );
	    validate();
	    m_table.requestFocus();

	    // Runs only after m_data and m_table exist, because addClip writes straight into m_data.
	    getClips();
		VSMUtils.endWaitCursor( this );
    }

    /**
    *addClip - add one clip row (name and length) to the table
    *
    *parameters	-	clip properties
    *return void
    *----------------------------------------------------------
    */
    private void addClip( Properties p )
    {
	// The new row's index equals the old row count, so with 3 rows tx is 3 and the row is added at
	// the end.
	int tx = m_data.getRowCount();
	m_data.addRows( tx, 1 );

	String clip = p.getProperty( "ClipName" );
	// The runtime is computed from the whole clip property set, not read from one property.
	String length = VSMUtils.computeClipRuntime( p );
	length = VSMUtils.clipHundredths( length );

	// setData takes the column first and the row second.
	m_data.setData( 0, tx, clip );
	m_data.setData( 1, tx, length );
    }

    /**
    *getClips - get the list of clips for the current selection and add them to the clip table
    *
    *params		m_properties
    *return		true if the clips were loaded
    *----------------------------------------------------------
    */

    private boolean getClips()
    {
	// The playlist name is the key used to look up the clips.
	String name = m_properties.getProperty( "SchedulePlayList" );

	ContentCartridge c = new ContentCartridge();

	// In threaded mode the cartridge runs on its own thread, and this method loops until the
	// cartridge reports the request as completed before it reads the result.
	if( VSMWebServer.isThreaded() )
	{
	    Thread t = new Thread(c);

	    try
	    {
		t.start();
		// The completion flag is reset before the name and request are set, so the wait loop below
		// only ends on this request's completion.
		c.resetLCNCompleted();
		c.setName( name );
		c.setRequest( 3 );

		while( c.requestLCNCompleted() == false )
		{}

		// Each element is the Properties of one clip and is handed to addClip.
		Vector clips = c.getVectorResult();

		Properties p;
		for( int cx = 0 ; cx < clips.size() ; cx++ )
		{
		p = (Properties)clips.elementAt( cx );
		addClip( p );
		}
		t.stop();
		return true;
	    }
	    catch( Exception e )
	    {
		// On any exception the worker thread is stopped and false is returned; rows already added
		// stay in the table.
		t.stop();
		System.out.println( e.toString() );
		return false;
	    }
	}
	else
	{
	    try
	    {
		// Without threading, the same name lookup runs directly on the calling thread.
		c.resetLCNCompleted();
		c.setName( name );
		c.getLogicalContentByName();
		Vector clips = c.getVectorResult();

		Properties p;
		for( int cx = 0 ; cx < clips.size() ; cx++ )
		{
		    p = (Properties)clips.elementAt( cx );
		    addClip( p );
		}
		return true;
	    }
	    catch( Exception e )
	    {
		System.out.println( e.toString() );
		return false;
	    }
	}
    }

    /**
    *handle user events
    *
    *@params	Sender
    *			event object
    *@return	void
    */

    public void actionPerformed( ActionEvent event )
    {
	// Events from any other source are ignored.
	if( event.getSource().equals( m_ok_button ) )
	{
	    dispose();
	    return;
	}

	// Display help.
	if( event.getSource().equals( m_help_button ) )
	{
	    VSMWebServer.VSMHelpTopic( "ContentDetail" );
	    return;
	}
    }

    /**
    *capture window closed event and dispatch it to the observer
    *
    *@params	Sender
    *			Event
    *@return	void
    */

    public void windowClosed( WindowEvent event ) 
    {
	// Runs after dispose, whether that came from OK or from closing the window, and gives the
	// observer a VSMEvent whose source is this dialog.
	VSMEvent evt = new VSMEvent( this, 6016 );
	m_observer.dispatchEvent( evt ); 
    }

    /**
    *handle window closing event
    *
    *@params	Sender
    *			Event
    *@return	void
    */

    public void windowClosing( WindowEvent event ) 
    {
	// dispose in turn leads to windowClosed, which notifies the observer.
	dispose();
    }

    /**
     * The remaining window events need no handling here.
     */
    public void windowActivated( WindowEvent event ) {}
    public void windowOpened( WindowEvent event ) {}
    public void windowIconified( WindowEvent event ) {}
    public void windowDeiconified( WindowEvent event ) {}
    public void windowDeactivated( WindowEvent event ) {}
    public void componentResized( ComponentEvent event ) 
    {
	// Uses the viewport size, not the size of the scroll box.
	Dimension sd = m_scroller.getViewPortSize();

	int total = 0;
	int ts;

	// First column -- 60%
	ts = (int)(sd.width * 60/100);
	m_table.setColumnWidth( 0, ts );
	total += ts;

	// Second column -- all the rest
	m_table.setColumnWidth( 1, sd.width - total - 1 );

    }
    public void componentMoved( ComponentEvent event ) {}
    public void componentShown( ComponentEvent event ) {}
    public void componentHidden( ComponentEvent event ) {}
}
