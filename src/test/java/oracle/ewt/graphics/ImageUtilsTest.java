/*
 * Checks that ImageUtils.getImageResource decodes a whole image even when the resource stream's
 * available() reports a single byte. The custom ClassLoader defines Probe itself, so Probe's
 * defining loader is this one, and every stream it hands out answers available() with 1.
 */
package oracle.ewt.graphics;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.Test;

public class ImageUtilsTest
{
  public static class Probe
  {
  }

  @Test
  public void anImageResourceThatArrivesInPiecesIsReadWhole() throws Exception
  {
    // a class loaded over the network: its resource streams count only
    // the bytes that have arrived so far
    ClassLoader loader = new ClassLoader(getClass().getClassLoader())
    {
      protected Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
      {
        // Only Probe is defined here; every other class goes to the parent, so JUnit and the
        // platform classes stay shared.
        if (!name.equals(Probe.class.getName()))
          return super.loadClass(name, resolve);
        try
        {
          byte[] code = getParent().getResourceAsStream(
            name.replace('.', '/') + ".class").readAllBytes();
          return defineClass(name, code, 0, code.length);
        }
        catch (java.io.IOException e)
        {
          throw new ClassNotFoundException(name, e);
        }
      }

      public InputStream getResourceAsStream(String name)
      {
        return new FilterInputStream(super.getResourceAsStream(name))
        {
          public int available()
          {
            return 1;
          }
        };
      }
    };

    Image image = ImageUtils.getImageResource(
      loader.loadClass(Probe.class.getName()), "images/check.gif");
    // The result is not the not-loaded image, and its width is positive, so the full GIF was
    // decoded.
    assertNotSame(ImageUtils.getNotLoadedImage(), image);
    assertTrue(image.getWidth(null) > 0);
  }
}
