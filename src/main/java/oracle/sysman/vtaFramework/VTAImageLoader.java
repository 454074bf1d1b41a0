package oracle.sysman.vtaFramework;

import java.awt.Image;
import java.net.URL;

/**
 * Loads images from URLs.
 */
public interface VTAImageLoader
{
    /**
     * get an image corresponding to a URL.
     */
    public Image getImage(URL url);
}
