package oracle.ewt.grid;

import oracle.ewt.border.Border;
import oracle.ewt.graphics.separator.SeparatorPainter;

// The separator line along an edge of the Grid, stopping where its canvas ends.
class CanvasSeparatorBorder extends oracle.ewt.border.CanvasSeparatorBorder
{
  CanvasSeparatorBorder(int thickness, SeparatorPainter painter,
                        int orientation)
  {
    super(thickness, painter, orientation);
  }

  CanvasSeparatorBorder(int thickness, SeparatorPainter painter,
                        int orientation, Border child)
  {
    super(thickness, painter, orientation, child);
  }
}
