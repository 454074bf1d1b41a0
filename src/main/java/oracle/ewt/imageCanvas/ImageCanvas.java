package oracle.ewt.imageCanvas;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import oracle.ewt.lwAWT.LWComponent;

/**
 * A lightweight component that shows an image, centred.  Its preferred
 * size is the size of the image; it is laid out again when the size of
 * an image still loading becomes known.
 */
public class ImageCanvas extends LWComponent
{
  public ImageCanvas(Image image)
  {
    _image = image;
  }

  public Image getImage()
  {
    return _image;
  }

  public void setImage(Image image)
  {
    if (image != _image)
    {
      _image = image;
      invalidate();
      repaint();
    }
  }

  public void paintInterior(Graphics g)
  {
    Image image = _image;

    if (image == null)
      return;

    Dimension size = getSize();
    int width  = image.getWidth(this);
    int height = image.getHeight(this);

    if (width < 0 || height < 0)
      return;

    g.drawImage(image, (size.width - width) / 2, (size.height - height) / 2,
                this);
  }

  public Dimension getPreferredSize()
  {
    Image image = _image;

    if (image == null)
      return new Dimension(0, 0);

    return new Dimension(Math.max(0, image.getWidth(this)),
                         Math.max(0, image.getHeight(this)));
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public boolean imageUpdate(Image image, int infoflags,
                             int x, int y, int width, int height)
  {
    if (image == _image &&
        (infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0)
    {
      // the size is known now: lay the parent out again
      invalidate();

      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          Container parent = getParent();

          if (parent != null)
            parent.validate();
        }
      });
    }

    return super.imageUpdate(image, infoflags, x, y, width, height);
  }

  private Image _image;
}
