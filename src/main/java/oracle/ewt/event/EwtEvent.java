package oracle.ewt.event;

import java.awt.AWTEvent;

/**
 * Base class of the EWT events.  EWT event ids start above
 * <code>AWTEvent.RESERVED_ID_MAX</code>, so that the events can go through
 * <code>Component.processEvent()</code>.
 */
public abstract class EwtEvent extends AWTEvent
{
  public EwtEvent(Object source, int id)
  {
    super(source, id);
  }
}
