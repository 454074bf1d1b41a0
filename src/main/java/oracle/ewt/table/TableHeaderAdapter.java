package oracle.ewt.table;

import oracle.ewt.grid.Grid;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderMoveListener;
import oracle.ewt.header.HeaderResizeListener;
import oracle.ewt.header.HeaderScrollListener;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.header.HeaderValidateEvent;

/**
 * Listens to the column header (horizontal) or the row header (vertical)
 * of a SpreadTable: applies the resizing, moving and scrolling of header
 * items to the grid, and passes the header events on as column or row
 * events of the table.  A veto of a table validate event cancels the
 * header event.
 */
class TableHeaderAdapter
  implements HeaderSelectListener, HeaderResizeListener,
             HeaderMoveListener, HeaderScrollListener
{
  public TableHeaderAdapter(SpreadTable table, Header header)
  {
    _table = table;
    _header = header;
    _isColumnHeader = header.isHorizontal();
  }

  // +-+-+ HeaderSelectListener +-+-+

  public void itemSelecting(HeaderEvent e)
  {
    _validate(e, 2009, 2005);
  }

  public void itemSelected(HeaderEvent e)
  {
    _post(e, 2010, 2006);
  }

  public void itemDeselecting(HeaderEvent e)
  {
    _validate(e, 2011, 2007);
  }

  public void itemDeselected(HeaderEvent e)
  {
    _post(e, 2012, 2008);
  }

  // +-+-+ HeaderResizeListener +-+-+

  public void itemResizing(HeaderEvent e)
  {
    _validate(e, 2013, 2015);
  }

  public void itemResized(HeaderEvent e)
  {
    int item = e.getHeaderItem();
    int size = _header.getItemSize(item);
    Grid grid = _table.getGrid();
    if (_isColumnHeader)
    {
      grid.setColumnWidth(item, size);
    }
    else
    {
      grid.setRowHeight(item, size);
    }
    _post(e, 2014, 2016);
  }

  // +-+-+ HeaderMoveListener +-+-+

  public void itemMoving(HeaderEvent e)
  {
    _validate(e, 2023, 2025);
  }

  public void itemMoved(HeaderEvent e)
  {
    int item = e.getHeaderItem();
    int visibleIndex = _header.getItemVisibleIndex(item);
    Grid grid = _table.getGrid();
    if (_isColumnHeader)
    {
      grid.setColumnVisibleIndex(item, visibleIndex);
    }
    else
    {
      grid.setRowVisibleIndex(item, visibleIndex);
    }
    _post(e, 2024, 2026);
  }

  // +-+-+ HeaderScrollListener +-+-+

  public void itemScrolling(HeaderEvent e)
  {
    _validate(e, 2019, 2021);
  }

  public void itemScrolled(HeaderEvent e)
  {
    int item = e.getHeaderItem();
    Grid grid = _table.getGrid();
    if (_isColumnHeader)
    {
      grid.setFirstColumnOnScreen(item);
      _table.updateHScrollBarValue(_table.getScrollByColumn() ? item :
                                   grid.getColumnPosition(item));
    }
    else
    {
      grid.setFirstRowOnScreen(item);
      _table.updateVScrollBarValue(_table.getScrollByRow() ? item :
                                   grid.getRowPosition(item));
    }
    _post(e, 2020, 2022);
  }

  // +-+-+ Private Methods +-+-+

  /**
   * Posts the table validate event for the item and cancels the header
   * event if a listener vetoed it.
   */
  private void _validate(HeaderEvent e, int columnId, int rowId)
  {
    int item = e.getHeaderItem();
    boolean cancelled;
    if (_isColumnHeader)
    {
      cancelled = _table.postColumnValidateEvent(columnId, item);
    }
    else
    {
      cancelled = _table.postRowValidateEvent(rowId, item);
    }
    if (cancelled && (e instanceof HeaderValidateEvent))
    {
      ((HeaderValidateEvent)e).cancel();
    }
  }

  private void _post(HeaderEvent e, int columnId, int rowId)
  {
    if (_isColumnHeader)
    {
      _table.postColumnEvent(columnId, e.getHeaderItem());
    }
    else
    {
      _table.postRowEvent(rowId, e.getHeaderItem());
    }
  }

  private SpreadTable _table;
  private Header _header;
  private boolean _isColumnHeader;
}
