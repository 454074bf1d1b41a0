package oracle.ewt.event;

import java.util.EventListener;

/**
 * Listener told when help is requested.
 */
public interface HelpListener extends EventListener
{
  public void helpRequested(HelpEvent e);
}
