package oracle.ewt.dTree;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 *  DTreeDecoration paints the decoration (lines, buttons) to the left
 *  of the items of a DTree and handles mouse presses on it.<p>
 */
public interface DTreeDecoration
{
  /**
   * Returns the insets the decoration needs, may be null.<p>
   */
  public Insets getDecorationInsets(DTree tree);

  /**
   * Paints the decoration of an item.  g is translated to the row's top
   * at canvas x 0; width is the item's x, height its row height.<p>
   */
  public void paintDecoration(Graphics g, DTreeItem item, int width, int height);

  /**
   * Handles a mouse event with canvas x and row-relative y.<p>
   */
  public void processMouseEvent(MouseEvent evt, DTreeItem item);
}
