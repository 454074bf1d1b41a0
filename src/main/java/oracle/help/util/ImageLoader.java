/*
 * Loads an image resource relative to a component's class and returns a copy passed through an
 * OrangeFilter built from a background colour, light gray by default. A null location or a
 * resource that cannot be found gives null.
 */
package oracle.help.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import oracle.ewt.graphics.ImageUtils;

public class ImageLoader
{
    /**
     * Same as the three-argument form with light gray as the background colour.
     */
    public static Image loadImage(Component container, String imageLocation)
    {
        return loadImage(container, imageLocation, 
                         (java.awt.Color.lightGray));
    }

    public static Image loadImage(Component container, String imageLocation,
                                  java.awt.Color bgColor)
    {
        Image image = null; 
        if (imageLocation != null)
        {
            // Resolved relative to the class of the given component, so the path is looked up next
            // to that component's class.
            Image baseImage = ImageUtils.getImageResource(container.getClass(), 
                                                          imageLocation);
            if (baseImage == null)
            {
                return null;
            }

            OrangeFilter orangeFilter = new OrangeFilter(bgColor.getRGB());
            // The filtered copy is created through the component, so the image comes from that
            // component's toolkit.
            image = container.createImage(new 
                           FilteredImageSource(baseImage.getSource(), 
                                               orangeFilter));
        }
        return image;
    }
}
