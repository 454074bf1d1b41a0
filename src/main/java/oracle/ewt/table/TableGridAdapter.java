/*
 * Each grid callback maps to a fixed table event id. The "-ing" callbacks go through a validate
 * helper, which posts a table validate event and cancels the grid event when the table reports a
 * veto. The "-ed" callbacks post the plain table event with the grid event's row and column. The
 * scroll-done callbacks first bring the matching header and scrollbar to the grid's new first row
 * or column, and only then post. The only state is the owning table, set in the constructor.
 */
package oracle.ewt.table;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridCellSelectListener;
import oracle.ewt.grid.GridColSelectListener;
import oracle.ewt.grid.GridEditListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridFocusListener;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.grid.GridScrollListener;
import oracle.ewt.grid.GridValidateEvent;
import oracle.ewt.header.Header;

/**
 * Passes the events of the Grid of a SpreadTable on as table events, and
 * keeps the headers and the scrollbars in step when the grid scrolls.  A
 * veto of a table validate event cancels the grid event.  The table
 * numbers the focus, edit and scroll events differently from the grid.
 */
class TableGridAdapter
  implements GridCellSelectListener, GridColSelectListener,
             GridRowSelectListener, GridFocusListener, GridEditListener,
             GridScrollListener
{
  /**
   * The table must not be null, since every callback goes through it.
   */
  public TableGridAdapter(SpreadTable table)
  {
    _table = table;
  }

  // +-+-+ GridCellSelectListener +-+-+

  public void cellSelecting(GridEvent e)
  {
    // Cell selecting becomes table event 2001, and cell deselecting at the next callback becomes
    // 2003.
    _validateCell(e, 2001);
  }

  public void cellSelected(GridEvent e)
  {
    // Done events cannot be vetoed; they only report the grid's row and column to table listeners.
    _table.postCellEvent(2002, e.getRow(), e.getColumn());
  }

  public void cellDeselecting(GridEvent e)
  {
    _validateCell(e, 2003);
  }

  public void cellDeselected(GridEvent e)
  {
    _table.postCellEvent(2004, e.getRow(), e.getColumn());
  }

  // +-+-+ GridRowSelectListener +-+-+

  public void rowSelecting(GridEvent e)
  {
    _validateRow(e, 2005);
  }

  public void rowSelected(GridEvent e)
  {
    _table.postRowEvent(2006, e.getRow());
  }

  public void rowDeselecting(GridEvent e)
  {
    _validateRow(e, 2007);
  }

  public void rowDeselected(GridEvent e)
  {
    _table.postRowEvent(2008, e.getRow());
  }

  // +-+-+ GridColSelectListener +-+-+

  public void columnSelecting(GridEvent e)
  {
    _validateColumn(e, 2009);
  }

  public void columnSelected(GridEvent e)
  {
    _table.postColumnEvent(2010, e.getColumn());
  }

  public void columnDeselecting(GridEvent e)
  {
    _validateColumn(e, 2011);
  }

  public void columnDeselected(GridEvent e)
  {
    _table.postColumnEvent(2012, e.getColumn());
  }

  // +-+-+ GridFocusListener +-+-+

  public void focusCellChanging(GridEvent e)
  {
    // Grid focus changes are validated as cell events because they carry a row and a column; the
    // table numbers them 2027 and 2028.
    _validateCell(e, 2027);
  }

  public void focusCellChanged(GridEvent e)
  {
    _table.postCellEvent(2028, e.getRow(), e.getColumn());
  }

  // +-+-+ GridEditListener +-+-+

  public void cellEditing(GridEvent e)
  {
    // Edits also take the cell path, as table ids 2017 and 2018.
    _validateCell(e, 2017);
  }

  public void cellEdited(GridEvent e)
  {
    _table.postCellEvent(2018, e.getRow(), e.getColumn());
  }

  // +-+-+ GridScrollListener +-+-+

  public void columnScrolling(GridEvent e)
  {
    // Column scrolling is vetoable like a column selection, as id 2019.
    _validateColumn(e, 2019);
  }

  public void columnScrolled(GridEvent e)
  {
    int column = e.getColumn();
    Header header = _table.getColumnHeader();
    // The header follows the grid only when it is shown and the column is one of its visible
    // items; otherwise the header keeps its position.
    if (_table.isColumnHeaderVisible() && header.isItemVisible(column))
    {
      header.setFirstItemOnScreen(column);
    }
    Grid grid = _table.getGrid();
    // With scroll-by-column the scrollbar counts columns, so scrolling to column 3 sets it to 3;
    // otherwise it gets grid.getColumnPosition(3).
    _table.updateHScrollBarValue(_table.getScrollByColumn() ? column :
                                 grid.getColumnPosition(column));
    // Posted last, so listeners see the header and scrollbar already updated.
    _table.postColumnEvent(2020, column);
  }

  public void rowScrolling(GridEvent e)
  {
    _validateRow(e, 2021);
  }

  public void rowScrolled(GridEvent e)
  {
    int row = e.getRow();
    Header header = _table.getRowHeader();
    // Same as for columns: only a shown header with the row visible is moved.
    if (_table.isRowHeaderVisible() && header.isItemVisible(row))
    {
      header.setFirstItemOnScreen(row);
    }
    Grid grid = _table.getGrid();
    // Row mirror of the column case: the row index itself with scroll-by-row, else the grid's
    // position of that row.
    _table.updateVScrollBarValue(_table.getScrollByRow() ? row :
                                 grid.getRowPosition(row));
    _table.postRowEvent(2022, row);
  }

  // +-+-+ Private Methods +-+-+

  private void _validateCell(GridEvent e, int id)
  {
    // A true result means a table listener vetoed, which is passed back to the grid by cancelling
    // its event.
    if (_table.postCellValidateEvent(id, e.getRow(), e.getColumn()))
    {
      _cancel(e);
    }
  }

  private void _validateRow(GridEvent e, int id)
  {
    if (_table.postRowValidateEvent(id, e.getRow()))
    {
      _cancel(e);
    }
  }

  private void _validateColumn(GridEvent e, int id)
  {
    if (_table.postColumnValidateEvent(id, e.getColumn()))
    {
      _cancel(e);
    }
  }

  private static void _cancel(GridEvent e)
  {
    // Only validate events can be cancelled; for a plain GridEvent the veto has no effect on it.
    if (e instanceof GridValidateEvent)
    {
      ((GridValidateEvent)e).cancel();
    }
  }

  private SpreadTable _table;
}
