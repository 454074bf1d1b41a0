package oracle.ewt.dataSource;

import java.util.EventListener;

/**
 * The listener interface for changes to a TwoDDataSource.
 */
public interface TwoDDataSourceListener extends EventListener
{
  /**
   * Rows have been added to the data source.
   */
  public void rowsAdded(TwoDDataSourceEvent e);

  /**
   * Rows have been removed from the data source.
   */
  public void rowsRemoved(TwoDDataSourceEvent e);

  /**
   * Rows of the data source have changed and must be redrawn.
   */
  public void invalidateRows(TwoDDataSourceEvent e);

  /**
   * Columns have been added to the data source.
   */
  public void columnsAdded(TwoDDataSourceEvent e);

  /**
   * Columns have been removed from the data source.
   */
  public void columnsRemoved(TwoDDataSourceEvent e);

  /**
   * Columns of the data source have changed and must be redrawn.
   */
  public void invalidateColumns(TwoDDataSourceEvent e);

  /**
   * A block of cells has changed and must be redrawn.
   */
  public void invalidateCells(TwoDDataSourceEvent e);
}
