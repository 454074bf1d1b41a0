package oracle.ewt.tabBar;

import java.awt.Component;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a TabBar.  The ids are 2000 (selection changing),
 * 2001 (selection changed) and 2002 (layout changed).
 */
public class TabBarEvent extends EwtEvent
{
  /**
   * Creates an event about <cit>item</cit>, which may be null.
   */
  public TabBarEvent(Component source, int id, TabBarItem item)
  {
    super(source, id);
    _item = item;
  }

  /**
   * Returns the item the event is about, or null.
   */
  public TabBarItem getItem()
  { return _item; }

  private TabBarItem _item;
}
