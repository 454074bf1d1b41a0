package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import oracle.ewt.graphics.ImageUtils;

/**
 * Paints an image: one image when the owner is enabled, another when it
 * is disabled.  Without a disabled image, a greyed copy of the enabled
 * image is used.
 */
public class ImagePainter
{
  public ImagePainter(Image enabledImage, Image disabledImage)
  {
    _enabledImage  = enabledImage;
    _disabledImage = disabledImage;
  }

  /**
   * Paints the image for the given state with its top left corner at
   * (x, y).
   */
  public void paint(Graphics g, int x, int y, boolean enabled,
                    ImageObserver observer)
  {
    Image image = _getImage(enabled);

    if (image != null)
      g.drawImage(image, x, y, observer);
  }

  /**
   * Returns the size of the enabled image (0 x 0 while it is unknown).
   */
  public Dimension getSize(ImageObserver observer)
  {
    if (_enabledImage == null)
      return new Dimension(0, 0);

    return new Dimension(Math.max(0, _enabledImage.getWidth(observer)),
                         Math.max(0, _enabledImage.getHeight(observer)));
  }

  private Image _getImage(boolean enabled)
  {
    if (enabled || _enabledImage == null)
      return _enabledImage;

    if (_disabledImage == null)
      _disabledImage = ImageUtils.createDisabledImage(_enabledImage);

    return _disabledImage;
  }

  private Image _enabledImage;
  private Image _disabledImage;
}
