package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the cell selection events of a SpreadTable.
 */
public interface TableCellSelectListener extends EventListener
{
  public void cellSelecting(TableEvent e);

  public void cellSelected(TableEvent e);

  public void cellDeselecting(TableEvent e);

  public void cellDeselected(TableEvent e);
}
