package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Graphics;

import oracle.ewt.popup.PopupDialog;

/**
 * A dialog that paints its lightweight children through a double
 * buffer, so that they do not flicker, and that can hold lightweight
 * popups.
 * <p>
 * All events go through <code>processEventImpl</code>, which subclasses
 * override to handle events of their own (AWT's processEvent would drop
 * events it does not know).
 */
public class BufferedDialog extends PopupDialog implements DoubleBufferer
{
    public BufferedDialog(Frame frame, boolean modal)
    {
	super(frame, modal);
    }

    public BufferedDialog(Frame frame, String title)
    {
	super(frame, title);
    }

    public BufferedDialog(Frame frame, String title, boolean modal)
    {
	super(frame, title, modal);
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

    protected void processEvent(AWTEvent e)
    {
	processEventImpl(e);
    }

    /**
     * Processes an event; by default as AWT does.
     */
    protected void processEventImpl(AWTEvent e)
    {
	super.processEvent(e);
    }
}
