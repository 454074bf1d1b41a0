package oracle.ewt.graphics;

import java.awt.Color;

/**
 * A utility class to provide helpful routines to manipulate
 * colors.
 *
 */
public class ColorUtils
{
  /** NTSC weight for the red component for conversion to luminance */
  public static final double NTSC_WEIGHT_RED   = 0.299;

  /** NTSC weight for the green component for conversion to luminance */
  public static final double NTSC_WEIGHT_GREEN = 0.587;

  /** NTSC weight for the blue component for conversion to luminance */
  public static final double NTSC_WEIGHT_BLUE  = 0.114;

  /**
   * Get the approximate luminance for the color in a fast manner.
   * This uses a calculate of r/4 + g/2 + b/4
   * @param color the color to find the luminance of
   * @return the luminance for the color
   * @see #getNTSCLuminance
   */
  static public int getApproximateLuminance( Color color )
  {
    // The shifts truncate, so white gives 63+127+63 = 253, never 255.
    return ((color.getRed() >> 2) + (color.getGreen() >> 1) +
      (color.getBlue() >> 2));
  }

  /**
   * Get the luminance for the color in standard NTSC weighting
   *
   * @param color the color to find the luminance for
   * @return the NTSC weighted luminance for the color
   * @see #getApproximateLuminance
   */
  static public double getNTSCLuminance( Color color )
  {
    return ((NTSC_WEIGHT_RED * color.getRed())   +
	    (NTSC_WEIGHT_GREEN * color.getGreen()) +
	    (NTSC_WEIGHT_BLUE * color.getBlue()));
  }

  /**
   * Modifies a color by making it lighter or darker by the given amount.
   * The change depends on the luminance of the color: a very light color
   * asked to be lightened is darkened instead, a dark color is lightened
   * more strongly, and a dark color asked to be darkened is lightened
   * slightly instead.
   *
   * @param color to be modified
   * @param percent amount to add to each component, from -255 to 255;
   *            if this value is negative then the color will be darkened
   *            and if it is positive it will be lightened
   *
   */
  static public Color shadeColor(Color color, int percent)
  {
    // The result is clamped to 0 to 255 per component, and alpha is dropped: the returned Color is
    // always opaque.
    if ((percent < -255) || (percent > 255))
      throw new IllegalArgumentException();

    int luminance = getApproximateLuminance(color);

    // now make lighter percentage
    if (percent > 0)
    {
      // Unary minus binds before >>. With luminance above 229, 51 becomes (-51)>>1 = -26, a
      // darkening. With luminance below 51, 51 becomes 51+12 = 63.
      if (luminance > _LIGHT_LUMINANCE)
        percent =  - percent >> 1;
      else
      if (luminance < _DARK_LUMINANCE)
        percent += percent >> 2;
    }
    else
    {
      // For a dark color, -51 becomes 25+12 = 37, a slight lightening. Other negative amounts are
      // left unchanged.
      if (luminance < _DARK_LUMINANCE)
        percent = (- percent >> 1) + ((- percent >> 1) >> 1);
    }

    Color ret_color = null;

    // Only the low end is clamped when darkening and only the high end when lightening. After the
    // adjustment above the amount can reach 318, which the 255 clamp absorbs.
    if (percent < 0)
    {
      ret_color = new Color(_darkenComponent(color.getRed(), percent),
			    _darkenComponent(color.getGreen(), percent),
			    _darkenComponent(color.getBlue(), percent));
    }
    else
      ret_color = new Color(_lightenComponent(color.getRed(), percent),
			    _lightenComponent(color.getGreen(), percent),
			    _lightenComponent(color.getBlue(), percent));

    return ret_color;
  }

  /**
   * Lighten a color just a little.
   * @param color to be modified
   * @return the lighter shade of the color
   */
  static public final Color lighterShadeColor(Color color)
  {
    return shadeColor(color, DEFAULT_LIGHTER_CHANGE);
  }

  /**
   * Darken a color just a little.
   * @param color to be modified
   * @return the darker shade of the color
   */
  static public final Color darkerShadeColor(Color color)
  {
    return shadeColor(color, -DEFAULT_LIGHTER_CHANGE);
  }

  static private final int _darkenComponent(int component, int percent)
  {
    int new_component = component + percent;

    if (new_component < 0)
      new_component = 0;

    return new_component;
  }

  static private final int _lightenComponent(int component, int percent)
  {
    int new_component = component + percent;

    if (new_component > 255)
      new_component = 255;

    return new_component;
  }

  static public final int DEFAULT_LIGHTER_CHANGE = 51;    // 20% of full range
  static private final int _LIGHT_LUMINANCE = 229;        // 10% from end
  /**
   * Integer division gives 51.
   */
  private static final int _DARK_LUMINANCE = 255 / 5;     // still totally dark
}
