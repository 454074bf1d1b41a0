package oracle.ewt.lwAWT;

import java.awt.Graphics;

import oracle.ewt.help.HelpCapable;
import oracle.ewt.help.HelpProvider;
import oracle.ewt.popup.PopupFrame;

/**
 * A frame that paints its lightweight children through a double buffer,
 * so that they do not flicker, and that can hold lightweight popups.
 * <p>
 * The frame is the top of the help chain of its components: a component
 * without a HelpProvider of its own uses the frame's.
 */
public class BufferedFrame extends PopupFrame
    implements DoubleBufferer, HelpCapable
{
    public BufferedFrame()
    {
    }

    public BufferedFrame(String title)
    {
	super(title);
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

    //-------------------------------------------------------------------------
    //
    // HelpCapable
    //

    /**
     * Sets the HelpProvider that shows the help of the components in
     * this frame that have none of their own.
     */
    public void setHelpProvider(HelpProvider provider)
    {
	_helpProvider = provider;
    }

    public HelpProvider getHelpProvider()
    {
	return _helpProvider;
    }

    /**
     * The frame has no help topic of its own.
     */
    public String getHelpTopic()
    {
	return null;
    }

    /**
     * The frame has no help book of its own.
     */
    public Object getHelpBook()
    {
	return null;
    }

    private HelpProvider _helpProvider;
}
