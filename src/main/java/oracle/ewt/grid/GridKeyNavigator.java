package oracle.ewt.grid;

import java.awt.event.KeyEvent;

/**
 * Computes the new focus cell of a Grid for the navigation keys.  Each
 * method returns the new focus cell; the current cell or null means that
 * the focus does not move.
 * @see StandardNavigator
 * @see WrappingNavigator
 */
public interface GridKeyNavigator
{
  public Cell up(Grid grid, Cell current, KeyEvent event);

  public Cell down(Grid grid, Cell current, KeyEvent event);

  public Cell left(Grid grid, Cell current, KeyEvent event);

  public Cell right(Grid grid, Cell current, KeyEvent event);

  public Cell home(Grid grid, Cell current, KeyEvent event);

  public Cell end(Grid grid, Cell current, KeyEvent event);

  public Cell pageUp(Grid grid, Cell current, KeyEvent event);

  public Cell pageDown(Grid grid, Cell current, KeyEvent event);

  public Cell tab(Grid grid, Cell current, KeyEvent event, boolean backwards);

  public Cell enter(Grid grid, Cell current, KeyEvent event,
                    boolean backwards);
}
