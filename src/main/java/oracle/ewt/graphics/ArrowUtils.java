/*
 * Builds small two-colour arrow images in memory and caches one per direction in static fields,
 * each created on its first request. Each builder fills a byte array with index 0 for background
 * and 1 for arrow. It pairs the array with a two-entry IndexColorModel whose entry 0 is
 * transparent and whose entry 1 is the system control-text colour, then has the default Toolkit
 * create the image. The colour is read only when an image is first built, so cached arrows keep
 * the colour current at that moment.
 */
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * <P><pre>
 * ArrowUtils provides useful methods for creating arrow images.</pre></P>
 *
 */
public class ArrowUtils
{
  /**
   * Get right arrow.
   * @return An Image containing a right-pointing arrow.
   */
  public static Image getRightArrow()
  {
    if (_rightArrow == null)
      _rightArrow = _createHorizontalArrow(true);
    return _rightArrow;
  }

  /**
   * Get left arrow.
   * @return An Image containing a left-pointing arrow.
   */
  public static Image getLeftArrow()
  {
    if (_leftArrow == null)
      _leftArrow = _createHorizontalArrow(false);
    return _leftArrow;
  }

  /**
   * Get up arrow.
   * @return An Image containing an up-pointing arrow.
   */
  public static Image getUpArrow()
  {
    if (_upArrow == null)
      _upArrow = _createVerticalArrow(true);
    return _upArrow;
  }

  /**
   * Get down arrow.
   * @return An Image containing a down-pointing arrow.
   */
  public static Image getDownArrow()
  {
    if (_downArrow == null)
      _downArrow = _createVerticalArrow(false);
    return _downArrow;
  }

  private static Image _createVerticalArrow(boolean up)
  {
    int offset;
    int incr;

    byte[] colormap = _getColorArray();

    byte pixels[]   = new byte[_ARROW_WIDTH * _ARROW_HEIGHT];
    _zeroArray(pixels);

    // Up walks rows downward from row 0, and down walks upward from row 9, so the same four rows
    // come out mirrored.
    if (up)
    {
      offset = 0;
      incr   = _ARROW_WIDTH;
    }
    else
    {
      offset = (_ARROW_HEIGHT - 1) * _ARROW_WIDTH;
      incr   = -_ARROW_WIDTH;
    }
    // The arrow spans rows 3 to 6 of the 11-pixel-wide grid: 1, 3, 5 and then 7 pixels, all
    // centred on column 5. For down, row 6 gets the tip and row 3 the base.
    int i = offset + 3 * incr;
    pixels[i + 5] = 1;
    i += incr;
	for (int j = 4; j <= 6; j++) pixels[i + j] = 1;
    i += incr;
	for (int j = 3; j <= 7; j++) pixels[i + j] = 1;
    i += incr;
	for (int j = 2; j <= 8; j++) pixels[i + j] = 1;

    IndexColorModel icm =
        new IndexColorModel(8, 2, colormap, 0, false, 0);
    MemoryImageSource imageSrc =
        new MemoryImageSource(_ARROW_WIDTH, _ARROW_HEIGHT, icm, pixels, 0,
            _ARROW_WIDTH);
    return Toolkit.getDefaultToolkit().createImage(imageSrc);
  }

  private static Image _createHorizontalArrow(boolean right)
  {
    int offset;
    int incr;

    byte[] colormap = _getColorArray();

    byte pixels[] = new byte[_ARROW_WIDTH * _ARROW_HEIGHT];
    _zeroArray(pixels);
    if (right)
    {
      offset = 3;
    }
    else
    {
      offset = 6;
    }

    // Pixel rows here are 10 bytes wide, matching the image built below, so index 20 is row 2,
    // column 0.
    int i = 20;
    for (int j = 0; j <= 6; j++)
    {
      // k is the distance from the middle row, so the row lengths 4 - k run 1, 2, 3, 4, 3, 2, 1
      // over rows 2 to 8. For j = 3, a right arrow fills columns 3 to 6, and a left arrow fills
      // columns 6 down to 3.
      int k = 3 - j;
      if (k < 0)
      {
        k = -k;
      }
      for (int l = 4 - k; --l >= 0;)
      {
        if (right)
        {
          pixels[i + offset + l] = 1;
        }
        else
        {
          pixels[(i + offset) - l] = 1;
        }
      }
      i += _ARROW_WIDTH - 1;
    }

    // the horizontal arrow is the vertical one turned sideways
    IndexColorModel icm =
        new IndexColorModel(8, 2, colormap, 0, false, 0);
    // The image is 10 wide and 11 tall with a 10-byte scanline, so only the first 100 of the 110
    // bytes are read.
    MemoryImageSource imageSrc =
        new MemoryImageSource((_ARROW_WIDTH - 1), _ARROW_WIDTH, icm,
            pixels, 0, (_ARROW_WIDTH - 1));
    return Toolkit.getDefaultToolkit().createImage(imageSrc);
  }

  /**
   * Clears the first eight bytes, then doubles the cleared prefix with arraycopy. For 110 bytes,
   * the copies reach 16, 32 and 64 bytes, and a final copy of 46 bytes fills the rest.
   */
  private static void _zeroArray(byte ab[])
  {
    int i = ab.length;
    int j = i > 8 ? 8 : i;
    while (j-- > 0)
      ab[j] = 0;
    if (i <= 8)
    {
      return;
    }
    else
    {
      for (j = 8; j << 1 <= i; j <<= 1)
        System.arraycopy(ab, 0, ab, j, j);

      System.arraycopy(ab, 0, ab, j, i - j);
      return;
    }
  }

  /**
   * Six bytes give RGB triples for palette entries 0 and 1. Entry 0 is the transparent background,
   * so its black value is never seen.
   */
  private static byte[] _getColorArray()
  {
    byte[] colormap = new byte[6];
    // bg color
    colormap[0] = 0;
    colormap[1] = 0;
    colormap[2] = 0;
    // fg color
    int fg = SystemColor.controlText.getRGB();
    colormap[3] = (byte)((fg & 0xff0000) >> 16);
    colormap[4] = (byte)((fg & 0xff00) >> 8);
    colormap[5] = (byte)(fg & 0xff);
    return colormap;
  }


  private static final int _ARROW_WIDTH     = 11;
  private static final int _ARROW_HEIGHT    = 10;

  private static Image _upArrow;
  private static Image _downArrow;
  private static Image _rightArrow;
  private static Image _leftArrow;
}
