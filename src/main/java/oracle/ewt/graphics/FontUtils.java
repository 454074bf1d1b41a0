package oracle.ewt.graphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * <P><pre>
 * Provides common static font utility functions</pre></P>
 
 */

public class FontUtils
{
  /**
   * Static methods only; no instances.
   */
  private FontUtils()                   { }

  public static Font getDefaultDialogFont()
  {
    // Created on first request and reused. The logical names are mapped to real fonts by the
    // platform.
    if (_defaultDialogFont == null)
    {
      _defaultDialogFont = new Font("Dialog", Font.PLAIN, 12);
    }
    return _defaultDialogFont;
  }
  
  public static Font getDefaultSansSerifFont()
  {
    if (_defaultSansSerifFont == null)
    {
      _defaultSansSerifFont = new Font("SansSerif", Font.PLAIN, 12);
    }
    return _defaultSansSerifFont;
  }

  public static Font getDefaultSerifFont()
  {
    if (_defaultSerifFont == null)
    {
      _defaultSerifFont = new Font("Serif", Font.PLAIN, 12);
    }
    return _defaultSerifFont;
  }
  
  public static Font getDefaultMonospacedFont()
  {
    if (_defaultMonospacedFont == null)
    {
      _defaultMonospacedFont = new Font("Monospaced", Font.PLAIN, 12);
    }
    return _defaultMonospacedFont;
  }

  public static Font getDefaultDialogInputFont()
  {
    if (_defaultDialogInputFont == null)
    {
      _defaultDialogInputFont = new Font("DialogInput", Font.PLAIN, 12);
    }
    return _defaultDialogInputFont;
  }





  /**
   * Determines the average character width for the given font, using
   * the font metrics of the default toolkit, by calling
   * getAverageWidth(FontMetrics).
   */
  public static final int getAverageWidth(Font f)
  {
    // Uses the default toolkit's metrics, which can differ from those of a particular Graphics.
    Toolkit kit = Toolkit.getDefaultToolkit();
    FontMetrics metrics = kit.getFontMetrics(f);

    return getAverageWidth(metrics);
  }

  /**
   * Determines the average character width for the given font metrics.
   * Currently just the width of the character 'e' is returned.
   * @param metrics The font metrics to determine the average width for.
   *
   * @return The average width of the font in pixels.
   */
  public static int getAverageWidth(FontMetrics metrics)
  {
    // The width of 'e' is used as the average width.
    return metrics.charWidth('e');
  }

  private static Font _defaultDialogFont;
  private static Font _defaultSansSerifFont;
  private static Font _defaultSerifFont;
  private static Font _defaultMonospacedFont;
  private static Font _defaultDialogInputFont;
}
