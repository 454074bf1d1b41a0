package oracle.ewt.header;

import java.util.EventListener;

/**
 * The listener interface for the moving of Header items.
 */
public interface HeaderMoveListener extends EventListener
{
  /**
   * Called during a move, before itemMoved reports its end.
   */
  public void itemMoving(HeaderEvent e);

  public void itemMoved(HeaderEvent e);
}
