package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the column selection events of a SpreadTable.
 */
public interface TableColSelectListener extends EventListener
{
  public void columnSelecting(TableEvent e);

  public void columnSelected(TableEvent e);

  public void columnDeselecting(TableEvent e);

  public void columnDeselected(TableEvent e);
}
