package oracle.ewt.tabBar;

import java.util.EventListener;

/**
 * Listener for the selection and layout events of a TabBar.
 */
public interface TabBarListener extends EventListener
{
  /**
   * Called after the selected item changed (event 2001).
   */
  public void tabBarSelectionChanged(TabBarEvent e);

  /**
   * Called before the selected item changes (event 2000); the
   * change may be vetoed by cancelling the event.
   */
  public void tabBarSelectionChanging(TabBarEvent e);

  /**
   * Called after the items were laid out again (event 2002).
   */
  public void tabBarLayoutChanged(TabBarEvent e);
}
