/*
 * Adds a cancel flag to the page event so that a listener can veto the page selection change.
 */
package oracle.ewt.tabPanel;

import oracle.ewt.event.Cancelable;

/**
 * The vetoable "selection changing" event of a TabPanel.
 */
public class TabPanelValidateEvent extends TabPanelEvent implements Cancelable
{
  public TabPanelValidateEvent(TabPanel source, int id, TabPanelPage page)
  {
    super(source, id, page);
  }

  public boolean isCancelled()
  { return _cancelled; }

  public void cancel()
  { _cancelled = true; }

  /**
   * Starts false; only cancel() changes it, and only ever to true.
   */
  private boolean _cancelled;
}
