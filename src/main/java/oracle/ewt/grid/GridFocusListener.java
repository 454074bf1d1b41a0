package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the focus cell changes of a Grid.
 */
public interface GridFocusListener extends EventListener
{
  public void focusCellChanging(GridEvent e);

  public void focusCellChanged(GridEvent e);
}
