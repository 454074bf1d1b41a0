/*
 * Shows one image as a status bar item, sizing itself from the image. It acts as its own
 * ImageObserver, so the bar is laid out again once the image's size is known and repainted as
 * pixel data arrives.
 */
package oracle.ewt.statusBar;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;

import oracle.ewt.graphics.frame.FramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;

public class StatusBarImageItem extends StatusBarItem implements ImageObserver
{
  private Image _image;

  public StatusBarImageItem(Image image)
  {
    this(image, LoweredFramePainter.getFramePainter(), DEFAULT_SIZE, false);
  }

  public StatusBarImageItem(Image image, FramePainter framePainter, int minWidth,
                            boolean expanding)
  {
    super(framePainter, minWidth, expanding);
    _image = image;
  }

  public Image getImage()
  {
    return _image;
  }

  public int getMinimumHeight()
  {
    // getHeight returns -1 while the height is unknown, and since DEFAULT_SIZE is also -1 the
    // value passes through unchanged. For the width, this keeps the inherited getMinimumSize
    // asking again until a real width is known.
    int h = _image.getHeight(this);
    if (h == -1)
      h = DEFAULT_SIZE;
    return h;
  }

  public int getMinimumWidth()
  {
    int w = _image.getWidth(this);
    if (w == -1)
      w = DEFAULT_SIZE;
    return w;
  }

  public void paint(Graphics g)
  {
    Point loc = getLocation();
    // Draws the image at the item's top-left corner at its natural size, without scaling it to the
    // item's bounds.
    g.drawImage(_image, loc.x, loc.y, this);
  }

  public void setImage(Image image)
  {
    _image = image;
    // Only repaints; the minimum width already cached from the old image is not reset.
    repaint();
  }

  public boolean imageUpdate(Image img, int flags, int x, int y, int width,
                             int height)
  {
    // Once the width or height becomes known, the bar lays out again so that the item takes the
    // image's size.
    if ((flags & ImageObserver.HEIGHT) != 0 ||
        (flags & ImageObserver.WIDTH) != 0)
    {
      invalidateParent(true);
    }
    if ((flags & ImageObserver.FRAMEBITS) != 0 ||
        (flags & ImageObserver.ALLBITS) != 0)
    {
      repaint();
    }
    // Returning false on abort or completion stops further updates; otherwise more are requested.
    if ((flags & ImageObserver.ABORT) != 0 ||
        (flags & ImageObserver.ALLBITS) != 0)
    {
      return false;
    }
    return true;                // more data expected
  }

}
