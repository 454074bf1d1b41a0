package oracle.ewt.button;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a PulsingButton when it starts pulsing (id 2000) and
 * stops pulsing (id 2001).
 */
public class PulsingButtonEvent extends EwtEvent
{
  public PulsingButtonEvent(Object source, int id)
  {
    super(source, id);
  }
}
