package oracle.ewt.popup;

/**
 * The tooltip value of a component whose tooltip depends on where the
 * mouse is, for example one tip per button of a toolbar.
 */
public interface ToolTipClient
{
  /**
   * Returns the value to show as tooltip for the point (x, y), in the
   * coordinates of the component, or null for no tooltip there.
   */
  public Object getToolTipValue(int x, int y);
}
