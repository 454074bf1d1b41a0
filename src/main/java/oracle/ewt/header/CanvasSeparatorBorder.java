package oracle.ewt.header;

import oracle.ewt.graphics.separator.SeparatorPainter;

// The separator line along an edge of the Header, stopping where its canvas ends.
class CanvasSeparatorBorder extends oracle.ewt.border.CanvasSeparatorBorder
{
  CanvasSeparatorBorder(int thickness, SeparatorPainter painter,
                        int orientation)
  {
    super(thickness, painter, orientation);
  }
}
