package oracle.ewt.table;

import java.util.EventListener;

/**
 * The listener interface for the focus cell changes of a SpreadTable.
 */
public interface TableFocusListener extends EventListener
{
  public void focusCellChanging(TableEvent e);

  public void focusCellChanged(TableEvent e);
}
