package oracle.ewt.dTree;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.graphics.FontUtils;
import oracle.ewt.graphics.GraphicUtils;
import oracle.ewt.graphics.ImageUtils;

/**
 *  DTreeBaseItem is the base implementation of a tree item: it holds
 *  the parent and index, measures and paints an icon and a label, works
 *  out its x from its depth, and handles the keys and mouse presses
 *  sent to it.  Without children it behaves as a leaf.<p>
 *  Double-click or Enter activates the item; Right/+ expands and
 *  Left/- collapses an expandable item.<p>
 */
public abstract
class DTreeBaseItem
  implements DTreeItem
{
  public
  DTreeBaseItem()
  {
    _index = -1;
  }


  /**
   * Returns a copy of this item.<p>
   */
  public
  Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }


  /**
   * Returns the image drawn for this item, null here.<p>
   */
  public
  Image getIcon()
  {
    return null;
  }


  /**
   * Returns the label text of this item, null here.<p>
   */
  public
  String getLabel()
  {
    return null;
  }


  /**
   * Returns the tree of the parent, or null when there is no parent.<p>
   */
  public
  DTree getTree()
  {
    DTreeItem parent = getParent();
    return (parent == null) ? null : parent.getTree();
  }


  public
  DTreeItem getParent()
  {
    return _parent;
  }


  public
  int getIndex()
  {
    return _index;
  }


  public
  void setIndex(int index)
  {
    _index = index;
  }


  /**
   * Called when a parent adopts this item.<p>
   */
  public
  void itemAdded(DTreeItem parent, int index)
  {
    _parent = parent;
    _index  = index;
  }


  /**
   * Called when the parent drops this item.<p>
   */
  public
  void itemRemoved()
  {
    _parent = null;
    _index  = -1;
  }


  /**
   * Returns null: the item has no children.<p>
   */
  public
  DTreeItem getItem(int index)
  {
    return null;
  }


  public
  int getItemCount()
  {
    return 0;
  }


  /**
   * Returns this item if y (relative to its top) lies in its row.<p>
   */
  public
  DTreeItem getItemAt(int x, int y)
  {
    if (y >= 0 && y < getHeight())
      return this;
    return null;
  }


  public
  DTreeItem getNextExpandedChild(DTreeItem child)
  {
    return null;
  }


  public
  int getSubTreeHeight()
  {
    return getHeight();
  }


  public
  boolean isExpandable()
  {
    return false;
  }


  public
  boolean isExpanded()
  {
    return false;
  }


  /**
   * A leaf cannot be expanded; does nothing.<p>
   */
  public
  void setExpanded(boolean isExpanded)
  {
  }


  /**
   * Returns the x-coordinate of the item.  A root is at the decoration's
   * left inset, the children of the root share its x, deeper items are
   * indented from their parent.<p>
   */
  public
  int getX()
  {
    DTree tree = getTree();
    if (tree == null)
      return 0;

    DTreeItem parent = getParent();
    if (parent == null)
    {
      DTreeDecoration decoration = tree.getDecoration();
      Insets insets = decoration.getDecorationInsets(tree);
      return (insets == null) ? 0 : insets.left;
    }

    if (parent instanceof DTreeDeferringParent)
      return ((DTreeDeferringParent)parent).getChildX(_index);

    int x = parent.getX();
    if (parent != tree.getRoot())
      x += tree.getIndentWidth();
    return x;
  }


  /**
   * Returns the y-coordinate of the item.  The children of a deferring
   * parent get it from the parent, other items from the last layout.<p>
   */
  public
  int getY()
  {
    DTreeItem parent = getParent();
    if (parent instanceof DTreeDeferringParent)
      return ((DTreeDeferringParent)parent).getChildY(_index);
    return _y;
  }


  /**
   * Records the y-coordinate of the item.<p>
   */
  public
  void layout(int x, int y)
  {
    _y = y;
  }


  /**
   * Returns the height of the item's row: the text or icon height plus
   * padding, or 0 for an item with neither label nor icon.<p>
   */
  public
  int getHeight()
  {
    Image icon = getIcon();
    if ((getLabel() == null && icon == null) || this instanceof DTreeRootItem)
      return 0;

    DTree tree = getTree();
    if (tree == null)
      return 0;

    return Math.max(getRowHeight(tree), _getIconHeight(icon) + 2 * _PAD);
  }


  /**
   * Returns the width of the icon and the label plus padding.<p>
   */
  public
  int getWidth()
  {
    DTree tree = getTree();
    if (tree == null)
      return 0;

    int width = 2 * _PAD;
    Image icon = getIcon();
    int iconwd = _getIconWidth(icon);
    if (iconwd > 0)
      width += iconwd + _GAP;

    String label = getLabel();
    if (label != null)
      width += _getFontMetrics(tree).stringWidth(label) + 2 * _TEXT_PAD;

    return width;
  }


  /**
   * Paints the icon then the label; a selected label is highlighted and
   * a focused one gets a focus rectangle.<p>
   */
  public
  void paint(Graphics g, boolean selected, boolean focused)
  {
    DTree tree = getTree();
    if (tree == null)
      return;

    int height = getHeight();
    int x = _PAD;

    Image icon = getIcon();
    int iconwd = _getIconWidth(icon);
    if (iconwd > 0)
    {
      g.drawImage(icon, x, (height - _getIconHeight(icon)) / 2, tree);
      x += iconwd + _GAP;
    }

    String label = getLabel();
    if (label == null)
      return;

    FontMetrics fm = _getFontMetrics(tree);
    int textwd = fm.stringWidth(label) + 2 * _TEXT_PAD;
    int texty  = _PAD;
    int textht = height - 2 * _PAD;

    Color oldcolor = g.getColor();
    Color fg = tree.getForeground();
    if (fg == null)
      fg = Color.black;

    if (selected)
    {
      g.setColor(SystemColor.textHighlight);
      g.fillRect(x, texty, textwd, textht);
      fg = SystemColor.textHighlightText;
    }

    g.setFont(fm.getFont());
    g.setColor(fg);
    g.drawString(label, x + _TEXT_PAD,
                 texty + (textht - fm.getHeight()) / 2 + fm.getAscent());

    if (focused)
      GraphicUtils.drawFocusRect(g, x, texty, textwd - 1, textht - 1);

    g.setColor(oldcolor);
  }


  /**
   * Handles the keys of the focused item: Enter activates it, Right or
   * + expands it, Left or - collapses it.<p>
   */
  public
  void processKeyEvent(KeyEvent evt)
  {
    if (evt.getID() != KeyEvent.KEY_PRESSED)
      return;

    switch (evt.getKeyCode())
    {
    case KeyEvent.VK_ENTER:
      _activate();
      evt.consume();
      break;

    case KeyEvent.VK_RIGHT:
    case KeyEvent.VK_ADD:
      if (isExpandable() && !isExpanded())
      {
        setExpanded(true);
        evt.consume();
      }
      break;

    case KeyEvent.VK_LEFT:
    case KeyEvent.VK_SUBTRACT:
      if (isExpanded())
      {
        setExpanded(false);
        evt.consume();
      }
      break;
    }
  }


  /**
   * Handles a mouse press in item coordinates: a double-click on the
   * item activates it.<p>
   */
  public
  void processMouseEvent(MouseEvent evt)
  {
    if ((evt.getID() == MouseEvent.MOUSE_PRESSED) &&
        (evt.getClickCount() == 2) &&
        ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) &&
        (evt.getX() >= 0) && (evt.getX() < getWidth()))
    {
      _activate();
    }
  }


  /**
   * Returns the height of a row of the tree with its current font.<p>
   * @param tree the tree
   * @return the row height
   */
  protected static
  int getRowHeight(DTree tree)
  {
    return Math.max(_getFontMetrics(tree).getHeight(), _ICON_SIZE) + 2 * _PAD;
  }


  // An expandable item opens or closes; every item tells the tree it
  // was activated.
  private void _activate()
  {
    if (isExpandable())
      setExpanded(!isExpanded());

    DTree tree = getTree();
    if (tree != null)
      tree.itemActivate(this);
  }

  private static FontMetrics _getFontMetrics(DTree tree)
  {
    Font font = tree.getFont();
    if (font == null)
      font = FontUtils.getDefaultDialogFont();
    return tree.getFontMetrics(font);
  }

  private static int _getIconWidth(Image icon)
  {
    if (icon == null)
      return 0;
    if (icon.getWidth(null) < 0)
      ImageUtils.loadImage(icon);
    return Math.max(icon.getWidth(null), 0);
  }

  private static int _getIconHeight(Image icon)
  {
    if (icon == null)
      return 0;
    if (icon.getHeight(null) < 0)
      ImageUtils.loadImage(icon);
    return Math.max(icon.getHeight(null), 0);
  }

  private DTreeItem _parent;
  private int       _index;
  private int       _y;

  // Padding around the row contents, around the text, between icon
  // and label, and the icon height rows are sized for
  private static final int _PAD       = 1;
  private static final int _TEXT_PAD  = 2;
  private static final int _GAP       = 3;
  private static final int _ICON_SIZE = 16;
}
