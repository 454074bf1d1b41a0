package oracle.ewt.popup;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * A component that shows a tooltip value.  ToolTipManager pops it up over
 * the component the mouse rests on.
 */
public interface ToolTip
{
  /**
   * The background colour of tooltips.
   */
  public static final Color TOOLTIP_BACKGROUND = SystemColor.info;

  /**
   * Sets the value to show, a String or another Object.
   */
  public void setToolTipValue(Object value);
}
