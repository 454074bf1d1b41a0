package oracle.ewt.grid.bigCell;

import java.util.Enumeration;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;

/**
 * A data source with bigcell support.  Underlying
 * the data storage is an Object[][] which maintains references to all the
 * cells referenced by a bigcell including the bigcell at the origin.
 * It is possible to use this data source to  exercise
 * invalidate cell functionality.  If bigcell data is input into a cell
 * all the cells referenced in the bigcell will be invalidated.  Likewise,
 * when overwriting a single cell all the bounds of the  
 * old bigcell will be invalidated.  To set data into the
 * origin cell through the big cell, it is possible to call setBigCellData.
 * This implementation is much
 * about usability, not speed. This table is recommended for small
 * amounts of bigcells and small overall cell counts.
 */
public class BigCellTwoDDataSource implements TwoDDataSource
{
  /**
   * The dimensions are fixed. Storage is allocated on the first write, so reads before then return
   * null.
   */
  public BigCellTwoDDataSource(int columns, int rows)
  {
    _columns = columns;
    _rows = rows;
  }

  /**
   * @return The number of columns in this source
   */
  public int getColumnCount()
  {
    return _columns;
  }

  /**
   * @return The number of rows in this source
   */
  public int getRowCount()
  {
    return _rows;
  }

  /**
   * For bigcells, the bigcell will be returned when the
   * coordinates fall within the bigcell's area.
   */
  public Object getData(int column, int row)
  {
    Object data = null;
    // Indexes are not checked here; coordinates outside the fixed size throw
    // ArrayIndexOutOfBoundsException.
    if (_data != null)
      data = _data[column][row];
    return data;
  }

  /**
   * Sets the data of a single cell.  If the cell was part of a bigcell
   * and the new data is not a bigcell, the old bigcell is cleared.
   */
  public void setData(int column, int row, Object data)
  {
    if (_data == null)
    {
      int cols = getColumnCount();
      int rows = getRowCount();
      _data = new Object[cols][rows];
    }

    // Writing a non-BigCell into a covered cell first clears the old bigcell's whole span. Writing
    // a BigCell skips this and replaces only this one slot.
    if (! (data instanceof BigCell) )
    {
      // verify that there isn't a bigcell referenced by the cell
      //
      BigCell bigCell = _getBigCell(column, row);
      
      if (data != bigCell)
        _clearCell(column, row);
    }


    _data[column][row] = data;

    // Only this cell is invalidated here; _clearCell fires its own event for the old span.
    fireCellInvalidateEvent(column, 1, row, 1);    
  }

  /**
   * @return the root data cell referenced by a big cell or a regular cell
   */
  public Object getRealData(int column, int row)
  {
    // Unwraps a bigcell to its data, so every covered cell reports the same value.
    BigCell bc =_getBigCell(column, row);
    if (bc == null)
      return getData(column, row);

    return bc.getData();
  }

  /**
   * Creates a bigcell with the given span and data and stores it in
   * every cell it covers.
   */
  public void setBigCellData(int column, 
                             int columnSpan,
                             int row,
                             int rowSpan,
                             Object data)
  {
    BigCell bc = new BigCell(column, columnSpan, row, rowSpan, data);

    int column2 = column;
    int row2 = row;

    if (_data == null)
      _data = new Object[_columns][_rows];
    
    // clear out all references
    //
    for (int c = 0; c < columnSpan; c++)
    {
      for (int r = 0; r < rowSpan; r++)
      {
        _clearCell(column2 + c, row2 + r);
        _data[column2 + c][row2 + r] = bc;
      }
    }

    // now set the bc at the origin    
    //
    _data[column][row] = bc; 

    // A single event covers the whole new span.
    fireCellInvalidateEvent(column, columnSpan, row, rowSpan);    
  }
  
  /**
   * Adds listeners interested in cell change events.
   * @param listener the TwoDDataSourceListener to be added
   */
  public void addDataSourceListener(TwoDDataSourceListener listener)
  {
    // The listener manager is created on the first registration; removing a listener before that
    // does nothing.
    if (_listeners == null) _listeners = new ListenerManager();
    _listeners.addListener(listener);    
  }

  /**
   * Removes listeners interested in cell change events.
   * @param listener the TwoDDataSourceListener to be removed
   */
  public void removeDataSourceListener(TwoDDataSourceListener listener )
  {
    if ( _listeners != null ) _listeners.removeListener( listener );
  }

  /**
   * Cause bounds of cells to be repainted.
   */
  protected void fireCellInvalidateEvent( int column, int width, int row, int height)
  {
    // 2007: cells invalidate event id
    TwoDDataSourceEvent event = new TwoDDataSourceEvent( 
      this,
      2007, 
      column, 
      width, 
      row, 
      height);

    processTwoDDataSourceEvent(event);
  }


  /**
   * Delivers a TwoDDataSourceEvent the TwoDDataSourceListeners registered
   * on this TwoDDataSource.
   * @param event the TwoDDataSourceEvent to be processed
   */
  protected void processTwoDDataSourceEvent( TwoDDataSourceEvent event )
  {
    if ( _listeners == null ) return;

    Enumeration l = _listeners.getListeners();

    if ( l == null ) return;

    while (l.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener) l.nextElement();

      // Only id 2007 is dispatched; events with any other id reach no listener.
      switch ( event.getID() )
      {
        case 2007:
          listener.invalidateCells(event);
          break;
      }
    }
  }

  private void _clearCell(int column, int row)
  {
    BigCell bigCell = _getBigCell(column, row);
    if (bigCell == null)
      return; 

    int columnSpan = bigCell.getColumnCount();
    int rowSpan    = bigCell.getRowCount();
    int column2    = bigCell.getColumn();
    int row2       = bigCell.getRow();

    // Clears by the old bigcell's recorded origin and span, nulling every cell in it, then
    // invalidates that whole area.
    for (int c = 0; c < columnSpan; c++)
    {
      for (int r = 0; r < rowSpan; r++)
        _data[c + column2][r + row2] = null;
    }
    
    fireCellInvalidateEvent(column2, columnSpan, row2, rowSpan);
  }
  

  /**
   * Returns null for empty cells and for plain data.
   */
  private BigCell _getBigCell(int column, int row)
  {
    Object data = getData(column, row);
    BigCell bigCell = null;
    
    if (data instanceof BigCell)
      bigCell = (BigCell)data;

    return bigCell;
  }


  private ListenerManager _listeners;

  private int _columns;
  private int _rows;
  private Object[][] _data;
}
