package oracle.ewt.grid;

import java.util.EventListener;

/**
 * The listener interface for the scrolling of a Grid.
 */
public interface GridScrollListener extends EventListener
{
  public void columnScrolling(GridEvent e);

  public void columnScrolled(GridEvent e);

  public void rowScrolling(GridEvent e);

  public void rowScrolled(GridEvent e);
}
