package oracle.ewt.border;

import java.awt.Color;

/**
 * The object a Border is painted for, usually a component: it gives the
 * border its colours and is told when the border changes.
 */
public interface BorderManager
{
  public Color getBorderBackground();

  public Color getBorderForeground();

  /**
   * Called when the border's look changed.
   */
  public void borderRepaintNotify();

  /**
   * Called when the border's insets changed.
   */
  public void borderResizeNotify();
}
