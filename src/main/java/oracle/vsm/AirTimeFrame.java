/*
 * A dialog that lists the air times of one content in a four-column table of channel, date, start
 * and stop. The constructor lays the dialog out through buildDialog, which builds the widgets and
 * then fills the table with getAirTimes. getAirTimes asks an NVODCartridge for the content's
 * schedules one block at a time, converts each schedule date and appends a row through addAirTime.
 * When the scroller is resized, the column widths are recomputed from the viewport width. Closing
 * the dialog, with OK or from the window, disposes it, and windowClosed then sends a
 * VSM_AIRTIME_COMPLETE event to the observer.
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
*A dialog to show the air times of the logical content of the selected
*schedule: every time it is scheduled, on any channel, in the month of
*the schedule's date.
*/

public class AirTimeFrame extends BufferedDialog implements ActionListener,
					                                         ComponentListener,
					                                         WindowListener
{
    private VSMEventComponent	m_observer;

    private LWButton			m_ok_button;

    private ScrollBox			m_scroller;
    private SpreadTable			m_table;
    private ArrayTwoDDataSource	m_data;

    /**
    *Constructor
    *
    *@params	Sender
    *			Properties of the schedule
    *			Date of the schedule
    */

    public AirTimeFrame( VSMEventComponent observer, Properties p, String date )
    {
	super( new Frame(), VSMLabels.AIRTIME_TITLE, false );
	// The dialog is its own window listener, so closing it from the window frame also reaches
	// windowClosed and the observer.
	addWindowListener( this );
	setLocation( 200, 200 );
	setSize( 400, 300 );

	m_observer	= observer;
	// The dialog must be built before pack so that pack can measure the filled table and button
	// row.
	buildDialog( p, date );

	pack();
	// After pack, each dimension is kept at least 400 by 300; a packed size of 350x420 becomes
	// 400x420.
	setSize( Math.max( getSize().width, 400 ), Math.max( getSize().height, 300 ) );
	VSMUtils.centerComponent( this, VSMWebServer.getProgramFrame() );
	requestFocus();
	// show comes last, after the table has already been filled, because getAirTimes runs inside
	// buildDialog.
	show();
    }

    /**
    *(re)builds the dialog
    *
    *@params	a properties object of the schedule
    *			the date of the schedule (MM/dd/yyyy, may be followed by @time)
    *@return	void
    */

    public void buildDialog( Properties p, String date )
    {
		// The wait cursor covers the whole rebuild, including the cartridge requests in
		// getAirTimes, and is cleared at the end of this method.
		VSMUtils.beginWaitCursor( this );
	    // buildDialog is public and may be called again, so any earlier panel is removed before a
	    // new one is added.
	    removeAll();
	    setBackground( Color.lightGray );

	    BufferedPanel bp = new BufferedPanel(); // Main panel
	    GridBagLayout gbl = new GridBagLayout();
	    bp.setLayout( gbl );

	    GridBagConstraints gbc = new GridBagConstraints();

	    gbc.anchor    = GridBagConstraints.WEST;
	    gbc.fill	  = GridBagConstraints.NONE;
	    gbc.gridheight= 1;
	    gbc.gridwidth = 1;
	    gbc.gridx     = 0;
	    gbc.gridy     = 0;
	    gbc.insets    = new Insets( 15, 15, 0, 15 );
	    gbc.ipadx     = 0;
	    gbc.ipady     = 0;
	    gbc.weightx   = 0.0;
	    gbc.weighty   = 0.0;

	    // CONTENT LABEL
		VSMTextLabel c1 = new VSMTextLabel(VSMLabels.VSM_CONTENT + ":");
	    gbl.setConstraints( c1, gbc );
	    bp.add( c1 );

	    // CONTENT NAME
		VSMTextLabel content = new VSMTextLabel( p.getProperty( "SchedulePlayList" ) );
	    // The content name sits in column 1 and takes the extra horizontal width, while the label
	    // in column 0 keeps its preferred size.
	    gbc.fill   = GridBagConstraints.HORIZONTAL;
	    gbc.gridx  = 1;
	    gbc.insets = new Insets( 15, 0, 0, 15 );
	    gbc.weightx= 1.0;
	    gbl.setConstraints( content, gbc );
	    bp.add( content );
	    gbc.gridy++;

	    // CREATE SPREADSHEET
	    String[] header = new String[4];
	    header[0] = new String( VSMLabels.VSM_CHANNEL );
	    header[1] = new String( VSMLabels.VSM_DATE );
	    header[2] = new String( VSMLabels.VSM_START );
	    header[3] = new String( VSMLabels.VSM_STOP );

	    // The table starts with four columns and no rows. The column index comes first here, as in
	    // the setData calls in addAirTime, and rows are appended only by addAirTime.
	    m_data = new ArrayTwoDDataSource( 4, 0 );
	    m_table = new SpreadTable( m_data, new ArrayOneDDataSource( header ), null );
	    Grid grid = m_table.getGrid();
	    // Selection is replaced here and cleared again further down, so the table only displays
	    // rows.
	    grid.setGridSelection( NullGridSelection.getGridSelection() );
	    grid.setPreferredRowsOnScreen( 8 );

	    grid.setHorizontalSeparatorsVisible( false );
	    grid.setVerticalSeparatorsVisible( false );

	    ComplexAppearanceManager am = new ComplexAppearanceManager();
	    grid.setAppearanceManager( am );
	    Appearance appearance = am.getAppearance();
	    appearance.setVerticalJustify( 1 );
	    appearance.setBackground( Color.white );
	    appearance.setForeground( Color.black );
	    appearance.setInsets( new Insets( 2, 2, 2, 2 ) );
	    am.setAppearance( appearance );

	    Header colHeader = m_table.getColumnHeader();
	    Appearance ah_appearance = colHeader.getAppearance();
	    ah_appearance.setHorizontalJustify( 0 );
	    colHeader.setAppearance( ah_appearance );
	    colHeader.setEnabled( false );

	    GridSelection gsel = grid.getGridSelection();
	    gsel.deselectAll();

	    // place the table in a scroller
	    m_scroller = new ScrollBox( m_table, 2, 2 );
	    m_scroller.setHDisplayPolicy( 0 );
	    m_scroller.setVDisplayPolicy( 0 );
	    m_scroller.setBackground( Color.white );
	    m_scroller.setBorder( new FrameBorder( 1, PlainFramePainter.getFramePainter() ) );
	    m_scroller.addComponentListener( this );

	    // AIR TIMES SPREADSHEET
	    gbc.fill	  = GridBagConstraints.BOTH;
	    gbc.insets	  = new Insets( 10, 15, 10, 15 );
	    gbc.gridx     = 0;
	    gbc.weightx   = 1.0;
	    gbc.weighty   = 1.0;
	    // With a gridwidth of 2, the table spans both label columns; weighty 1.0 gives it all the
	    // extra vertical space.
	    gbc.gridwidth = 2;
	    gbl.setConstraints( m_scroller, gbc );
	    bp.add( m_scroller );
	    gbc.gridy++;

	    // OK BUTTON
	    EwtContainer button_panel = new EwtContainer();
	    button_panel.setLayout( new GridLayout( 1 , 1 , 10 , 0 ) );

	    m_ok_button = new LWButton( VSMLabels.VSM_OK );
	    m_ok_button.addActionListener( this );
	    button_panel.add( m_ok_button );

	    // gridwidth is still 2 from the table row, so the button panel spans the full width and is
	    // anchored to the right edge.
	    gbc.anchor	  = GridBagConstraints.EAST;
	    gbc.fill	  = GridBagConstraints.NONE;
	    gbc.insets	  = new Insets( 5,0,5,10 );
	    gbc.weightx	  = 1.0;
	    gbc.weighty   = 0.0;
	    gbl.setConstraints( button_panel, gbc );
	    bp.add( button_panel );

	    bp.validate();
	    add( bp );
	    validate();
	    m_table.requestFocus();

	    // The table is filled only after the layout is validated, using the same SchedulePlayList
	    // value that the content label shows.
	    getAirTimes( p.getProperty( "SchedulePlayList" ), date );
		VSMUtils.endWaitCursor( this );
    }

    /**
    *addAirTime - add one air time row (channel, date, start, end) to the table
    *
    *parameters	-	schedule properties, ScheduleDate as MM/dd/yyyy@HH:mm:ss
    *return void
    */
    private void addAirTime( Properties p )
    {
	// The row index is the current row count, so each call appends exactly one row at the end.
	int tx = m_data.getRowCount();
	m_data.addRows( tx, 1 );

	String date = p.getProperty( "ScheduleDate" );
	String start = "";
	// ScheduleDate is split at '@'. For example, "d@20:00:00" gives date "d" and start "20:00:00".
	// Without an '@', the whole value is the date and start stays empty. getAirTimes only calls
	// this with a non-null ScheduleDate.
	int at = date.indexOf( "@" );
	if( at >= 0 )
	{
	    start = date.substring( at + 1 );
	    date = date.substring( 0, at );
	}

	// The stop time equals the start time unless both a length and a start are present, in which
	// case getNVODEnd computes it from them.
	String stop = start;
	String length = p.getProperty( "ScheduleLength" );
	if( length != null && start.length() > 0 )
	    stop = VSMUtils.getNVODEnd( start, length );

	// Cells are written in the same order as the header: channel, date, start and stop.
	m_data.setData( 0, tx, p.getProperty( "ScheduleChannel" ) );
	m_data.setData( 1, tx, date );
	m_data.setData( 2, tx, start );
	m_data.setData( 3, tx, stop );
    }

    /**
    *getAirTimes - get the schedules of the content in the month of the
    *date, block by block, and add them to the table
    */

    private void getAirTimes( String content, String date )
    {
	// Only the date part before '@' is sent to the cartridge as the start date.
	int at = date.indexOf( "@" );
	if( at >= 0 )
	    date = date.substring( 0, at );

	NVODCartridge n = new NVODCartridge();
	int block = 0;

	try
	{
	    // Blocks 0, 1, 2 and onward are requested in turn, and the loop ends only when endOfData
	    // reports true.
	    n.resetEndOfData();
	    while( !n.endOfData() )
	    {
		// The completed flag is reset before each block request.
		n.resetCompleted();
		n.setBlocknumber( block );
		n.setStartDate( date );
		//	Change space characters into '+' characters for web transmission
		n.setContent( URLEncoder.encode( content, StandardCharsets.ISO_8859_1 ) );

		Vector schedule = n.getScheduleContent();

		for( int cx = 0 ; cx < schedule.size() ; cx++ )
		{
		    Properties p = (Properties)schedule.elementAt( cx );

		    String sdate = p.getProperty( "ScheduleDate" );
		    if( sdate != null )
		    {
			// Schedules without a ScheduleDate are skipped. For the rest, the date is converted in
			// place in the cartridge's Properties before addAirTime splits it.
			p.put( "ScheduleDate", VSMUtils.convertDateNVOD( sdate ) );
			addAirTime( p );
		    }
		}
		block++;
	    }
	}
	catch( Exception e )
	{
	    // Any failure stops fetching. Rows already added stay in the table, and the error text is
	    // shown in a message box.
	    new VSMMessageBox( new Frame(), this, e.toString() );
	}
    }

    /**
    *handle user events
    */

    public void actionPerformed( ActionEvent event )
    {
	if( event.getSource().equals( m_ok_button ) )
	{
	    // Disposing the dialog raises windowClosed, which reports to the observer, so OK needs no
	    // event of its own.
	    dispose();
	}
    }

    /**
    *capture window closed event and dispatch it to the observer
    */

    public void windowClosed( WindowEvent event )
    {
	// The event's source is this dialog.
	VSMEvent evt = new VSMEvent( this, VSMEvent.VSM_AIRTIME_COMPLETE );
	m_observer.dispatchEvent( evt );
    }

    public void windowClosing( WindowEvent event )
    {
	dispose();
    }

    public void windowActivated( WindowEvent event ) {}
    public void windowOpened( WindowEvent event ) {}
    public void windowIconified( WindowEvent event ) {}
    public void windowDeiconified( WindowEvent event ) {}
    public void windowDeactivated( WindowEvent event ) {}

    public void componentResized( ComponentEvent event )
    {
	// Widths come from the viewport size, not the scroller's own size, so the scroller's border is
	// left out.
	Dimension sd = m_scroller.getViewPortSize();

	// Channel 34%, date 24%, start and end the rest
	int total = 0;
	int ts = sd.width * 34 / 100;
	m_table.setColumnWidth( 0, ts );
	total += ts;
	ts = sd.width * 24 / 100;
	m_table.setColumnWidth( 1, ts );
	total += ts;
	ts = ( sd.width - total ) / 2;
	m_table.setColumnWidth( 2, ts );
	total += ts;
	// For a viewport width of 400: channel 136, date 96, start (400-232)/2=84, and stop
	// 400-316-1=83. The columns sum to the width minus one.
	m_table.setColumnWidth( 3, sd.width - total - 1 );
    }
    public void componentMoved( ComponentEvent event ) {}
    public void componentShown( ComponentEvent event ) {}
    public void componentHidden( ComponentEvent event ) {}
}
