package oracle.ewt.grid;

import java.awt.Color;
import java.awt.SystemColor;

import oracle.ewt.graphics.Appearance;

/**
 * The default appearance manager of a Grid: every cell has the same
 * appearance.  Unless one is set, it is made from the colors and the font
 * of the Grid, with the system's text highlight colors for selected cells.
 */
public class SingleAppearanceManager extends AppearanceManager
{
  /**
   * Creates an appearance manager.
   */
  public SingleAppearanceManager()
  {
  }

  public void setParent(
    Grid grid)
  {
    super.setParent(grid);
    if ((_appearance == null) && (grid != null))
    {
      _appearance = _createAppearance(grid);
    }
  }

  /**
   * Returns a copy of the appearance of the cells.
   */
  public Appearance getAppearance()
  {
    return _getAppearance().copy();
  }

  /**
   * Sets the appearance of the cells; a copy is kept.
   */
  public void setAppearance(
    Appearance appearance)
  {
    _appearance = appearance.copy();
    Grid grid = getParent();
    if (grid != null)
    {
      grid.repaintCanvas();
    }
  }

  public Appearance getCellPaintingAppearance(
    int column,
    int row)
  {
    return _getAppearance();
  }

  /**
   * Returns the appearance itself, creating the default one if needed.
   */
  Appearance _getAppearance()
  {
    if (_appearance == null)
    {
      _appearance = _createAppearance(getParent());
    }
    return _appearance;
  }

  private static Appearance _createAppearance(
    Grid grid)
  {
    Appearance appearance = new Appearance();
    if (grid != null)
    {
      appearance.setForeground(grid.getForeground());
      appearance.setBackground(grid.getBackground());
      appearance.setFont(grid.getFont());
      appearance.setSelectFont(grid.getFont());
    }
    if (appearance.getForeground() == null)
    {
      appearance.setForeground(new Color(SystemColor.textText.getRGB()));
    }
    if (appearance.getBackground() == null)
    {
      appearance.setBackground(new Color(SystemColor.text.getRGB()));
    }
    appearance.setSelectForeground(SystemColor.textHighlightText);
    appearance.setSelectBackground(SystemColor.textHighlight);
    return appearance;
  }

  private Appearance _appearance;
}
