package oracle.ewt.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;

import oracle.ewt.graphics.frame.FramePainter;

/**
 * A group box: a frame painted with a FramePainter whose top edge is
 * interrupted by a label near its left end.  The top inset takes the
 * height of the label.
 */
public class GroupBoxBorder extends Border
{
  public GroupBoxBorder(String label, FramePainter painter, int thickness)
  {
    this(label, painter, thickness, null);
  }

  public GroupBoxBorder(String label, FramePainter painter, int thickness,
                        Border child)
  {
    super(child);

    _label     = label;
    _painter   = painter;
    _thickness = thickness;
  }

  public String getLabel()
  {
    return _label;
  }

  /**
   * Sets the label; the component the border is on is laid out and
   * repainted.
   */
  public void setLabel(String label)
  {
    _label = label;
    resizeNotify();
  }

  protected Insets getBorderInsets()
  {
    int top = _thickness;

    if (_hasLabel())
      top = Math.max(top, _getFontMetrics(null).getHeight());

    return new Insets(top, _thickness, _thickness, _thickness);
  }

  protected void paintBorder(Graphics g, int x, int y, int width, int height,
                             BorderManager manager)
  {
    Color oldColor = g.getColor();
    Color background = manager.getBorderBackground();
    int frameY = y;

    FontMetrics fm = null;

    if (_hasLabel())
    {
      fm = _getFontMetrics(g);

      // the top edge of the frame runs through the middle of the label
      frameY = y + Math.max((fm.getHeight() - _thickness) / 2, 0);
    }

    g.setColor(_painter.prefersBackground() ? background :
                                              manager.getBorderForeground());
    _painter.paint(g, x, frameY, width, height - (frameY - y), _thickness);

    if (fm != null)
    {
      int labelX = x + _thickness + _LABEL_OFFSET;
      int labelWidth = Math.min(fm.stringWidth(_label),
                                width - 2 * (_thickness + _LABEL_OFFSET));

      if (labelWidth > 0)
      {
        // clear the frame under the label, then draw the label
        if (background != null)
        {
          g.setColor(background);
          g.fillRect(labelX, y, labelWidth, fm.getHeight());
        }

        Font oldFont = g.getFont();

        g.setFont(fm.getFont());
        g.setColor(manager.getBorderForeground());
        g.drawString(_label, labelX, y + fm.getAscent());
        g.setFont(oldFont);
      }
    }

    g.setColor(oldColor);
  }

  private boolean _hasLabel()
  {
    return (_label != null) && (_label.length() > 0);
  }

  // The metrics of the label's font: the font of the component the border
  // is on, else that of the Graphics, else the default font.
  private FontMetrics _getFontMetrics(Graphics g)
  {
    BorderManager manager = getBorderManager();

    if (manager instanceof Component)
    {
      Component c = (Component)manager;
      Font font = c.getFont();

      if (font != null)
        return c.getFontMetrics(font);
    }

    if (g != null && g.getFont() != null)
      return g.getFontMetrics();

    return Toolkit.getDefaultToolkit().getFontMetrics(_DEFAULT_FONT);
  }

  private static final int  _LABEL_OFFSET = 6;
  private static final Font _DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

  private String       _label;
  private FramePainter _painter;
  private int          _thickness;
}
