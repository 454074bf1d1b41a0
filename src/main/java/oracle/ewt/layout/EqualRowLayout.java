package oracle.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Lays the visible components of a container out in one row of cells of
 * the same size, the largest preferred size of the components, a gap
 * apart.  The row is aligned at the start, in the centre or at the end of
 * the container horizontally, and likewise vertically.
 */
public class EqualRowLayout implements LayoutManager
{
  /**
   * Alignment codes: at the start (left/top), in the centre, at the end
   * (right/bottom).
   */
  public static final int ALIGN_START  = 0;
  public static final int ALIGN_CENTER = 1;
  public static final int ALIGN_END    = 2;

  /**
   * Creates a layout centring the row in both directions.
   */
  public EqualRowLayout(int gap)
  {
    this(gap, ALIGN_CENTER, ALIGN_CENTER);
  }

  /**
   * @param gap                the space between two cells
   * @param alignment          the horizontal alignment of the row
   * @param verticalAlignment  the vertical alignment of the row
   */
  public EqualRowLayout(int gap, int alignment, int verticalAlignment)
  {
    _gap               = gap;
    _alignment         = alignment;
    _verticalAlignment = verticalAlignment;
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
    Dimension cell = getCellSize(target);
    int count = _getVisibleComponents(target).size();
    int width = 0;

    if (count > 0)
      width = count * cell.width + (count - 1) * _gap;

    return new Dimension(insets.left + width + insets.right,
                         insets.top + cell.height + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return preferredLayoutSize(target);
  }

  public void layoutContainer(Container target)
  {
    Insets insets = target.getInsets();
    Dimension size = target.getSize();
    Vector components = _getVisibleComponents(target);
    int count = components.size();

    if (count == 0)
      return;

    int availWidth  = size.width - insets.left - insets.right;
    int availHeight = size.height - insets.top - insets.bottom;
    Dimension cell  = getCellSize(target);

    // shrink the cells if the row does not fit
    int maxCellWidth = (availWidth - (count - 1) * _gap) / count;

    if (cell.width > maxCellWidth)
      cell.width = Math.max(maxCellWidth, 0);

    if (cell.height > availHeight)
      cell.height = Math.max(availHeight, 0);

    int rowWidth = count * cell.width + (count - 1) * _gap;
    int x = insets.left + _align(_alignment, availWidth - rowWidth);
    int y = insets.top + _align(_verticalAlignment, availHeight - cell.height);

    for (int i = 0; i < count; i++)
    {
      Component c = (Component)components.elementAt(i);

      c.setBounds(x, y, cell.width, cell.height);
      x += cell.width + _gap;
    }
  }

  /**
   * Returns the components to lay out, in the order they are placed in.
   * By default, the children of the container in their order.
   */
  protected Enumeration getComponentEnumeration(Container target)
  {
    Vector components = new Vector();
    int count = target.getComponentCount();

    for (int i = 0; i < count; i++)
      components.addElement(target.getComponent(i));

    return components.elements();
  }

  /**
   * Returns the size of every cell: the largest preferred width and
   * height of the visible components.
   */
  protected Dimension getCellSize(Container target)
  {
    Vector components = _getVisibleComponents(target);
    Dimension cell = new Dimension(0, 0);

    for (int i = 0; i < components.size(); i++)
    {
      Dimension d = ((Component)components.elementAt(i)).getPreferredSize();

      cell.width  = Math.max(cell.width, d.width);
      cell.height = Math.max(cell.height, d.height);
    }

    return cell;
  }

  private Vector _getVisibleComponents(Container target)
  {
    Vector components = new Vector();
    Enumeration e = getComponentEnumeration(target);

    while (e.hasMoreElements())
    {
      Component c = (Component)e.nextElement();

      if (c.isVisible())
        components.addElement(c);
    }

    return components;
  }

  private static int _align(int alignment, int space)
  {
    if (space <= 0 || alignment == ALIGN_START)
      return 0;

    if (alignment == ALIGN_END)
      return space;

    return space / 2;
  }

  private int _gap;
  private int _alignment;
  private int _verticalAlignment;
}
