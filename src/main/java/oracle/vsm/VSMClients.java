package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.Border;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.CellPainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullGridSelection;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.grid.TextCellPainter;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.Comparator;

/***************************************************************

    This class creates the table that displays information
  about the client inforamtion which is part of the ClientsDataSource.

***************************************************************/
public class
VSMClients
  extends EwtContainer
  implements ComponentListener,
             Comparator,
             HeaderSelectListener
{
    // components
    SpreadTable        m_table;
    Header             m_header;
    ScrollBox          m_scrollbox;
    Border             m_border;

    SessionMgr         m_smgr;
    String             m_path;
    ClientsDataSource  m_datasource;

    // insets for construction
    Insets    ispacing = new Insets(10,10,10,10);

    // path of the vsm client program
    private static String  m_uri  = "/vsm-bin/vsmclnt";

    // batch size
    private final int      m_batchsize = 1000;

    // table column titles
    private static final String[] m_columnTitles =
    {
      VSMLabels.VSM_DEVICE_ID,
      VSMLabels.VSM_STATUS,
      VSMLabels.VSM_CLIENT_PHYS_ADDR,
      VSMLabels.VSM_MAXIMUM_BITRATE
    };

    static final int  BITRATE_COLUMN      = 3;
    static final int  CLIENT_ADDR_COLUMN  = 2;
    static final int  STATUS_COLUMN       = 1;
    static final int  DEVICEID_COLUMN     = 0;
    static final int  COLUMN_COUNT        = 4;

    // width of each column
    private int[]         m_chwidths =
    {
        150,
         72,
        150,
        100
    };

    // relative weight of each column when resizing
    private int[] m_cweights =
    {
        2,
        1,
        2,
        1
    };

/***************************************************************

    Name       : VSMClients()
    Arguments  : datasource - the client data to display
    Description: Constructor of the client table portion of the
                  display panel.

***************************************************************/
public
VSMClients(ClientsDataSource datasource)
{
      m_path = 
        new StringBuffer("  http://")
             .append(VSMWebServer.getServerName())
             .append(m_uri).toString();
        

      // set panel attributes
      setLayout(new GridLayout(1,1));
      setBackground(Color.lightGray);
      
     // keep the backing datasource
      m_datasource = datasource;

      // create table
      m_table = createTable();

      // create scroll box
      m_scrollbox = 
          new ScrollBox(
              m_table, 
              2,
              2);

      m_scrollbox.setVDisplayPolicy(0);
      m_scrollbox.setHDisplayPolicy(0);
      // Resizing the scroll box reruns componentResized, which spreads the viewport width over the
      // visible columns by weight.
      m_scrollbox.addComponentListener(this);

      // add scrollbox to panel
      add(m_scrollbox);

      // panel is ready
      setVisible(true);

      // force an initial layout
      componentResized(null);

}

/***************************************************************

    Name       : getTable()
    Arguments  : 
    Description: Retrieves refernce to the spreadtable.

***************************************************************/
public SpreadTable
getTable( )
{
    return m_table;
}

/***************************************************************

    Name       : createTable()
    Arguments  : 
    Description: Creates the SpreadTable that will display the
                 Client Table. This will use the Client Data Source,
                 place a column header at the top, and format for four
                 columns.

***************************************************************/
public SpreadTable
createTable()
{
    OneDDataSource cds = new ArrayOneDDataSource(m_columnTitles);
    SpreadTable table = new SpreadTable(m_datasource, cds, null);

    table.setHorizontalSeparatorsVisible(false);
    table.setVerticalSeparatorsVisible(false);
    table.setBackground(Color.white);

    // get underlying grid and set properties
    Grid  grid = table.getGrid();
    grid.setPreferredColumnsOnScreen(4);
    grid.setGridSelection(new SingleRowSelection());
    // Set after SingleRowSelection, so NullGridSelection is the selection model left in place.
    grid.setGridSelection(NullGridSelection.getGridSelection());

    // column header sorts on selection and keeps its column order
    m_header = table.getColumnHeader();
    m_header.addSelectListener(this);   
    // Columns keep their places, so header item indices keep matching the column constants and the
    // width and weight arrays.
    m_header.setCanMoveItems(false);

    ComplexAppearanceManager am = new ComplexAppearanceManager();
    grid.setAppearanceManager(am);

    // default grid background
    Appearance   appearance = am.getAppearance();
    appearance.setBackground(Color.white);
    am.setAppearance(appearance);

    // justification of bitrate column
    appearance = am.getColumnAppearance(3);
    appearance.setHorizontalJustify(0);
    am.setColumnAppearance(3, appearance );

    // justification of header
    appearance = m_header.getAppearance();
    appearance.setHorizontalJustify(0);
    m_header.setAppearance(appearance);

    CellPainter     cp = TextCellPainter.getCellPainter();    

    // specify width and cell painter for columns
    for(int i=0; i< m_columnTitles.length ; i++)
    {
         // m_chwidths must be at least as long as m_columnTitles; these starting widths, 472
         // pixels in all, last only until the first resize.
         table.setColumnWidth(i, m_chwidths[i]);
         grid.setColumnCellPainter(i, cp);
    }

     return table;
}

/***************************************************************

    Name       : componentResized
    Arguments  : 
    Description: Adjusts column width sizes when this 
                  component is resized.

***************************************************************/
public void
componentResized( ComponentEvent event )
{
  // Returns early until the scroll box exists; the event argument is never read, so the
  // constructor can pass null to force the first layout.
  if(m_scrollbox == null)
    return;

  int divisions       = 0;
  int division        = 0;
  Grid grid           = m_table.getGrid();

  int    columns  = grid.getColumnCount();

  Dimension dim = m_scrollbox.getViewPortSize();

  // recompute column widths based on new table size
  for(int i= 0 ; i< columns ; i++)
    {
        if(m_table.isColumnVisible(i)) 
        {
              // m_cweights needs an entry for every grid column, or this index throws.
              divisions += m_cweights[i];            
        }
    }

    // With no visible column the total is zero, and returning here avoids dividing by it.
    if(divisions == 0)
        return;

    // Integer division: with all columns visible the weights sum to 6, so a 605 pixel viewport
    // gives 100 per weight and leaves 5 pixels unassigned.
    division = dim.width/divisions;

    for(int i=0; i< columns ; i++)
    {
         if(grid.isColumnVisible(i)) 
         {
             int width = division * m_cweights[i];
             // The device id column takes one pixel less, so at 600 pixels the widths are 199,
             // 100, 200 and 100.
             if(i == DEVICEID_COLUMN)
                 m_table.setColumnWidth(i, width - 1); 
             else
                 m_table.setColumnWidth(i, width);             
         }
     }

}

public void
componentMoved( ComponentEvent event )
{
}

public void
componentShown( ComponentEvent event )
{
}

public void
componentHidden( ComponentEvent event )
{
}

/**********************************************************
* compare
***********************************************************/
public int
compare(
    Object obj1,
    Object obj2
    )
{
    // Only String values are ordered; a non-String or null first argument always reports greater,
    // and a String first argument with a non-String second throws ClassCastException.
    if(obj1 instanceof String)
    {
        String s1 = (String)obj1 ;
        String s2 = (String)obj2;
        return s1.compareTo(s2);
    }
    else
    {
        return 1;
    }     
}

/**********************************************************
* itemSelecting
***********************************************************/
public void
itemSelecting(
    HeaderEvent event
    )
{
}

/***************************************************************

    Name       : itemSelected()
    Arguments  : event - the selected item 
    Description: If the user has clicked a column header, this
                   will sort the data in that column.

***************************************************************/
public void
itemSelected(
    HeaderEvent event
    )
{
    // item selected
    int item = event.getHeaderItem();
    Header header = (Header)event.getSource();

    // Selections from any header other than this table's own are ignored.
    if(header.equals(m_header))
    {
        // sort based on selected column
        VSMUtils.beginWaitCursor();   
        m_datasource.setColumnComparator(item, this);
        m_datasource.sort(item, true); 

        // clear comparator afterwords
        if(item != DEVICEID_COLUMN)
        {
            m_datasource.setColumnComparator(item, null);
        }
        VSMUtils.endWaitCursor();
    }
}

/***************************************************************

    Name       : itemDeselecting()
    Arguments  : HeaderEvent
    Description: 

***************************************************************/
public void
itemDeselecting(
    HeaderEvent event
    )
{
}

/***************************************************************

    Name       : itemDeselected()
    Arguments  : HeaderEvent
    Description: 

***************************************************************/
public void
itemDeselected(
    HeaderEvent event
    )
{
}

}
