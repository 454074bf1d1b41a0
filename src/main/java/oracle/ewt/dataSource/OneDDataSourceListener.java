package oracle.ewt.dataSource;

import java.util.EventListener;

/**
 * The listener interface for changes to a OneDDataSource.
 */
public interface OneDDataSourceListener extends EventListener
{
  /**
   * Items have been added to the data source.
   */
  public void itemsAdded(OneDDataSourceEvent e);

  /**
   * Items have been removed from the data source.
   */
  public void itemsRemoved(OneDDataSourceEvent e);

  /**
   * Items of the data source have changed and must be redrawn.
   */
  public void invalidateItems(OneDDataSourceEvent e);
}
