package oracle.ewt.lwAWT;

import java.awt.Graphics;

import oracle.ewt.popup.PopupPanel;

/**
 * A panel that paints its lightweight children through a double buffer,
 * so that they do not flicker, and that can hold lightweight popups.
 */
public class BufferedPanel extends PopupPanel implements DoubleBufferer
{
    public BufferedPanel()
    {
    }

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
