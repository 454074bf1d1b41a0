package oracle.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A card layout without card names: every child fills the inner area of
 * the container and only one of them is visible.  It keeps no state, so
 * one instance is shared by all containers; <code>flipToComponent</code>
 * shows a child and hides its siblings.
 */
public class NamelessCardLayout implements LayoutManager
{
  private NamelessCardLayout()
  {
  }

  public static LayoutManager getLayoutManager()
  {
    return _sLayout;
  }

  /**
   * Makes <code>c</code> the visible card of its parent.
   */
  public static void flipToComponent(Component c)
  {
    Container parent = c.getParent();

    if (parent == null)
      return;

    int count = parent.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = parent.getComponent(i);

      if (child != c)
        child.setVisible(false);
    }

    c.setVisible(true);
    parent.validate();
  }

  /**
   * A card added to a container that already shows one is hidden.
   */
  public void addLayoutComponent(String name, Component c)
  {
    Container parent = c.getParent();

    if (parent == null)
      return;

    int count = parent.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = parent.getComponent(i);

      if (child != c && child.isVisible())
      {
        c.setVisible(false);
        return;
      }
    }
  }

  public void removeLayoutComponent(Component c)
  {
  }

  public Dimension preferredLayoutSize(Container target)
  {
    return _getLayoutSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return _getLayoutSize(target, false);
  }

  public void layoutContainer(Container target)
  {
    Insets insets = target.getInsets();
    Dimension size = target.getSize();
    int count = target.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      target.getComponent(i).setBounds(
                insets.left, insets.top,
                size.width - insets.left - insets.right,
                size.height - insets.top - insets.bottom);
    }
  }

  // The largest preferred (or minimum) size of the cards, plus the insets
  private static Dimension _getLayoutSize(Container target, boolean preferred)
  {
    Insets insets = target.getInsets();
    int width  = 0;
    int height = 0;
    int count  = target.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component c = target.getComponent(i);
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();

      width  = Math.max(width, d.width);
      height = Math.max(height, d.height);
    }

    return new Dimension(insets.left + width + insets.right,
                         insets.top + height + insets.bottom);
  }

  private static final LayoutManager _sLayout = new NamelessCardLayout();
}
