/*
 * Provides one shared tooltip that shows a single line of text inside a framed label. getToolTip
 * creates the instance on its first call, and setToolTipValue writes the string form of a value
 * into the inner label.
 */
package oracle.ewt.popup;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.SystemColor;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.LWLabel;

public class LabelToolTip
extends EwtComponent
implements ToolTip
{
  ///////////////////////////////////////////////////////////////////////////
  // ToolTip retrieval method

  public static ToolTip getToolTip()
  {
    // The first call builds the instance and later calls return it, so every caller shares one
    // tooltip and its current text.
    if (_sToolTip == null)
    {
      _sToolTip = new LabelToolTip();
    }
    return _sToolTip;
  }

  ///////////////////////////////////////////////////////////////////////////
  // ToolTip Implementation

  public void setToolTipValue(Object value)
  {
    // The value must be non-null, because its toString result becomes the label text.
    _label.setText(value.toString());
  }


  ///////////////////////////////////////////////////////////////////////////
  // Constructor and private anciliary methods

  protected LabelToolTip()
  {
    Font tipFont = new Font("SansSerif", Font.PLAIN, 12);
    setFont(tipFont);
    setLayout(new BorderLayout());
    // The border is a one-pixel plain frame, with two pixels of inner margin on the left and right
    // and none above or below.
    setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter(), new MarginBorder(0, 2, 0, 2)));
    setBackground(TOOLTIP_BACKGROUND);
    setForeground(SystemColor.infoText);
    // The label is added without a constraint, so BorderLayout places it in the center and it
    // fills the tooltip.
    add(_label);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private members

  private LWLabel _label = new LWLabel();

  private static ToolTip _sToolTip;
}
