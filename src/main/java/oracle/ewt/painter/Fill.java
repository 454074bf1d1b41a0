package oracle.ewt.painter;

import java.awt.Graphics;

/**
 * Paints the background of a component.
 */
public abstract class Fill
{
  protected Fill()
  {
  }

  /**
   * Returns true if the fill leaves parts of the area unpainted, so that
   * whatever lies beneath the component must be painted first.
   */
  public abstract boolean isTransparent();

  /**
   * Returns true if what the fill paints depends on the size of the area,
   * so that the whole area must be repainted when it is resized.
   */
  public abstract boolean damageOnResize();

  /**
   * Paints the area from (0, 0) to (width, height).
   */
  public abstract void paint(Graphics g, int width, int height,
                             PaintContext context);
}
