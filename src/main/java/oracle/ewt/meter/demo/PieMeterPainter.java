package oracle.ewt.meter.demo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.MeterPainter;

// ---------------------------------------------------------------------------
/**
 * This is an example for constructing a custom <b>MeterPainter</b>.
 * You set the pie fill color and whether the fill arc should sweep in
 * a clockwise or counter-clockwise style from 12 o'clock over a 360 degree span.
 */
public class PieMeterPainter
  implements MeterPainter
{
  //---------------------------------------------------------------------------
  public PieMeterPainter()
  {
    // A null color makes paint() use the Graphics' current color, and the default fill sweeps
    // clockwise.
    this(null, true);
  }

  //---------------------------------------------------------------------------
  public PieMeterPainter (
    Color  pieColor,
    boolean clockwise) {
    _clockwiseFill = clockwise;
    _pieColor = pieColor;
  }

  //---------------------------------------------------------------------------
  public void setPieColor( Color c)
  {
    if (getPieColor() != c)
    {
      _pieColor = c;
    }
  }

  //---------------------------------------------------------------------------
  public Color getPieColor()
  {
    return _pieColor;
  }

  //---------------------------------------------------------------------------
  public boolean isClockwiseFill()
  {
    return _clockwiseFill;
  }

  //---------------------------------------------------------------------------
  public void setClockwiseFill( boolean clockwiseFill)
  {
    if (isClockwiseFill() != clockwiseFill)
    {
      _clockwiseFill = clockwiseFill;
    }
  }

  //---------------------------------------------------------------------------
  public void paint (
    Graphics      g,
    int           width,
    int           height,
    Color         outerBg,
    boolean       enabled,
    boolean       focused,
    BoundedRangeModel model
  )
  {
    // Save current color in case we replace it
    Color oldColor = g.getColor();

    int value = model.getValue();
    int minVal = model.getMinimum();
    int maxVal = model.getMaximum();

    // FOREGROUND
    Color newColor = getPieColor();
    if( newColor != null) {
      g.setColor(newColor);
    } else {
      // With no pie color, the arc is drawn in whatever color the caller left on the Graphics.
      g.setColor(oldColor);
    }

    double complete;
    // The two end values are set directly, so an empty or full meter is exactly 0 or 360 degrees
    // and skips the division.
    if (value == minVal)
    {
      complete = 0.0;
    }
    else if (value == maxVal)
    {
      complete = 1.0;
    }
    else
    {
      // For example, min 0, max 200 and value 50 give 0.25, which becomes 90 degrees.
      complete = (((double)value - (double)minVal) /
                  (maxVal - minVal));
    }

    // The cast truncates, so 0.999 of a span draws 359 degrees, not 360.
    int angle = (int)(complete * 360);

    // AWT fillArc sweeps counter-clockwise for positive angles, so a clockwise fill needs a
    // negative sweep.
    if (isClockwiseFill())
      angle = -angle;

    // A start angle of 90 is 12 o'clock. The arc fills the whole width by height box, so a
    // non-square meter draws an ellipse.
    g.fillArc(0, 0, width, height, 90, angle);

    // Restore previous color
    g.setColor(oldColor);
  }

  //---------------------------------------------------------------------------
  /**
   * No text is painted inside the meter, so a fixed 40x40 size
   * is returned.
   */
  public Dimension getPreferredSize (
    BoundedRangeModel model,
    FontMetrics fontMetrics)
  {
    int calculatedWidth = 40;
    int calculatedHeight = 40;
    return new Dimension(calculatedWidth, calculatedHeight);
  }

  //---------------------------------------------------------------------------
  public Dimension getMinimumSize (
    BoundedRangeModel model,
    FontMetrics fontMetrics)
  {
    // Same as the preferred size
    return getPreferredSize(model, fontMetrics);
  }

  //---------------------------------------------------------------------------
  private boolean _clockwiseFill;
  private Color   _pieColor;
}
