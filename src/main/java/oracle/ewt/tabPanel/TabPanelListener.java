package oracle.ewt.tabPanel;

import java.util.EventListener;

/**
 * Listener for the page selection of a TabPanel.
 */
public interface TabPanelListener extends EventListener
{
  /**
   * Called after the selected page changed (event 2001).
   */
  public void tabPanelSelectionChanged(TabPanelEvent e);

  /**
   * Called before the selected page changes (event 2000); the
   * change may be vetoed by cancelling the event.
   */
  public void tabPanelSelectionChanging(TabPanelEvent e);
}
