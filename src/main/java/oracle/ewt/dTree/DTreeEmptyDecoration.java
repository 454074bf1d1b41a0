package oracle.ewt.dTree;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 *  DTreeEmptyDecoration paints nothing.  It is the default decoration
 *  of a DTree and is shared by all trees.<p>
 */
public
class DTreeEmptyDecoration
  implements DTreeDecoration
{
  /**
   * Returns the shared instance.<p>
   */
  public static DTreeDecoration getInstance()
  {
    return _sInstance;
  }

  private DTreeEmptyDecoration()
  {
  }

  public Insets getDecorationInsets(DTree tree)
  {
    return null;
  }

  public void paintDecoration(Graphics g, DTreeItem item, int width, int height) {}

  public void processMouseEvent(MouseEvent evt, DTreeItem item) {}

  private static final DTreeDecoration _sInstance = new DTreeEmptyDecoration();
}
