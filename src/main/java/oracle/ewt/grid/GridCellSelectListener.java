package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the cell selection events of a Grid.
 */
public interface GridCellSelectListener extends EventListener
{
  public void cellSelecting(GridEvent e);

  public void cellSelected(GridEvent e);

  public void cellDeselecting(GridEvent e);

  public void cellDeselected(GridEvent e);
}
