package oracle.ewt.table;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.grid.Grid;
import oracle.ewt.header.Header;
import oracle.ewt.scrolling.ScrollableException;

/**
 * The base class for components that show table-like data.
 * Controlled by an autonomous grid-model.
 * Not necessarily a grid-control,could be used as so.
 */

public class SpreadTable extends EwtComponent
  implements TwoDDataSourceListener
{
  // -=- Constructors -=-

  /**
   * Creates the table.
   */
  public SpreadTable()
  {
    this(null, null, null);
  }

  /**
   * Creates the table with specified two dimensional data source
   * and one dimensional row and column data sources.
   */
  public SpreadTable(TwoDDataSource spreadSource,
                     OneDDataSource columnSource,
                     OneDDataSource rowSource)
  {
    // The layout manager has to be installed through super, because this class overrides setLayout
    // to do nothing. That override keeps TableLayoutManager in place for the life of the
    // component.
    super.setLayout(new TableLayoutManager());

    // A null column source means no column header is created. _columnHeader stays null, so
    // setColumnHeaderVisible(true) throws until setDataSources supplies a source.
    if (columnSource == null)
    {
      _displayColumnHeader = false;
    }
    else
    {
      // A single adapter per header forwards its select, resize, move and scroll events to this
      // table.
      _columnHeader = createColumnHeader(columnSource);
      TableHeaderAdapter headerListener;

      headerListener = new TableHeaderAdapter(this, _columnHeader);
      _columnHeader.addSelectListener(headerListener);
      _columnHeader.addResizeListener(headerListener);
      _columnHeader.addMoveListener(headerListener);
      _columnHeader.addScrollListener(headerListener);
      _displayColumnHeader = true;
      // The name is the constraint passed to the layout manager installed above.
      add("columnHeader", _columnHeader);
    }

    if (rowSource == null)
    {
      _displayRowHeader = false;
    }
    else
    {
      _rowHeader = createRowHeader(rowSource);
      TableHeaderAdapter headerListener;

      headerListener = new TableHeaderAdapter(this, _rowHeader);
      _rowHeader.addSelectListener(headerListener);
      _rowHeader.addResizeListener(headerListener);
      _rowHeader.addMoveListener(headerListener);
      _rowHeader.addScrollListener(headerListener);
      _displayRowHeader = true;
      add("rowHeader", _rowHeader);
    }

    // The grid is always created, even when spreadSource is null. Its listener is registered only
    // when a source exists.
    _grid = createGrid(spreadSource);
    TableGridAdapter gridListener;
    gridListener = new TableGridAdapter(this);
    _grid.addCellSelectListener(gridListener);
    _grid.addColSelectListener(gridListener);
    _grid.addRowSelectListener(gridListener);
    _grid.addFocusListener(gridListener);
    _grid.addEditListener(gridListener);
    _grid.addScrollListener(gridListener);
    _grid.setDrawFocusCellHighlite(false);
    add("grid", _grid);

    if (spreadSource != null)
    {
      spreadSource.addDataSourceListener(this);
    }

    // Enabling these masks makes processMouseEvent and processFocusEvent run even when no AWT
    // listeners are registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }

  // +-+-+ Implement TwoDDataSourceListener +-+-+

  /**
   * Called when rows are added.
   */
  public void rowsAdded(TwoDDataSourceEvent event)
  {
    // Adding rows changes the canvas height, so the size is recomputed before the scroll bar is
    // resynced.
    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
    int firstRowOnScreen = getFirstRowOnScreen();
    // The scroll value is a row index when scrolling by row, and otherwise the pixel position the
    // grid reports for the first visible row. For example, with rows of 20 pixels each starting at
    // 0, row 3 gives 60.
    int v = (getScrollByRow() ? firstRowOnScreen :
      getGrid().getRowPosition(firstRowOnScreen));
    updateVScrollBarValue(v);
  }

  /**
   * Called when rows are deleted - make sure display updated correctly.
   */
  public void rowsRemoved(TwoDDataSourceEvent event)
  {
    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
    int firstRowOnScreen = getFirstRowOnScreen();
    int v = (getScrollByRow() ? firstRowOnScreen :
      getGrid().getRowPosition(firstRowOnScreen));
    updateVScrollBarValue(v);
  }

  /**
   * Called when columns are added.
   */
  public void columnsAdded(TwoDDataSourceEvent event)
  {
    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
    int firstColumnOnScreen = getFirstColumnOnScreen();
    // The scroll value is a column index when scrolling by column, and otherwise the pixel
    // position the grid reports for the first visible column.
    int v = (getScrollByColumn() ? firstColumnOnScreen :
      getGrid().getColumnPosition(firstColumnOnScreen));
    updateHScrollBarValue(v);
  }

  /**
   * Called when columns are deleted - make sure display updated correctly.
   */
  public void columnsRemoved(TwoDDataSourceEvent event)
  {
    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
    int firstColumnOnScreen = getFirstColumnOnScreen();
    int v = (getScrollByColumn() ? firstColumnOnScreen :
      getGrid().getColumnPosition(firstColumnOnScreen));
    updateHScrollBarValue(v);
  }

  /**
   * Called when rows are to be repainted.
   */
  public void invalidateRows(TwoDDataSourceEvent event)
  {
  }

  /**
   * Called when columns are to be repainted.
   */
  public void invalidateColumns(TwoDDataSourceEvent event)
  {
  }

  /**
   * Called when cells are to be repainted.
   */
  public void invalidateCells(TwoDDataSourceEvent event)
  {
  }

  // +-+-+ Component API methods +-+-+
  /**
   * Add a cell select event listener
   */
  public synchronized void addCellSelectListener(TableCellSelectListener l)
  {
    // Each listener manager is created on the first add, and removing a listener before that does
    // nothing.
    if (_cellSelectListeners == null)
    {
      _cellSelectListeners = new ListenerManager();
    }

    _cellSelectListeners.addListener(l);
  }

  /**
   * Remove a cell select event listener
   */
  public synchronized void removeCellSelectListener(TableCellSelectListener l)
  {
    if (_cellSelectListeners != null)
    {
      _cellSelectListeners.removeListener(l);
    }
  }

  /**
   * Add a column select event listener
   */
  public synchronized void addColSelectListener(TableColSelectListener l)
  {
    if (_colSelectListeners == null)
    {
      _colSelectListeners = new ListenerManager();
    }

    _colSelectListeners.addListener(l);
  }

  /**
   * Remove a column select event listener
   */
  public synchronized void removeColSelectListener(TableColSelectListener l)
  {
    if (_colSelectListeners != null)
    {
      _colSelectListeners.removeListener(l);
    }
  }

  /**
   * Add a row select event listener
   */
  public synchronized void addRowSelectListener(TableRowSelectListener l)
  {
    if (_rowSelectListeners == null)
    {
      _rowSelectListeners = new ListenerManager();
    }

    _rowSelectListeners.addListener(l);
  }

  /**
   * Remove a row select event listener
   */
  public synchronized void removeRowSelectListener(TableRowSelectListener l)
  {
    if (_rowSelectListeners != null)
    {
      _rowSelectListeners.removeListener(l);
    }
  }

  /**
   * Add a focus event listener
   */
  public synchronized void addFocusListener(TableFocusListener l)
  {
    if (_focusListeners == null)
    {
      _focusListeners = new ListenerManager();
    }

    _focusListeners.addListener(l);
  }

  /**
   * Remove a focus event listener
   */
  public synchronized void removeFocusListener(TableFocusListener l)
  {
    if (_focusListeners != null)
    {
      _focusListeners.removeListener(l);
    }
  }

  /**
   * Add an edit event listener
   */
  public synchronized void addEditListener(TableEditListener l)
  {
    if (_editListeners == null)
    {
      _editListeners = new ListenerManager();
    }

    _editListeners.addListener(l);
  }

  /**
   * Remove an edit event listener
   */
  public synchronized void removeEditListener(TableEditListener l)
  {
    if (_editListeners != null)
    {
      _editListeners.removeListener(l);
    }
  }

  /**
   * Add a scroll event listener
   */
  public synchronized void addScrollListener(TableScrollListener l)
  {
    if (_scrollListeners == null)
    {
      _scrollListeners = new ListenerManager();
    }
    _scrollListeners.addListener(l);
  }

  /**
   * Remove a scroll event listener
   */
  public synchronized void removeScrollListener(TableScrollListener l)
  {
    if (_scrollListeners != null)
    {
      _scrollListeners.removeListener(l);
    }
  }

  /**
   * Add a size event listener
   */
  public synchronized void addResizeListener(TableResizeListener l)
  {
    if (_resizeListeners == null)
    {
      _resizeListeners = new ListenerManager();
    }
    _resizeListeners.addListener(l);
  }

  /**
   * Remove a size event listener
   */
  public synchronized void removeResizeListener(TableResizeListener l)
  {
    if (_resizeListeners != null)
    {
      _resizeListeners.removeListener(l);
    }
  }

  /**
   * Add a position event listener
   */
  public synchronized void addMoveListener(TableMoveListener l)
  {
    if (_moveListeners == null)
    {
      _moveListeners = new ListenerManager();
    }
    _moveListeners.addListener(l);
  }

  /**
   * Remove a position event listener
   */
  public synchronized void removeMoveListener(TableMoveListener l)
  {
    if (_moveListeners != null)
    {
      _moveListeners.removeListener(l);
    }
  }

  // +-+-+ Delegation methods to Grid
  /**
   * Gets the number of data rows that are visible on the screen.
   *
   * @return the number of on-screen rows.
   */
  public int getOnScreenRowCount()
  {
    return _grid.getOnScreenRowCount();
  }

  /**
   * Gets the number of data columns that are visible on the screen.
   *
   * @return the number of on-screen columns.
   */
  public int getOnScreenColumnCount()
  {
    return _grid.getOnScreenColumnCount();
  }

  /**
   * Returns the row displayed in the upper left corner of the screen.
   *
   * @return the row displayed in the upper left corner of the screen.
   */
  public int getFirstRowOnScreen()
  {
    return _grid.getFirstRowOnScreen();
  }
  /**
   * Set the first row on the screen, in the upper left corner.
   *
   * @param r the index of the row that should be displayed in
   *          the upper left corner of the screen.
   */
  public void setFirstRowOnScreen(int r)
  {
    _grid.setFirstRowOnScreen(r);

    // A hidden row header is not scrolled along with the grid.
    if (isRowHeaderVisible())
    {
      _rowHeader.setFirstItemOnScreen(r);
    }

    int v = (getScrollByRow() ? r :
      getGrid().getRowPosition(r));
    updateVScrollBarValue(v);
  }

  /**
   * Returns the column displayed in the upper left corner of the screen.
   *
   * @return the column displayed in the upper left corner of the screen.
   */
  public int getFirstColumnOnScreen()
  {
    return _grid.getFirstColumnOnScreen();
  }

  /**
   * Set the first column on the screen, in the upper left corner.
   *
   * @param c the index of the column that should be displayed in
   *          the upper left corner of the screen.
   */
  public void setFirstColumnOnScreen(int c)
  {
    _grid.setFirstColumnOnScreen(c);

    // A hidden column header is not scrolled along with the grid.
    if (isColumnHeaderVisible())
    {
      _columnHeader.setFirstItemOnScreen(c);
    }

    int v = (getScrollByColumn() ? c :
      getGrid().getColumnPosition(c));
    updateHScrollBarValue(v);
  }

  /**
   * Returns the grid control embedded within the table.
   *
   * @return the grid control
   */
  public Grid getGrid()
  {
    return _grid;
  }

  /**
   * Determines whether the table row header is visible.
   *
   * @param visible true to show the row header, false to hide it.
   */
  public void setRowHeaderVisible(boolean visible)
  {
    // A header that was never created cannot be shown, so the call fails instead of setting the
    // flag.
    if (visible && _rowHeader == null)
    {
      throw new IllegalStateException();
    }

    // The canvas is invalidated only when the flag actually changes.
    if (isRowHeaderVisible() != visible)
    {
      _displayRowHeader = visible;
      invalidateCanvas();
    }
  }

  /**
   * Determines whether the row header is visible.
   *
   * @return true to show the row header, false to hide it.
   */
  public boolean isRowHeaderVisible()
  {
    return _displayRowHeader;
  }

  /**
   * Determines whether the table column header is visible.
   *
   * @param visible true to show the column header, false to hide it.
   */
  public void setColumnHeaderVisible(boolean visible)
  {
    if (visible && _columnHeader == null)
    {
      throw new IllegalStateException();
    }

    if (isColumnHeaderVisible() != visible)
    {
      _displayColumnHeader = visible;
      invalidateCanvas();
    }
  }

  /**
   * Determines whether the column header is visible.
   *
   * @return true to show the column header, false to hide it.
   */
  public boolean isColumnHeaderVisible()
  {
    return _displayColumnHeader;
  }

  /**
   * Sets the column header height.
   *
   * @param h the column header height.
   */
  public void setColumnHeaderHeight(int h)
  {
    if (h != _columnHeaderHeight)
    {
      _columnHeaderHeight = h;

      // The height is stored even without a header, and layoutCanvas and the corner hit test use
      // it. The canvas is invalidated only when a header exists.
      if (_columnHeader != null)
      {
        Dimension sz = _columnHeader.getSize();
        _columnHeader.setSize(sz.width, h);
        invalidateCanvas();
      }
    }
  }

  /**
   * Gets the column header height.
   *
   * @return the column header height.
   */
  public int getColumnHeaderHeight()
  {
    return _columnHeaderHeight;
  }

  /**
   * Get the column header instance used to display the column headers.
   *
   * @return the column header instance used to display the column headers.
   * @see Header
   */
  public Header getColumnHeader()
  {
    return _columnHeader;
  }

  /**
   * Set the row header width.
   *
   * @param w the pixel width of the row header.
   */
  public void setRowHeaderWidth(int w)
  {
    if (w != _rowHeaderWidth)
    {
      _rowHeaderWidth = w;

      // The width is stored even without a header, and layoutCanvas and the corner hit test use
      // it.
      if (_rowHeader != null)
      {
        Dimension sz = _rowHeader.getSize();
        _rowHeader.setSize(w, sz.height);
        invalidateCanvas();
      }
    }
  }

  /**
   * Gets the row header width.
   *
   * @return the row header width.
   */
  public int getRowHeaderWidth()
  {
    return _rowHeaderWidth;
  }

  /**
   * Get the row header instance used to display the row headers.
   *
   * @return the row header instance used to display the row headers.
   * @see Header
   */
  public Header getRowHeader()
  {
    return _rowHeader;
  }

  /**
   * Scrolls the grid and the column header horizontally.
   *
   * @param v the new horizontal scroll value.
   * @param e the extent passed on to the grid and header.
   */
  public void handleHScroll(int v, int e)
  {
    // The grid, the column header and the scroll bar all end up at v.
    _grid.handleHScroll(v, e);

    if (_columnHeader != null)
    {
      _columnHeader.handleHScroll(v, e);
    }

    getHAdjustable().setValue(v);
  }

  /**
   * Scrolls the grid and the row header vertically.
   *
   * @param v the new vertical scroll value.
   * @param e the extent passed on to the grid and header.
   */
  public void handleVScroll(int v, int e)
  {
    // The grid, the row header and the scroll bar all end up at v.
    _grid.handleVScroll(v, e);

    if (_rowHeader != null)
    {
      _rowHeader.handleVScroll(v, e);
    }

    getVAdjustable().setValue(v);
  }

  /**
   * Determines whether horizontal separators are to be drawn between rows.
   *
   * @see #getHorizontalSeparatorsVisible
   */
  public void setHorizontalSeparatorsVisible(boolean flag)
  {
    // Horizontal separators lie between rows, so the row header mirrors the grid's setting.
    _grid.setHorizontalSeparatorsVisible(flag);

    if (_rowHeader != null)
    {
      _rowHeader.setSeparatorsVisible(flag);
    }
  }

  /**
   * Determines whether horizontal separators are currently drawn between rows.
   */
  public boolean getHorizontalSeparatorsVisible()
  {
    return _grid.getHorizontalSeparatorsVisible();
  }

  /**
   * Set the separator for horizontal separators drawn between rows.
   *
   * The horizontal separator will only be drawn if the horizontal separators
   * visible flag is true.
   *
   * @see #setHorizontalSeparatorsVisible
   */
  public void setHorizontalSeparator(Separator s)
  {
    _grid.setHorizontalSeparator(s);

    if (_rowHeader != null)
    {
      _rowHeader.setSeparator(s);
    }
  }

  /**
   * Return the separator for the horizontal separators drawn between rows.
   */
  public Separator getHorizontalSeparator()
  {
    return _grid.getHorizontalSeparator();
  }

  /**
   * Determines whether vertical separators are drawn between columns.
   */
  public void setVerticalSeparatorsVisible(boolean flag)
  {
    // Vertical separators lie between columns, so the column header mirrors the grid's setting.
    _grid.setVerticalSeparatorsVisible(flag);

    if (_columnHeader != null)
    {
      _columnHeader.setSeparatorsVisible(flag);
    }
  }

  /**
   * Determines whether vertical separators are drawn between columns.
   */
  public boolean getVerticalSeparatorsVisible()
  {
    return _grid.getVerticalSeparatorsVisible();
  }

  /**
   * Set the separator for vertical separators drawn between columns.
   *
   * The vertical separator will only be drawn if the vertical separators
   * visible flag is true.
   *
   * @see #setVerticalSeparatorsVisible
   */
  public void setVerticalSeparator(Separator s)
  {
    _grid.setVerticalSeparator(s);

    if (_columnHeader != null)
    {
      _columnHeader.setSeparator(s);
    }
  }

  /**
   * Return the separator for the vertical separators drawn between columns.
   */
  public Separator getVerticalSeparator()
  {
    return _grid.getVerticalSeparator();
  }

  /**
   * Set the default column width in pixels.
   * This width is used for columns whose width has not been individually set.
   */
  public void setDefaultColumnWidth(int w)
  {
    // The header's default item size is kept equal to the grid's, so unsized columns line up with
    // their headers.
    _grid.setDefaultColumnWidth(w);

    if (_columnHeader != null)
    {
      _columnHeader.setDefaultItemSize(w);
    }
  }

  /**
   * Return the default column width
   */
  public int getDefaultColumnWidth()
  {
    return _grid.getDefaultColumnWidth();
  }

  /**
   * Set the default row height in pixels.
   * This height is used for rows whose height has not been individually set.
   */
  public void setDefaultRowHeight(int h)
  {
    _grid.setDefaultRowHeight(h);

    if (_rowHeader != null)
    {
      _rowHeader.setDefaultItemSize(h);
    }
  }

  /**
   * Return the default row height
   */
  public int getDefaultRowHeight()
  {
    return _grid.getDefaultRowHeight();
  }

  /**
   * Set the on-screen visible index for a column.
   *
   * @param columnIndex the column index to change order
   *        (as specified in the underlying table data).
   * @param visibleIndex the new on-screen visible order where 0 is the
   *        left-most column.
   */
  public synchronized void setColumnVisibleIndex(int columnIndex, int visibleIndex)
  {
    // Unlike the visibility and size setters, reordering does not relayout the canvas.
    _grid.setColumnVisibleIndex(columnIndex, visibleIndex);

    if (_columnHeader != null)
    {
      _columnHeader.setItemVisibleIndex(columnIndex, visibleIndex);
    }
  }

  /**
   * Set the on-screen visible index for a row.
   *
   * @param rowIndex the row index to change order
   *        (as specified in the underlying table data).
   * @param visibleIndex the new on-screen visible order where 0 is the
   *        top-most row.
   */
  public synchronized void setRowVisibleIndex(int rowIndex, int visibleIndex)
  {
    _grid.setRowVisibleIndex(rowIndex, visibleIndex);

    if (_rowHeader != null)
    {
      _rowHeader.setItemVisibleIndex(rowIndex, visibleIndex);
    }
  }

  /**
   * Change column visibility.
   *
   * @param columnIndex the column to change visibility for.
   * @param visible if true the column is visible, otherwise it is not.
   *
   * @see #isColumnVisible
   */
  public void setColumnVisible(int columnIndex, boolean visible)
  {
    // Hiding or showing a column changes the total width, so the canvas is re-laid out afterwards.
    _grid.setColumnVisible(columnIndex, visible);

    if (_columnHeader != null)
    {
      _columnHeader.setItemVisible(columnIndex, visible);
    }

    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Is a column visible.
   *
   * @param columnIndex the index of the column to check (as specified in
   *        the table data).
   * @return true if the column is visible false if it is not.
   */
  public boolean isColumnVisible(int columnIndex)
  {
    return _grid.isColumnVisible(columnIndex);
  }

  /**
   * Change row visibility.
   *
   * @param rowIndex the row to change visibility for.
   * @param visible if true the row is visible, otherwise it is not.
   *
   * @see #isRowVisible
   */
  public void setRowVisible(int rowIndex, boolean visible)
  {
    _grid.setRowVisible(rowIndex, visible);

    if (_rowHeader != null)
    {
      _rowHeader.setItemVisible(rowIndex, visible);
    }

    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Is a row visible.
   *
   * @param rowIndex the index of the row to check (as specified in
   *        the table data).
   * @return true if the row is visible false if it is not.
   */
  public boolean isRowVisible(int rowIndex)
  {
    return _grid.isRowVisible(rowIndex);
  }

  /**
   * Set column width.
   *
   * @param columnIndex the column to set the width for.
   * @param width the pixel width of the column.
   */
  public void setColumnWidth(int columnIndex, int width)
  {
    // The header item is resized together with the grid column, then the canvas is re-laid out.
    _grid.setColumnWidth(columnIndex, width);

    if (_columnHeader != null)
    {
      _columnHeader.setItemSize(columnIndex, width);
    }

    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Return the width of a column
   */
  public int getColumnWidth(int colIndex)
  {
    return _grid.getColumnWidth(colIndex);
  }

  /**
   * Set row height.
   *
   * @param rowIndex the row to set the height for.
   * @param height the pixel height of the row.
   */
  public void setRowHeight(int rowIndex, int height)
  {
    // The header item is resized together with the grid row, then the canvas is re-laid out.
    _grid.setRowHeight(rowIndex, height);

    if (_rowHeader != null)
    {
      _rowHeader.setItemSize(rowIndex, height);
    }

    Dimension sz = layoutCanvas();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Return the height of a row
   */
  public int getRowHeight(int rowIndex)
  {
    return _grid.getRowHeight(rowIndex);
  }

  /** Set model for grid, column headers and row headers. */
  public void setDataSources(TwoDDataSource spreadSource,
                             OneDDataSource columnSource,
                             OneDDataSource rowSource)
  {
    Grid gr = getGrid();
    // The table stops listening to the old grid source before the swap, so data events only arrive
    // from the current source.
    gr.getDataSource().removeDataSourceListener(this);

    if (_columnHeader != null)
    {
      // An existing header is kept but hidden when its new source is null, and setDataSource still
      // receives that null.
      setColumnHeaderVisible(columnSource != null);
      _columnHeader.setDataSource(columnSource);
    }
    else
    {
      if (columnSource != null)
      {
        _columnHeader = createColumnHeader(columnSource);
        TableHeaderAdapter headerListener;

        headerListener = new TableHeaderAdapter(this, _columnHeader);
        _columnHeader.addSelectListener(headerListener);
        _columnHeader.addResizeListener(headerListener);
        _columnHeader.addMoveListener(headerListener);
        _columnHeader.addScrollListener(headerListener);
        add("columnHeader", _columnHeader);
        _displayColumnHeader = true;
        // A header created here gets the grid's default column width at once, because addNotify
        // may already have run and will not sync it again.
        int colWidth = _grid.getDefaultColumnWidth();
        _columnHeader.setDefaultItemSize(colWidth);
      }
    }

    if (_rowHeader != null)
    {
      setRowHeaderVisible(rowSource != null);
      _rowHeader.setDataSource(rowSource);
    }
    else
    {
      if (rowSource != null)
      {
        _rowHeader = createRowHeader(rowSource);
        TableHeaderAdapter headerListener;

        headerListener = new TableHeaderAdapter(this, _rowHeader);
        _rowHeader.addSelectListener(headerListener);
        _rowHeader.addResizeListener(headerListener);
        _rowHeader.addMoveListener(headerListener);
        _rowHeader.addScrollListener(headerListener);
        _displayRowHeader = true;
        add("rowHeader", _rowHeader);
        int rowHeight = _grid.getDefaultRowHeight();
        _rowHeader.setDefaultItemSize(rowHeight);
      }
    }

    gr.setDataSource(spreadSource);
    // Registration uses whatever source the grid reports after setDataSource, not the spreadSource
    // argument.
    gr.getDataSource().addDataSourceListener(this);
    invalidateCanvas();
  }

  // +-+-+ Override Standard Component methods +-+-+
  public void setLayout(LayoutManager mgr)
  {
    // do nothing
  }
  /**
   * Enable or disable table or list.
   * This method is overridden so that it disables the
   * grid, column header and row header. Therefore, if overriden in a
   * subclass, the new implementation must call this method.
   */
  public void setEnabled(boolean enabled)
  {
    // Super runs first, and then the grid and any existing headers follow the same enabled state.
    super.setEnabled(enabled);
    _grid.setEnabled(enabled);

    if (_columnHeader != null)
    {
      _columnHeader.setEnabled(enabled);
    }

    if (_rowHeader != null)
    {
      _rowHeader.setEnabled(enabled);
    }
  }

  /**
   * <i>Do not override or call this method.</i>.
   *
   * Override of addNotify so that when the table is likely to be painted, the
   * row header width is updated to its default state (if not explicitly set).
   * 
   */
  public void addNotify()
  {
    // super.addNotify runs first, so the font metrics below come from the font the realized
    // component actually uses.
    super.addNotify();
    FontMetrics fm = getFontMetrics(getFont());

    // A value of -1 means the width was never set explicitly. The default is then the pixel width
    // of eight digits in the current font; with 7-pixel digits, "12345678" gives 56.
    if (getRowHeaderWidth() == -1)
    {
      setRowHeaderWidth(fm.stringWidth("12345678"));
    }

    if (getColumnHeaderHeight() == -1)
    {
      // The default column header height is the font line height plus 4 pixels, so a 13-pixel font
      // gives 17.
      setColumnHeaderHeight(fm.getHeight() + 4);
    }

    // The headers' default item sizes are copied from the grid here. The constructor never does
    // this, so header items only line up with grid cells from this point on.
    if (_columnHeader != null)
    {
      int columnWidth = _grid.getDefaultColumnWidth();
      _columnHeader.setDefaultItemSize(columnWidth);
    }

    if (_rowHeader != null)
    {
      int rowHeight = _grid.getDefaultRowHeight();
      _rowHeader.setDefaultItemSize(rowHeight);
    }
  }

  /**
   * Return true.
   *
   * @return true.
   */
  public boolean isHScrollable()
  {
    return true;
  }

  /**
   * Return true.
   *
   * @return true.
   */
  public boolean isVScrollable()
  {
    return true;
  }

  /**
   * Set whether horizontal scroll bar should scroll by column or by pixel.
   *
   * @see #getScrollByColumn()
   */
  public void setScrollByColumn(boolean enable)
  {
    // When the mode is unchanged, the method returns before touching the grid, the header or the
    // canvas size.
    if (enable == getScrollByColumn())
    {
      return;
    }

    _grid.setScrollByColumn(enable);

    if (_columnHeader != null)
    {
      _columnHeader.setScrollByItem(enable);
    }

    // The current canvas size is re-applied unchanged, so whatever setCanvasSize derives from it
    // is redone under the new scroll unit.
    Dimension sz = getCanvasSize();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Returns true if the horizontal scroll bar should scroll by column. If false, then the
   * scroll bar scrolls by pixel.
   *
   * @see #setScrollByColumn(boolean)
   */
  public boolean getScrollByColumn()
  {
    return _grid.getScrollByColumn();
  }

  /**
   * Set whether vertical scroll bar should scroll by row or by pixel.
   *
   * @see #getScrollByRow
   */
  public void setScrollByRow(boolean enable)
  {
    if (enable == getScrollByRow())
    {
      return;
    }

    _grid.setScrollByRow(enable);

    if (_rowHeader != null)
    {
      _rowHeader.setScrollByItem(enable);
    }

    // The current canvas size is re-applied unchanged, so whatever setCanvasSize derives from it
    // is redone in row or pixel units.
    Dimension sz = getCanvasSize();
    setCanvasSize(sz.width, sz.height);
  }

  /**
   * Return true if the vertical scroll bar should scroll by row. If false, then the
   * vertical scroll bar scrolls by pixel.
   *
   * @see #setScrollByRow(boolean)
   */
  public boolean getScrollByRow()
  {
    return _grid.getScrollByRow();
  }

  /** Called by the window system to request keyboard focus for this component (or one of its children). */
  public void requestFocus()
  {
    // Focus requests always go to the embedded grid.
    _grid.requestFocus();
  }

  /** Can this component receive keyboard focus? */
  public boolean isFocusTraversable()
  {
    return true;
  }

  /** return the preferred size of this component. */
  public Dimension getPreferredSize()
  {
    // The result is the grid's preferred size plus the extents of the headers that are visible,
    // converted to the outer size.
    Dimension ret = _grid.getPreferredSize();

    if (isColumnHeaderVisible())
    {
      ret.height += _columnHeader.getPreferredSize().height;
    }

    if (isRowHeaderVisible())
    {
      ret.width += _rowHeader.getPreferredSize().width;
    }

    return convertInnerToOuterSize(ret.width, ret.height);
  }

  /** return the minimum size of this component. */
  public Dimension getMinimumSize()
  {
    Dimension ret = _grid.getMinimumSize();

    if (isColumnHeaderVisible())
    {
      ret.height += _columnHeader.getMinimumSize().height;
    }

    if (isRowHeaderVisible())
    {
      ret.width += _rowHeader.getMinimumSize().width;
    }

    return convertInnerToOuterSize(ret.width, ret.height);
  }

  /**
   * Any previously attached scroll bar is replaced without being detached.
   */
  public void attachVAdjustable(Adjustable v)
    throws ScrollableException
  {
    _vAdjustable = v;
  }

  public void attachHAdjustable(Adjustable v)
    throws ScrollableException
  {
    _hAdjustable = v;
  }

  public void detachAdjustable(Adjustable v)
    throws ScrollableException
  {
    // Matching is by identity. A scroll bar that is neither the horizontal nor the vertical one is
    // handed to super.
    if (v == getHAdjustable())
    {
      _hAdjustable = null;
    }
    else
      if (v == getVAdjustable())
      {
        _vAdjustable = null;
      }
      else
      {
        super.detachAdjustable(v);
      }
  }

  public Adjustable getHAdjustable()
  {
    return _hAdjustable;
  }

  public Adjustable getVAdjustable()
  {
    return _vAdjustable;
  }

  // Child painting methods

  /** returns true if the given component is clipped. */
  public boolean isChildClipped(Component child)
  {
    // The result does not depend on which child is asked about.
    return isClippedBySibling();
  }

  /** Dispatches table events to the matching listeners. */
  protected void processEventImpl(AWTEvent e)
  {
    // TableEvent ids come in blocks: four per selection, resize, scroll and move kind, and two for
    // edit and focus cell. A TableEvent with an id outside 2001–2028 is dropped here and is not
    // passed to super.
    if (e instanceof TableEvent)
    {
      switch (e.getID())
      {
        case 2001:
        case 2002:
        case 2003:
        case 2004:
          processCellSelectEvent((TableEvent)e);
          return;

        case 2005:
        case 2006:
        case 2007:
        case 2008:
          processRowSelectEvent((TableEvent)e);
          return;

        case 2009:
        case 2010:
        case 2011:
        case 2012:
          processColSelectEvent((TableEvent)e);
          return;

        case 2013:
        case 2014:
        case 2015:
        case 2016:
          processResizeEvent((TableEvent)e);
          return;

        case 2017:
        case 2018:
          processEditEvent((TableEvent)e);
          return;

        case 2019:
        case 2020:
        case 2021:
        case 2022:
          processScrollEvent((TableEvent)e);
          return;

        case 2023:
        case 2024:
        case 2025:
        case 2026:
          processMoveEvent((TableEvent)e);
          return;

        case 2027:
        case 2028:
          processFocusCellEvent((TableEvent)e);
          return;
      }
    }
    else
    {
      super.processEventImpl(e);
    }
  }

  /** Process the column select events. */
  protected void processColSelectEvent(TableEvent e)
  {
    // Nothing is dispatched until at least one column select listener has been added.
    if (_colSelectListeners == null)
    {
      return;
    }

    Enumeration lenum = _colSelectListeners.getListeners();

    switch (e.getID())
    {
      case 2009:
        while (lenum.hasMoreElements())
        {
          ((TableColSelectListener)lenum.nextElement()).columnSelecting(e);
        }
        break;

      case 2010:
        while (lenum.hasMoreElements())
        {
          ((TableColSelectListener)lenum.nextElement()).columnSelected(e);
        }
        break;

      case 2011:
        while (lenum.hasMoreElements())
        {
          ((TableColSelectListener)lenum.nextElement()).columnDeselecting(e);
        }
        break;

      case 2012:
        while (lenum.hasMoreElements())
        {
          ((TableColSelectListener)lenum.nextElement()).columnDeselected(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the row select events.
   */
  protected void processRowSelectEvent(TableEvent e)
  {
    if (_rowSelectListeners == null)
    {
      return;
    }

    Enumeration lenum = _rowSelectListeners.getListeners();

    switch (e.getID())
    {
      case 2005:
        while (lenum.hasMoreElements())
        {
          ((TableRowSelectListener)lenum.nextElement()).rowSelecting(e);
        }
        break;

      case 2006:
        while (lenum.hasMoreElements())
        {
          ((TableRowSelectListener)lenum.nextElement()).rowSelected(e);
        }
        break;

      case 2007:
        while (lenum.hasMoreElements())
        {
          ((TableRowSelectListener)lenum.nextElement()).rowDeselecting(e);
        }
        break;

      case 2008:
        while (lenum.hasMoreElements())
        {
          ((TableRowSelectListener)lenum.nextElement()).rowDeselected(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the cell select events. */
  protected void processCellSelectEvent(TableEvent e)
  {
    if (_cellSelectListeners == null)
    {
      return;
    }

    Enumeration lenum = _cellSelectListeners.getListeners();

    switch (e.getID())
    {
      case 2001:
        while (lenum.hasMoreElements())
        {
          ((TableCellSelectListener)lenum.nextElement()).cellSelecting(e);
        }
        break;

      case 2002:
        while (lenum.hasMoreElements())
        {
          ((TableCellSelectListener)lenum.nextElement()).cellSelected(e);
        }
        break;

      case 2003:
        while (lenum.hasMoreElements())
        {
          ((TableCellSelectListener)lenum.nextElement()).cellDeselecting(e);
        }
        break;

      case 2004:
        while (lenum.hasMoreElements())
        {
          ((TableCellSelectListener)lenum.nextElement()).cellDeselected(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the focusCell events. */
  protected void processFocusCellEvent(TableEvent e)
  {
    if (_focusListeners == null)
    {
      return;
    }

    Enumeration lenum = _focusListeners.getListeners();

    switch (e.getID())
    {
      case 2027:
        while (lenum.hasMoreElements())
        {
          ((TableFocusListener)lenum.nextElement()).focusCellChanging(e);
        }
        break;

      case 2028:
        while (lenum.hasMoreElements())
        {
          ((TableFocusListener)lenum.nextElement()).focusCellChanged(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the cell edit events. */
  protected void processEditEvent(TableEvent e)
  {
    if (_editListeners == null)
    {
      return;
    }

    Enumeration lenum = _editListeners.getListeners();

    switch (e.getID())
    {
      case 2017:
        while (lenum.hasMoreElements())
        {
          ((TableEditListener)lenum.nextElement()).cellEditing(e);
        }
        break;

      case 2018:
        while (lenum.hasMoreElements())
        {
          ((TableEditListener)lenum.nextElement()).cellEdited(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the column and row scroll events. */
  protected void processScrollEvent(TableEvent e)
  {
    if (_scrollListeners == null)
    {
      return;
    }

    Enumeration lenum = _scrollListeners.getListeners();

    switch (e.getID())
    {
      case 2019:
        while (lenum.hasMoreElements())
        {
          ((TableScrollListener)lenum.nextElement()).columnScrolling(e);
        }
        break;

      case 2020:
        while (lenum.hasMoreElements())
        {
          ((TableScrollListener)lenum.nextElement()).columnScrolled(e);
        }
        break;

      case 2021:
        while (lenum.hasMoreElements())
        {
          ((TableScrollListener)lenum.nextElement()).rowScrolling(e);
        }
        break;

      case 2022:
        while (lenum.hasMoreElements())
        {
          ((TableScrollListener)lenum.nextElement()).rowScrolled(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the column and row resize events. */
  protected void processResizeEvent(TableEvent e)
  {
    // Once a column or row resize finishes (2014 or 2016), the canvas is re-laid out before the
    // no-listener check below. The table therefore resizes even when nobody listens, and any
    // listeners see the new canvas size.
    int eid = e.getID();

    // relayout once a column or row resize has finished
    if ((eid == 2014) ||
        (eid == 2016))
    {
      Dimension sz = layoutCanvas();
      setCanvasSize(sz.width, sz.height);
    }

    if (_resizeListeners == null)
    {
      return;
    }

    Enumeration lenum = _resizeListeners.getListeners();

    switch (eid)
    {
      case 2013:
        while (lenum.hasMoreElements())
        {
          ((TableResizeListener)lenum.nextElement()).columnResizing(e);
        }
        break;

      case 2014:
        while (lenum.hasMoreElements())
        {
          ((TableResizeListener)lenum.nextElement()).columnResized(e);
        }
        break;

      case 2015:
        while (lenum.hasMoreElements())
        {
          ((TableResizeListener)lenum.nextElement()).rowResizing(e);
        }
        break;

      case 2016:
        while (lenum.hasMoreElements())
        {
          ((TableResizeListener)lenum.nextElement()).rowResized(e);
        }
        break;

      default:
        return;
    }
  }

  /** Process the column and row move events. */
  protected void processMoveEvent(TableEvent e)
  {
    if (_moveListeners == null)
    {
      return;
    }

    Enumeration lenum = _moveListeners.getListeners();

    switch (e.getID())
    {
      case 2023:
        while (lenum.hasMoreElements())
        {
          ((TableMoveListener)lenum.nextElement()).columnMoving(e);
        }
        break;

      case 2024:
        while (lenum.hasMoreElements())
        {
          ((TableMoveListener)lenum.nextElement()).columnMoved(e);
        }
        break;

      case 2025:
        while (lenum.hasMoreElements())
        {
          ((TableMoveListener)lenum.nextElement()).rowMoving(e);
        }
        break;

      case 2026:
        while (lenum.hasMoreElements())
        {
          ((TableMoveListener)lenum.nextElement()).rowMoved(e);
        }
        break;

      default:
        return;
    }
  }

  // +-+-+ Private Events Methods +-+-+

  /**
   * Process mouse events. On a mouse click the grid requests focus;
   * a click on the corner between the headers selects everything.
   */
  protected void processMouseEvent(MouseEvent e)
  {
    // Super runs first so that listeners can consume the event. A consumed click neither takes
    // focus nor selects all.
    super.processMouseEvent(e);

    if (e.isConsumed())
    {
      return;
    }

    if (e.getID() == MouseEvent.MOUSE_CLICKED)
    {
      requestFocus();
    }

    // The corner only exists when both headers are visible. The click point is compared with the
    // stored header width and height; while those are still -1, no click can match.
    if (e.getID() == MouseEvent.MOUSE_CLICKED && isColumnHeaderVisible() &&
        isRowHeaderVisible() && e.getX() < getRowHeaderWidth() &&
        e.getY() < getColumnHeaderHeight())
    {
      _grid.getGridSelection().selectAll();
    }
  }

  /**
   * Process focus events. On focus gained pass focus to the grid.
   */
  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    if (e.getID() == FocusEvent.FOCUS_GAINED)
    {
      // Focus gained by the table itself is passed on to the grid.
      _grid.requestFocus();
    }
  }

  /**
   * Validates the grid and returns the canvas size of the grid plus
   * the visible column and row headers.
   */
  protected Dimension layoutCanvas()
  {
    // The grid is validated before its canvas size is read, so pending changes are included.
    // Header extents are added only for headers that are visible.
    _grid.validate();
    Dimension size = _grid.getCanvasSize();

    if (isColumnHeaderVisible())
    {
      size.height += getColumnHeaderHeight();
    }

    if (isRowHeaderVisible())
    {
      size.width += getRowHeaderWidth();
    }

    return size;
  }

  /**
   * Draws a litle square at intersection of row header and column header.
   *
   * @param g the canvas graphic context.
   */
  protected void paintCanvasInterior(Graphics g)
  {
    if (isColumnHeaderVisible() && isRowHeaderVisible())
    {
      // The corner square is 2 pixels smaller than the header extents in each direction. With a
      // 60-pixel row header and a 19-pixel column header, it fills 58 by 17 from the origin.
      int rowx = getRowHeaderWidth() - 2;
      int colx = getColumnHeaderHeight() - 2;
      g.setColor(getColumnHeader().getAppearance().getBackground());
      g.fillRect(0, 0, rowx, colx);
      // Highlight
      g.setColor(SystemColor.controlLtHighlight);
      // The highlight runs along the top and left at offset 1. The shadow covers the bottom and
      // right, and black lines close the outer top and left edges at 0.
      g.drawLine(1, 1, rowx, 1);
      g.drawLine(1, 1, 1, colx);

      // Shadow
      g.setColor(SystemColor.controlShadow);
      g.drawLine(1, colx, rowx, colx);
      g.drawLine(rowx, 1, rowx, colx);

      // Lines
      g.setColor(Color.black);
      g.drawLine(0, 0, 0, colx);
      g.drawLine(0, 0, rowx, 0);
    }
  }

  /**
   * Overrides EwtComponent so that the grid is used as the proxy
   * configurer.
   */
  protected EwtComponent getProxyConfigurer()
  {
    return _grid;
  }

  // +-+-+ Overridable Creation Methods +-+-+
  /**
   * Creates a column header in the table.
   * Overridable so that subclass can create their own type of header.
   *
   * @param source the data source for the header.
   */
  protected Header createColumnHeader(OneDDataSource source)
  {
    // This is called from the constructor, so an override runs before the subclass's field
    // initializers. The flag is true here for the column header.
    return new Header(source, true);
  }
  /**
   * Creates a row header in the table.
   * Overridable so that subclass can create their own type of header.
   *
   * @param source the data source for the header.
   */
  protected Header createRowHeader(OneDDataSource source)
  {
    // This is called from the constructor, so an override runs before the subclass's field
    // initializers. The flag is false for the row header.
    return new Header(source, false);
  }
  /**
   * Creates a grid in the table.
   * Overridable so that subclass can create the type of grid they want.
   *
   * @param source the data source for the grid.
   */
  protected Grid createGrid(TwoDDataSource source)
  {
    // This is called from the constructor with a source that may be null.
    return new Grid(source);
  }

  /** set the horizontal scroll bar value. */
  protected void updateHScrollBarValue(int value)
  {
    Adjustable hScroll = getHAdjustable();

    if (hScroll == null)
    {
      return;
    }

    // getHAdjustable returns null when no scroll bar is attached, and then nothing is updated.
    // setValue is skipped when the value already matches.
    if (hScroll.getValue() != value)
    {
      hScroll.setValue(value);
    }
  }

  /** set the vertical scroll bar value. */
  protected void updateVScrollBarValue(int value)
  {
    Adjustable vScroll = getVAdjustable();

    if (vScroll == null)
    {
      return;
    }

    // setValue is skipped when the vertical scroll bar already holds the value.
    if (vScroll.getValue() != value)
    {
      vScroll.setValue(value);
    }
  }

  // +-+-+ Package Validation Events Dispatching Methods +-+-+
  final boolean postRowValidateEvent(int id, int rowIndex)
  {
    // processEvent is called directly rather than queued, so isCancelled already reflects what the
    // listeners did by the time it is read. The result is true when a listener cancelled.
    TableValidateEvent tve = new TableValidateEvent(this, id);
    tve.setRow(rowIndex);
    processEvent(tve);
    return tve.isCancelled();
  }

  final boolean postColumnValidateEvent(int id, int columnIndex)
  {
    TableValidateEvent tve = new TableValidateEvent(this, id);
    tve.setColumn(columnIndex);
    processEvent(tve);
    return tve.isCancelled();
  }

  final boolean postCellValidateEvent(int id, int rowIndex, int columnIndex)
  {
    TableValidateEvent tve = new TableValidateEvent(this, id, rowIndex, columnIndex);
    processEvent(tve);
    return tve.isCancelled();
  }

  /**
   * Only the row is set on the event; the column is left unset.
   */
  final void postRowEvent(int id, int rowIndex)
  {
    TableEvent te = new TableEvent(this, id);
    te.setRow(rowIndex);
    processEvent(te);
  }
  /**
   * Only the column is set on the event; the row is left unset.
   */
  final void postColumnEvent(int id, int columnIndex)
  {
    TableEvent te = new TableEvent(this, id);
    te.setColumn(columnIndex);
    processEvent(te);
  }

  final void postCellEvent(int id, int rowIndex, int columnIndex)
  {
    TableEvent te = new TableEvent(this, id, rowIndex, columnIndex);
    processEvent(te);
  }

  // +-+-+ Private Members +-+-+
  private Grid _grid;
  private Header _columnHeader;
  /**
   * -1 means not set; addNotify replaces it with a value based on the font.
   */
  private int _columnHeaderHeight = -1;
  private Header _rowHeader;
  private int _rowHeaderWidth = -1;
  /**
   * These flags become true only when the matching header exists.
   */
  private boolean _displayRowHeader;
  private boolean _displayColumnHeader;

  private int _oldindex;
  private TableLayoutManager _layoutManager;

  /**
   * These are set by the attach methods and are null while detached.
   */
  private Adjustable _hAdjustable;
  private Adjustable _vAdjustable;

  private ListenerManager _cellSelectListeners;
  private ListenerManager _colSelectListeners;
  private ListenerManager _rowSelectListeners;
  private ListenerManager _focusListeners;
  private ListenerManager _editListeners;
  private ListenerManager _scrollListeners;
  private ListenerManager _resizeListeners;
  private ListenerManager _moveListeners;
}
