package oracle.ewt.header;

import java.util.EventListener;

/**
 * The listener interface for the resizing of Header items.
 */
public interface HeaderResizeListener extends EventListener
{
  /**
   * Called during a resize, before itemResized reports its end.
   */
  public void itemResizing(HeaderEvent e);

  public void itemResized(HeaderEvent e);
}
