package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the resizing of SpreadTable columns and rows.
 */
public interface TableResizeListener extends EventListener
{
  public void columnResizing(TableEvent e);

  public void columnResized(TableEvent e);

  public void rowResizing(TableEvent e);

  public void rowResized(TableEvent e);
}
