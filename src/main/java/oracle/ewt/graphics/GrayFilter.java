/*
 * Fades images toward white and grey through one shared, lazily created filter: each channel is
 * averaged with 255, those three are averaged into one grey, and alpha is kept. Black, for
 * example, becomes 127 grey. canFilterIndexColorModel lets palette images be filtered through
 * their colour table.
 */
package oracle.ewt.graphics;

import java.awt.image.RGBImageFilter;

public class GrayFilter extends RGBImageFilter
{
    private GrayFilter()
    {
        canFilterIndexColorModel = true;
    }

    public static GrayFilter getFilter()
    {
        if(_sFilter == null)
            _sFilter = new GrayFilter();
        return _sFilter;
    }

    public int filterRGB(int x, int y, int rgb)
    {
        int r = (((rgb & 0xff0000) + 0xff0000) / 2) & 0xff0000;
        int g = (((rgb & 0xff00) + 0xff00) / 2) & 0xff00;
        int b = ((rgb & 0xff) + 0xff) / 2 & 0xff;
        int sum = (r >> 16) + (g >> 8) + b;
        sum /= 3;
        rgb = (rgb & 0xff000000) | sum | sum << 8 | sum << 16;
        return rgb;
    }

    private static GrayFilter _sFilter;
}
