package oracle.ewt.event;

/**
 * Event fired when the user asks for help on a component; its id is
 * 2000 (<code>RESERVED_ID_MAX + 1</code>).
 */
public class HelpEvent extends EwtEvent
{
  public HelpEvent(Object source, int id)
  {
    super(source, id);
  }
}
