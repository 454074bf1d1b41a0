package oracle.ewt.toolBar;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An empty gap between toolbar items.
 */
public class ToolBarSeparator extends ToolBarItem
{
  /**
   * Returns the length of the gap along the bar.
   */
  public int getSeparatorSize()
  { return _size; }

  /**
   * Sets the length of the gap along the bar.
   */
  public void setSize(int size)
  {
    _size = size;

    ToolBar parent = getParent();
    if (parent != null)
      parent.invalidate();
  }

  protected Dimension getPreferredSize(boolean horizontal)
  {
    return horizontal ? new Dimension(_size, 0) : new Dimension(0, _size);
  }

  protected void paint(Graphics g)
  {
  }

  private static final int _DEFAULT_SIZE = 8;

  private int _size = _DEFAULT_SIZE;
}
