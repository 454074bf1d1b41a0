package oracle.ewt.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * A listener told about every event a component processes, before and
 * after the component's own processing of it.
 */
public interface AnyEventListener extends EventListener
{
  public void processEventStart(EventObject e);

  public void processEventEnd(EventObject e);
}
