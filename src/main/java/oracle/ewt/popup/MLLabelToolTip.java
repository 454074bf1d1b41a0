package oracle.ewt.popup;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.SystemColor;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;

/**
 * A multi-line label tool tip.
 */
public class MLLabelToolTip
  extends MultiLineLabel
  implements ToolTip
{
  /**
   * Returns the default MLLabelToolTip.
   */
  public static ToolTip getToolTip()
  {
    // Created on the first call and shared by every caller. The constructor is public, so other
    // instances can still be built.
    if (_sToolTip == null)
    {
      _sToolTip = new MLLabelToolTip();
    }
    return _sToolTip;
  }

  /**
   * Sets the tool tip's value.
   */
  public void setToolTipValue(Object value)
  {
    // value must not be null; toString() on null throws NullPointerException.
    setText(value.toString());
  }

  /**
   * <P>Creates a <CODE>MLLabelToolTip</CODE> object.  Sets the default
   * font, border, background, and foreground values.</P>
   */
  public MLLabelToolTip()
  {
    // Set before the text, so long values break at word boundaries across lines.
    setTextWrapper(WordWrapper.getTextWrapper());

    Font tipFont = new Font("SansSerif", Font.PLAIN, 12);
    setFont(tipFont);
    setLayout(new BorderLayout());
    setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter(), new MarginBorder(0, 2, 0, 2)));
    setBackground(TOOLTIP_BACKGROUND);
    setForeground(SystemColor.infoText);
  }

  private static ToolTip  _sToolTip;
}
