package oracle.ewt.dataSource;

/**
 * A two-dimensional table of data cells, always indexed by column first
 * and row second.  Listeners are told of every change after the change has
 * been made.
 */
public interface TwoDDataSource
{
  /**
   * Returns the number of columns.
   */
  public int getColumnCount();

  /**
   * Returns the number of rows.
   */
  public int getRowCount();

  /**
   * Returns the data of the specified cell.
   */
  public Object getData(int column, int row);

  /**
   * Replaces the data of the specified cell.
   */
  public void setData(int column, int row, Object data);

  /**
   * Registers a listener for changes to the table.
   */
  public void addDataSourceListener(TwoDDataSourceListener l);

  /**
   * Removes a registered listener.
   */
  public void removeDataSourceListener(TwoDDataSourceListener l);
}
