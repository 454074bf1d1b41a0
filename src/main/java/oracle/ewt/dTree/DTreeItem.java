package oracle.ewt.dTree;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 *  DTreeItem is the interface of every item of a DTree.  An item knows
 *  its parent and its index within the parent, lays itself (and its
 *  children) out, paints itself and handles the events sent to it.<p>
 *  Coordinates passed to layout() are canvas coordinates; the y passed
 *  to getItemAt() is relative to the item's own top.  paint() is called
 *  with the graphics translated to the item's (getX(), getY()).<p>
 */
public interface DTreeItem
{
  /**
   * Returns the tree the item is in, or null when detached.<p>
   */
  public DTree getTree();

  /**
   * Returns the parent of the item, null for a root.<p>
   */
  public DTreeItem getParent();

  /**
   * Returns the index of the item within its parent.<p>
   */
  public int getIndex();

  /**
   * Sets the index of the item within its parent.<p>
   */
  public void setIndex(int index);

  /**
   * Returns the child at the given index, or null.<p>
   */
  public DTreeItem getItem(int index);

  /**
   * Returns the number of children.<p>
   */
  public int getItemCount();

  /**
   * Returns the item at a point; y is relative to this item's top.<p>
   */
  public DTreeItem getItemAt(int x, int y);

  /**
   * Returns the first expanded child after the given child, or the
   * first expanded child when child is null.<p>
   */
  public DTreeItem getNextExpandedChild(DTreeItem child);

  /**
   * Returns whether the item can be expanded.<p>
   */
  public boolean isExpandable();

  /**
   * Returns whether the item is expanded.<p>
   */
  public boolean isExpanded();

  /**
   * Expands or collapses the item.<p>
   */
  public void setExpanded(boolean isExpanded);

  /**
   * Returns the x-coordinate of the item in the canvas.<p>
   */
  public int getX();

  /**
   * Returns the y-coordinate of the item in the canvas.<p>
   */
  public int getY();

  /**
   * Returns the width of the item's row contents.<p>
   */
  public int getWidth();

  /**
   * Returns the height of the item's row.<p>
   */
  public int getHeight();

  /**
   * Returns the height of the item and its visible descendents.<p>
   */
  public int getSubTreeHeight();

  /**
   * Lays the item out at the given canvas position.<p>
   */
  public void layout(int x, int y);

  /**
   * Paints the item; g is translated to the item's position.<p>
   */
  public void paint(Graphics g, boolean selected, boolean focused);

  /**
   * Handles a key event sent to the focused item.<p>
   */
  public void processKeyEvent(KeyEvent evt);

  /**
   * Handles a mouse event in item coordinates.<p>
   */
  public void processMouseEvent(MouseEvent evt);

  /**
   * Called when the item is adopted by a parent.<p>
   */
  public void itemAdded(DTreeItem parent, int index);

  /**
   * Called when the item is dropped by its parent.<p>
   */
  public void itemRemoved();

  /**
   * Returns a copy of the item.<p>
   */
  public Object clone()
    throws CloneNotSupportedException;
}
