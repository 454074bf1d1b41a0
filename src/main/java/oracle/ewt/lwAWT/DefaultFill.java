package oracle.ewt.lwAWT;

import java.awt.Graphics;

import oracle.ewt.painter.BackgroundFill;
import oracle.ewt.painter.Fill;
import oracle.ewt.painter.PaintContext;

/**
 * The fill a LWComponent uses until it is given another one: transparent
 * while the component has no background colour of its own, an opaque
 * fill in the background colour once it has one.
 */
class DefaultFill extends Fill
{
    private DefaultFill(boolean transparent)
    {
	_transparent = transparent;
    }

    /**
     * Returns the fill that paints nothing.
     */
    static Fill getTransparentFill()
    {
	return _sTransparentFill;
    }

    /**
     * Returns the fill that fills the area with the background colour.
     */
    static Fill getOpaqueFill()
    {
	return _sOpaqueFill;
    }

    public boolean isTransparent()
    {
	return _transparent;
    }

    public boolean damageOnResize()
    {
	return false;
    }

    public void paint(Graphics g, int width, int height, PaintContext context)
    {
	if (!_transparent)
	{
	    BackgroundFill.getFill().paint(g, width, height, context);
	}
    }

    private boolean _transparent;

    private static final Fill _sTransparentFill = new DefaultFill(true);
    private static final Fill _sOpaqueFill = new DefaultFill(false);
}
