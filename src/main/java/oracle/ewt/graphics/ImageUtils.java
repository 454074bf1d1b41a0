/*
 * Loads GIF images bundled as class resources into AWT images and blocks until each one has
 * finished loading or failed. getCommonImage maps a name to images/<name>.gif and caches the
 * result. Both it and getImageResource fall back to one shared placeholder image. The private
 * Loader observer does the waiting for loadImage and loadImages, and createDisabledImage grays an
 * image through GrayFilter.
 */
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;

public class ImageUtils
{

  /**
   * The cache keeps every result, including the placeholder, so a missing name is never retried;
   * "check", for example, loads images/check.gif. A null name throws, because Hashtable rejects
   * null keys.
   */
  public static Image getCommonImage(String name)
  {
    Hashtable hashtable;
    if((hashtable = _imageCache) == null)
      hashtable = _imageCache = new Hashtable(3);
    if(hashtable.containsKey(name))
      return (Image)hashtable.get(name);
    Class class1;
    if(_sImageUtilsClass != null)
      class1 = _sImageUtilsClass;
    else
      class1 = _sImageUtilsClass = classForName("oracle.ewt.graphics.ImageUtils");
    Image image = getImageResource(class1, (new StringBuffer("images/")).append(name).append(".gif").toString());
    hashtable.put(name, image);
    return image;
  }

  /**
   * A null from the private loader is replaced by the shared placeholder.
   */
  public static Image getImageResource(Class class1, String s)
  {
    Image image = _getImageResource(class1, s);
    if(image == null)
      image = getNotLoadedImage();
    return image;
  }

  public static Image getNotLoadedImage()
  {
    if(_sNotLoadedImage == null)
      _sNotLoadedImage = _createImage("");
    return _sNotLoadedImage;
  }

  public static Image createDisabledImage(Image image)
  {
    ImageFilter imagefilter = GrayFilter.getFilter();
    java.awt.image.ImageProducer imageproducer = image.getSource();
    java.awt.image.ImageProducer imageproducer1 = new FilteredImageSource(imageproducer, imagefilter);
    return Toolkit.getDefaultToolkit().createImage(imageproducer1);
  }

  /**
   * Blocks the caller until the image finishes or fails, and returns true only if frame bits or
   * all bits arrived.
   */
  public static boolean loadImage(Image image)
  {
    ImageUtils.Loader loader = new ImageUtils.Loader();
    loader.start(image);
    return loader.waitFor(image);
  }

  /**
   * Every image is started first so they load together, and then each is waited on. The && skips
   * the remaining waits after the first failure, and an empty array gives true.
   */
  public static boolean loadImages(Image aimage[])
  {
    boolean flag = true;
    ImageUtils.Loader loader = new ImageUtils.Loader();
    for(int i = 0; i < aimage.length; i++)
      loader.start(aimage[i]);

    for(int j = 0; j < aimage.length; j++)
      flag = flag && loader.waitFor(aimage[j]);

    return flag;
  }


  private static Image _getImageResource(Class class1, String s)
  {
    Image image = null;
    byte abyte0[] = null;
    InputStream inputstream = class1.getResourceAsStream(s);
    if(inputstream != null)
      try
      {
        // available() is only a hint: when it returns 0 the buffer starts empty and the first pass
        // grows it.
        int i = inputstream.available();
        abyte0 = new byte[i];
        int j = 0;
        boolean flag;
        do
        {
          // The buffer grows by 1024 bytes whenever it is full, and the loop stops when read
          // returns -1. With 1500 bytes and available() at 0, for example, it grows to 1024,
          // fills, grows to 2048, takes the other 476 bytes and is trimmed to 1500.
          if(j == abyte0.length)
            abyte0 = Arrays.copyOf(abyte0, j + 1024);
          int k = inputstream.read(abyte0, j, abyte0.length - j);
          if(k > 0)
            j += k;
          flag = k > 0;
        } while(flag);
        abyte0 = Arrays.copyOf(abyte0, j);
      }
      catch(IOException ioexception) { }
      finally
      {
        try
        {
          inputstream.close();
        }
        catch(IOException ioexception1) { }
      }
    // A null buffer means the resource was not found, and a decode that ends in error or abort
    // also yields null.
    if(abyte0 != null)
    {
      image = Toolkit.getDefaultToolkit().createImage(abyte0);
      boolean flag1 = loadImage(image);
      if(!flag1)
        image = null;
    }
    return image;
  }

  private static Image _createImage(String data)
  {
    // Each char is narrowed to its low byte and passed on as raw image data.
    int i = data.length();
    byte abyte0[] = new byte[i];
    for(int j = 0; j < i; j++)
      abyte0[j] = (byte)data.charAt(j);

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    return toolkit.createImage(abyte0);
  }

  private ImageUtils()
  {
  }

  /**
   * Rethrows a missing class as an unchecked NoClassDefFoundError.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException cnfe)
    {
      NoClassDefFoundError err = new NoClassDefFoundError(cnfe.getMessage());
      throw err;
    }
  }

  static Class _sImageUtilsClass;

  private static Hashtable _imageCache;

  public static final String CHECK_IMAGE = "check";
  public static final String EXPAND_IMAGE = "expand";
  public static final String COLLAPSE_IMAGE = "collapse";
  private static final String _NOLOAD_DATA = "";
  private static Image _sNotLoadedImage;

  //---------------------------------------------------------------------
  //  Inner classes
  //---------------------------------------------------------------------
  
  // Used to manage the loading of Image objects.
  private static class Loader implements ImageObserver
  {
    /**
     * Registers this observer and starts loading at the image's own size (-1, -1) without
     * blocking.
     */
    public synchronized void start(Image image)
    {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      toolkit.prepareImage(image, -1, -1, this);
    }

    public synchronized boolean waitFor(Image image)
    {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      int i;
      do
      {
        // 0xf0 covers FRAMEBITS, ALLBITS, ERROR and ABORT. This method and imageUpdate share the
        // monitor, so no update can slip in between the check and wait().
        if(((i = toolkit.checkImage(image, -1, -1, this)) & 0xf0) != 0)
          break;
        try
        {
          wait();
        }
        catch(InterruptedException _ex)
        {
          return false;
        }
      } while(true);
      // Success means FRAMEBITS or ALLBITS (0x30); ERROR or ABORT alone returns false.
      if((i & 0x30) == 0)
        return false;
      else
        return true;
    }

    public synchronized boolean imageUpdate(Image img,
                                            int infoflags,
                                            int x,
                                            int y,
                                            int width,
                                            int height)
    {
      // Wakes every waiter, and each one rechecks its own image, because one Loader serves several
      // images in loadImages. Returning false stops further updates.
      if((infoflags & 0xf0) != 0)
      {
        notifyAll();
        return false;
      } else
      {
        return true;
      }
    }

    Loader()
    {
    }
  }
}
