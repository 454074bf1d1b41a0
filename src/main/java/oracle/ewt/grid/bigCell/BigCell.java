package oracle.ewt.grid.bigCell;

import java.awt.Rectangle;

import oracle.ewt.grid.Grid;

/**
 * A rectangular block of grid cells sharing one data value, with its origin at (column, row)
 * spanning columnSpan columns and rowSpan rows. The data source stores the same instance in every
 * cell it covers.
 */
public class BigCell
{
  // = = = Public API = = =
  /**
   * Static API for getting at the BigCell containing a cell at the
   * specified grid location.  If the cell is part of a BigCell, the BigCell
   * which contains it is returned; otherwise null is returned.
   * <br><code>BigCell bigCell = BigCell.getBigCell( grid, column, row );
   *       if (bigCell == null) 
   *       { // not part of a bigcell
   *       }</code>
   *
   * @param grid the Grid containing the big cell
   * @param viewColumn the column index
   * @param viewRow the row index
   * @returns the corresponding big cell if it exists, or null
   **/
  public static BigCell getBigCell(Grid grid, int viewColumn, int viewRow)
  {
    // Any covered cell finds the bigcell, because the data source returns the same BigCell object
    // for each of them.
    Object data = grid.getDataSource().getData(viewColumn, viewRow);

    if (data instanceof BigCell)
      return (BigCell)data;

    return null;
  }
  /**
   * Computes the bounds of the cell/BigCell with the origin at the upper left
   * and a translation appropriate for the input coordinates.
   * 
   * @param grid the <code>Grid</code>
   * @param column the column index
   * @param row the row index
   * @returns the <code>Rectangle</code> bounds
   */
  public static Rectangle getCellBounds(Grid grid, int column, int row)
  {
    BigCell bc = BigCell.getBigCell(grid, column, row);

    Rectangle r = new Rectangle();
    // A plain cell's bounds start at 0,0 and are one column wide and one row high.
    if ( bc == null )
    {
      r.x = 0;
      r.y = 0;
      r.width = grid.getColumnWidth(column);
      r.height = grid.getRowHeight(row);
      return r;
    }

    // the cell bounds are translated by the offset of the requested cell
    // from the origin of the bigcell
    int left = 0;
    int top = 0;

    int bcColumn = bc.getColumn();
    int bcRow = bc.getRow();

    // these are used for a hack below.  They will be transposed 
    // to the translated position
    //
    int tempScrollX = grid.getColumnPosition(column);
    int tempScrollY = grid.getRowPosition(row);

    // The negated distance from the bigcell's origin to the requested cell. With the origin column
    // at 100 and the requested column at 160, x is -60, so the rectangle starts 60 pixels left of
    // the requested cell.
    int x = -(tempScrollX - grid.getColumnPosition(bcColumn));
    int y = -(tempScrollY - grid.getRowPosition(bcRow));

    int w = 0;
    int h = 0;
    int colCount = bc.getColumnCount();
    // Width is the sum of the spanned columns. A span of 3 with widths 40, 50 and 60 gives 150; a
    // span of 0 gives 0.
    for (int c = 0; c < colCount; c++)
      w += grid.getColumnWidth(c + bcColumn);
      
    int rowCount = bc.getRowCount();
    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
      h += grid.getRowHeight(rowIndex + bcRow);

    r.x = x;
    r.y = y;
    r.width = w;
    r.height = h;
    return r;
  }

  /**
   * A constructor that takes the span value for a bigcell and some
   * data.
   * @param column the colum value
   * @param columnSpan the column span
   * @param row the row value
   * @param rowSpan the row span
   * @param data the data value to be associated with the cell
   *
   **/
  public BigCell(int column, int columnSpan, int row, int rowSpan, Object data)
  {
    _data         = data;
    _column       = column;
    _columnSpan   = columnSpan;
    _row          = row;
    _rowSpan      = rowSpan;
  }

  /**
   * Access the data for this BigCell
   * @returns The data associated with this BigCell
   **/
  public Object getData()
  {
    return _data;
  }
  
  public void setData(Object data)
  {
    _data = data;
  }
  
  public int getColumnCount()
  {
    return _columnSpan;
  }
  
  public int getColumn()
  {
    return _column;
  }
  
  public int getRowCount()
  {
    return _rowSpan;
  }

  public int getRow()
  {
    return _row;
  }

  // = = = Private Space = = =
  private Object _data;
  private int _columnSpan;
  private int _column;
  
  private int _rowSpan;
  private int _row;
}
