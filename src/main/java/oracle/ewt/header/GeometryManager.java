package oracle.ewt.header;

/**
 * The one-dimensional layout of the items of a Header: the size and
 * visibility of each item, the order in which the items are displayed,
 * and the pixel position of each item; the same as the Grid's.
 */
class GeometryManager extends oracle.ewt.grid.GeometryManager
{
  GeometryManager(
    int itemCount)
  {
    super(itemCount);
  }
}
