package oracle.ewt.tabBar;

import oracle.ewt.event.Cancelable;

/**
 * The vetoable "selection changing" event of a TabBar.  The sender
 * dispatches it synchronously and reads <code>isCancelled()</code>
 * afterwards.
 */
public class TabBarValidateEvent extends TabBarEvent implements Cancelable
{
  public TabBarValidateEvent(TabBar source, int id, TabBarItem item)
  {
    super(source, id, item);
  }

  public boolean isCancelled()
  { return _cancelled; }

  public void cancel()
  { _cancelled = true; }

  private boolean _cancelled;
}
