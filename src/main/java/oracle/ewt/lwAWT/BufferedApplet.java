package oracle.ewt.lwAWT;

import java.awt.Graphics;

import oracle.ewt.popup.PopupApplet;

/**
 * An applet that paints its lightweight children through a double
 * buffer, so that they do not flicker, and that can hold lightweight
 * popups.
 */
public class BufferedApplet extends PopupApplet implements DoubleBufferer
{
    /**
     * Paints without clearing first; the buffered paint fills the
     * background itself.
     */
    public void update(Graphics g)
    {
	paint(g);
    }

    public void paint(Graphics g)
    {
	if (!SharedPainter.paintBuffered(g, this))
	{
	    super.paint(g);
	}
    }
}
