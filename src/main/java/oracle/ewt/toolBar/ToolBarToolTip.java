package oracle.ewt.toolBar;

import oracle.ewt.popup.ToolTipClient;

/**
 * The tooltip value of a ToolBar: the help text of the item under
 * the mouse.
 */
public class ToolBarToolTip implements ToolTipClient
{
  public ToolBarToolTip(ToolBar bar)
  {
    _bar = bar;
  }

  /**
   * Returns the help text of the enabled or disabled button at (x, y),
   * or null over gaps, separators and buttons without help text.
   */
  public Object getToolTipValue(int x, int y)
  {
    ToolBarItem item = _bar.getItemAt(x, y);

    if (!(item instanceof ToolBarButton))
      return null;

    String text = item.getHelpText();

    return (text.length() == 0) ? null : text;
  }

  private ToolBar _bar;
}
