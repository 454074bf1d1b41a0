package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the row selection events of a SpreadTable.
 */
public interface TableRowSelectListener extends EventListener
{
  public void rowSelecting(TableEvent e);

  public void rowSelected(TableEvent e);

  public void rowDeselecting(TableEvent e);

  public void rowDeselected(TableEvent e);
}
