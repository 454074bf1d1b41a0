package oracle.ewt.toolBar;

import java.util.EventListener;

/**
 * Listener for the mouse moving over the buttons of a ToolBar.
 */
public interface ToolBarMouseListener extends EventListener
{
  /**
   * Called when the mouse enters a button.
   */
  public void toolBarItemMouseEntered(ToolBarEvent e);

  /**
   * Called when the mouse leaves a button.
   */
  public void toolBarItemMouseExited(ToolBarEvent e);

  /**
   * Called when a mouse button is pressed on a button.
   * Does nothing unless overridden.
   */
  public default void toolBarItemMousePressed(ToolBarEvent e)
  {
  }
}
