package oracle.ewt.dataSource;

import oracle.ewt.event.EwtEvent;

/**
 * Describes a change to a TwoDDataSource.  The ids are 2001 (columns
 * added), 2002 (columns removed), 2003 (columns invalidated), 2004 (rows
 * added), 2005 (rows removed), 2006 (rows invalidated) and 2007 (cells
 * invalidated).
 */
public class TwoDDataSourceEvent extends EwtEvent
{
  /**
   * Creates an event for a range of rows (the row ids 2004-2006).
   */
  public TwoDDataSourceEvent(
    Object source,
    int    id,
    int    startIndex,
    int    count)
  {
    super(source, id);
    _rowStart = startIndex;
    _rowCount = count;
  }

  /**
   * Creates an event for a block of columns and rows.
   */
  public TwoDDataSourceEvent(
    Object source,
    int    id,
    int    columnStart,
    int    columnCount,
    int    rowStart,
    int    rowCount)
  {
    super(source, id);
    _columnStart = columnStart;
    _columnCount = columnCount;
    _rowStart = rowStart;
    _rowCount = rowCount;
  }

  public int getColumnStartIndex()
  {
    return _columnStart;
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public int getRowStartIndex()
  {
    return _rowStart;
  }

  public int getRowCount()
  {
    return _rowCount;
  }

  private int _columnStart;
  private int _columnCount;
  private int _rowStart;
  private int _rowCount;
}
