/*
 * Shows a three-column table of service name, running status and active instance count for a fixed
 * list of eleven services, inside a bordered scroll box. The constructor builds the table and
 * sizes its columns. load reads a server list and channel providers from a data iterator, while
 * update replaces both with fresh results from VSMDataReader and rewrites the status and instance
 * cells. Rows 0 to 9 come from per-interface server info, and the video pump row is counted from
 * channel providers instead. Clicking a column header sorts by that column with this panel as
 * comparator, and resizes keep column widths proportional to the viewport.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

public class VSMGlancePanel extends LWContainer  
    implements ComponentListener,  Comparator, HeaderSelectListener   {

    /**
     * Row labels in display order; index i here matches the row constants below and, for the first
     * ten rows, m_intfs[i].
     */
    String[] m_names = 
    {
	VSMLabels.VSM_SESSION_MANAGER,
	VSMLabels.VSM_STREAM_SERVICE,
	VSMLabels.VSM_MEDIA_DATA_STORE,
	VSMLabels.VSM_HSM_MANAGER,
	VSMLabels.VSM_CONTENT_SERVER,
	VSMLabels.VSM_BI_SERVER,
	VSMLabels.VSM_BIN_SERVER,
	VSMLabels.VSM_REALTIME_FEED_SERVER,
	VSMLabels.VSM_MDS_REMOTE_SERVER,
	VSMLabels.VSM_FTP_SERVICE,
	VSMLabels.VSM_VIDEO_PUMPS
    }; 

    /**
     * Repository IDs of the form IDL:module/interface:version, used as keys to look up each
     * service's server info in the server list.
     */
    final static String MZZ_SESMGR       = "IDL:mzz/sesMgr:1.0";
    final static String MZS_FACTORY      = "IDL:mzs/factory:1.0";
    final static String MDS_SRVOBJ       = "IDL:mds/srvObj:1.0"; 
    final static String MDSHSM_SERVER    = "IDL:mdshsm/server:1.0";
    final static String MZA_CTNT	 = "IDL:mza/Ctnt:1.0";
    final static String MZA_BI		 = "IDL:mzabi/Schd:1.0";
    final static String MZA_BI_NVOD	 = "IDL:mzabin/Nvod:1.0";
    final static String MKCT_FCTY	 = "IDL:ves/fcty:1.0";
    final static String MDS_PXYSRVOBJ	 = "IDL:mds/pxySrvObj:1.0";
    final static String MDSFORB_SERVER	 = "IDL:mdsforb/server:1.0";


    /**
     * Lookup keys for rows 0 to 9 in order; there is no entry for the video pump row, which update
     * fills from channel providers.
     */
    String[] m_intfs = 
    {
        MZZ_SESMGR,
	MZS_FACTORY,
	MDS_SRVOBJ,
	MDSHSM_SERVER,
	MZA_CTNT,
	MZA_BI,
	MZA_BI_NVOD,
	MKCT_FCTY,
	MDS_PXYSRVOBJ,
	MDSFORB_SERVER
    };

    private static final String[] m_columnTitles = {
	VSMLabels.VSM_SERVICE,
	VSMLabels.VSM_STATUS,
	VSMLabels.VSM_INSTANCES 
    };

    private SpreadTable          m_glance_table;
    private Header               m_table_header;
    private SortableTwoDDataSource m_glance_ds;
    private ScrollBox     m_scrollbox;
    private ORBServerList         m_serverlist;
    private ChnlProvider[]        m_providers;

    private static final int	CSERVICE 	= 0; // col of service names
    private static final int 	CSTATUS		= 1; // col of service status
    private static final int 	CINSTANCES	= 2; // col with number of instances

    /**
     * Row indexes into the table, in the same order as m_names; SERVICES is the row count, 11.
     */
    private static final int    SESSION         = 0;
    private static final int    STREAM          = 1;
    private static final int 	MDS		= 2;
    private static final int 	HSM		= 3;
    private static final int 	CONTENT		= 4;
    private static final int 	BI		= 5;
    private static final int 	BIN		= 6;
    private static final int 	RTFEED		= 7;
    private static final int 	MDS_REMOTE	= 8;
    private static final int 	FTP		= 9;
    private static final int    VPUMP           = 10;
    private static final int    SERVICES	= 11;
    private static final int 	FIELDWIDTH	= 8;
    
    /**
       Construct the global view panel using a scroll box.
    */
    public VSMGlancePanel( )	{
	
	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	
	// Must run before the scroll box is built, since the scroll box wraps m_glance_table.
	getTable();

	m_scrollbox = new ScrollBox( m_glance_table, 2, 
				      2   );
	m_scrollbox.setBorder( new FrameBorder( 1,
						PlainFramePainter.getFramePainter() ) );
	m_scrollbox.setVDisplayPolicy( 0 );
	m_scrollbox.setHDisplayPolicy( 0 );
						     
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(5,10,5,10);
	gbc.weighty  = 1.0;
	gbc.weightx  = 1.0;
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll box ends its row and, with
	// both weights at 1.0, takes all spare space.
	gbc.gridwidth = 0;
	gbl.setConstraints( m_scrollbox, gbc );
	add(m_scrollbox);

	m_serverlist = new ORBServerList();
	
	setBackground( Color.lightGray ); 

	m_glance_table.addComponentListener( this );
	// Sizes the columns once now; the scroll box must already exist because componentResized reads
	// its viewport size.
	componentResized( null );

    }

    
    /**
       Create the table for global view.
    */

    private void getTable(  ) {
	
	// Columns come first, then rows, giving 3 columns by 11 rows; no row header data source is
	// supplied.
	m_glance_ds = new SortableTwoDDataSource( m_columnTitles.length, 
			                SERVICES);
	OneDDataSource cds = new ArrayOneDDataSource(m_columnTitles);
	OneDDataSource rds = null;

	m_glance_table = new SpreadTable(m_glance_ds, cds, rds);

	// Fills only the service name column; the status and instance cells stay empty until update
	// runs.
	for(int i=0;i < m_names.length;i++) {
	    m_glance_ds.setData(0, i, m_names[i] );
	}

	m_glance_table.setBackground(Color.white );
	
	// load stuff onto grid
	Grid grid = m_glance_table.getGrid();
        grid.setGridSelection(NullGridSelection.getGridSelection());
        
        grid.setPreferredColumnsOnScreen(m_columnTitles.length);
        grid.setPreferredRowsOnScreen(SERVICES);

        // get the header and set prefs
	m_table_header = m_glance_table.getColumnHeader();
	m_table_header.addSelectListener(this);
    	m_table_header.setCanResizeItems(true);
	m_table_header.setCanMoveItems(false);

	// set correct appearance for columns.
	ComplexAppearanceManager am = new ComplexAppearanceManager();
	grid.setAppearanceManager( am );

	Appearance appearance;
	// The instance count column gets its own justification and a 5-pixel right inset; the other
	// columns keep the manager's defaults.
	appearance = am.getColumnAppearance( CINSTANCES );
	appearance.setHorizontalJustify( 1 );
	appearance.setInsets( new Insets( 0, 0, 0, 5 ) );
	am.setColumnAppearance( CINSTANCES, appearance );

	appearance = m_table_header.getAppearance();
	appearance.setHorizontalJustify( 0 );
	m_table_header.setAppearance(appearance);

	m_glance_table.setHorizontalSeparatorsVisible(false);
	m_glance_table.setVerticalSeparatorsVisible(false);

    }
    

    /**
     * Reads two consecutive parts from the iterator: first the server list, then a record whose
     * count property gives how many channel providers follow, each built from the same iterator.
     * Throws VSMLoadException if the iterator runs out before either part or if count is absent. A
     * non-numeric count throws NumberFormatException, and a negative one throws
     * NegativeArraySizeException.
     */
    public void load( VSMDataIterator vdata ) throws VSMLoadException {
	Properties props;
	String tmp;

	if( vdata.hasMoreElements() )  {
	    m_serverlist.load(vdata);
	}
	else  {
	    throw new VSMLoadException(VSMLabels.ERROR_OUT_OF_PROPS);
	}

	if( vdata.hasMoreElements() )  {
	    props = vdata.getNext();
	    tmp = props.getProperty("count" );
	    if( tmp == null ) {
		throw new VSMLoadException("count property missing");
	    }
	    int count = Integer.valueOf(tmp).intValue();

	    m_providers = new ChnlProvider[count];
	    for( int i = 0 ; i < count ; i++ ) {
		m_providers[i] = new ChnlProvider(vdata);
	    }
	}
	else  {
	    throw new VSMLoadException(VSMLabels.ERROR_OUT_OF_PROPS);
	}
	
    }

    /**
     * Replaces the server list with a fresh one and rewrites rows 0 to 9; a service with no server
     * info counts as 0 instances. For example, 2 active servers give Running and 2, while none
     * give Not Running and 0.
     */
    public void update() throws CartridgeException {
	m_serverlist = VSMDataReader.vsmglance_listimpl();

	ORBServerInfo oinfo;
	int instances;
	String status;
	int i;

	for( i = 0 ; i < m_intfs.length ; i++ ) {
	    oinfo = m_serverlist.getServerInfo(m_intfs[i] );
	    instances = ( oinfo != null ? oinfo.getActive() : 0 );
	    
	    if( instances > 0 ) status = VSMLabels.VSM_RUNNING;
	    else status = VSMLabels.VSM_NOT_RUNNING;

	    m_glance_ds.setData(0, i, m_names[i] );
	    m_glance_ds.setData(1, i, status );
	    m_glance_ds.setData(2, i, new Integer(instances) );
	}
	
	// VPUMP content is special case. We need to query the list of channels
	// providers
	int cvpumps = 0;
	// Also replaces any providers that load read earlier.
	m_providers = VSMDataReader.vsmglance_listChnlPrvs();
	// always set video pump name
	m_glance_ds.setData(0, VPUMP, VSMLabels.VSM_VIDEO_PUMPS);
	// Only providers whose kind is exactly vpump are counted; a null kind does not match and is
	// skipped.
	for( i = 0 ; i < m_providers.length ; i++ ) {
	    if( "vpump".equals(m_providers[i].getKind() ) )   {
		cvpumps++;
	    }
	}

	if( cvpumps > 0 ) m_glance_ds.setData(CSTATUS, VPUMP, VSMLabels.VSM_RUNNING);
	else m_glance_ds.setData(CSTATUS, VPUMP, VSMLabels.VSM_NOT_RUNNING);

	m_glance_ds.setData(CINSTANCES, VPUMP, new Integer(cvpumps));
	
    }

    /**
     * Expects update to have filled the status cell of this row; an unset cell is null, and the
     * equals call then throws.
     */
    public boolean getStatus(int server)  {
	String str = (String) m_glance_ds.getData(CSTATUS, server);
	return( str.equals(VSMLabels.VSM_UP) );
    }


    /**
     * Orders Strings lexically and Integers numerically, choosing the branch by the type of obj1
     * alone; any other type compares as greater (1).
     */
    public int compare( Object obj1, Object obj2 ) {

	if( obj1 instanceof String )  {
	    String s1 = (String) obj1;
	    String s2 = (String) obj2;
	    return( s1.compareTo(s2) );
	}
	else if( obj1 instanceof Integer )  {
	    Integer i1 = (Integer) obj1;
	    Integer i2 = (Integer) obj2;
	    if( i1.intValue() < i2.intValue() ) return( -1 );
	    else if( i1.intValue() > i2.intValue() ) return( 1 );
	    return( 0 );
	}
	return( 1 );
    }


    /**
     * Splits the viewport width 60/25/rest and leaves one pixel spare. With a 400-pixel width the
     * columns get 240, 100 and 400-340-1 = 59 pixels. Integer division rounds each share down.
     */
    public void componentResized( ComponentEvent event )  {
	Dimension sd = m_scrollbox.getViewPortSize();
	int total = 0;
	int ts = (sd.width * 60) / 100;
	m_glance_table.setColumnWidth(CSERVICE, ts );
	total += ts;
	
	ts = (sd.width * 25) / 100;
	m_glance_table.setColumnWidth(CSTATUS, ts );
	total += ts;
	m_glance_table.setColumnWidth( CINSTANCES, sd.width - total - 1);

	// Revalidates so the scroll box lays out again with the new column widths.
	m_scrollbox.validate();
	
    }

    public void componentMoved( ComponentEvent event )  {
    }

    public void componentShown( ComponentEvent event )  {
    }

    public void componentHidden( ComponentEvent event )  {
    }

    public void itemSelecting(HeaderEvent event)  {
    }

    public void itemSelected(HeaderEvent event)  {

	int item = event.getHeaderItem();
	Header h = (Header)event.getSource();
	
	// Only clicks on this table's own column header trigger a sort.
	if (h.equals(m_table_header)) {
	    VSMUtils.beginWaitCursor();
	    SortableTwoDDataSource ds = 
		(SortableTwoDDataSource)m_glance_table.getGrid().getDataSource();
	    // This panel is installed as comparator just for this sort and removed right after; column
	    // widths are then reapplied.
	    ds.setColumnComparator(item, this);
	    ds.sort(item, true);
	    ds.setColumnComparator(item, null);
	    componentResized( null );
	    VSMUtils.endWaitCursor();
	    return;
	}
    }

    public void itemDeselecting(HeaderEvent event)  {
    }

    public void itemDeselected(HeaderEvent event)  {
    }

}
