package oracle.ewt.table;

import oracle.ewt.event.EwtEvent;

/**
 * An event of a SpreadTable.  Cell events carry a row and a column, row
 * events only a row and column events only a column; unset coordinates
 * are -1.  The ids are:
 * <pre>
 * 2001-2004 cell selecting, selected, deselecting, deselected
 * 2005-2008 row selecting, selected, deselecting, deselected
 * 2009-2012 column selecting, selected, deselecting, deselected
 * 2013-2016 column resizing, resized, row resizing, resized
 * 2017-2018 cell editing, edited
 * 2019-2022 column scrolling, scrolled, row scrolling, scrolled
 * 2023-2026 column moving, moved, row moving, moved
 * 2027-2028 focus cell changing, changed
 * </pre>
 */
public class TableEvent extends EwtEvent
{
  /**
   * Creates an event without a row or column.
   */
  public TableEvent(Object source, int id)
  {
    this(source, id, -1, -1);
  }

  /**
   * Creates an event for a cell; note the row comes first.
   */
  public TableEvent(Object source, int id, int row, int column)
  {
    super(source, id);
    _row = row;
    _column = column;
  }

  public int getRow()
  {
    return _row;
  }

  public void setRow(int row)
  {
    _row = row;
  }

  public int getColumn()
  {
    return _column;
  }

  public void setColumn(int column)
  {
    _column = column;
  }

  private int _row;
  private int _column;
}
