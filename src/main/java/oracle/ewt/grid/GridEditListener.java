package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the cell edits of a Grid.
 */
public interface GridEditListener extends EventListener
{
  public void cellEditing(GridEvent e);

  public void cellEdited(GridEvent e);
}
