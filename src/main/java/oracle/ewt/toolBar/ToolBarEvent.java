package oracle.ewt.toolBar;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a ToolBar about one of its items.  The source is the
 * ToolBar.  Ids: 2000 action (an enabled button was clicked),
 * 2001 mouse entered a button, 2002 mouse exited a button,
 * 2003 mouse pressed on a button.
 */
public class ToolBarEvent extends EwtEvent
{
  public static final int ITEM_ACTION  = 2000;
  public static final int ITEM_ENTERED = 2001;
  public static final int ITEM_EXITED  = 2002;
  public static final int ITEM_PRESSED = 2003;

  public ToolBarEvent(ToolBar source, int id, ToolBarItem item)
  {
    super(source, id);
    _item = item;
  }

  /**
   * Returns the item the event is about.
   */
  public ToolBarItem getItem()
  { return _item; }

  private ToolBarItem _item;
}
