package oracle.ewt.toolBar;

import java.util.EventListener;

/**
 * Listener for clicks on toolbar buttons.  It may be registered on a
 * single button or on the whole ToolBar.
 */
public interface ToolBarActionListener extends EventListener
{
  /**
   * Called when an enabled button was clicked.
   */
  public void toolBarItemActionPerformed(ToolBarEvent e);
}
