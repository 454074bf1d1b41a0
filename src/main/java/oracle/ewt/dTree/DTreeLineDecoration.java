package oracle.ewt.dTree;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 *  DTreeLineDecoration is used to paint the lines in a tree.<p>
 */
public
class DTreeLineDecoration
  implements DTreeDecoration
{
  /**
   * Returns the insets used by this decoration.<p>
   * @param tree the tree for which to return the insets
   * @return the insets for the decoration
   */
  public Insets getDecorationInsets(DTree tree) 
  {
    // The left inset of one indent width reserves the column in which this decoration draws the
    // connecting lines.
    return new Insets(0, tree.getIndentWidth(), 0, 0);
  }



  /**
   * Draws the lines.<p>
   */
  public void paintDecoration(Graphics g, DTreeItem item, int width, int height)
  {
    if (getHasLines(item))
    {
      DTree      tree       = item.getTree();
      DTreeItem  parent     = item.getParent();
      DTreeItem  nextitem   = null;
      int        indentwd   = tree.getIndentWidth();

      if (parent != null)
      {
        int itemcount = parent.getItemCount();
        int index     = item.getIndex();

        // Only a following sibling gets a line drawn down to it, so the last child of a parent has
        // no line below its midpoint.
        if (index < itemcount - 1)
          nextitem = parent.getItem(index + 1);
      }
    
      // Draw the horizontal line
      int x1 = width - indentwd / 2;
      int x2 = width;
      int y1;
      int y2;
      // Lines meet at half the item height. For example, width 40 and indent 16 draw the
      // horizontal line from x 32 to x 40.
      y2 = y1 = height / 2;
      g.drawLine(x1, y1, x2, y2);

      // Draw the vertical line below this item
      if (nextitem != null)
      {
        x2 = x1 = width - indentwd / 2;
        // The length is the distance to the next sibling's y, so the line runs past any expanded
        // subtree of this item.
        y2      = nextitem.getY() - item.getY();

        // Lines longer than 0x7D00 pixels below the midpoint are clamped to that length.
        if ((y2 - y1) > 0x7D00)
          y2 = y1 + 0x7D00;
          
        g.drawLine(x1, y1, x2, y2);
      }
    
      // Draw the vertical line above this item (except for the first
      // child of the root item)
      if ((parent != tree.getRoot()) || (item.getIndex() != 0) )
      {
        // The first child of the root gets no line above it, so the tree has no line dangling
        // above its top row.
        x1 = x2 = width - indentwd / 2;
        y1      = height / 2;
        y2      = 0;
        g.drawLine(x1, y1, x2, y2);
      }
    }
  }



  /**
   * Processes mouse events.  Does nothing.<p>
   * @param evt the mouse event to process
   * @param item the item on which the mouse event occurred
   */
  public void processMouseEvent(MouseEvent evt, DTreeItem item) {}



  /**
   * Returns whether lines are to be painted for the given item by
   * this decoration.  Subclasses can overide this method.  For
   * example, to hide lines for the root item, the subclass could
   * implement this method as:
   * <code>return item.getParent() != null</code><p>
   * Returns true.<p>
   * @param item the item for which to check if lines should be painted
   * @returns true if lines should be painted for the given item
   */
  protected boolean getHasLines(DTreeItem item) 
  {
    return true;
  }
}
