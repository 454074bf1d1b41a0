package oracle.help.util;

import java.awt.image.RGBImageFilter;

//************************************************************

/**
 * Filter for replacing a selected color with the default background color.
 * The selected color is int 16750848 (255, 150, 0)
 */

//************************************************************

class OrangeFilter extends RGBImageFilter
{

    private int _defaultbg;

    public OrangeFilter(int defaultbg)
    {
        _defaultbg = defaultbg;
    }

    public int filterRGB(int x, int y, int rgb)
    {    //drop the alpha bits, keeping only the RGB value
        // Only the RGB bits are compared, so the color matches at any alpha. A match returns
        // _defaultbg whole, alpha bits included.
        int a =  rgb & 0xffffff;

        if (a == 16750848) //sync this with the icons
            return _defaultbg;
        else
            return rgb;
    }
}
