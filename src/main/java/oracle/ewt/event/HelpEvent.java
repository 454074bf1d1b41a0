package oracle.ewt.event;

/**
 * Event fired when the user asks for help on a component.
 */
public class HelpEvent extends EwtEvent
{
  /**
   * Help has been requested.
   */
  public static final int HELP_REQUESTED = RESERVED_ID_MAX + 1;

  public HelpEvent(Object source, int id)
  {
    super(source, id);
  }
}
