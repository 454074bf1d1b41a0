package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the column selection events of a Grid.
 */
public interface GridColSelectListener extends EventListener
{
  public void columnSelecting(GridEvent e);

  public void columnSelected(GridEvent e);

  public void columnDeselecting(GridEvent e);

  public void columnDeselected(GridEvent e);
}
