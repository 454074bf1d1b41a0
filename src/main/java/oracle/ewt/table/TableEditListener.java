package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the cell edits of a SpreadTable.
 */
public interface TableEditListener extends EventListener
{
  public void cellEditing(TableEvent e);

  public void cellEdited(TableEvent e);
}
