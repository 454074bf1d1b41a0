package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.Cell;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.SingleSelection;
import oracle.ewt.grid.TextCellPainter;
import oracle.ewt.grid.bigCell.BigCell;
import oracle.ewt.grid.bigCell.BigCellGridSelection;
import oracle.ewt.grid.bigCell.BigCellNavigator;
import oracle.ewt.grid.bigCell.BigCellPainter;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;

/**
 *	The class that draws the program guide display.
 */
public class ProgramGuide extends EwtContainer implements ComponentListener
{
	/**
	 *	Action error with a shedule in the system.
	 *  No longer used.
	 */
	private final String ERROR_SCHEDULED = "20106";

	/**
	 *  Number of quarter-hour time columns in the guide.
	 */
	private final int TABLE_COLUMNS = 96;



	/**
	 *  The pointer to the guide observer.
	 */
	private Component m_observer;

	/**
	 *  The start date of the guide schedule.
	 */
	private String m_start_date;

	/**
	 *  The start time of the guide display.
	 */
	private String m_start_time;


	/**
	 *  The scrollbox object that contains the table and views.
	 */
	private ScrollBox m_scroller;

	/**
	 *  The Spreadsheet display table.
	 */
	private SpreadTable	m_table;
	
	/**
	 *  The Spreadsheet display table grid.
	 */
	private Grid	m_grid;
	
	/**
	 *  The Spreadsheet data.
	 */
	private SortableTwoDDataSource m_data; 
	
	/**
	 *  The Spreadsheet column header data.
	 */
	private ArrayOneDDataSource m_colheader; 

	/**
	 *  The spreadsheet rowe header data.
	 */
	private ArrayOneDDataSource m_rowheader; 

	/**
	 *  The table of programs keyed by channel.
	 */
	private Hashtable m_programs;

	/**
	 *  Color Toggle for table spreadsheet color changes.
	 */
	private boolean m_color_toggle = false;

	/**
	 *  Flag to indicate if the Spreadsheet is scrolled.
	 */
	private boolean m_scrolled = false;
	

	/**
	 *  The starting column number of the spreadsheet.
	 */
	private int m_scrolled_col;
	

	/**
	 *	Creates a ProgramGuide display object and passes in
	 *  the parent pointer for the component to be owned by. 
	 */
	public ProgramGuide( Component observer, String start_date, String start_time )
	{
		m_observer = observer;
		m_start_date = start_date;
		m_start_time = timeTo24(start_time);
		buildProgramGuide(false);
	}

	
	/**
	 *  Public call to set the starting date and time and rebuild the
	 *  program guide with the new values.
	 */
	public void setStartDate( String start_date, String start_time )
	{
		m_start_date = start_date;
		m_start_time = timeTo24(start_time);
		buildProgramGuide( true );
	}


	/**
	 *  Convertor of string representation of 12 hour time to
	 *  24 hour format.
	 */
	private String timeTo24( String pTime )
	{
		// Parses 12-hour text such as "9:05 pm" and returns "21:05". On a parse failure this
		// returns null, and a null start time makes componentResized skip the initial scroll to
		// the start column.
		DateFormat df = new SimpleDateFormat("hh:mm a");

		Date date = null;

		try
		{
			date = df.parse( pTime );
		}
		catch ( Exception e )
		{
			System.out.println( "Date parse exception" + e );
			System.out.println( pTime );
			return null;
		}

		DateFormat cdf = new SimpleDateFormat("HH:mm");
		String sdate = cdf.format(date);

		return sdate;
	}


	/**
	 *  Build the program guide display and fill the data with 
	 *  the schedule on the date and times specified by the start date and time.
	 *  If the boolean setting is set to false, the table will not be 
	 *  filled with schedule data.
	 */
	public void buildProgramGuide( boolean populate )
	{
	    removeAll( );
	    setLayout( new GridLayout( 1, 1, 0, 0 ) );
    
		EwtContainer panel = new EwtContainer( );
		panel.setLayout( new BorderLayout() );

		// Resetting these makes the next resize scroll to the new start time instead of the column
		// kept from the previous guide.
		m_scrolled = false;
		m_scrolled_col = 0;
	
		// Build the column header data: one time column per quarter hour plus the channel column.
		String [] header = new String[ TABLE_COLUMNS + 1 ];
		for ( int x = 0; x < TABLE_COLUMNS; x++ )
			header[x] = new String( indexToTime(x));
		header[TABLE_COLUMNS] = new String( "Channel" );
		m_colheader = new ArrayOneDDataSource( header );
	
		// Collect the channels and their schedules.
		m_programs = new Hashtable();
		// Channels must be loaded before schedules, because addSchedule drops any schedule whose
		// channel has no entry in m_programs.
		if  ( populate )
		{
			getChannels();
		}
		m_rowheader = new ArrayOneDDataSource(null);

		if ( populate )
		{
			getSchedule();
		}
	
		// Set up data for the sortable spreadsheet with zero rows.
		m_data = new SortableTwoDDataSource( (TABLE_COLUMNS + 1),0 );
		
		// Create and initialize the spreadsheet.
		m_table = new SpreadTable( m_data, m_colheader, m_rowheader );
		m_table.setDefaultColumnWidth(60);
		m_table.setRowHeaderWidth(80);

		// Get the grid inside the spreadsheet.
		m_grid = m_table.getGrid( );
		
		// Set background color to white (default).
		m_grid.setBackground( Color.white );
	
		// Set celll painter
		BigCellPainter	painter = new BigCellPainter( TextCellPainter.getCellPainter(), m_grid );
	
		m_grid.setDefaultCellPainter(painter);
		
		// Set up the selection and cell navigator to support large cells.
		m_grid.setGridSelection(new BigCellGridSelection() );
		m_grid.setGridKeyNavigator(new BigCellNavigator() );
	
		// Get rid of the default cell separators
		m_table.setVerticalSeparatorsVisible(false);
		m_table.setHorizontalSeparatorsVisible(false);
	
		// Add cell separators to the painter
		painter.setVerticalSeparatorsVisible(true);
		painter.setHorizontalSeparatorsVisible(true);
	
		// Set 10 rows and columns on the screen at once
		m_grid.setPreferredRowsOnScreen(10);
		m_grid.setPreferredColumnsOnScreen(10);
		
		// Auto scroll for row and column changes
		m_grid.setScrollByColumn(true);
		m_grid.setScrollByRow(true);
		
		// Color the cells
		ComplexAppearanceManager am = new ComplexAppearanceManager();
		m_grid.setAppearanceManager(am);
		Appearance appearance = am.getAppearance();
		appearance.setVerticalJustify(1);
		appearance.setBackground(Color.white);
		appearance.setForeground(Color.black);
		appearance.setInsets( new Insets(2, 2, 2, 2 ) );
		am.setAppearance( appearance );
	
		// No selection processing on the row header
		Header rowHeader = m_table.getRowHeader();
		rowHeader.setHeaderSelection( NullItemSelection.getHeaderSelection() );
		rowHeader.setEnabled(false);
	
		Appearance rapp = rowHeader.getAppearance();
		rapp.setHorizontalJustify(0);
		rowHeader.setAppearance( rapp );
		
		// No selection processing on the column header
		Header colHeader = m_table.getColumnHeader();		
		colHeader.setHeaderSelection( NullItemSelection.getHeaderSelection() );
		colHeader.setEnabled(false);

		// Add a row for each channel.
		Enumeration e0 = m_programs.keys();
		// One row per channel key; Hashtable order is arbitrary, so the sort below sets the final
		// row order.
		while ( e0.hasMoreElements() )
		{
			String channel = (String) e0.nextElement();
			
		  	int count = m_data.getRowCount( );

			m_data.addRows(count,1); 
			m_data.setData(TABLE_COLUMNS, count, channel );
		}

		// Sort the channel table
		m_data.sort( TABLE_COLUMNS, true );

		// This runs after the sort because addChannelRow finds each channel's row by scanning the
		// sorted channel column.
		Enumeration e = m_programs.keys();
			
		// Fill the table with cells assigned to channel rows.
		while ( e.hasMoreElements() )
		{
			String channel = (String) e.nextElement();
			Vector v = (Vector) m_programs.get( channel );

			addChannelRow( channel, v );
		}

		// Load new row headings for the spreadsheet.
		int rhc = m_rowheader.getItemCount();
		m_rowheader.removeItems( 0, rhc );

		int dc = m_data.getRowCount();
		String [] chnl = new String[ dc ];
		for ( int x = 0; x < m_data.getRowCount( ); x++ )
		{
			String channel = (String) m_data.getData(TABLE_COLUMNS, x);
			chnl[ x ] = new String( channel );
		}
		m_rowheader.addItems(0, chnl );

		// Display as many records as possible.
		m_scroller = new ScrollBox( m_table, 2, 2 );
		m_scroller.setHDisplayPolicy( 0 );
		m_scroller.setVDisplayPolicy( 0 );
		m_scroller.setBorder( new FrameBorder(1, PlainFramePainter.getFramePainter()) );
  
		m_scroller.setBackground( Color.white );

		GridSelection gsel = m_grid.getGridSelection();
		gsel.deselectAll();
		m_table.requestFocus( );

		// Monitor the resize so the spreadsheet can be scaled
		// to the best fit.
		m_scroller.addComponentListener( this );
		m_scroller.validate( );

		// Show the guide and its label only when populated.
		if ( populate )
		{
			panel.add( "Center", m_scroller );
	
			EwtContainer vp = new EwtContainer( );
	    
			vp.setLayout( new GridLayout( 1, 1, 0 ,0 ) );

			vp.setBorder( new MarginBorder( 5, 0, 0, 0 ) );
	
			LWLabel versus = new LWLabel( VSMLabels.VSM_CHANNEL_VS_TIME );

			vp.add( versus );

			panel.add( "South", vp );

			panel.validate();
		}
		else
		{
			EwtContainer dummy = new EwtContainer( );
			panel.add( "Center", dummy );
		}

		add( panel );
		validate();
	}
	
	/**
	 * Get the Spreadsheet grid.
	 */  
	public Grid getGuideGrid( )
	{
		return m_grid;
	}
	
	/**
	 * Returs the count of channels represented in the guide.
	 */
	public int getChannelCount( )
	{
		return m_rowheader.getItemCount();
	}

	/**
	 * Select a cell on the grid with a time and channel arguments.
	 */
	public void selectCell( String channel, String time )
	{
		BigCellGridSelection gsel = (BigCellGridSelection)m_grid.getGridSelection();

		int x = timeToIndex(time);
		int y = 0;

		// If no row header matches, y stays 0 and the first channel row is used.
		for ( int rx = 0; rx < m_rowheader.getItemCount(); rx++ )
		{
			String sTitle = (String) m_rowheader.getData(rx);
			if ( sTitle.equals(channel) )
			{
				y = rx;
				break;
			}
		}
		BigCell value = (BigCell) m_data.getData(x,y);

		// Only an occupied cell is selected and reported to the observer; an empty cell clears the
		// selection instead.
		if ( value == null )
		{
			gsel.deselectAll();
		}
		else
		{
			gsel.setCellSelected(x,y,true);
			GridEvent ge = new GridEvent(this, 2002, x, y);
			m_observer.dispatchEvent(ge);
		}
	}

	/**
	 *  Add a schedule to the internal program table.
	 */
	public void addSchedule( Properties p )
	{
		String channel = p.getProperty("ScheduleChannel");

	  	// Only channels already registered by getChannels have a Vector, so schedules for other
	  	// channels are ignored.
	  	Vector v = (Vector)m_programs.get(channel);

	  	if ( v == null )
		{
			System.out.println("Somethings a miss");
			return;
		}

	  	v.addElement(p);

	  	m_programs.put( channel, v );
	}

	/**
	 *  Returns the index of the column where the file/time maps onto
	 */
	private int timeToIndex( String time )
	{
		String temp = new String(time);
		String hour = new String("0");
		String minute = new String("0");

		// Accepts "H", "H:MM" or "H:MM:SS"; seconds are ignored. Non-numeric parts throw
		// NumberFormatException.
		int Colon = temp.indexOf(":");
		if ( Colon >= 0 )
		{
			hour = temp.substring(0,Colon);
			temp = new String(temp.substring(Colon+1));

			Colon = temp.indexOf(":");
			if ( Colon >= 0 )
			{
				minute = new String(temp.substring(0,Colon));
			}
			else
			{
				minute = new String(temp);
			}
		}
		else
			hour = new String(temp);

		Integer ighr = new Integer(hour);
		Integer igmin = new Integer(minute);

		int uhr = ighr.intValue();
		int umin = igmin.intValue();
		
		// Each hour is four columns and minutes round down to their quarter, e.g. "13:40" gives
		// 13*4 = 52, +1 past 14 and +1 past 29, so 54.
		int time_index = uhr * 4;
		if ( umin > 14 )
			time_index = time_index + 1;
		if ( umin > 29 )
			time_index = time_index + 1;
		if ( umin > 44 )
			time_index = time_index + 1;

		return time_index;
	}


	/**
	 *  Returns the time in the form of a string of the index of the
	 *  column.
	 */
	private String indexToTime( int index )
	{
		String time = new String("");
		String AMPM = new String("am");

		// Inverse of timeToIndex for the column header, e.g. 54 gives hour 13, which becomes "1:30
		// pm"; index 0 gives "12:00 am".
		int hour_rel = index / 4;
		int min_rel = index % 4;

		if ( hour_rel > 11 )
		{
			AMPM = "pm";
			hour_rel = hour_rel - 12;
		}

		if ( hour_rel == 0 )
			hour_rel = 12;

		Integer iHour = new Integer(hour_rel);
		String sHour = iHour.toString();

		String sMin = new String( "00" );
		if ( min_rel == 1 )
			sMin = "15";
		if ( min_rel == 2 )
			sMin = "30";
		if ( min_rel == 3 )
			sMin = "45";

		time = new String(sHour) + ":" + sMin + " " + AMPM;

		return time;
	}

	/**
	 *  Get the number of cell spans for the length to be added
	 *  to the guide.
	 */
	private int lengthToSpan( String length )
	{
		String temp = new String(length);
		String hour = new String("0");
		String minute = new String("0");
		String second = new String("0");

		// Break the time strings into component parts.
		int Colon = temp.indexOf(":");
		// Accepts "H", "H:MM" or "H:MM:SS" with an optional fractional part after a '.', which is
		// dropped.
		if ( Colon >= 0 )
		{
			hour = temp.substring(0,Colon);
			temp = new String(temp.substring(Colon+1));

			Colon = temp.indexOf(":");
			if ( Colon >= 0 )
			{
				minute = new String(temp.substring(0,Colon));
				temp = new String(temp.substring(Colon + 1));

				Colon = temp.indexOf(".");

				if ( Colon > 0 )
					second = new String( temp.substring(0, Colon ));
				else
					second = new String(temp);
			}
			else
			{
				minute = new String(temp);
			}
		}
		else
			hour = new String(temp);

		Integer ighr = new Integer(hour);
		Integer igmin = new Integer(minute);
		Integer igsec = new Integer(second);

		int ihr = ighr.intValue();
		int umin = igmin.intValue();
		int usec = igsec.intValue();
		
		// Seconds of 30 or more round the minute up; leftover minutes under a full quarter are
		// dropped. E.g. "1:37:45.0" gives 38 minutes, so 4 + 38/15 = 6 spans.
		if ( usec > 29 )
	 		umin = umin + 1;

	 	int spans = ihr * 4 + umin / 15;
		
		// A zero or very short length still occupies one column so the program stays visible.
		if ( spans == 0 )
			spans = 1;

		return spans;
	}

	/**
	 *  Add highlighted cells to the table for the channel and
	 *  the programs passed in.
	 */
	private void addChannelRow( String channel, Vector programs )
	{
		int rows = m_data.getRowCount( );

		String [] channel_name = new String[1];
	  	channel_name[0] = channel;

	  	// Find the channel in the row headers
	  	int chpos = 0;
	  	// If the channel has no row, count stays equal to the row count, one past the last row.
	  	int count = rows; 
		for ( chpos = 0; chpos < rows; chpos++ )
		{
			String sChannel = (String) m_data.getData(TABLE_COLUMNS,chpos);
			if ( channel.equals(sChannel) )
		  	{
				count = chpos;
				break;
		  	}
		}

	  	for ( int vx = 0;vx < programs.size(); vx++ )
	  	{
			Properties p = (Properties)programs.elementAt(vx);

			String date = p.getProperty( "ScheduleDate" );
			// Without an '@', at is -1 and the whole value is taken as the start time.
			int at = date.indexOf("@");
			String dtime = date.substring( at + 1 );

			int time_index = 0;
		  	// Find the column of the start time.
		  	if ( dtime != null )
		    {
		  		time_index = timeToIndex(dtime);
		    }

			int spans = 0;
			String length = p.getProperty( "ScheduleLength" );
			
	 		if ( length != null )
				spans = lengthToSpan( length );

		  	String playlist = p.getProperty( "SchedulePlayList" );

			ComplexAppearanceManager	cam = (ComplexAppearanceManager)m_grid.getAppearanceManager();
			Appearance	ca;

	  		for ( int cx = 0; cx < spans; cx++ )
	  		{
				ca = cam.getCellAppearance( (time_index +cx), count );
				
				// The toggle is a field, so shading alternates cell by cell across all programs
				// and rows, not per program.
				m_color_toggle = !m_color_toggle;
				if ( m_color_toggle )
				{
					ca.setBackground( Color.lightGray );
					ca.setForeground( Color.black );
				}
				else
				{
					ca.setBackground(Color.darkGray);
					ca.setForeground(Color.white);
				}
				cam.setCellAppearance((time_index+cx),count,ca);
			}
	  
		  	// Create the cell spanning the program's columns.
		  	BigCell pgd = new BigCell( time_index, spans, count, 1 , playlist);

		  	// The same BigCell object fills every column it spans; the bound stops it before the
		  	// channel column at index TABLE_COLUMNS.
		  	for ( int cx = 0; cx < spans && time_index + cx < TABLE_COLUMNS; cx++ )
		  		m_data.setData(time_index + cx, count, pgd);
      	}
    }
		
    /**
     *  Returns the selected properties of the selected cell on the guide.
     */
    public Vector getSelectedEntry( )
    {
    	Vector entries = new Vector();

		SingleSelection ssel = (SingleSelection)m_grid.getGridSelection();
		Cell [] cells = ssel.getSelectedCells();
		
        // Returns null rather than an empty Vector when nothing is selected.
        if ( cells == null )
        	return null;

		Cell cell = cells[0];
		int row, col;
		
		row = cell.row;
		col = cell.column;

		String channel = (String) m_rowheader.getData( row );
		Vector v = (Vector)m_programs.get( channel );

		boolean found = false;
		if ( v.size() > 0 )
		{
			for ( int vx = 0; vx < v.size(); vx++ )
			{
				Properties p = (Properties)v.elementAt(vx);
				String datetime = p.getProperty("ScheduleDate");

				int timeloc = datetime.indexOf("@");
				if ( timeloc >= 0 )
				{
					String time = datetime.substring(timeloc+1);
					int tindex = timeToIndex(time);

					// Only a schedule starting in the selected column matches, so selecting a
					// later column of a multi-column program gives the placeholder entry below.
					// Every schedule starting in that quarter hour is returned.
					if ( tindex == col )
					{
						String tslot = indexToTime( col );

						// This writes Timeslot into the Properties object held in m_programs, not
						// into a copy.
						p.put("Timeslot",tslot);
						entries.addElement(p);
						found = true;
					}
				}
			}

			// A placeholder with channel, guide start date and time slot is returned so the caller
			// always gets one entry for an empty slot.
			if ( !found )
			{
				Properties p = new Properties();

				p.put( "ScheduleChannel",  channel );
				p.put( "ScheduleDate", m_start_date );

				String tslot = indexToTime( col );

				p.put("Timeslot",tslot);
				entries.addElement(p);
			}
		}
		else
		{
			Properties p = new Properties();

			p.put( "ScheduleChannel",  channel );
			p.put( "ScheduleDate", m_start_date );

			String tslot = indexToTime( col );

			p.put("Timeslot",tslot);
			entries.addElement(p);
		}

		return entries;
    }

    /**
     *  Deletes the schedule on the date and time including the playlist
     */
    public boolean removeSchedule( Properties p )
    {
    	String datetime = p.getProperty("ScheduleDate");
    	String playlist = p.getProperty("SchedulePlayList");

    	// The request body is form-encoded as name=value pairs joined by '&'.
    	String ddate = new String("ScheduleDate=" + datetime);
		//	Change space characters into '+' characters for web transmission
		ddate = ddate.replace(' ', '+');

    	String dplaylist = new String("SchedulePlayList=" + URLEncoder.encode( playlist, StandardCharsets.ISO_8859_1 ));
		//	Change space characters into '+' characters for web transmission
    	dplaylist = dplaylist.replace(' ', '+');

    	String delete_data = ddate + "&" +  dplaylist;

		NVODCartridge n = new NVODCartridge();

    	try
    	{
    		// On failure the message box is shown and the guide is left unchanged; only success
    		// rebuilds it, which fetches channels and schedules again.
    		n.deleteSchedule( delete_data );
    	}
		catch( Exception e )
		{
			String result = e.toString();
		    new VSMMessageBox( new Frame(), this, result );
		    return false;
		}

		buildProgramGuide( true );

		return true;
    }

    /**
     *  Gets the schedule on the start date from the media server.
     */
    private boolean getSchedule()
    {
    	// Results arrive in numbered blocks; block advances until the cartridge reports end of
    	// data.
    	int block = 0;

		NVODCartridge n = new NVODCartridge();

		if ( VSMWebServer.isThreaded() )
		{
			Thread t = new Thread( n );

	    	try
	    	{
				t.start();
				n.resetEndOfData();

	   			while ( ! n.endOfData() )
				{
					n.resetCompleted();
			  		n.setBlocknumber( block );
			  		n.setStartDate( m_start_date );
			  		n.setRequest( 2 );
			  		while ( ! n.requestCompleted() );

			  		Vector schedule = n.getVectorResult();

			  		for ( int cx = 0; cx < schedule.size(); cx++ )
			  		{
			  	  		Properties p = (Properties) schedule.elementAt(cx);

			  	  		String sdate = p.getProperty("ScheduleDate");
			  	  		if ( sdate != null )
			  	  		{
							// The date is converted before storing because addChannelRow and
							// getSelectedEntry take the start time from the text after '@' in
							// ScheduleDate.
							String cdate = VSMUtils.convertDateNVOD(sdate);
			  
							p.put( "ScheduleDate", cdate );
			  	  		}

	      			  	// Any exception in a block abandons the remaining blocks, but schedules
	      			  	// already added stay in m_programs.
	      			  	addSchedule( p );
			  		}

			  		block++;
				}

				t.stop();
	    	}
	    	catch ( Exception e )
	    	{
	    		t.stop();
	    		System.out.println(e.toString());
	    		return false;
	    	}
		}
		else
		{
	    	try
	    	{
				n.resetEndOfData();

	   			while ( ! n.endOfData() )
				{
					n.resetCompleted();
				  	n.setBlocknumber( block );
	
				  	n.setStartDate( m_start_date );

				  	Vector schedule = n.getScheduleDate();

				  	for ( int cx = 0; cx < schedule.size(); cx++ )
				  	{
						Properties p = (Properties) schedule.elementAt(cx);
	
						String sdate = p.getProperty("ScheduleDate");
						if ( sdate != null )
						{
							String cdate = VSMUtils.convertDateNVOD(sdate);
							p.put( "ScheduleDate", cdate );
						}
	
						addSchedule( p );
				  	}

					block++;
				}
		   	}
	    	catch ( Exception e )
	    	{
				System.out.println(e.toString());
				return false;
	    	}
		}

      	return true;
    }

    /**
     *  Get a list of channels from the media server.
     */
    private boolean getChannels()
    {
	    int block = 0;

		NVODCartridge n = new NVODCartridge();

		if ( VSMWebServer.isThreaded() )
		{
			Thread t = new Thread( n );

	    	try
	    	{
				t.start();

				n.resetEndOfData();
				while ( ! n.endOfData() )
				{
					n.resetCompleted();
			  		n.setBlocknumber( block );

			  		n.setRequest( 4 );
			  		while ( ! n.requestCompleted() );
			  
			  		Vector channels = n.getVectorResult();
			  	
			  		for ( int cx = 0; cx < channels.size(); cx++ )
			  		{
				  		Properties p = (Properties) channels.elementAt(cx);
				  		String chname = p.getProperty("ChannelName");
				  		// A later block with the same channel name replaces that channel's Vector
				  		// with an empty one.
				  		m_programs.put(chname,new Vector());
			  		}

			  		block++;
				}

				t.stop();
	    	}
	    	catch ( Exception e )
	    	{
	    		t.stop();
	    		System.out.println(e.toString());
	    		return false;
	    	}
		}
		else
		{
	    	try
	    	{
			n.resetEndOfData();
			while ( ! n.endOfData() )
			{
				n.resetCompleted();
			  	n.setBlocknumber( block );

			  	Vector channels = n.getChannels();
			  	
			  	for ( int cx = 0; cx < channels.size(); cx++ )
			  	{
			  		Properties p = (Properties) channels.elementAt(cx);
			  		String chname = p.getProperty("ChannelName");
			  		m_programs.put(chname,new Vector());
			  	}

			  	block++;
			}
	    	}
	    	catch ( Exception e )
	    	{
	    		System.out.println(e.toString());
	    		return false;
	    	}
		}

		return true;
    }


	/**
	 *  Get called when the compent resizes.
	 *  We need to get this event to auto scale the spreadsheet.
	 */
	public void componentResized( ComponentEvent event )
	{
		if ( m_table != null )
		{
			// Width of the table
			Dimension sd = m_scroller.getViewPortSize();
			int rowhead = m_table.getRowHeaderWidth();
		
			int total = 0;
			// Sizes columns so about nine time columns fill the viewport beside the row header,
			// e.g. a width of 980 with an 80-pixel header gives 100 pixels each.
			int ts = ( sd.width - rowhead ) / 9;
			for ( int tx = 0; tx < TABLE_COLUMNS; tx++ )
			{
				m_table.setColumnWidth(tx,ts);
				total += ts;
			}
			m_table.setColumnWidth( TABLE_COLUMNS, 0 );
	
			if ( m_start_time != null )
			{
				// Only the first resize after a build scrolls to the start time; later resizes
				// restore the same first column so resizing does not move the view.
				if ( !m_scrolled )
				{
					m_scrolled_col = timeToIndex(m_start_time);
					m_table.setFirstColumnOnScreen( m_scrolled_col );
					m_scrolled = true;
				}
				else
				{
					m_table.setFirstColumnOnScreen( m_scrolled_col );
				}
			}
			else
			{
				m_table.setFirstColumnOnScreen( m_scrolled_col );
			}
		}
	}
	public void componentMoved(ComponentEvent event) { }
	public void componentShown(ComponentEvent event) { }
	public void componentHidden(ComponentEvent event) { }
}
