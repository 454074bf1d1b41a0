package oracle.ewt.painter;

import java.awt.Color;

/**
 * What a painter is told about the component it paints for.
 */
public interface PaintContext
{
  /**
   * Returns the background colour of the component being painted.
   */
  public Color getPaintBackground();
}
