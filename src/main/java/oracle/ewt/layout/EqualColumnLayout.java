/*
 * Both sizing and placement rebuild the same cell size and visible count from the children on each
 * call, so nothing is cached between calls. The layout shrinks cells only when the container is
 * too small, and never enlarges them.
 */
package oracle.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out in one column of cells
 * of the same size, the largest preferred size of the components, a gap
 * apart, centred in the container.
 */
public class EqualColumnLayout implements LayoutManager
{
  public EqualColumnLayout(int gap)
  {
    _gap = gap;
  }

  public void addLayoutComponent(String name, Component c)
  {
  }

  public void removeLayoutComponent(Component c)
  {
  }

  public Dimension preferredLayoutSize(Container target)
  {
    Insets insets = target.getInsets();
    Dimension cell = _getCellSize(target);
    int count = _getVisibleCount(target);
    int height = 0;

    // The gap lies only between cells: three cells 20 high with a gap of 5 give 3*20 + 2*5 = 70,
    // and no visible children give 0.
    if (count > 0)
      height = count * cell.height + (count - 1) * _gap;

    return new Dimension(insets.left + cell.width + insets.right,
                         insets.top + height + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return preferredLayoutSize(target);
  }

  public void layoutContainer(Container target)
  {
    int count = _getVisibleCount(target);

    // Returning here also keeps the division by count below from dividing by zero.
    if (count == 0)
      return;

    Insets insets = target.getInsets();
    Dimension size = target.getSize();
    int availWidth  = size.width - insets.left - insets.right;
    int availHeight = size.height - insets.top - insets.bottom;
    Dimension cell  = _getCellSize(target);

    // shrink the cells if the column does not fit
    int maxCellHeight = (availHeight - (count - 1) * _gap) / count;

    // With 60 available, three cells and a gap of 5, (60 - 10) / 3 = 16, so cells 20 high shrink
    // to 16. If the gaps alone exceed the space, the height is held at 0.
    if (cell.height > maxCellHeight)
      cell.height = Math.max(maxCellHeight, 0);

    if (cell.width > availWidth)
      cell.width = Math.max(availWidth, 0);

    int columnHeight = count * cell.height + (count - 1) * _gap;
    // The offsets are clamped at 0, so a column taller than the space starts at the top inset.
    int x = insets.left + Math.max((availWidth - cell.width) / 2, 0);
    int y = insets.top + Math.max((availHeight - columnHeight) / 2, 0);
    int n = target.getComponentCount();

    // Hidden children are skipped exactly as in _getVisibleCount, so y advances once per counted
    // cell.
    for (int i = 0; i < n; i++)
    {
      Component c = target.getComponent(i);

      if (c.isVisible())
      {
        c.setBounds(x, y, cell.width, cell.height);
        y += cell.height + _gap;
      }
    }
  }

  private int _getVisibleCount(Container target)
  {
    int count = 0;
    int n = target.getComponentCount();

    for (int i = 0; i < n; i++)
    {
      if (target.getComponent(i).isVisible())
        count++;
    }

    return count;
  }

  /**
   * The width and the height may come from different components.
   */
  private Dimension _getCellSize(Container target)
  {
    Dimension cell = new Dimension(0, 0);
    int n = target.getComponentCount();

    for (int i = 0; i < n; i++)
    {
      Component c = target.getComponent(i);

      if (c.isVisible())
      {
        Dimension d = c.getPreferredSize();

        cell.width  = Math.max(cell.width, d.width);
        cell.height = Math.max(cell.height, d.height);
      }
    }

    return cell;
  }

  private int _gap;
}
