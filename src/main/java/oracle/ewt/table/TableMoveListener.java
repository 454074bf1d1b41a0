package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the moving of SpreadTable columns and rows.
 */
public interface TableMoveListener extends EventListener
{
  public void columnMoving(TableEvent e);

  public void columnMoved(TableEvent e);

  public void rowMoving(TableEvent e);

  public void rowMoved(TableEvent e);
}
