package oracle.ewt.header;

import java.util.EventListener;

/**
 * The listener interface for the scrolling of a Header.
 */
public interface HeaderScrollListener extends EventListener
{
  /**
   * Called during a scroll, before itemScrolled reports its end.
   */
  public void itemScrolling(HeaderEvent e);

  public void itemScrolled(HeaderEvent e);
}
