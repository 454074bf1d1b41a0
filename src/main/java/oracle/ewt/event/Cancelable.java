package oracle.ewt.event;

/**
 * An event whose action can be vetoed by a listener.  The source checks
 * <code>isCancelled()</code> after the event has been delivered.
 */
public interface Cancelable
{
  public void cancel();

  public boolean isCancelled();
}
