package oracle.ewt.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Lays out the button row of a wizard: one right-aligned row of equally
 * sized buttons separated by a gap.  The built-in buttons are added with
 * their names as constraints ("Cancel", "Help", "Back", "Next", "Apply",
 * "Finish"); other components are custom buttons.  Room for a number of
 * custom buttons can be reserved so that the row does not move when
 * custom buttons come and go.  Invisible components take no room.
 */
public class WizardRowLayout implements LayoutManager2
{
  public WizardRowLayout(int gap)
  {
    _gap = gap;
  }

  public void setReservedButtonSpaces(int spaces)
  {
    _reserved = spaces;
  }

  public int getReservedButtonSpaces()
  {
    return _reserved;
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    if (constraints instanceof String)
      _names.put(comp, constraints);
  }

  public void addLayoutComponent(String name, Component comp)
  {
    addLayoutComponent(comp, name);
  }

  public void removeLayoutComponent(Component comp)
  {
    _names.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Dimension cell = _getCellSize(parent);
    int slots = _getSlotCount(parent);
    Insets insets = parent.getInsets();

    int width = slots * cell.width + Math.max(0, slots - 1) * _gap;

    return new Dimension(width + insets.left + insets.right,
                         cell.height + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container parent)
  {
  }

  public void layoutContainer(Container parent)
  {
    Dimension cell = _getCellSize(parent);
    Insets insets = parent.getInsets();
    Dimension size = parent.getSize();

    int height = Math.min(cell.height, size.height - insets.top - insets.bottom);
    int y = insets.top;

    // right-align; empty reserved slots stay on the left
    int count = parent.getComponentCount();
    int x = size.width - insets.right;

    for (int i = count - 1; i >= 0; i--)
    {
      Component c = parent.getComponent(i);

      if (!c.isVisible())
        continue;

      x -= cell.width;
      c.setBounds(x, y, cell.width, height);
      x -= _gap;
    }
  }

  private Dimension _getCellSize(Container parent)
  {
    int width = 0;
    int height = 0;
    int count = parent.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component c = parent.getComponent(i);
      Dimension d = c.getPreferredSize();

      // invisible buttons may become visible; size the cell for all
      width = Math.max(width, d.width);
      height = Math.max(height, d.height);
    }

    return new Dimension(width, height);
  }

  private int _getSlotCount(Container parent)
  {
    int builtIn = 0;
    int custom = 0;
    int count = parent.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component c = parent.getComponent(i);

      if (!c.isVisible())
        continue;

      if (_names.containsKey(c))
        builtIn++;
      else
        custom++;
    }

    return builtIn + Math.max(custom, _reserved);
  }

  private int _gap;
  private int _reserved;
  private Hashtable _names = new Hashtable();
}
