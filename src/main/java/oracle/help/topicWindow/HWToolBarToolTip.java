package oracle.help.topicWindow;

import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarToolTip;

/**
 * Tooltip value of the topic window's toolbar: shows the help text of
 * the toolbar item under the mouse, like ToolBarToolTip.
 */
public class HWToolBarToolTip extends ToolBarToolTip
{
  public HWToolBarToolTip(ToolBar bar)
  {
    super(bar);
  }
}
