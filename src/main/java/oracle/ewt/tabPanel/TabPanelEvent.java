package oracle.ewt.tabPanel;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a TabPanel.  The ids are 2000 (selection changing)
 * and 2001 (selection changed).
 */
public class TabPanelEvent extends EwtEvent
{
  /**
   * Creates an event about <cit>page</cit>, which may be null.
   */
  public TabPanelEvent(TabPanel source, int id, TabPanelPage page)
  {
    super(source, id);
    _page = page;
  }

  /**
   * Returns the page the event is about, or null.
   */
  public TabPanelPage getPage()
  { return _page; }

  private TabPanelPage _page;
}
