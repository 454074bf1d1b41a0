package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.util.Locale;

/**
 * What a TextWrapper needs to know to wrap text, and where it sends the
 * lines.
 */
public interface WrapInfo
{
  /**
   * Returns the width in pixels the lines must fit in.
   */
  public int getWrapWidth();

  public FontMetrics getFontMetrics();

  public Locale getLocale();

  /**
   * Adds the line <code>text[start, end)</code>; <code>end</code> is also
   * where the next line starts.  Returns false to stop the wrapping.
   */
  public boolean addLine(String text, int start, int end);
}
