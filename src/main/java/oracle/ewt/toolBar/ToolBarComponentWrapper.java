package oracle.ewt.toolBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Puts an AWT component into a ToolBar.  The ToolBar holds the
 * component as a child and keeps it at the item's bounds.
 */
public class ToolBarComponentWrapper extends ToolBarItem
{
  public ToolBarComponentWrapper(Component component, int id)
  {
    _component = component;
  }

  public Component getComponent()
  { return _component; }

  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    _component.setVisible(visible);
  }

  protected Dimension getPreferredSize(boolean horizontal)
  {
    return _component.getPreferredSize();
  }

  void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
    _component.setBounds(x, y, width, height);
  }

  protected void paint(Graphics g)
  {
    // the component paints itself
  }

  private Component _component;
}
