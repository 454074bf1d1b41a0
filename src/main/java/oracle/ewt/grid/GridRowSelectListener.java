package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the row selection events of a Grid.
 */
public interface GridRowSelectListener extends EventListener
{
  public void rowSelecting(GridEvent e);

  public void rowSelected(GridEvent e);

  public void rowDeselecting(GridEvent e);

  public void rowDeselected(GridEvent e);
}
