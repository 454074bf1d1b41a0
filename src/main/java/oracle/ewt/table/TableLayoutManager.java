/*
 * Keeps one component reference per named role, set by addLayoutComponent and cleared by
 * removeLayoutComponent. The size methods and layoutContainer read the header sizes and visibility
 * from the table on each call, so the parent must be a SpreadTable. Preferred and minimum sizes
 * are the grid's size plus the header sizes and the insets. A hidden header takes no space, and
 * the grid grows into it.
 */
package oracle.ewt.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the parts of a SpreadTable, added by the names "columnHeader",
 * "rowHeader" and "grid": the column header across the top, the row header
 * down the left below it, and the grid in the rest.  The header sizes come
 * from the table; a header the table does not show is hidden.
 */
class TableLayoutManager implements LayoutManager
{
  public TableLayoutManager()
  {
  }

  /**
   * Other names are ignored. A second component under the same name replaces the reference but
   * stays in the container.
   */
  public void addLayoutComponent(String name, Component comp)
  {
    if ("columnHeader".equals(name))
    {
      _columnHeader = comp;
    }
    else if ("rowHeader".equals(name))
    {
      _rowHeader = comp;
    }
    else if ("grid".equals(name))
    {
      _grid = comp;
    }
  }

  /**
   * Matched by identity; a component that holds none of the roles is ignored.
   */
  public void removeLayoutComponent(Component comp)
  {
    if (comp == _columnHeader)
    {
      _columnHeader = null;
    }
    else if (comp == _rowHeader)
    {
      _rowHeader = null;
    }
    else if (comp == _grid)
    {
      _grid = null;
    }
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    // With no grid the result is just the header sizes plus the insets.
    Dimension size = (_grid == null) ? new Dimension() :
                                       _grid.getPreferredSize();
    return _addHeaders(parent, size);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    Dimension size = (_grid == null) ? new Dimension() :
                                       _grid.getMinimumSize();
    return _addHeaders(parent, size);
  }

  public void layoutContainer(Container parent)
  {
    // The cast throws ClassCastException if this manager is set on any other container.
    SpreadTable table = (SpreadTable)parent;
    Insets insets = parent.getInsets();
    Dimension size = parent.getSize();
    int x = insets.left;
    int y = insets.top;
    int width = size.width - insets.left - insets.right;
    int height = size.height - insets.top - insets.bottom;

    // Both are 0 for a hidden header, so the grid then starts at the inset corner.
    int headerHeight = _getColumnHeaderHeight(table);
    int headerWidth = _getRowHeaderWidth(table);

    if (_columnHeader != null)
    {
      // Visibility is reapplied on every layout, so toggling it on the table takes effect at the
      // next layout.
      _columnHeader.setVisible(table.isColumnHeaderVisible());
      // For example, a width of 400, a row header of 50 and a header height of 20 give bounds
      // (left+50, top, 350, 20).
      _columnHeader.setBounds(x + headerWidth, y,
                              width - headerWidth, headerHeight);
    }
    if (_rowHeader != null)
    {
      _rowHeader.setVisible(table.isRowHeaderVisible());
      // Starts below the column header, leaving the top-left corner empty.
      _rowHeader.setBounds(x, y + headerHeight,
                           headerWidth, height - headerHeight);
    }
    if (_grid != null)
    {
      _grid.setBounds(x + headerWidth, y + headerHeight,
                      width - headerWidth, height - headerHeight);
    }
  }

  private Dimension _addHeaders(Container parent, Dimension size)
  {
    SpreadTable table = (SpreadTable)parent;
    Insets insets = parent.getInsets();
    // For example, a 300x200 grid, a row header 40 wide, a column header 20 high and insets of 2
    // on each side give 344x224.
    return new Dimension(size.width + _getRowHeaderWidth(table) +
                           insets.left + insets.right,
                         size.height + _getColumnHeaderHeight(table) +
                           insets.top + insets.bottom);
  }

  private static int _getColumnHeaderHeight(SpreadTable table)
  {
    if (!table.isColumnHeaderVisible())
    {
      return 0;
    }
    // Negative sizes from the table are clamped to 0 so they cannot push the grid outside the
    // area.
    return Math.max(table.getColumnHeaderHeight(), 0);
  }

  private static int _getRowHeaderWidth(SpreadTable table)
  {
    if (!table.isRowHeaderVisible())
    {
      return 0;
    }
    return Math.max(table.getRowHeaderWidth(), 0);
  }

  /**
   * Each reference is null until added under its name, and layout skips a null part.
   */
  private Component _columnHeader;
  private Component _rowHeader;
  private Component _grid;
}
