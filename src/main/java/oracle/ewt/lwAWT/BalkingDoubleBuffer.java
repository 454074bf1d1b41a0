package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A double buffer that balks: while it is in use, by a nested paint or
 * by another thread, it refuses to serve, and the caller paints straight
 * onto its own Graphics instead of waiting.  A nested paint thus paints
 * into the buffer the outer paint is already filling.
 * <p>
 * The image grows to the largest area painted through it and is kept
 * for the next paint.
 */
public class BalkingDoubleBuffer extends DoubleBuffer
{
    public BalkingDoubleBuffer()
    {
    }

    public synchronized Graphics beginPaint(Component c, int x, int y,
					    int w, int h)
    {
	if (_graphics != null || w <= 0 || h <= 0)
	{
	    return null;
	}

	if (_image == null || w > _imageWidth || h > _imageHeight)
	{
	    int width = Math.max(w, _imageWidth);
	    int height = Math.max(h, _imageHeight);
	    Image image = c.createImage(width, height);

	    if (image == null)
	    {
		// Not displayable: nothing to create the image with
		return null;
	    }

	    if (_image != null)
	    {
		_image.flush();
	    }

	    _image = image;
	    _imageWidth = width;
	    _imageHeight = height;
	}

	Graphics g = _image.getGraphics();
	g.translate(-x, -y);
	g.clipRect(x, y, w, h);

	_graphics = g;
	_x = x;
	_y = y;
	_width = w;
	_height = h;

	return g;
    }

    public synchronized void endPaint(Graphics g)
    {
	if (_graphics == null)
	{
	    return;
	}

	_graphics.dispose();
	_graphics = null;

	g.drawImage(_image,
		    _x, _y, _x + _width, _y + _height,
		    0, 0, _width, _height,
		    null);
    }

    private Image _image;
    private int _imageWidth;
    private int _imageHeight;

    // graphics handed out by beginPaint; non-null while in use
    private Graphics _graphics;
    private int _x;
    private int _y;
    private int _width;
    private int _height;
}
