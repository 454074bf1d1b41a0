package oracle.ewt.header;

import oracle.ewt.event.Cancelable;

/**
 * A Header event announcing a change that a listener can veto by calling
 * <code>cancel()</code>.
 */
public class HeaderValidateEvent extends HeaderEvent
  implements Cancelable
{
  public HeaderValidateEvent(Object source, int id, int item)
  {
    super(source, id, item);
  }

  /**
   * Vetoes the change.
   */
  public void
  cancel()
  {
    _cancelled = true;
  }

  /**
   * Returns whether a listener vetoed the change.
   */
  public boolean
  isCancelled()
  {
    return _cancelled;
  }

  private boolean _cancelled;
}
