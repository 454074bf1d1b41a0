package oracle.ewt.lwAWT;

import java.awt.Graphics;

/**
 * A component whose painting is split into its interior, painted over
 * its fill, and its children, painted over the interior.
 */
public interface InteriorPainter
{
    /**
     * Paints the interior of the component.
     */
    public void paintInterior(Graphics g);

    /**
     * Paints the children of the component.
     */
    public void paintChildren(Graphics g);
}
