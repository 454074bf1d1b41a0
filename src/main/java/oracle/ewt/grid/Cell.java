package oracle.ewt.grid;

/**
 * The position of one cell of a Grid: a data-source column and row.
 */
public class Cell
{
  /**
   * Creates a cell position.
   */
  public Cell(
    int column,
    int row)
  {
    this.column = column;
    this.row = row;
  }

  /**
   * The data-source index of the column.
   */
  public int column;

  /**
   * The data-source index of the row.
   */
  public int row;
}
