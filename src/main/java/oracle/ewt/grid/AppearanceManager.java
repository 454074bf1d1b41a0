package oracle.ewt.grid;

import oracle.ewt.graphics.Appearance;

/**
 * Supplies the Appearance (colors, fonts, insets, justification) with which
 * each cell of a Grid is painted and edited.  Columns and rows are
 * data-source indices.
 * @see SingleAppearanceManager
 * @see ComplexAppearanceManager
 */
public abstract class AppearanceManager
{
  /**
   * Attaches the manager to a Grid; null detaches it.
   */
  public void setParent(
    Grid grid)
  {
    _grid = grid;
  }

  /**
   * Returns the Grid the manager is attached to, or null.
   */
  public Grid getParent()
  {
    return _grid;
  }

  /**
   * Returns the appearance to paint the cell with; never null.  The
   * returned object must not be changed.
   */
  public abstract Appearance getCellPaintingAppearance(int column, int row);

  /**
   * Rows were added to the data source.
   */
  public void rowsAdded(
    int start,
    int count)
  {
  }

  /**
   * Rows were removed from the data source.
   */
  public void rowsRemoved(
    int start,
    int count)
  {
  }

  /**
   * Columns were added to the data source.
   */
  public void columnsAdded(
    int start,
    int count)
  {
  }

  /**
   * Columns were removed from the data source.
   */
  public void columnsRemoved(
    int start,
    int count)
  {
  }

  private Grid _grid;
}
