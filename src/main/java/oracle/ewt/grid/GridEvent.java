package oracle.ewt.grid;

import oracle.ewt.event.EwtEvent;

/**
 * An event of a Grid.  Cell events carry a column and a row, column events
 * only a column and row events only a row; unset coordinates are -1.
 * The ids are:
 * <pre>
 * 2001-2004 cell selecting, selected, deselecting, deselected
 * 2005-2008 row selecting, selected, deselecting, deselected
 * 2009-2012 column selecting, selected, deselecting, deselected
 * 2017-2018 focus cell changing, changed
 * 2019-2020 cell editing, edited
 * 2021-2024 column scrolling, scrolled, row scrolling, scrolled
 * </pre>
 */
public class GridEvent extends EwtEvent
{
  /**
   * Creates an event without a column or row.
   */
  public GridEvent(
    Object source,
    int    id)
  {
    this(source, id, -1, -1);
  }

  /**
   * Creates an event for a cell; note the column comes first.
   */
  public GridEvent(
    Object source,
    int    id,
    int    column,
    int    row)
  {
    super(source, id);
    _column = column;
    _row = row;
  }

  public int getColumn()
  {
    return _column;
  }

  public void setColumn(
    int column)
  {
    _column = column;
  }

  public int getRow()
  {
    return _row;
  }

  public void setRow(
    int row)
  {
    _row = row;
  }

  private int _column;
  private int _row;
}
