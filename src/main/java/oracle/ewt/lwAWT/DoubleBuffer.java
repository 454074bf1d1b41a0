package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.Graphics;

/**
 * An off-screen image that an area of a component is painted into
 * before it is copied to the screen in one go.
 * <p>
 * A paint through the buffer is bracketed by <code>beginPaint</code>,
 * which hands out a Graphics onto the off-screen image, and
 * <code>endPaint</code>, which copies the painted area to the screen.
 *
 * @see BalkingDoubleBuffer
 */
public abstract class DoubleBuffer
{
    /**
     * Starts painting the area (x, y, w, h), in the coordinates of the
     * component, through this buffer.
     *
     * @param c the component being painted (used to create the image)
     * @return a Graphics onto the buffer, translated and clipped so that
     *         the component paints as it would onto the screen, or null
     *         if the buffer cannot be used now; the caller must then
     *         paint directly and not call <code>endPaint</code>
     */
    public abstract Graphics beginPaint(Component c, int x, int y,
					int w, int h);

    /**
     * Copies the area painted since <code>beginPaint</code> into the
     * given Graphics (in the same coordinates) and releases the buffer.
     */
    public abstract void endPaint(Graphics g);
}
