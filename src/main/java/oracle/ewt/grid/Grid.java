package oracle.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.NullTwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.graphics.separator.PlainSeparatorPainter;
import oracle.ewt.graphics.separator.Separator;
import oracle.ewt.graphics.separator.SeparatorPainter;
import oracle.ewt.painter.BackgroundFill;
import oracle.ewt.scrolling.ScrollableException;

/**
 * A scrollable, editable, and selectable two-dimensional grid of cells. 
 * This class can be used to render and edit items that are arranged in rows
 * and columns.
 */
public class Grid extends EwtComponent
                  implements TwoDDataSourceListener
{
  /**
   * Creates a Grid.  The Grid does not display any items and has a
   * NullTwoDDataSource instance registered as the data source.
   */
  public Grid()
  {
    this(null);
  }
  
  /**
   * Creates a Grid with the specified data source.
   * @param dataSource the TwoDDataSource to be used as the Grid data source
   */
  public Grid(
    TwoDDataSource dataSource)
  {
    this(dataSource, TextCellPainter.getCellPainter(), NullInputHandler.getCellInputHandler());
  }
  
  /**
   * Creates a Grid with the specified data source, default cell painter, and
   * default cell input handler.
   * @param dataSource the TwoDDataSource to be used as the Grid data source
   * @param defaultPainter the default cell painter for the Grid
   * @param defaultHandler the default cell input handler for the Grid
   */
  public Grid(
    TwoDDataSource dataSource,
    CellPainter    defaultPainter,
    CellInputHandler defaultHandler)
  {
    setFill(BackgroundFill.getFill());

    if (dataSource == null)
    {
      dataSource = NullTwoDDataSource.getTwoDDataSource();
    }
    super.setLayout(null);
    _dataSource = dataSource;
    _defaultPainter = defaultPainter;
    _defaultInputHandler = defaultHandler;
    _dataSource.addDataSourceListener(this);
    _scrollByColumn = true;
    _scrollByRow = true;
    _columnGM = new GeometryManager(_dataSource.getColumnCount());
    _rowGM = new GeometryManager(_dataSource.getRowCount());

    _horizontalSeparatorsVisible = true;
    _verticalSeparatorsVisible = true;

    SeparatorPainter solidPainter =
        PlainSeparatorPainter.getSeparatorPainter();
    _verticalSeparator = _horizontalSeparator =
        new Separator(solidPainter, Color.black, 1);

    _topBorder = new CanvasSeparatorBorder(1, solidPainter, 0);
    _leftBorder = new CanvasSeparatorBorder(1, solidPainter, 2, _topBorder);
    setBorder(_leftBorder);
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK |
                 AWTEvent.CONTAINER_EVENT_MASK |
                 AWTEvent.FOCUS_EVENT_MASK |
                 AWTEvent.KEY_EVENT_MASK |
                 AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }
  
  /**
   * Updates the Grid after rows have been added to the data source.
   * @param event indicates which rows have been added to the Grid
   */
  public void rowsAdded(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getRowStartIndex();
    int rowCount = event.getRowCount();

    getAppearanceManager().rowsAdded(startIndex, rowCount);
    getGridSelection().rowsAdded(startIndex, rowCount);
    _rowGM.itemsAdded(startIndex, rowCount);

    if (_focusRow >= startIndex)
    {
      _focusRow += rowCount;
    }

    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (startIndex == getRowCount())
    {
      startIndex--;
    }
    if (isRowOnScreen(startIndex))
    {
      repaint();
    }

    return;
  }

  /**
   * Updates the Grid after rows have been removed from the data source.
   * @param event indicates which rows have been removed from the Grid
   */
  public void rowsRemoved(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getRowStartIndex();
    int rowCount = event.getRowCount();

    // Check to see if part of the canvas will be repainted as a
    // result of the rows being removed.
    int first = getFirstRowOnScreen();
    int last = first + getOnScreenRowCount();

    boolean repaintVisibleArea = false;

    if ((startIndex >= first) && (startIndex <= last))
    {
      // When updating from the end of the data source, some rows from the
      // canvas will be removed and need to be repainted.
      repaintVisibleArea = true;
    }
    else if (startIndex < first)
    {
      if ((startIndex + rowCount) > startIndex)
      {
        // We need to "scroll" the top row down and repaint it
        repaintVisibleArea = true;
      }
    }

    getAppearanceManager().rowsRemoved(startIndex, rowCount);
    getGridSelection().rowsRemoved(startIndex, rowCount);
    _rowGM.itemsRemoved(startIndex, rowCount);
    if ((_focusRow >= startIndex) && (_focusRow < (startIndex + rowCount)))
    {
      if (isEditing())
      {
        cancelCellEdit();
      }
      _focusRow = startIndex;
      if (_focusRow >= getRowCount())
      {
        _focusRow = getRowCount() - 1;
        if (_focusRow == -1)
        {
          _focusColumn = -1;
        }
      }
    }
    else if (_focusRow >= (startIndex + rowCount))
    {
      _focusRow -= rowCount;
    }
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);

    // If the rows are being removed from a portion of the canvas that
    // is visible, then it is necessary to repaint the screen.  It is
    // not necessary to repaint if the rows will be removed outside of
    // the screen.
    if (repaintVisibleArea == true)
    {
      repaint();
    }

    return;
  }

  /**
   * Repaints the cells in the specified rows.
   * @param event indicates which rows to repaint
   */
  public void invalidateRows(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getRowStartIndex();
    int rowCount = event.getRowCount();
    int endIndex = startIndex + rowCount - 1;
    repaintCanvas(0, _rowGM.getItemPosition(startIndex),
                  _columnGM.getTotalItemSize(),
                  _rowGM.getItemPosition(endIndex) +
                  _rowGM.getItemSize(endIndex));
    return;
  }

  /**
   * Updates the Grid after columns have been added to the data source.
   * @param event indicates which columns to add to the Grid
   */
  public void columnsAdded(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getColumnStartIndex();
    int columnCount = event.getColumnCount();
    _columnsAdded(startIndex, columnCount);
    getAppearanceManager().columnsAdded(startIndex, columnCount);

    getGridSelection().columnsAdded(startIndex, columnCount);
    _columnGM.itemsAdded(startIndex, columnCount);
    if (_focusColumn >= startIndex)
    {
      _focusColumn += columnCount;
    }
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (startIndex == getColumnCount())
    {
      startIndex--;
    }
    if (isColumnOnScreen(startIndex))
    {
      repaint();
    }

    return;
  }

  /**
   * Removes columns from the Grid.
   * @param event indicates which columns to remove from the Grid
   */
  public void columnsRemoved(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getColumnStartIndex();
    int columnCount = event.getColumnCount();

    // Check to see if part of the canvas will be repainted as a
    // result of the columns being removed.
    int first = getFirstColumnOnScreen();
    int last = first + getOnScreenColumnCount();

    boolean repaintVisibleArea = false;

    if ((startIndex >= first) && (startIndex <= last))
    {
      // When updating from the end of the data source, some columns from the
      // canvas will be removed and need to be repainted.
      repaintVisibleArea = true;
    }
    else if (startIndex < first)
    {
      if ((startIndex + columnCount) > startIndex)
      {
        // We need to "scroll" the columns and repaint them
        repaintVisibleArea = true;
      }
    }
    _columnsRemoved(startIndex, columnCount);
    getAppearanceManager().columnsRemoved(startIndex, columnCount);
    getGridSelection().columnsRemoved(startIndex, columnCount);
    _columnGM.itemsRemoved(startIndex, columnCount);
    if ((_focusColumn >= startIndex) &&
        (_focusColumn < (startIndex + columnCount)))
    {
      if (isEditing())
      {
        cancelCellEdit();
      }
      _focusColumn = startIndex;
      if (_focusColumn >= getColumnCount())
      {
        _focusColumn = getColumnCount() - 1;
        if (_focusColumn == -1)
        {
          _focusRow = -1;
        }
      }
    }
    else if (_focusColumn >= (startIndex + columnCount))
    {
      _focusColumn -= columnCount;
    }
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);

    // If the columns are being removed from a portion of the canvas that
    // is visible, then it is necessary to repaint the screen.  It is
    // not necessary to repaint if the columns will be removed outside of
    // the screen.
    if (repaintVisibleArea == true)
    {
      repaint();
    }

    return;
  }

  /**
   * Repaints the cells in the specified columns.
   * @param event indicates which columns to repaint
   */
  public void invalidateColumns(
    TwoDDataSourceEvent event)
  {
    int startIndex = event.getColumnStartIndex();
    int columnCount = event.getColumnCount();
    int endIndex = startIndex + columnCount - 1;
    repaintCanvas(_columnGM.getItemPosition(startIndex), 0,
                  _columnGM.getItemPosition(endIndex) +
                  _columnGM.getItemSize(endIndex),
                  _rowGM.getTotalItemSize());
    return;
  }
  
  /**
   * Repaints the specified cells.
   * @param event indicates which cells to repaint
   */
  public void invalidateCells(
    TwoDDataSourceEvent event)
  {
    int startColumnIndex = event.getColumnStartIndex();
    int columnCount = event.getColumnCount();
    int endColumnIndex = startColumnIndex + columnCount - 1;
    int startRowIndex = event.getRowStartIndex();
    int rowCount = event.getRowCount();
    int endRowIndex = startRowIndex + rowCount - 1;
    repaintCanvas(_columnGM.getItemPosition(startColumnIndex),
                  _rowGM.getItemPosition(startRowIndex),
                  _columnGM.getItemPosition(endColumnIndex) +
                  _columnGM.getItemSize(endColumnIndex),
                  _rowGM.getItemPosition(endRowIndex) +
                  _rowGM.getItemSize(endRowIndex));
    return;
  }

  /**
   * Returns the total number of columns in the Grid, including those that
   * are not displayed.
   */
  public int getColumnCount()
  {
    return _dataSource.getColumnCount();
  }

  /**
   * Returns the current number of displayed columns in the Grid.
   */
  public int getVisibleColumnCount()
  {
    return _columnGM.getVisibleItemCount();
  }

  /**
   * Returns the total number of rows in the Grid, including those that are
   * not displayed.
   */
  public int getRowCount()
  {
    return _dataSource.getRowCount();
  }

  /**
   * Returns the current number of displayed rows in the Grid.
   */
  public int getVisibleRowCount()
  {
    return _rowGM.getVisibleItemCount();
  }

  /**
   * Returns the data source for this Grid.
   */
  public TwoDDataSource getDataSource()
  {
    return _dataSource;
  }

  /**
   * Sets a new data source for the Grid. <p>
   *
   * The appearance manager and the selection model are retained and
   * reattached to the Grid.
   */
  public void setDataSource(
    TwoDDataSource dataSource)
  {
    TwoDDataSource oldModel = getDataSource();
    if (dataSource == null)
    {
      dataSource = NullTwoDDataSource.getTwoDDataSource();
    }
    if (dataSource != oldModel)
    {
      oldModel.removeDataSourceListener(this);
      dataSource.addDataSourceListener(this);

      _dataSource = dataSource;

      int defaultWidth = getDefaultColumnWidth();
      _columnGM = new GeometryManager(_dataSource.getColumnCount());
      _columnGM.setDefaultItemSize(defaultWidth);

      int defaultHeight = getDefaultRowHeight();
      _rowGM = new GeometryManager(_dataSource.getRowCount());
      _rowGM.setDefaultItemSize(defaultHeight);

      _cellInputHandlers = null;
      _cellPainters = null;
      if (_appearanceManager != null)
      {
        _appearanceManager.setParent(null);
        _appearanceManager.setParent(this);
      }
      if (_gridSelection != null)
      {
        _gridSelection.setParent(null);
        _gridSelection.setParent(this);
      }
      _mouseCell = null;
      _moveCell = null;
      _anchorCell = null;
      _focusColumn = -1;
      _focusRow = -1;

      invalidateCanvas();
    }
    return;
  }

  /**
   * Returns the default cell painter.
   * @see oracle.ewt.grid.CellPainter
   */
  public CellPainter getDefaultCellPainter()
  {
    return _defaultPainter;
  }

  /**
   * Sets the default cell painter.  The default cell painter is used
   * for all columns without a registered painter.
   * @see oracle.ewt.grid.CellPainter
   */
  public void setDefaultCellPainter(
    CellPainter painter)
  {
    _defaultPainter = painter;
    return;
  }

  /**
   * Returns the default cell input handler.
   * @see oracle.ewt.grid.CellInputHandler
   */
  public CellInputHandler getDefaultInputHandler()
  {
    return _defaultInputHandler;
  }
  
  /**
   * Sets the default cell input handler.
   * @see oracle.ewt.grid.CellInputHandler
   */
  public void setDefaultInputHandler(
    CellInputHandler inputHandler)
  {
    if (inputHandler == null)
    {
      _defaultInputHandler = NullInputHandler.getCellInputHandler();
    }
    else
    {
      _defaultInputHandler = inputHandler;
    }
    return;
  }

  /**
   * Registers a new appearance manager for the Grid.
   * @see oracle.ewt.grid.AppearanceManager
   */
  public void setAppearanceManager(
    AppearanceManager appearanceManager)
  {
    if (_appearanceManager != null)
    {
      // Dissociate the old appearance manager
      _appearanceManager.setParent(null);
    }
    _appearanceManager = appearanceManager;
    if (_appearanceManager != null)
    {
      // Associate the new appearance manager
      _appearanceManager.setParent(this);
    }
    repaintCanvas();
    return;
  }

  /**
   * Returns the current appearance manager for the Grid.
   */
  public AppearanceManager getAppearanceManager()
  {
    if (_appearanceManager == null)
    {
      _appearanceManager = new SingleAppearanceManager(); // set default
      _appearanceManager.setParent(this);
    }
    return _appearanceManager;
  }

  /**
   * Registers a listener for GridEvents that represent cell-based changes.
   */
  public synchronized void addCellSelectListener(
    GridCellSelectListener l)
  {
    if (_cellSelectListeners == null)
    {
      _cellSelectListeners = new ListenerManager();
    }
    _cellSelectListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered cell select listener.
   */
  public synchronized void removeCellSelectListener(
    GridCellSelectListener l)
  {
    if (_cellSelectListeners != null)
    {
      _cellSelectListeners.removeListener(l);
    }
    return;
  }
  
  /**
   * Registers a listener for GridEvents that represent column-based changes.
   */
  public synchronized void addColSelectListener(
    GridColSelectListener l)
  {
    if (_colSelectListeners == null)
    {
      _colSelectListeners = new ListenerManager();
    }
    _colSelectListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered column select listener.
   */
  public synchronized void removeColSelectListener(
    GridColSelectListener l)
  {
    if (_colSelectListeners != null)
    {
      _colSelectListeners.removeListener(l);
    }
    return;
  }


  /**
   * Registers a listener for GridEvents that represent row-based changes.
   */
  public synchronized void addRowSelectListener(
    GridRowSelectListener l)
  {
    if (_rowSelectListeners == null)
    {
      _rowSelectListeners = new ListenerManager();
    }
    _rowSelectListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered row select listener.
   */
  public synchronized void removeRowSelectListener(
    GridRowSelectListener l)
  {
    if (_rowSelectListeners != null)
    {
      _rowSelectListeners.removeListener(l);
    }
    return;
  }


  /**
   * Registers a listener for GridEvents that represent navigation-based
   * focus changes.
   */
  public synchronized void addFocusListener(
    GridFocusListener l)
  {
    if (_focusListeners == null)
    {
      _focusListeners = new ListenerManager();
    }
    _focusListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered focus listener.
   */
  public synchronized void removeFocusListener(
    GridFocusListener l)
  {
    if (_focusListeners != null)
    {
      _focusListeners.removeListener(l);
    }
    return;
  }

  /**
   * Registers a listener for GridEvents that represent cell editing changes.
   */
  public synchronized void addEditListener(
    GridEditListener l)
  {
    if (_editListeners == null)
    {
      _editListeners = new ListenerManager();
    }
    _editListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered cell edit listener.
   */
  public synchronized void removeEditListener(
    GridEditListener l)
  {
    if (_editListeners != null)
    {
      _editListeners.removeListener(l);
    }
    return;
  }

  /**
   * Registers a listener for GridEvents that represent scrolling changes.
   */
  public synchronized void addScrollListener(
    GridScrollListener l)
  {
    if (_scrollListeners == null)
    {
      _scrollListeners = new ListenerManager();
    }
    _scrollListeners.addListener(l);
    return;
  }

  /**
   * Removes a registered scroll listener.
   */
  public synchronized void removeScrollListener(
    GridScrollListener l)
  {
    if (_scrollListeners != null)
    {
      _scrollListeners.removeListener(l);
    }
    return;
  }


/**
 ** Returns whether or not the registered input handler for the focus
 ** (editable) cell is in edit mode.
 **/
  public boolean isEditing()
  {
    if (_editControl == null)
    {
      return false;
    }
    return true;
  }

/**
 ** If a cell is being edited, notifies its input handler to cancel
 ** any editing changes and removes the edit control.
 **/
  public synchronized void cancelCellEdit()
  {
    if ((_editControl == null) || (_focusColumn == -1))
    {
      return;
    }
    CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
    cih.cancelEdit(this, _focusColumn, _focusRow);
    _editControl.setVisible(false);
    _editControl.removeKeyListener(_getKeyListener());
    _removing = true;
    remove(_editControl);
    _removing = false;
    _editControl = null;
    requestFocus();
    postCellEvent(_focusColumn, _focusRow, 2020);
    return;
  }
  
/**
 ** Commit the editing changes for the active editing cell.  The
 ** active CellInputHandler is notified to commit any changes and
 ** the new value is stored in the data source.
 **/
  public synchronized void commitCellEdit()
  {
    if ((_editControl == null) || (_focusColumn == -1))
    {
      return;
    }
    CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
    Object newData = cih.commitEdit(this, _focusColumn, _focusRow);
    TwoDDataSource ds = getDataSource();
    ds.setData(_focusColumn, _focusRow, newData);
    _editControl.setVisible(false);
    _editControl.removeKeyListener(_getKeyListener());
    _removing = true;
    remove(_editControl);
    _removing = false;
    _editControl = null;
    requestFocus();
    postCellEvent(_focusColumn, _focusRow, 2020);
    return;
  }

  /**
   * Sets a new grid selection for the Grid. The
   * GridSelection interface encapsulates the selection model of the Grid.
   * @see oracle.ewt.grid.GridSelection
   */
  public void setGridSelection(
    GridSelection selection)
  {
    if (_gridSelection != null)
    {
      // Dissociate the old selection model.
      _gridSelection.setParent(null);
    }
    _gridSelection = selection;
    _gridSelection.setParent(this);
    repaintCanvas();
    return;
  }

  /**
   * Returns the current grid selection model for the Grid.  The
   * GridSelection interface encapsulates the selection model of the Grid.
   * @see oracle.ewt.grid.GridSelection
   */
  public GridSelection getGridSelection()
  {
    if (_gridSelection == null)
    {
      _gridSelection = new SingleSelection(); // set default
      _gridSelection.setParent(this);
    }
    return _gridSelection;
  }

  /**
   * Returns the first visible column before columnIndex.
   */
  public int getPreviousVisibleColumn(
    int columnIndex)
  {
    int numColumns = getColumnCount();
    int row;
    if (columnIndex < numColumns)
    {
      row = _columnGM.convertDSIndexToVIndex(columnIndex);
    }
    else
    {
      row = columnIndex;
    }
    row--;

    if (row < 0)
    {
      return -1;
    }

    for (int i = row; i >= 0; i--)
    {
      int dsIndex = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(dsIndex) == true)
      {
        return dsIndex;
      }
    }

    return -1;
  }

  /**
   * Returns the first visible row before rowIndex.
   */
  public int getPreviousVisibleRow(
    int rowIndex)
  {
    int row;
    if (rowIndex < getRowCount())
    {
      row = _rowGM.convertDSIndexToVIndex(rowIndex);
    }
    else
    {
      row = rowIndex;
    }
    row--;

    for (int i = row; i >= 0; i--)
    {
      int dsIndex = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(dsIndex) == true)
      {
        return dsIndex;
      }
    }

    return -1;
  }

  /**
   * Returns the first visible column after columnIndex.
   */
  public int getNextVisibleColumn(
    int columnIndex)
  {
    int row;
    if (columnIndex >= 0)
    {
      row = _columnGM.convertDSIndexToVIndex(columnIndex);
    }
    else
    {
      row = columnIndex;
    }
    row++;
    int max = getColumnCount();
    for (int i = row; i < max; i++)
    {
      int dsIndex = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(dsIndex) == true)
      {
        return dsIndex;
      }
    }

    return -1;
  }

  /**
   * Returns the first visible row after rowIndex.
   */
  public int getNextVisibleRow(
    int rowIndex)
  {
    int row;
    if (rowIndex >= 0)
    {
      row = _rowGM.convertDSIndexToVIndex(rowIndex);
    }
    else
    {
      row = rowIndex;
    }
    row++;
    int max = getRowCount();
    for (int i = row; i < max; i++)
    {
      int dsIndex = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(dsIndex) == true)
      {
        return dsIndex;
      }
    }

    return -1;
  }

  /**
   * Toggles whether or not to display horizontal grid, line separators
   * between rows.
   */
  public void setHorizontalSeparatorsVisible(
    boolean visible)
  {
    if (getHorizontalSeparatorsVisible() != visible)
    {
      _horizontalSeparatorsVisible = visible;
      _topBorder.setVisible(visible);
      invalidateCanvas();
    }
    return;
  }

  /**
   * Returns whether or not horizontal grid, line separators are displayed
   * between rows.
   */
  public boolean getHorizontalSeparatorsVisible()
  {
    return _horizontalSeparatorsVisible;
  }

  /**
   * Sets the horizontal grid line separator style.  The default is a solid,
   * one-pixel wide, black line.
   * @see oracle.ewt.graphics.separator.Separator
   */
  public void setHorizontalSeparator(
    Separator separator)
  {
    _horizontalSeparator = separator;
    invalidateCanvas();
    return;
  }
  
  /**
   * Gets the horizontal grid line separator style.
   * @see oracle.ewt.graphics.separator.Separator
   */
  public Separator getHorizontalSeparator()
  {
    return _horizontalSeparator;
  }

  /**
   * Toggles whether or not to display vertical grid, line separators
   * between columns.
   */
  public void setVerticalSeparatorsVisible(
    boolean visible)
  {
    if (getVerticalSeparatorsVisible() != visible)
    {
      _verticalSeparatorsVisible = visible;
      _leftBorder.setVisible(visible);
      invalidateCanvas();
    }
    return;
  }
  
  /**
   * Returns whether or not vertical grid, line separators are displayed
   * between columns.
   */
  public boolean getVerticalSeparatorsVisible()
  {
    return _verticalSeparatorsVisible;
  }
  
  /**
   * Sets the vertical grid line separator style.  The default is a solid,
   * one-pixel wide, black line.
   * @see oracle.ewt.graphics.separator.Separator
   */
  public void setVerticalSeparator(
    Separator separator)
  {
    _verticalSeparator = separator;
    invalidateCanvas();
    return;
  }
  
  /**
   * Gets the vertical grid line separator style.
   * @see oracle.ewt.graphics.separator.Separator
   */
  public Separator getVerticalSeparator()
  {
    return _verticalSeparator;
  }
  
  /**
   * Gets the cell that currently is in focus.
   */
  public Cell getFocusCell()
  {
    if (_focusColumn == -1)
    {
      return null;
    }
    return new Cell(_focusColumn, _focusRow);
  }

  /**
   * Requests focus for the specific cell from the program.  Verifies this focus
   * change with the current CellInputHandler.  Once the focus is verified,
   * notifies the current CellInputHandler focus is lost and the requested
   * CellInputHandler of focusGained.  Then generates a Focus Cell Event.
   */
  public synchronized void requestFocus(
    int column,
    int row,
    AWTEvent event)
  {
    if ((_focusColumn == column) && (_focusRow == row))
    {
      // The focus is already on the requested cell.
      return;
    }

    // focus cell changing
    if (postCellValidateEvent(column, row, 2017) == true)
    {
      return;
    }

    // Freeze all repaints
    freezeRepaints();

    // Commit editing changes on the "old" editing cell
    commitCellEdit();

    int oldColumn = _focusColumn;
    int oldRow = _focusRow;

    if (oldColumn != -1)
    {
      // There is an active "old" cell with the input handler.  Validate the
      // focus and notify it is losing focus.
      CellInputHandler cih = getColumnCellInputHandler(oldColumn);
      if (cih.validateFocus(this, oldColumn, oldRow) == false)
      {
        // The input handler did not verify the focus so do not continue.
        unfreezeRepaints();
        return;
      }
      cih.focusLost(event, this, oldColumn, oldRow);

      // clear out focus
      _focusColumn = -1;
      _focusRow = -1;
      if (getDrawFocusCellHighlite() == true)
      {
        repaintCell(oldColumn, oldRow);
      }
    }
    _focusColumn = column;
    _focusRow = row;
    CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
    cih.focusGained(event, this, column, row);
    // focus cell changed
    postCellEvent(column, row, 2018);
    if (getDrawFocusCellHighlite() == true)
    {
      repaintCell(column, row);
    }
    unfreezeRepaints();
    return;
  }

  /**
   * Sets the drawFocusCell flag value.
   * @see #getDrawFocusCellHighlite
   */
  public void setDrawFocusCellHighlite(
    boolean drawFocusCell)
  {
    if (getDrawFocusCellHighlite() != drawFocusCell)
    {
      _drawFocusCellHighlite = drawFocusCell;
      if ((_focusColumn != -1) && (_focusRow != -1))
      {
        repaintCell(_focusColumn, _focusRow);
      }
    }
    return;
  }

  /**
   * Gets the current state of the drawFocusCell flag.  When <code>true</code>, the
   * Grid paints a box around the focus cell.  The default is <code>false</code>.
   */
  public boolean getDrawFocusCellHighlite()
  {
    return _drawFocusCellHighlite;
  }

  /**
   * Sets the default column width.
   * @see #getDefaultColumnWidth
   */
  public void setDefaultColumnWidth(
    int width)
  {
    _columnGM.setDefaultItemSize(width);
    invalidateCanvas();
    return;
  }

  /**
   * Returns the default width of each column in the grid.
   */
  public int getDefaultColumnWidth()
  {
    return _columnGM.getDefaultItemSize();
  }

  /**
   * Sets the default row height.
   * @see #getDefaultRowHeight
   */
  public void setDefaultRowHeight(
    int height)
  {
    _rowGM.setDefaultItemSize(height);
    invalidateCanvas();
    return;
  }

  /**
   * Returns the default height of each row in the grid.
   */
  public int getDefaultRowHeight()
  {
    return _rowGM.getDefaultItemSize();
  }

  /**
   * Gets the number of rows currently visible on the screen.
   */
  public int getOnScreenRowCount()
  {
    int first = getFirstRowOnScreen();
    int max = getRowCount();
    if ((max != 0) && (first != -1))
    {
      int count = 0;
      Point off = getCanvasOrigin();
      Dimension canvasSize = getCanvasSize();
      Dimension dim = getInnerSize();
      int max_pos = (-off.y) + dim.height;
      if (max_pos > canvasSize.height)
      {
        max_pos = canvasSize.height;
      }
      for (int i = _rowGM.convertDSIndexToVIndex(first); i < max; i++)
      {
        int dsIndex = _rowGM.convertVIndexToDSIndex(i);
        if (_rowGM.isItemVisible(dsIndex) == true)
        {
          int pos = _rowGM.getItemPosition(dsIndex);
          if (pos > max_pos)
          {
            break;
          }
          count++;
        }
      }
      return count;
    } // max != 0
    return 0;
  }
  
  /**
   * Gets the number of columns currently visible on the screen.
   */
  public int getOnScreenColumnCount()
  {
    int first = getFirstColumnOnScreen();
    int max = getColumnCount();
    if ((max != 0) && (first != -1))
    {
      int count = 0;
      Point off = getCanvasOrigin();
      Dimension canvasSize = getCanvasSize();
      Dimension dim = getInnerSize();
      int max_pos = (-off.x) + dim.width;
      if (max_pos > canvasSize.width)
      {
        max_pos = canvasSize.width;
      }
      for (int i = _columnGM.convertDSIndexToVIndex(first); i < max; i++)
      {
        int dsIndex = _columnGM.convertVIndexToDSIndex(i);
        if (_columnGM.isItemVisible(dsIndex) == true)
        {
          int pos = _columnGM.getItemPosition(dsIndex);
          if (pos > max_pos)
          {
            break;
          }
          count++;
        }
      }
      return count;
    } // max != 0
    return 0;
  }

  /**
   * Gets the first visible row on screen, or -1 if no rows are visible.
   */
  public int getFirstRowOnScreen()
  {
    Point off = getCanvasOrigin();
    return _rowGM.getItemAt(-off.y);
  }

  /**
   * Sets the first visible row on screen to the specified row.
   */
  public void setFirstRowOnScreen(
    int row)
  {
    if ((row < 0) || (row >= getRowCount()) || !_rowGM.isItemVisible(row))
    {
      throw new IllegalArgumentException();
    }
    commitCellEdit();
    int y = _rowGM.getItemPosition(row);
    setCanvasOrigin(getCanvasOrigin().x, -y);
    return;
  }

  /**
   * Gets the first visible column on screen, or -1 if no columns are visible.
   */
  public int getFirstColumnOnScreen()
  {
    Point off = getCanvasOrigin();
    return _columnGM.getItemAt(-off.x);
  }

  /**
   * Sets the first visible column on screen to the specified column.
   */
  public void setFirstColumnOnScreen(
    int column)
  {
    if ((column < 0) || (column >= getColumnCount()) ||!_columnGM.isItemVisible(column))
    {
      throw new IllegalArgumentException();
    }
    int x = _columnGM.getItemPosition(column);
    Point off = getCanvasOrigin();
    commitCellEdit();
    setCanvasOrigin(-x, off.y);
    return;
  }
  
/**
 ** Sets the preferred number of rows displayed on the grid.  This value
 ** is used when computing the preferred size of the component.
 **/
  public void setPreferredRowsOnScreen(
    int rows)
  {
    _preferredRows = rows;
    return;
  }

/**
 ** Gets the preferred number of rows displayed on the grid.
 **/
  public int getPreferredRowsOnScreen()
  {
    return _preferredRows;
  }

/**
 ** Sets the preferred number of columns displayed on the grid.  This value
 ** is used when computing the preferred size of the component.
 **/
  public void setPreferredColumnsOnScreen(
    int columns)
  {
    _preferredColumns = columns;
    return;
  }

/**
 ** Gets the preferred number of columns displayed on the grid.
 **/
  public int getPreferredColumnsOnScreen()
  {
    return _preferredColumns;
  }

/**
 ** Sets the GridKeyNavigator for the Grid.  When a key is pressed, the
 ** Grid calls this specified navigator for the new cell to place
 ** into focus and selection state.
 ** @see #getGridKeyNavigator
 **/
  public void setGridKeyNavigator(
    GridKeyNavigator gridKeyNavigator)
  {
    _keyNavigator = gridKeyNavigator;
    return;
  }
  
/**
 ** Gets the current GridKeyNavigator for the Grid.  When a key is pressed, the
 ** Grid calls the navigator for the new cell to place
 ** into focus and selection state.
 ** @see #setGridKeyNavigator
 **/
  public GridKeyNavigator getGridKeyNavigator()
  {
    if (_keyNavigator == null)
    {
      _keyNavigator = StandardNavigator.getGridKeyNavigator();
    }
    return _keyNavigator;
  }

/**
 ** Commits any active cell edit before scrolling vertically.
 **/
  public void handleVScroll(
    int value,
    int delta)
  {
    commitCellEdit();
    super.handleVScroll(value, delta);
    return;
  }

  /**
   * Commits any active cell edit before scrolling horizontally.
   */
  public void handleHScroll(
    int value,
    int delta)
  {
    commitCellEdit();
    super.handleHScroll(value, delta);
    return;
  }

  /**
   * Returns whether or not the Grid is horizontally scrollable.  A Grid always
   * returns <code>true</code>.
   */
  public boolean isHScrollable()
  {
    return true;
  }
  
  /**
   * Returns whether or not the Grid is vertically scrollable.  A Grid always
   * returns <code>true</code>.
   */
  public boolean isVScrollable()
  {
    return true;
  }

  /**
   * Sets whether or not the Grid is in scroll by column mode.  The
   * default is <code>true</code>.
   */
  public void setScrollByColumn(
    boolean value)
  {
    if (value != getScrollByColumn())
    {
      _scrollByColumn = value;
      Dimension canvasSize = getCanvasSize();
      setCanvasSize(canvasSize.width, canvasSize.height);
    }
    return;
  }

  /**
   * Gets whether or not the Grid is in scroll by column mode.
   */
  public boolean getScrollByColumn()
  {
    return _scrollByColumn;
  }
  
  /**
   * Sets whether or not the Grid is in scroll by row mode.  The
   * default is <code>true</code>.
   */
  public void setScrollByRow(
    boolean value)
  {
    if (value != getScrollByRow())
    {
      _scrollByRow = value;
      Dimension canvasSize = getCanvasSize();
      setCanvasSize(canvasSize.width, canvasSize.height);
    }
    return;
  }

  /**
   * Gets whether or not the Grid is in scroll by row mode.
   */
  public boolean getScrollByRow()
  {
    return _scrollByRow;
  }
  
  /**
   * Does not allow for third-party layout configuration.
   */
  public void setLayout(LayoutManager mgr)
  {
    super.setLayout(null);
    return;
  }

  /**
   * Sets the enabled state of the Grid.
   */
  public void setEnabled(
    boolean enable)
  {
    super.setEnabled(enable);
    repaintCanvas();

    // finish any active cell edit
    commitCellEdit();
    return;
  }
  
  /**
   * Sets the specified column to be displayed at the specified visible
   * index, so other columns to the right move over.  Note that columns
   * are maintained internally at their data-source level, so all other
   * methods on the Grid and GridSelection refer to the data-source index
   * of column.
   */
  public synchronized void setColumnVisibleIndex(
    int dsIndex,
    int visIndex)
  {
    if (getColumnVisibleIndex(dsIndex) == visIndex)
    {
      return;
    }
    
    int oldPos = _columnGM.getItemPosition(dsIndex);
    boolean onScreen = isColumnOnScreen(dsIndex);
    _columnGM.setItemVisibleIndex(dsIndex, visIndex);
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (!onScreen)
    {
      onScreen = isColumnOnScreen(dsIndex);
    }
    if (!onScreen)
    {
      // neither the old nor the new position is on screen
      return;
    }
    Dimension dim = getInnerSize();
    int newPos = _columnGM.getItemPosition(dsIndex);
    if (oldPos < newPos)
    {
      newPos = oldPos;
    }
    repaintCanvas(newPos, -getCanvasOrigin().y, dim.width, dim.height);
    return;
  }
  
  /**
   * Gets the position of the specified column.  This is a mapping between
   * the data source index of a column and where it should appear on the
   * Grid.
   */
  public int getColumnVisibleIndex(
    int dsIndex)
  {
    return _columnGM.convertDSIndexToVIndex(dsIndex);
  }
  
  
  /**
   * Sets the specified row to be displayed at the specified visible
   * index, so that other rows below move down.  Note that rows are 
   * maintained internally at their data-source level, so all other
   * methods on the Grid and GridSelection refer to the data-source index
   * of row.
   */
  public synchronized void setRowVisibleIndex(
    int dsIndex,
    int visIndex)
  {
    if (getRowVisibleIndex(dsIndex) == visIndex)
    {
      return;
    }

    int oldPos = _rowGM.getItemPosition(dsIndex);
    boolean onScreen = isRowOnScreen(dsIndex);
    _rowGM.setItemVisibleIndex(dsIndex, visIndex);
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (!onScreen)
    {
      onScreen = isRowOnScreen(dsIndex);
    }
    if (!onScreen)
    {
      // neither the old nor the new position is on screen
      return;
    }
    Dimension dim = getInnerSize();
    int newPos = _rowGM.getItemPosition(dsIndex);
    if (oldPos < newPos)
    {
      newPos = oldPos;
    }
    repaintCanvas(-getCanvasOrigin().x, newPos, dim.width, dim.height);
    return;
  }
  
  /**
   * Gets the position of the specified row.  This is a mapping between
   * the data source index of a row and where it should appear on the Grid.
   */
  public int getRowVisibleIndex(
    int dsIndex)
  {
    return _rowGM.convertDSIndexToVIndex(dsIndex);
  }
  
  /**
   * Sets the visibility state of the specified column.  If false, the
   * most of the logic treats this column as if it does not exist.
   */
  public void setColumnVisible(
    int dsIndex,
    boolean visible)
  {
    if (isColumnVisible(dsIndex) == visible)
    {
      return;
    }

    _columnGM.setItemVisible(dsIndex, visible);

    invalidateCanvas();

    if (visible == false)
    {
      // If the column is being made invisible, then make sure that the
      // column is not selected, and then ensure that the cells in that
      // column are not selected.
      GridSelection sm = getGridSelection();
      if (sm.isColumnSelected(dsIndex))
      {
        sm.setColumnSelected(dsIndex, false);
      }
      
      Cell[] cells = sm.getSelectedCells();
      if (cells != null)
      {
        int length = cells.length;
        for (int i = 0; i < length; i++)
        {
          if (cells[i].column == dsIndex)
          {
            sm.setCellSelected(dsIndex, cells[i].row, false);
          }
        }
      }
      
      if (dsIndex == _focusColumn)
      {
        // Clear out focus cell since it is being made invisible
        _focusColumn = -1;
        _focusRow = -1;
      }
    }
    return;
  }
  
  /**
   * Returns whether the specified column is visible.
   */
  public boolean isColumnVisible(
    int dsIndex)
  {
    return _columnGM.isItemVisible(dsIndex);
  }

  /**
   * Sets the visibility state of the specified row.  If false, the
   * most of the logic treats this row as if it does not exist.
   */
  public void setRowVisible(
    int dsIndex,
    boolean visible)
  {
    if (isRowVisible(dsIndex) == visible)
    {
      return;
    }

    _rowGM.setItemVisible(dsIndex, visible);

    invalidateCanvas();

    if (visible == false)
    {
      // If the row is being made invisible, then make sure that the
      // row is not selected, and then ensure that the cells in that
      // row are not selected.
      GridSelection sm = getGridSelection();
      if (sm.isRowSelected(dsIndex))
      {
        sm.setRowSelected(dsIndex, false);
      }
      
      Cell[] cells = sm.getSelectedCells();
      if (cells != null)
      {
        int length = cells.length;
        for (int i = 0; i < length; i++)
        {
          if (cells[i].row == dsIndex)
          {
            sm.setCellSelected(cells[i].column, dsIndex, false);
          }
        }
      }
      
      if (dsIndex == _focusRow)
      {
        // Clear out focus cell since it is being made invisible
        _focusColumn = -1;
        _focusRow = -1;
      }
    }
    return;
  }

  /**
   * Returns whether the specified row is visible.
   */
  public boolean isRowVisible(
    int dsIndex)
  {
    return _rowGM.isItemVisible(dsIndex);
  }

/**
 ** Sets the width of the specified column.
 **/
  public void setColumnWidth(
    int column,
    int width)
  {
    if (getColumnWidth(column) == width)
    {
      return;
    }
    
    _columnGM.setItemSize(column, width);
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (isColumnOnScreen(column))
    {
      Dimension dim = getInnerSize();
      Point off = getCanvasOrigin();
      repaintCanvas(_columnGM.getItemPosition(column), -off.y, dim.width, dim.height);
    }
    if (isEditing() && ((column <= _focusColumn)))
    {
      _moveEditControl();
    }
    return;
  }

  /**
   * Returns the width of the specified column.
   */
  public int getColumnWidth(
    int column)
  {
    return _columnGM.getItemSize(column);
  }

  /**
   * Sets the height of the specified row.
   */
  public void setRowHeight(
    int row,
    int height)
  {
    if (getRowHeight(row) == height)
    {
      return;
    }

    _rowGM.setItemSize(row, height);
    Dimension canvasSize = layoutCanvas();
    setCanvasSize(canvasSize.width, canvasSize.height);
    if (isRowOnScreen(row))
    {
      Dimension dim = getInnerSize();
      Point off = getCanvasOrigin();
      repaintCanvas(-off.x, _rowGM.getItemPosition(row), dim.width, dim.height);
    }
    // Move the controls if needed
    if (isEditing() && ((row <= _focusRow)))
    {
      _moveEditControl();
    }
    return;
  }
  
  /**
   * Returns the height of the specified row.
   */
  public int getRowHeight(
    int row)
  {
    return _rowGM.getItemSize(row);
  }
  
  /**
   * Assigns a cell painter to be used to paint all cells in that column.
   */
  public void setColumnCellPainter(
    int column,
    CellPainter painter)
  {
    if (_cellPainters == null)
    {
      _cellPainters = new CellPainter[getColumnCount()];
    }
    _cellPainters[column] = painter;
    repaintColumn(column);
    return;
  }

/**
 ** Returns the cell painter registered with the column.
 ** If no painter is registered, then the grid uses the
 ** default cell painter.
 **/
  public CellPainter getColumnCellPainter(
    int column)
  {
    if ((_cellPainters != null) && (_cellPainters[column] != null))
    {
      return _cellPainters[column];
    }
    return getDefaultCellPainter();
  }
  
/**
 ** Register a Cell Input Handler for the specified column.
 ** Cell Input Handlers manage the editing process for each cell.
 **/
  public void setColumnCellInputHandler(
    int column,
    CellInputHandler editor)
  {
    if (_cellInputHandlers == null)
    {
      _cellInputHandlers = new CellInputHandler[getColumnCount()];
    }
    _cellInputHandlers[column] = editor;
    return;
  }

/**
 ** Return the CellInputHandler used for the specified column.
 **/
  public CellInputHandler getColumnCellInputHandler(
    int column)
  {
    if ((_cellInputHandlers != null) && 
        (_cellInputHandlers[column] != null))
    {
      return _cellInputHandlers[column];
    }
    return getDefaultInputHandler();
  }

  /**
   * If no width is specified, sets the size of the column to the width of
   * string of 8 characters.  If no row height is specified, sets the height
   * of the row to the height of the current font plus 4.
   */
  public void addNotify()
  {
    super.addNotify();
    FontMetrics metrics = getFontMetrics(getFont());

    if (getDefaultColumnWidth() == 0)
    {
      // Set a default column size equal to the width of "12345678"
      setDefaultColumnWidth(metrics.stringWidth("12345678"));
    }
    if (getDefaultRowHeight() == 0)
    {
      // Set a default row height based on the height of the Font metrics
      setDefaultRowHeight(metrics.getHeight() + 4);
    }
    return;
  }

/**
 ** Starts editing a cell.
 ** This calls the registered input handler for the specified cell
 ** and fires a Cell Edit Event.
 **/
  public synchronized void startCellEdit(
    int column,
    int row)
  {
    if (isEditing() && ((_focusColumn == column) && (_focusRow == row)))
    {
      // already editing
      return;
    }

    commitCellEdit();
    CellInputHandler cih = getColumnCellInputHandler(column);
    Component comp = cih.getEditControl(this, column, row);
    if (comp == null)
    {
      // no edit control to display
      return;
    }

    // cell editing
    if (postCellValidateEvent(column, row, 2019) == true)
    {
      return; // cancelled by a listener
    }

    requestFocus(column, row, null);
    if ((_focusColumn != column) || (_focusRow != row))
    {
      return; // the focus could not be moved to the cell
    }

    _editControl = comp;
    _editControl.addKeyListener(_getKeyListener());
    _editControl.setVisible(false);
    add(_editControl);

    // Set the correct appearance.
    AppearanceManager appMgr = getAppearanceManager();
    Appearance app = appMgr.getCellPaintingAppearance(column, row);

    _editControl.setForeground(app.getForeground());
    _editControl.setBackground(app.getBackground());
    _editControl.setFont(app.getFont());

    // Scroll the editing cell into view...
    scrollCellIntoView(column, row);

    cih.startEdit(this, column, row, getDataSource().getData(column, row));
    _moveEditControl();
    if (_editControl.isVisible())
    {
      _editControl.requestFocus();
    }
    return;
  }

  /**
   * Returns whether the specified row is currently visible on the Grid.
   */
  public boolean isRowOnScreen(
    int row)
  {
    Point off = getCanvasOrigin();
    Dimension dim = getInnerSize();
    int pos = _rowGM.getItemPosition(row);
    off.y = -off.y;

    if ((pos < off.y) || (pos > (off.y + dim.height)))
    {
      return false;
    }
    return true;
  }

  /**
   * Returns whether the specified column is currently visible on the Grid.
   */
  public boolean isColumnOnScreen(
    int column)
  {
    Point off = getCanvasOrigin();
    Dimension dim = getInnerSize();
    int pos = _columnGM.getItemPosition(column);
    off.x = -off.x;
    if ((pos < off.x) || (pos > (off.x + dim.width)))
    {
      return false;
    }
    return true;
  }

  /**
   * Returns <code>true</code>.  The Grid takes part in focus traversal.
   */
  public boolean isFocusTraversable()
  {
    return true;
  }

  /**
     Based on the preferred rows and columns on screen,
     compute the preferred size of this grid.
   */
  public Dimension getPreferredSize()
  {
    // Ensure that the sizes are valid for the preferred size.
    validate();

    int preferredCols = getPreferredColumnsOnScreen();
    int preferredRows = getPreferredRowsOnScreen();

    int rowsOnScreen = getVisibleRowCount();
    int columnsOnScreen = getVisibleColumnCount();

    int columnWidth, rowHeight;

    int cwidth = _columnGM.getTotalItemSize();
    int rheight = _rowGM.getTotalItemSize();
    if (cwidth == 0)
    {
      columnWidth = preferredCols * getDefaultColumnWidth();
    }
    else if ((preferredCols != 0) && (columnsOnScreen != 0))
    {
      columnWidth = preferredCols * cwidth / columnsOnScreen;
    }
    else
    {
      columnWidth = cwidth;
    }

    if (rheight == 0)
    {
      rowHeight = preferredRows * getDefaultRowHeight();
    }
    else if ((preferredRows != 0) && (rowsOnScreen != 0))
    {
      rowHeight = preferredRows * rheight / rowsOnScreen;
    }
    else
    {
      rowHeight = rheight;
    }

    return convertInnerToOuterSize(columnWidth, rowHeight);
  }

  /**
     Returns the size of one default column and one default row as the
     minimal size.
   */
  public Dimension getMinimumSize()
  {
    return convertInnerToOuterSize(getDefaultColumnWidth(),
      getDefaultRowHeight());
  }

  /**
   * Gets the physical location of the specified column, which is the offset in
   * pixels.
   */
  public int getColumnPosition(
    int column)
  {
    return _columnGM.getItemPosition(column);
  }
  
  /**
   * Gets the physical location of the specified row, which is the offset in
   * pixels.
   */
  public int getRowPosition(
    int row)
  {
    return _rowGM.getItemPosition(row);
  }
  
  /**
   * Given a physical location, this returns the column in the data source that
   * is at that location.
   */
  public int getColumnAt(
    int pos)
  {
    return _columnGM.getItemAt(pos);
  }
  
  /**
   * Given a physical location, this returns the row in the data source that
   * is at that location.
   */
  public int getRowAt(
    int pos)
  {
    return _rowGM.getItemAt(pos);
  }

/**
 ** Attaches a vertical adjustable to the Grid.
 **/
  public void attachVAdjustable(
    Adjustable adj) throws ScrollableException
  {
    _vAdjustable = adj;
    return;
  }

/**
 ** Attaches a horizontal adjustable to the Grid.
 **/
  public void attachHAdjustable(
    Adjustable adj) throws ScrollableException
  {
    _hAdjustable = adj;
    return;
  }

/**
 ** Detaches an attached horizontal or vertical adjustable.
 **/
  public void detachAdjustable(
    Adjustable adj) throws ScrollableException
  {
    if (adj == getHAdjustable())
    {
      _hAdjustable = null;
      return;
    }
    if (adj == getVAdjustable())
    {
      _vAdjustable = null;
      return;
    }
    super.detachAdjustable(adj);
    return;
  }

/**
 ** Returns the attached horizontal adjustable.
 **/
  public Adjustable getHAdjustable()
  {
    return _hAdjustable;
  }

/**
 ** Returns the attached vertical adjustable.
 **/
  public Adjustable getVAdjustable()
  {
    return _vAdjustable;
  }

/**
 ** Processes Component events.  When the Grid is resized so that the
 ** whole canvas fits, it scrolls back to the first visible column or row.
 **/
  protected void processComponentEvent(
    ComponentEvent event)
  {
    super.processComponentEvent(event);
    if (event.getID() == ComponentEvent.COMPONENT_RESIZED)
    {
      // The grid was resized
      Rectangle bounds = getBounds();
      Dimension dim = getCanvasSize();
      if ((bounds.width >= dim.width) && (dim.width != 0))
      {
        int first = getNextVisibleColumn(-1);
        if ((first != -1) && (getFirstColumnOnScreen() != first))
        {
          setFirstColumnOnScreen(first);
        }
      }
      if ((bounds.height >= dim.height) && (dim.height != 0))
      {
        int first = getNextVisibleRow(-1);
        if ((first != -1) && (getFirstRowOnScreen() != first))
        {
          setFirstRowOnScreen(first);
        }
      }
    } // Component resized
    return;
  }

/**
 ** Processes Container events.  When the edit control is removed from
 ** the Grid by someone else, the edit is committed.
 **/
  protected void processContainerEvent(
    ContainerEvent event)
  {
    super.processContainerEvent(event);
    if (event.getID() == ContainerEvent.COMPONENT_REMOVED)
    {
      if ((event.getChild() == _editControl) && (_removing == false))
      {
        commitCellEdit();
      }
    } // Component removed
    return;
  }

/**
 ** This method processes the events directed to the Grid.  If it's a
 ** GridEvent, then it is passed to the matching listeners.
 **/
  protected void processEventImpl(
    AWTEvent event)
  {
    if (event instanceof GridEvent)
    {
      // process grid event
      int eventID = event.getID();
      switch (eventID)
      {
        // cell selection
        case 2001:
        case 2002:
        case 2003:
        case 2004:
          processCellSelectEvent((GridEvent) event);
          break;
        // row selection
        case 2005:
        case 2006:
        case 2007:
        case 2008:
          processRowSelectEvent((GridEvent) event);
          break;
        // column selection
        case 2009:
        case 2010:
        case 2011:
        case 2012:
          processColSelectEvent((GridEvent) event);
          break;
        // focus cell
        case 2017:
        case 2018:
          processFocusCellEvent((GridEvent) event);
          break;
        // editing
        case 2019:
        case 2020:
          processEditEvent((GridEvent) event);
          break;
        // scrolling
        case 2021:
        case 2022:
        case 2023:
        case 2024:
          processScrollEvent((GridEvent) event);
          break;
      }
    }
    else
    {
      // process any other events
      super.processEventImpl(event);
    }
    return;
  }

/**
 ** Process the column select events.
 **/
  protected void processColSelectEvent(
    GridEvent event)
  {
    int eventID = event.getID();
    if (_colSelectListeners == null)
    {
      return;
    }

    Enumeration listeners = _colSelectListeners.getListeners();

    switch (eventID)
    {
      case 2009:
        while (listeners.hasMoreElements())
        {
          GridColSelectListener l = (GridColSelectListener)listeners.nextElement();
          l.columnSelecting(event);
        }
        break;
      case 2010:
        while (listeners.hasMoreElements())
        {
          GridColSelectListener l = (GridColSelectListener)listeners.nextElement();
          l.columnSelected(event);
        }
        break;
      case 2011:
        while (listeners.hasMoreElements())
        {
          GridColSelectListener l = (GridColSelectListener)listeners.nextElement();
          l.columnDeselecting(event);
        }
        break;
      case 2012:
        while (listeners.hasMoreElements())
        {
          GridColSelectListener l = (GridColSelectListener)listeners.nextElement();
          l.columnDeselected(event);
        }
        break;
    }
    return;
  }
  
/**
 ** Process the row select events.
 **/
  protected void processRowSelectEvent(
    GridEvent event)
  {
    int eventID = event.getID();
    if (_rowSelectListeners == null)
    {
      return;
    }

    Enumeration listeners = _rowSelectListeners.getListeners();

    switch (eventID)
    {
      case 2005:
        while (listeners.hasMoreElements())
        {
          GridRowSelectListener l = (GridRowSelectListener)listeners.nextElement();
          l.rowSelecting(event);
        }
        break;
      case 2006:
        while (listeners.hasMoreElements())
        {
          GridRowSelectListener l = (GridRowSelectListener)listeners.nextElement();
          l.rowSelected(event);
        }
        break;
      case 2007:
        while (listeners.hasMoreElements())
        {
          GridRowSelectListener l = (GridRowSelectListener)listeners.nextElement();
          l.rowDeselecting(event);
        }
        break;
      case 2008:
        while (listeners.hasMoreElements())
        {
          GridRowSelectListener l = (GridRowSelectListener)listeners.nextElement();
          l.rowDeselected(event);
        }
        break;
    }
    return;
  }

/** Process the cell select events.
 **/
  protected void processCellSelectEvent(
    GridEvent event)
  {
    int eventID = event.getID();
    if (_cellSelectListeners == null)
    {
      return;
    }

    Enumeration listeners = _cellSelectListeners.getListeners();

    switch (eventID)
    {
      case 2001:
        while (listeners.hasMoreElements())
        {
          GridCellSelectListener l = (GridCellSelectListener)listeners.nextElement();
          l.cellSelecting(event);
        }
        break;
      case 2002:
        while (listeners.hasMoreElements())
        {
          GridCellSelectListener l = (GridCellSelectListener)listeners.nextElement();
          l.cellSelected(event);
        }
        break;
      case 2003:
        while (listeners.hasMoreElements())
        {
          GridCellSelectListener l = (GridCellSelectListener)listeners.nextElement();
          l.cellDeselecting(event);
        }
        break;
      case 2004:
        while (listeners.hasMoreElements())
        {
          GridCellSelectListener l = (GridCellSelectListener)listeners.nextElement();
          l.cellDeselected(event);
        }
        break;
    }
    return;
  }

/**
 ** Process grid focus events
 **/
  protected void processFocusCellEvent(
    GridEvent event)
  {
    if (_focusListeners == null)
    {
      return;
    }
    Enumeration listeners = _focusListeners.getListeners();
    switch (event.getID())
    {
      case 2017:
        while (listeners.hasMoreElements())
        {
          GridFocusListener l = (GridFocusListener)listeners.nextElement();
          l.focusCellChanging(event);
        }
        break;
      case 2018:
        while (listeners.hasMoreElements())
        {
          GridFocusListener l = (GridFocusListener)listeners.nextElement();
          l.focusCellChanged(event);
        }
        break;
    }
    return;
  }

/**
 ** Process grid edit events
 **/
  protected void processEditEvent(
    GridEvent event)
  {
    if (_editListeners == null)
    {
      return;
    }
    Enumeration listeners = _editListeners.getListeners();
    switch (event.getID())
    {
      case 2019:
        while (listeners.hasMoreElements())
        {
          GridEditListener l = (GridEditListener)listeners.nextElement();
          l.cellEditing(event);
        }
        break;
      case 2020:
        while (listeners.hasMoreElements())
        {
          GridEditListener l = (GridEditListener)listeners.nextElement();
          l.cellEdited(event);
        }
        break;
    }
    return;
  }

/**
 ** Process scroll events
 **/
  protected void processScrollEvent(
    GridEvent event)
  {
    if (_scrollListeners == null)
    {
      return;
    }
    Enumeration listeners = _scrollListeners.getListeners();
    switch (event.getID())
    {
      case 2021:
        while (listeners.hasMoreElements())
        {
          GridScrollListener l = (GridScrollListener)listeners.nextElement();
          l.columnScrolling(event);
        }
        break;
      case 2022:
        while (listeners.hasMoreElements())
        {
          GridScrollListener l = (GridScrollListener)listeners.nextElement();
          l.columnScrolled(event);
        }
        break;
      case 2023:
        while (listeners.hasMoreElements())
        {
          GridScrollListener l = (GridScrollListener)listeners.nextElement();
          l.rowScrolling(event);
        }
        break;
      case 2024:
        while (listeners.hasMoreElements())
        {
          GridScrollListener l = (GridScrollListener)listeners.nextElement();
          l.rowScrolled(event);
        }
        break;
    }
    return;
  }

/**
 ** Java AWT Method.  Process the mouse clicked, pressed, released,
 ** entered and exited events.  The Grid handles the selection behavior
 ** for each cell and delegates these events to the column cell input handler.
 **
 ** @param event the mouse event
 **/
  protected void processMouseEvent(
    MouseEvent event)
  {
    super.processMouseEvent(event);
    if (event.isConsumed() || (isEnabled() == false))
    {
      return;
    }

    Point point = convertOuterToCanvas(event.getX(), event.getY());
    Cell cell = _getCellAt(point.x, point.y);

    CellInputHandler cih = null;

    if (cell != null)
    {
      cih = getColumnCellInputHandler(cell.column);
    }

    switch (event.getID())
    {
      case MouseEvent.MOUSE_CLICKED:
        _handleMouseClicked(event, cell, cih);
        break;

      case MouseEvent.MOUSE_PRESSED:
        _handleMousePressed(event, cell, cih);
        break;

      case MouseEvent.MOUSE_RELEASED:
        _handleMouseReleased(event, cell, cih);
        break;

      case MouseEvent.MOUSE_ENTERED:
        _handleMouseEntered(event, cell, cih);
        break;

      case MouseEvent.MOUSE_EXITED:
        _handleMouseExited(event, cell, cih);
        break;
    }
    return;
  }

/**
 ** Java AWT Method.  Process the mouse moved and mouse dragged
 ** events.  The Grid handles the selection behavior for each cell and
 ** then delegates these events to the column cell input handler.
 **/
  protected void processMouseMotionEvent(
    MouseEvent event)
  {
    super.processMouseMotionEvent(event);
    if (event.isConsumed())
    {
      return;
    }

    Point point = convertOuterToCanvas(event.getX(), event.getY());
    Cell cell = _getCellAt(point.x, point.y);
    CellInputHandler cih = null;

    if (cell != null)
    {
      cih = getColumnCellInputHandler(cell.column);
    }

    switch (event.getID())
    {
      case MouseEvent.MOUSE_MOVED:
        _handleMouseMoved(event, cell, cih);
        break;

      case MouseEvent.MOUSE_DRAGGED:
        _handleMouseDragged(event, cell, cih);
        break;
    }
    return;
  }

/**
 ** Java AWT Method.  Process the focus events and repaint the canvas.
 **/
  protected void processFocusEvent(
    FocusEvent event)
  {
    super.processFocusEvent(event);
    repaintCanvas();
    return;
  }

/**
 ** Java AWT Method.  Process the key pressed, released and typed
 ** events.  The Grid delegates these events to the column cell input
 ** handler and the key navigator.
 **
 ** @param event the key event
 **/
  protected void processKeyEvent(
    KeyEvent event)
  {
    super.processKeyEvent(event);
    if (event.isConsumed() || (!isEnabled()))
    {
      return;
    }
    if (_editControl != null)
    {
      _editControl.requestFocus();
      return;
    }
    if (event.getID() == KeyEvent.KEY_PRESSED)
    {
      _handleKeyPressed(event);
      return;
    }
    if (event.getID() == KeyEvent.KEY_TYPED)
    {
      _handleKeyTyped(event);
      return;
    }
    if (event.getID() == KeyEvent.KEY_RELEASED)
    {
      _handleKeyReleased(event);
    }
    return;
  }

/**
 ** Returns the HMaximum as the number of visible columns when the
 ** getScrollByColumn() flag is set.  If the scroll by column flag
 ** is <code>false</code>, then the default is returned.
 **/
  protected int getHMaximum()
  {
    // return the number of columns
    if (getScrollByColumn() == false)
    {
      return super.getHMaximum();
    }
    return getVisibleColumnCount();
  }

/**
 ** Returns the Horizontal Value of the scroll bars based on the value
 ** contained in the getScrollByColumn() flag.  If the scroll by column flag
 ** is <code>false</code>, then the default is returned.  Note that the
 ** offset is the position of the left of the screen from the left of the
 ** border.
 **/
  protected int getHValueOfOffset(
    int offset)
  {
    // return the current column on the screen
    if (getScrollByColumn() == false)
    {
      return super.getHValueOfOffset(offset);
    }
    int index = _columnGM.getItemAt(-offset);
    return _columnGM.convertVIndexToVisibleIndex(_columnGM.convertDSIndexToVIndex(index));
  }

/**
 ** Returns the Horizontal Offset of the worktop in the viewable
 ** space based on the "column" supplied.  Note that the
 ** offset is the position of the left of the screen from the left of the
 ** border.
 **/
  protected int getHOffsetOfValue(
    int value)
  {
    // Translate the value to a column offset
    if (getScrollByColumn() == false)
    {
      return super.getHOffsetOfValue(value);
    }
    int col = _convertVisibleColumnIndexToColumnIndex(value);
    int index = _columnGM.convertVIndexToDSIndex(col);
    return -_columnGM.getItemPosition(index);
  }

/**
 ** Returns the VMaximum as the number of visible rows when the
 ** getScrollByRow() flag is set.  If the scroll by row flag
 ** is <code>false</code>, then the default is returned.
 **/
  protected int getVMaximum()
  {
    if (getScrollByRow() == false)
    {
      return super.getVMaximum();
    }
    return getVisibleRowCount();
  }

/**
 ** Returns the Vertical Value of the scroll bars based on the value
 ** contained in the getScrollByRow() flag.  If the scroll by row flag
 ** is <code>false</code>, then the default is returned.  Note that the
 ** offset is the position of the top of the screen from the top of the
 ** border.
 **/
  protected int getVValueOfOffset(
    int offset)
  {
    if (getScrollByRow() == false)
    {
      return super.getVValueOfOffset(offset);
    }
    int index = _rowGM.getItemAt(-offset);
    return _rowGM.convertVIndexToVisibleIndex(_rowGM.convertDSIndexToVIndex(index));
  }

/**
 ** Returns the Vertical Offset of the worktop in the viewable
 ** space based on the "row" supplied.  Note that the
 ** offset is the position of the top of the screen from the top of the
 ** border.
 **/
  protected int getVOffsetOfValue(
    int value)
  {
    if (getScrollByRow() == false)
    {
      return super.getVOffsetOfValue(value);
    }
    int row = _convertVisibleRowIndexToRowIndex(value);
    int index = _rowGM.convertVIndexToDSIndex(row);
    return -_rowGM.getItemPosition(index);
  }

/**
 ** Lays out the rows and columns and returns the size of the worktop.
 ** Sets an initial focus cell if none exists.
 **/
  protected Dimension layoutCanvas()
  {
    int horizontalSize = 0;
    if (getHorizontalSeparatorsVisible() == false)
    {
      horizontalSize = 0;
    }
    else
    {
      horizontalSize = getHorizontalSeparator().getSize();
    }
    _rowGM.setSeparatorSize(horizontalSize);

    int verticalSize = 0;
    if (getVerticalSeparatorsVisible() == false)
    {
      verticalSize = 0;
    }
    else
    {
      verticalSize = getVerticalSeparator().getSize();
    }
    _columnGM.setSeparatorSize(verticalSize);

    // Return the size of the worktop
    Dimension size = new Dimension();
    size.width = _columnGM.doLayout();
    size.height = _rowGM.doLayout();
    if ((_focusColumn == -1) &&
        (getVisibleColumnCount() != 0) && (getVisibleRowCount() != 0))
    {
      _focusColumn = getNextVisibleColumn(-1);
      _focusRow = getNextVisibleRow(-1);
    }
    _leftBorder.setCanvasSize(size.height - 1);
    _topBorder.setCanvasSize(size.width - 1);
    return size;
  }

/**
 ** Paints the cells of the Grid, if there are visible rows and columns.
 **/
  protected void paintCanvasInterior(
    Graphics grap)
  {
    if ((getVisibleColumnCount() == 0) ||
        (getVisibleRowCount() == 0))
    {
      // no columns or rows, don't paint anything
      return;
    }
    // Paint the interior of the canvas (cells).
    _paintCells(grap);
    return;
  }

/**
 ** Paints the column specified by the index position of that column.
 **/
  protected void repaintColumn(
    int column)
  {
    if ((getVisibleRowCount() == 0) ||
        !isColumnVisible(column) || !isColumnOnScreen(column))
    {
      return;
    }

    validate();

    Rectangle bounds = _getColumnRect(column);
    paintImmediateCanvas(bounds.x, bounds.y, bounds.width, bounds.height);
    return;
  }

/**
 ** Paints the row specified by the index position of that row.
 **/
  protected void repaintRow(
    int row)
  {
    if ((getVisibleColumnCount() == 0) ||
        !isRowVisible(row) || !isRowOnScreen(row))
    {
      return;
    }

    validate();
    Rectangle bounds = _getRowRect(row);
    paintImmediateCanvas(bounds.x, bounds.y, bounds.width, bounds.height);
    return;
  }

/**
 ** Paints the cell specified by the column and row specified.
 **/
  protected void repaintCell(
    int column,
    int row)
  {
    if (!isColumnVisible(column) || !isRowVisible(row))
    {
      return;
    }

    validate();
    paintImmediateCanvas(_columnGM.getItemPosition(column),
                         _rowGM.getItemPosition(row),
                         _columnGM.getItemSize(column),
                         _rowGM.getItemSize(row));
    return;
  }

/**
 ** Convenience method for repainting the focus cell.
 ** Override this method if you want to paint the focus cell
 ** using some custom method (colors, borders, etc).
 **
 ** @param grap graphics to paint the canvas with.
 **/
  protected void paintFocusCell(
    Graphics grap)
  {
    if ((getDrawFocusCellHighlite() == false) ||
        (_focusColumn == -1) || !hasFocus())
    {
      return;
    }
    Rectangle r = _getCellRect(_focusColumn, _focusRow);
    if (r == null)
    {
      // it's not on screen
      return;
    }

    GridSelection gsm = getGridSelection();

    Color fg;
    Color bg;

    AppearanceManager appMgr = getAppearanceManager();
    Appearance app = appMgr.getCellPaintingAppearance(_focusColumn, _focusRow);

    Color prevColor = grap.getColor();

    if (gsm.isCellSelected(_focusColumn, _focusRow) ||
        gsm.isRowSelected(_focusRow) ||
        gsm.isColumnSelected(_focusColumn))
    {
      // Cell is one that is selected
      fg = app.getSelectForeground();
      bg = app.getSelectBackground();
    }
    else
    {
      // Cell is one that is not selected.
      fg = app.getForeground();
      bg = app.getBackground();
    }

    grap.setColor(fg);
    grap.setXORMode(bg);
    GraphicUtils.drawFocusRect(grap, r.x, r.y, r.width - 1, r.height - 1);
    grap.setPaintMode();
    grap.setColor(prevColor);
    return;
  }

/**
 ** Process a new focus cell due to keyboard navigation.
 **/
  protected void processNewFocusCell(
    Cell cell,
    KeyEvent event)
  {
    int column = cell.column;
    int row = cell.row;

    freezeRepaints();

    GridSelection gsm = getGridSelection();
    if (event.isShiftDown() && (_anchorCell != null))
    {
      // Select all cells from the anchor cell to the new focus cell.
      gsm.selectCellRange(column, row, _anchorCell.column, _anchorCell.row);
    }
    else
    {
      // Set the new anchor cell (cell with focus) and add it to the
      // selection
      _anchorCell = cell;
      gsm.deselectAll();
      gsm.setCellSelected(column, row, true);
    }

    // Update the focus cell
    requestFocus(column, row, event);

    // Complete all pending repaints
    unfreezeRepaints();

    // Scroll the row and column into view.
    scrollCellIntoView(column, row);
    return;
  }

/**
 ** Update the row and column offset based on the row and column in
 ** view.  Any necessary row, column, or both will be scrolled to
 ** so the whole cell is visible.
 **/
  protected void scrollCellIntoView(
    int column,
    int row)
  {
    int newColumn = _scrollColumnIntoView(column);
    int newRow = _scrollRowIntoView(row);
    if ((newColumn == -1) && (newRow == -1))
    {
      // No scrolling necessary
      return;
    }
    // column scrolling
    if ((newColumn != -1) && (postColumnValidateEvent(newColumn, 2021) == true))
    {
        return;
    }
    // row scrolling
    if ((newRow != -1) && (postRowValidateEvent(newRow, 2023) == true))
    {
      return;
    }

    // Reset the offset
    Point off = getCanvasOrigin();
    if (newColumn != -1)
    {
      off.x = -_columnGM.getItemPosition(newColumn);
    }
    if (newRow != -1)
    {
      off.y = -_rowGM.getItemPosition(newRow);
    }
    setCanvasOrigin(off.x, off.y);
    if (newColumn != -1)
    {
      // column scrolled
      postColumnEvent(newColumn, 2022);
    }
    if (newRow != -1)
    {
      // row scrolled
      postRowEvent(newRow, 2024);
    }
    return;
  }

/**
 ** Scroll the specified column into the visible region.
 **/
  protected void scrollColumnIntoView(
    int index)
  {
    int newColumn = _scrollColumnIntoView(index);

    if (newColumn == -1)
    {
      return;
    }

    // Validate new column before scrolling
    if (postColumnValidateEvent(newColumn, 2021) == true)
    {
      return;
    }

    setFirstColumnOnScreen(newColumn);
    postColumnEvent(newColumn, 2022);
    return;
  }

/**
 ** Scroll the specified row into the visible region.
 **/
  protected void scrollRowIntoView(
    int index)
  {
    int newRow = _scrollRowIntoView(index);

    if (newRow == -1)
    {
      return;
    }

    // Validate new row before scrolling
    if (postRowValidateEvent(newRow, 2023) == true)
    {
      return;
    }

    // Reset the offset
    setFirstRowOnScreen(newRow);
    postRowEvent(newRow, 2024);
    return;
  }

/**
 ** Generate a column event for the listeners.
 * @param index the data column index on the Grid
 * @param id the GridEvent ID
 */
  final void postColumnEvent(
    int index,
    int id)
  {
    GridEvent event = new GridEvent(this, id);
    event.setColumn(index);
    processEvent(event);
    return;
  }

/**
 ** Generate a row event for the listeners.
 **/
  final void postRowEvent(
    int index,
    int id)
  {
    GridEvent event = new GridEvent(this, id);
    event.setRow(index);
    processEvent(event);
    return;
  }

/**
 ** Generate a cell event for the listeners.
 **/
  final void postCellEvent(
    int column,
    int row,
    int type)
  {
    processEvent(new GridEvent(this, type, column, row));
    return;
  }

/**
 ** Generate a column validate event; returns whether it was cancelled.
 **/
  final boolean postColumnValidateEvent(
    int index,
    int id)
  {
    GridValidateEvent event = new GridValidateEvent(this, id);
    event.setColumn(index);
    processEvent(event);
    return event.isCancelled();
  }

  /**
   ** Generate a row validate event; returns whether it was cancelled.
   **/
     final boolean postRowValidateEvent(
       int index,
       int id)
     {
       GridValidateEvent event = new GridValidateEvent(this, id);
       event.setRow(index);
       processEvent(event);
       return event.isCancelled();
     }

/**
 ** Generate a cell validate event; returns whether it was cancelled.
 **/
  final boolean postCellValidateEvent(
    int column,
    int row,
    int type)
  {
    GridValidateEvent event = new GridValidateEvent(this, type, column, row);
    processEvent(event);
    return event.isCancelled();
  }

/**
 ** Returns the cell object at the specified point on the grid, or null
 ** if no cell is at that point.
 **/
  private Cell _getCellAt(
    int x, int y
    )
  {
    int column = _columnGM.getItemAt(x);
    int row = _rowGM.getItemAt(y);
    if ((column < 0) || (row < 0))
    {
      // no cell at this point
      return null;
    }
    return new Cell(column, row);
  }

/**
 ** Paints the cells within the clip bounds, the grid lines and the
 ** focus cell.
 **/
  private void _paintCells(
    Graphics grap)
  {
    // Determine the rows and columns to paint
    Rectangle visible = grap.getClipBounds();

    int startColumnIndex = getColumnAt(visible.x);
    int startRowIndex = getRowAt(visible.y);
    if ((startColumnIndex == -1) || (startRowIndex == -1))
    {
      return; // nothing to paint
    }
    startColumnIndex = _columnGM.convertDSIndexToVIndex(startColumnIndex);
    startRowIndex = _rowGM.convertDSIndexToVIndex(startRowIndex);

    int endColumnIndex = getColumnAt(visible.x + visible.width);
    if (endColumnIndex == -1)
    {
      // paint all the way to the end of the columns
      endColumnIndex = getPreviousVisibleColumn(getColumnCount());
    }
    endColumnIndex = _columnGM.convertDSIndexToVIndex(endColumnIndex);

    int endRowIndex = getRowAt(visible.y + visible.height);
    if (endRowIndex == -1)
    {
      // paint all the way to the end of the rows
      endRowIndex = getPreviousVisibleRow(getRowCount());
    }
    endRowIndex = _rowGM.convertDSIndexToVIndex(endRowIndex);

    if ((startColumnIndex < 0) || (startRowIndex < 0) ||
        (endColumnIndex < 0) || (endRowIndex < 0))
    {
      // no rows or columns to paint, don't paint anything
      return;
    }

    for (int i = startColumnIndex; i <= endColumnIndex; i++) 
    {
      int col = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(col) == true)
      {
        _paintColumn(grap, visible, col, startRowIndex, endRowIndex);
      }
    }

    if (startRowIndex != 0)
    {
      --startRowIndex;
    }
    if (startColumnIndex != 0)
    {
      --startColumnIndex;
    }

    _paintVerticalGridLines(grap, visible,
                            startRowIndex, endRowIndex,
                            startColumnIndex, endColumnIndex);
    _paintHorizontalGridLines(grap, visible,
                              startColumnIndex, endColumnIndex,
                              startRowIndex, endRowIndex);
    // paint the cell focus
    paintFocusCell(grap);
    return;
  }

/**
 ** Paints the cells of a column in the given range of visible rows.
 **/
  private void _paintColumn(
    Graphics grap,
    Rectangle clipRegion,
    int column,
    int startRowIndex,
    int endRowIndex)
  {
    Shape oldClip = grap.getClip();

    // paint each row in the column
    CellPainter c = getColumnCellPainter(column);

    GridSelection gsm = getGridSelection();
    AppearanceManager app = getAppearanceManager();

    int x = _columnGM.getItemPosition(column);
    int width = _columnGM.getItemSize(column);
    for (int i = startRowIndex; i <= endRowIndex; i++)
    {
      int row = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(row) == true)
      {
        int y = _rowGM.getItemPosition(row);
        int height = _rowGM.getItemSize(row);
        boolean selected =
          (gsm.isCellSelected(column, row) |
           gsm.isColumnSelected(column) |
           gsm.isRowSelected(row));
        grap.setClip(oldClip);

        // Set new clipping region for the cell
        grap.clipRect(x, y, width, height);

        c.paint(grap, x, y, width, height,
                _dataSource.getData(column, row),
                app.getCellPaintingAppearance(column, row), selected & isEnabled());
      }
    }
    grap.setClip(oldClip);
    return;
  }

/**
 ** Paint the horizontal grid lines
 **/
  private void _paintHorizontalGridLines(
    Graphics grap,
    Rectangle clipRegion,
    int startColumnIndex,
    int endColumnIndex,
    int startRowIndex,
    int endRowIndex)
  {
    if (getHorizontalSeparatorsVisible() == false)
    {
      return;
    }

    Separator separator = getHorizontalSeparator();
    int thickness = separator.getThickness() / 2;
    int col = _columnGM.convertVIndexToDSIndex(startColumnIndex);
    int x1 = _columnGM.getItemPosition(col);
    col = _columnGM.convertVIndexToDSIndex(endColumnIndex);
    int x2 = _columnGM.getItemPosition(col);
    x2 += _columnGM.getItemSize(col) - 1;
    
    if (getVerticalSeparatorsVisible() == true)
    {
      int size = getVerticalSeparator().getSize();
      x1 -= size;
      x2 += size;
    }

    // Now paint the horizontal borders
    for (int i = startRowIndex; i <= endRowIndex; i++)
    {
      int row = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(row) == true)
      {
        int y = _rowGM.getItemSize(row) + _rowGM.getItemPosition(row) + thickness;
        separator.paint(grap, x1, y, x2, y);
      }
    }
    return;
  }

/**
 ** Paint the vertical grid lines
 **/
  private void _paintVerticalGridLines(
    Graphics grap,
    Rectangle clipRegion,
    int startRowIndex,
    int endRowIndex,
    int startColumnIndex,
    int endColumnIndex)
  {
    if (getVerticalSeparatorsVisible() == false)
    {
      return;
    }

    Separator separator = getVerticalSeparator();
    int thickness = separator.getThickness() / 2;

    int row = _rowGM.convertVIndexToDSIndex(startRowIndex);
    int y1 = _rowGM.getItemPosition(row);
    row = _rowGM.convertVIndexToDSIndex(endRowIndex);
    int y2 = _rowGM.getItemPosition(row);
    y2 += _rowGM.getItemSize(row) - 1;
    
    if (getHorizontalSeparatorsVisible() == true)
    {
      int size = getHorizontalSeparator().getSize();
      y1 -= size;
      y2 += size;
    }
    // paint all of the column gridlines next.
    for (int i = startColumnIndex; i <= endColumnIndex; i++)
    {
      int col = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(col) == true)
      {
        int x = _columnGM.getItemSize(col) + _columnGM.getItemPosition(col) + thickness;
        separator.paint(grap, x, y1, x, y2);
      }
    }
    return;
  }
  
/**
 ** Calculates the column index for the given index among the
 ** displayed columns.
 **/
  private int _convertVisibleColumnIndexToColumnIndex(
    int vIndex)
  {
    if (getVisibleColumnCount() == getColumnCount())
    {
      // returns the visible index because it's the same as the
      // data source index.
      return vIndex;
    }

    int i;
    int index;
    
    for (i = 0, index = -1; index < vIndex; i++)
    {
      int dsIndex = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(dsIndex) == true)
      {
        index++;
      }
    }
    return (i - 1);
  }

/**
 ** Calculates the row index for the given index among the
 ** displayed rows.
 **/
  private int _convertVisibleRowIndexToRowIndex(
    int vIndex)
  {
    if (getVisibleRowCount() == getRowCount())
    {
      // returns the visible index because it's the same as the
      // data source index.
      return vIndex;
    }

    int i;
    int index;
    for (i = 0, index = -1; index < vIndex; i++)
    {
      int dsIndex = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(dsIndex) == true)
      {
        index++;
      }
    }
    return (i - 1);
  }

/**
 ** Handle all Key Typed events.  If a cell is currently
 ** in focus, call the editor's key typed.
 **/
  private void _handleKeyTyped(
    KeyEvent event)
  {
    if ((getVisibleColumnCount() == 0) ||
        (getVisibleRowCount() == 0))
    {
      // no columns or rows, don't process anything
      return;
    }
    if (_focusColumn != -1)
    {
      CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
      cih.keyTyped(event, this, _focusColumn, _focusRow);
    }
    return;
  }

/**
 ** Handle all Key Released events.  If a cell is currently
 ** in focus, call the editor's key released.
 **/
  private void _handleKeyReleased(
    KeyEvent event)
  {
    if ((getVisibleColumnCount() == 0) ||
        (getVisibleRowCount() == 0))
    {
      // no columns or rows, don't process anything
      return;
    }
    if (_focusColumn != -1)
    {
      CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
      cih.keyReleased(event, this, _focusColumn, _focusRow);
    }
    return;
  }
  
/**
 ** Handle all Key Pressed events.  If a cell is currently
 ** in focus, call the editor's key pressed.
 **/
  private void _handleKeyPressed(
    KeyEvent event)
  {
    if ((getVisibleColumnCount() == 0) ||
        (getVisibleRowCount() == 0))
    {
      // no columns or rows, don't process anything
      return;
    }
    if (_focusColumn != -1)
    {
      CellInputHandler cih = getColumnCellInputHandler(_focusColumn);
      cih.keyPressed(event, this, _focusColumn, _focusRow);
    }
    if (event.isConsumed())
    {
      return;
    }
    _sendKeyToNavigator(event);
    return;
  }

/**
 ** Delegate the key event to the GridKeyNavigator so it can
 ** compute the new cell and set the focus and selection state.
 **/
  private void _sendKeyToNavigator(
    KeyEvent event)
  {
    Cell    newCell = null;
    int     keyCode = event.getKeyCode();
    Cell    focusCell = getFocusCell();
    GridKeyNavigator navigator = getGridKeyNavigator();
    boolean shiftTab = (event.getModifiers() == InputEvent.SHIFT_MASK);

    // Navigate using the Grid key navigator
    switch (keyCode)
    {
      case KeyEvent.VK_UP : 
        newCell = navigator.up(this, focusCell, event);
        break;
      case KeyEvent.VK_DOWN :
        newCell = navigator.down(this, focusCell, event);
        break;
      case KeyEvent.VK_LEFT :
        newCell = navigator.left(this, focusCell, event);
        break;
      case KeyEvent.VK_RIGHT :
        newCell = navigator.right(this, focusCell, event);
        break;
      case KeyEvent.VK_HOME :
        newCell = navigator.home(this, focusCell, event);
        break;
      case KeyEvent.VK_END :
        newCell = navigator.end(this, focusCell, event);
        break;
      case KeyEvent.VK_PAGE_UP :
        newCell = navigator.pageUp(this, focusCell, event);
        break;
      case KeyEvent.VK_PAGE_DOWN :
        newCell = navigator.pageDown(this, focusCell, event);
        break;
      case KeyEvent.VK_TAB :
        newCell = navigator.tab(this, focusCell, event, shiftTab);
        break;
      case KeyEvent.VK_ENTER :
        newCell = navigator.enter(this, focusCell, event, shiftTab);
        break;
    }

    // Processes the new cell
    if ((newCell != null) && 
        ((newCell.column != focusCell.column) ||
         (newCell.row != focusCell.row)))
    {
      // The GridKeyNavigator computed a new focus cell that is different from
      // the current focus cell of the Grid.
      processNewFocusCell(newCell, event);
    }
    return;
  }

/**
 ** Returns the rectangle of the column.
 **/
  private Rectangle _getColumnRect(
    int column)
  {
    Point off = getCanvasOrigin();
    Dimension inner = getInnerSize();
    Rectangle r = new Rectangle();
    r.x = _columnGM.getItemPosition(column);
    r.y = -off.y;
    r.width = _columnGM.getItemSize(column);
    r.height = inner.height;
    return r;
  }
  
/**
 ** Returns the rectangle of the row.
 **/
  private Rectangle _getRowRect(
    int row)
  {
    Point off = getCanvasOrigin();
    Dimension inner = getInnerSize();
    Rectangle r = new Rectangle();
    r.x = -off.x;
    r.y = _rowGM.getItemPosition(row);
    r.width = inner.width;
    r.height = _rowGM.getItemSize(row);
    return r;
  }
  
/**
 ** Returns the rectangle of the cell specified by the column and row.
 **/
  private Rectangle _getCellRect(
    int column,
    int row)
  {
    if (!isColumnOnScreen(column) || !isRowOnScreen(row))
    {
      return null;
    }

    Rectangle r = new Rectangle();
    r.x = _columnGM.getItemPosition(column);
    r.y = _rowGM.getItemPosition(row);
    r.width = _columnGM.getItemSize(column);
    r.height = _rowGM.getItemSize(row);
    return r;
  }

/** 
 ** Moves the currently visible edit control to the new location.
 **/
  private void _moveEditControl()
  {
    if (_editControl == null)
    {
      return;
    }

    CellInputHandler handler = getColumnCellInputHandler(_focusColumn);
    Rectangle bounds = handler.getEditControlBounds(this, _focusColumn, _focusRow);

    if (bounds != null)
    {
      // Adjust for column and row left edge
      bounds.x += _columnGM.getItemPosition(_focusColumn);
      bounds.y += _rowGM.getItemPosition(_focusRow);
    }
    else
    {
      // Use the default bounds
      bounds = _getCellRect(_focusColumn, _focusRow);
    }
    Point off = getCanvasOrigin();

    Rectangle r = _editControl.getBounds();
    r.x -= off.x;
    r.y -= off.y;
    if (bounds == null)
    {
      _editControl.setVisible(false);
      return;
    }
    bounds.x += off.x;
    bounds.y += off.y;

    _editControl.setBounds(
      bounds.x + 1, bounds.y + 1, bounds.width, bounds.height);
    _editControl.setVisible(true);
    return;
  }

  /**
   * Returns the row in the current data source index that should be scrolled
   * into view.  -1 is returned if no scrolling is necessary.
   */
  private int _scrollRowIntoView(
    int row)
  {
    if (_isRowCompletelyOnScreen(row) == true)
    {
      // No scrolling necessary
      return -1;
    }

    int newRow = -1;
    int index = _rowGM.convertDSIndexToVIndex(row);
    int dsIndex;
    int first = getFirstRowOnScreen();
    first = _rowGM.convertDSIndexToVIndex(first);
    int last = _getLastRowOnScreen();
    last = _rowGM.convertDSIndexToVIndex(last);

    if (index < first)
    {
      // Row at index is above first row so make it the first row
      newRow = row;
    }
    else if (index >= last)
    {
      // Row at index is further down than last row so make it the last row
      int height = getInnerSize().height;
      int i;
      for (i = index; i >= 0; i--)
      {
        dsIndex = _rowGM.convertVIndexToDSIndex(i);
        if (_rowGM.isItemVisible(dsIndex) == true)
        {
          height -= _rowGM.getItemSize(dsIndex);
          if (height < 0)
          {
            // we no longer fit on screen, so the next visible row
            // becomes the first row on screen.
            dsIndex = getNextVisibleRow(dsIndex);
            i = _rowGM.convertDSIndexToVIndex(dsIndex);
            break;
          }
        }
      }
      // i now represents the top row
      if (i < 0)
      {
        // all rows up to index fit on screen
        return getNextVisibleRow(-1);
      }
      newRow = _rowGM.convertVIndexToDSIndex(i);
    }
    return newRow;
  }

  private int _getLastRowOnScreen()
  {
    int first = getFirstRowOnScreen();
    Point off = getCanvasOrigin();
    int max_pos = (-off.y) + getInnerSize().height;
    int row;
    int count = getRowCount() -1;
    for (int i =  _rowGM.convertDSIndexToVIndex(first); i <= count; i++)
    {
      row = _rowGM.convertVIndexToDSIndex(i);
      if (_rowGM.isItemVisible(row) &&
          ((_rowGM.getItemPosition(row) +
            _rowGM.getItemSize(row)) > max_pos))
      {
        return row;
      }
    }
    return _rowGM.convertVIndexToDSIndex(count);
  }

  /**
   * Returns the column in the current data source index that should be 
   * scrolled into view.  -1 is returned if no scrolling is necessary.
   */
  private int _scrollColumnIntoView(
    int column)
  {
    if (_isColumnCompletelyOnScreen(column) == true)
    {
      // No scrolling necessary
      return -1;
    }

    int newColumn = -1;
    int index = _columnGM.convertDSIndexToVIndex(column);
    int dsIndex;
    int first = getFirstColumnOnScreen();
    first = _columnGM.convertDSIndexToVIndex(first);
    int last = _getLastColumnOnScreen();
    last = _columnGM.convertDSIndexToVIndex(last);

    if (index < first)
    {
      // Column at index is before first column so make it the first column
      newColumn = column;
    }
    else if (index >= last)
    {
      // Column at index is beyond last column so make it the last column
      int width = getInnerSize().width;
      int i;
      for (i = index; i >= 0; i--)
      {
        dsIndex = _columnGM.convertVIndexToDSIndex(i);
        if (_columnGM.isItemVisible(dsIndex) == true)
        {
          width -= _columnGM.getItemSize(dsIndex);
          if (width < 0)
          {
            // we no longer fit on screen, so the next visible column
            // becomes the first column on screen.
            dsIndex = getNextVisibleColumn(dsIndex);
            i = _columnGM.convertDSIndexToVIndex(dsIndex);
            break;
          }
        }
      }
      // i now represents the left-most column
      if (i < 0)
      {
        // all columns up to index fit on screen
        return getNextVisibleColumn(-1);
      }
      newColumn = _columnGM.convertVIndexToDSIndex(i);
    }
    return newColumn;
  }

  private int _getLastColumnOnScreen()
  {
    int first = getFirstColumnOnScreen();
    Point off = getCanvasOrigin();
    int max_pos = (-off.x) + getInnerSize().width;
    int column;
    int count = getColumnCount() -1;
    for (int i = _columnGM.convertDSIndexToVIndex(first); i <= count; i++)
    {
      column = _columnGM.convertVIndexToDSIndex(i);
      if (_columnGM.isItemVisible(column) && 
          ((_columnGM.getItemPosition(column) +
          _columnGM.getItemSize(column)) > max_pos))
      {
        return column;
      }
    }
    return _columnGM.convertVIndexToDSIndex(count);
  }

  /**
   * Returns true if the column is completely on screen.
   */
  private boolean _isColumnCompletelyOnScreen(
    int column)
  {
    Point off = getCanvasOrigin();
    Dimension dim = getInnerSize();
    int pos = _columnGM.getItemPosition(column);
    int size = _columnGM.getItemSize(column);
    off.x = -off.x;
    if ((pos < off.x) ||
        (pos > (off.x + dim.width)))
    {
      // Completely off the screen
      return false;
    }
    if (((pos + size) > (off.x + dim.width)) &&
        (size < dim.width))
    {
      // Partially off the screen.
       return false;
    }
    return true;
  }

  /**
   * Returns true if the row is completely on screen.
   */
  private boolean _isRowCompletelyOnScreen(
    int row)
  {
    Point off = getCanvasOrigin();
    Dimension dim = getInnerSize();
    int pos = _rowGM.getItemPosition(row);
    int size = _rowGM.getItemSize(row);
    off.y = -off.y;
    if ((pos < off.y) ||
        (pos > (off.y + dim.height)))
    {
      // Completely off the screen
      return false;
    }
    if (((pos + size) > (off.y + dim.height)) &&
        (size < dim.height))
    {
      // Partially off the screen.
       return false;
    }
    return true;
  }

  private GridKeyAdapter _getKeyListener()
  {
    if (_keyAdapter == null)
    {
      _keyAdapter = new GridKeyAdapter(this);
    }
    
    return _keyAdapter;
  }

/**
 ** Called when a mouse click event occurs. Mouse clicks represent a full
 ** mouse press and mouse release without any significant cursor movement.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseClicked(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    if (cell != null)
    {
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(cell.column);
      int yOff = -p.y - getRowPosition(cell.row);
      event.translatePoint(xOff, yOff);
      cih.mouseClicked(event, this, cell.column, cell.row);
      event.translatePoint(-xOff, -yOff);
    }
    return;
  }
  
/**
 ** Called when a mouse down event occurs. 
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMousePressed(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    boolean leftButton = ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0);

    if (getInnerBounds().contains(event.getX(), event.getY()) == false)
    {
      // outside the visible canvas area, so the press is not on a cell
      return;
    }

    freezeRepaints();

    if (leftButton == true)
    {
      commitCellEdit();
      requestFocus();
    }

    _mouseCell = cell;
    if (_mouseCell != null)
    {
      // A valid cell was clicked
      // Call the event handlers for the cell they clicked.
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(_mouseCell.column);
      int yOff = -p.y - getRowPosition(_mouseCell.row);
      event.translatePoint(xOff, yOff);
      cih.mousePressed(event, this, _mouseCell.column, _mouseCell.row);
      event.translatePoint(-xOff, -yOff);
      if (event.isConsumed() || (leftButton == false))
      {
        // Do not change the selection if another handler has consumed
        // the event or if the left button is not pressed.
        unfreezeRepaints();
        return;
      }

      GridSelection selectionManager = getGridSelection();

      if ((event.isShiftDown() == true) && (_anchorCell != null))
      {
        selectionManager.selectCellRange(_mouseCell.column, _mouseCell.row, _anchorCell.column, _anchorCell.row);
      }
      else
      {
        if (event.isControlDown() == true)
        {
          // control key down: toggle the cell in the selection
          if (selectionManager.isCellSelected(_mouseCell.column, _mouseCell.row))
          {
            selectionManager.removeCellFromSelection(_mouseCell.column, _mouseCell.row);
          }
          else
          {
            selectionManager.addCellToSelection(_mouseCell.column, _mouseCell.row);
          }
        }
        else
        {
          // Handle as a regular mouse click.
          if (selectionManager.isCellSelected(_mouseCell.column, _mouseCell.row) == false)
          {
            // The mouse click was on an unselected cell.
            selectionManager.deselectAll();
            selectionManager.setCellSelected(_mouseCell.column, _mouseCell.row, true);
          }
        }
        _anchorCell = _mouseCell;
      }
      event.consume();
    } 
    unfreezeRepaints();
  }
  
/**
 ** Called when the mouse cursor enters the Grid.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseEntered(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    _moveCell = cell;
    if (_moveCell != null)
    {
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(_moveCell.column);
      int yOff = -p.y - getRowPosition(_moveCell.row);
      event.translatePoint(xOff, yOff);
      cih.mouseEntered(event, this, _moveCell.column, _moveCell.row);
      event.translatePoint(-xOff, -yOff);
    }
    return;
  }
  
/**
 ** Called when the mouse pointer leaves the Grid.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseExited(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    if (_moveCell != null)
    {
      CellInputHandler cihMove = getColumnCellInputHandler(_moveCell.column);
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(_moveCell.column);
      int yOff = -p.y - getRowPosition(_moveCell.row);
      event.translatePoint(xOff, yOff);
      cihMove.mouseExited(event, this, _moveCell.column, _moveCell.row);
      event.translatePoint(-xOff, -yOff);
    }
    return;
  }
  
/**
 ** Called when the mouse button is released for the cell
 ** that was previously pressed.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseReleased(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    if (_mouseCell != null)
    {
      CellInputHandler cihMouse = getColumnCellInputHandler(_mouseCell.column);
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(_mouseCell.column);
      int yOff = -p.y - getRowPosition(_mouseCell.row);
      event.translatePoint(xOff, yOff);
      cihMouse.mouseReleased(event, this, _mouseCell.column, _mouseCell.row);
      event.translatePoint(-xOff, -yOff);
      _mouseCell = null;
    }
    return;
  }
  
/**
 ** Called when the mouse pointer is moved over any cell.  This
 ** may generate a mouse exited and/or a mouse entered event if the
 ** cursor has moved from one cell to another.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseMoved(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    MouseEvent newEvent;
    int x = event.getX();
    int y = event.getY();

    int column = (cell == null) ? -1 : cell.column;
    int row    = (cell == null) ? -1 : cell.row;

    // mouse move cell
    int lastColumn = (_moveCell == null) ? -1 : _moveCell.column;
    int lastRow    = (_moveCell == null) ? -1 : _moveCell.row;

    Point p = getCanvasOrigin();
    int xOff;
    int yOff;

    if ((column != lastColumn) || (row != lastRow))
    {
      // The current cell and prior enter cell are different
      // Tell any prior enter cell it is exited.
      if (_moveCell != null)
      {
        xOff = x - p.x - getColumnPosition(lastColumn);
        yOff = y - p.y - getRowPosition(lastRow);
        newEvent = new MouseEvent(this, MouseEvent.MOUSE_EXITED,
                                  event.getWhen(),
                                  event.getModifiers(),
                                  xOff, yOff,
                                  event.getClickCount(),
                                  event.isPopupTrigger());
        cih = getColumnCellInputHandler(lastColumn);
        cih.mouseExited(newEvent, this, lastColumn, lastRow);
      }

      if (cell != null)
      {
        // Tell the new cell it is entered.
        xOff = x - p.x - getColumnPosition(column);
        yOff = y - p.y - getRowPosition(row);

        newEvent = new MouseEvent(this, MouseEvent.MOUSE_ENTERED,
                                  event.getWhen(),
                                  event.getModifiers(),
                                  xOff, yOff,
                                  event.getClickCount(),
                                  event.isPopupTrigger());
        cih = getColumnCellInputHandler(column);
        cih.mouseEntered(newEvent, this, column, row);
      }
      _moveCell = cell;
    }

    if (_moveCell != null)
    {
      xOff = -p.x - getColumnPosition(_moveCell.column);
      yOff = -p.y - getRowPosition(_moveCell.row);
      event.translatePoint(xOff, yOff);
      cih.mouseMoved(event, this, _moveCell.column, _moveCell.row);
      event.translatePoint(-xOff, -yOff);
    }
    return;
  }
  
/**
 ** Called when the mouse pointer is dragged over a new cell.  A drag
 ** only occurs when the mouse button is pressed on one cell and then
 ** the mouse is dragged over onto another cell.
 **
 ** @param event the mouse event
 ** @param cell the cell the mouse is over
 ** @param cih the CellInputHandler for the cell
 **/
  private void _handleMouseDragged(
    MouseEvent event,
    Cell       cell,
    CellInputHandler cih)
  {
    if (_mouseCell != null)
    {

      CellInputHandler cihMouse = getColumnCellInputHandler(_mouseCell.column);
      Point p = getCanvasOrigin();
      int xOff = -p.x - getColumnPosition(_mouseCell.column);
      int yOff = -p.y - getRowPosition(_mouseCell.row);
      event.translatePoint(xOff, yOff);
      cihMouse.mouseDragged(event, this, _mouseCell.column, _mouseCell.row);
      event.translatePoint(-xOff, -yOff);
    }
    if (event.isConsumed() || event.isShiftDown() || event.isControlDown())
    {
      return;
    }

    if ((cell == null) || (_mouseCell == null) || event.isMetaDown())
    {
      return; // a drag requires a mouse click and drag
    }

    // Cell range selection (mouse drag).
    freezeRepaints();
    GridSelection selectionManager = getGridSelection();
    selectionManager.selectCellRange(_mouseCell.column, _mouseCell.row,
                                     cell.column, cell.row);
    unfreezeRepaints();
    return;
  }

  private void _columnsAdded(
    int startIndex,
    int columnCount)
  {
    if (_cellPainters != null)
    {
      int max = _cellPainters.length;
      CellPainter[] newPainters = new CellPainter[max + columnCount];
      if (startIndex != 0)
      {
        System.arraycopy(_cellPainters, 0, newPainters, 0, startIndex);
      }
      if (startIndex != max)
      {
        System.arraycopy(_cellPainters, startIndex,
                         newPainters, startIndex + columnCount,
                         (max - startIndex));
      }
      _cellPainters = newPainters;
    }

    if (_cellInputHandlers != null)
    {
      int max = _cellInputHandlers.length;
      CellInputHandler[] newInputHandlers =
        new CellInputHandler[max + columnCount];
      if (startIndex != 0)
      {
        System.arraycopy(_cellInputHandlers, 0, newInputHandlers, 0, startIndex);
      }
      if (startIndex != max)
      {
        System.arraycopy(_cellInputHandlers, startIndex,
                         newInputHandlers, startIndex + columnCount,
                         (max - startIndex));
      }
      _cellInputHandlers = newInputHandlers;
    }
    return;
  }

  private void _columnsRemoved(
    int startIndex,
    int columnCount)
  {
    if (_cellPainters != null)
    {
      int max = _cellPainters.length;
      CellPainter[] newPainters = new CellPainter[max - columnCount];
      if (startIndex != 0)
      {
        System.arraycopy(_cellPainters, 0, newPainters, 0, startIndex);
      }
      if ((max - columnCount) != startIndex)
      {
        System.arraycopy(_cellPainters, (startIndex + columnCount),
                         newPainters, startIndex,
                         (max - (startIndex + columnCount)));
      }
      _cellPainters = newPainters;
    }

    if (_cellInputHandlers != null)
    {
      int max = _cellInputHandlers.length;
      CellInputHandler[] newInputHandlers = new CellInputHandler[max - columnCount];
      if (startIndex != 0)
      {
        System.arraycopy(_cellInputHandlers, 0, newInputHandlers, 0, startIndex);
      }
      if ((max - columnCount) != startIndex)
      {
        System.arraycopy(_cellInputHandlers, (startIndex + columnCount),
                         newInputHandlers, startIndex,
                         (max - (startIndex + columnCount)));
      }
      _cellInputHandlers = newInputHandlers;
    }
    return;
  }

  // Drawing flags
  private boolean _drawFocusCellHighlite;

  // Selection data
  private int _focusColumn = -1;
  private int _focusRow = -1;

  private int _preferredColumns;
  private int _preferredRows;

  // Editor input handling data
  private Component _editControl; // for editing cells
  private GridKeyAdapter _keyAdapter;
  private boolean _removing;

  private CellPainter[] _cellPainters;
  private CellInputHandler[] _cellInputHandlers;

  private Cell _anchorCell;
  private Cell _mouseCell;
  private Cell _moveCell;

  // Attached scrollbars
  private Adjustable _hAdjustable;
  private Adjustable _vAdjustable;
  private GeometryManager _columnGM; // column geometry manager
  private GridKeyNavigator _keyNavigator;

  private TwoDDataSource _dataSource;

  private boolean _scrollByColumn;
  private boolean _scrollByRow;

  private AppearanceManager _appearanceManager;

  private CellPainter _defaultPainter;
  private CellInputHandler _defaultInputHandler;

  private GeometryManager _rowGM;  // row geometry manager

  private boolean _horizontalSeparatorsVisible;
  private boolean _verticalSeparatorsVisible;
  private Separator _horizontalSeparator;
  private Separator _verticalSeparator;

  // gridlines around border
  private CanvasSeparatorBorder _leftBorder;
  private CanvasSeparatorBorder _topBorder;


  // event manager
  private ListenerManager _cellSelectListeners;
  private ListenerManager _colSelectListeners;
  private ListenerManager _rowSelectListeners;
  private ListenerManager _focusListeners;
  private ListenerManager _editListeners;
  private ListenerManager _scrollListeners;

  // selection model
  private GridSelection _gridSelection;
}
