package oracle.ewt.dTree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 *  DTreeButtonDecoration draws a small box holding "+" or "-" at the
 *  elbow of every expandable item; pressing the box expands or
 *  collapses the item.  It is stacked on a DTreeLineDecoration.<p>
 */
public
class DTreeButtonDecoration
  implements DTreeDecoration
{
  public
  DTreeButtonDecoration()
  {
  }

  /**
   * Returns the insets used by this decoration.<p>
   */
  public Insets getDecorationInsets(DTree tree)
  {
    return new Insets(0, tree.getIndentWidth(), 0, 0);
  }

  /**
   * Draws the button of an expandable item.<p>
   */
  public void paintDecoration(Graphics g, DTreeItem item, int width, int height)
  {
    if (!item.isExpandable())
      return;

    int indentwd = item.getTree().getIndentWidth();
    int cx = width - indentwd / 2;
    int cy = height / 2;
    int x  = cx - _HALF;
    int y  = cy - _HALF;

    Color color = g.getColor();
    g.setColor(item.getTree().getBackground());
    g.fillRect(x, y, 2 * _HALF, 2 * _HALF);
    g.setColor(color);
    g.drawRect(x, y, 2 * _HALF, 2 * _HALF);

    // The minus, and the vertical bar that makes it a plus
    g.drawLine(cx - _HALF + 2, cy, cx + _HALF - 2, cy);
    if (!item.isExpanded())
      g.drawLine(cx, cy - _HALF + 2, cx, cy + _HALF - 2);
  }

  /**
   * Toggles the expansion of an item when its button is pressed.<p>
   */
  public void processMouseEvent(MouseEvent evt, DTreeItem item)
  {
    if ((evt.getID() != MouseEvent.MOUSE_PRESSED) || !item.isExpandable())
      return;

    int indentwd = item.getTree().getIndentWidth();
    int cx = item.getX() - indentwd / 2;
    int cy = item.getHeight() / 2;
    if ((Math.abs(evt.getX() - cx) <= _HALF) &&
        (Math.abs(evt.getY() - cy) <= _HALF))
    {
      item.setExpanded(!item.isExpanded());
      evt.consume();
    }
  }

  // Half the size of the button box
  private static final int _HALF = 4;
}
