package oracle.ewt.button;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a PulsingButton when it starts and stops pulsing.
 */
public class PulsingButtonEvent extends EwtEvent
{
  /**
   * The button started pulsing.
   */
  public static final int PULSE_START_PULSING = RESERVED_ID_MAX + 1;

  /**
   * The button stopped pulsing.
   */
  public static final int PULSE_END_PULSING = RESERVED_ID_MAX + 2;

  public PulsingButtonEvent(Object source, int id)
  {
    super(source, id);
  }
}
