package oracle.ewt.dTree;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 *  Enumerates the expanded items of a DTree whose ancestors are all
 *  expanded, starting with the root, in tree order.  Lazy parents are
 *  walked through getNextExpandedChild(), so no child is made.<p>
 */
class DTreeExpandedEnumeration
  implements Enumeration
{
  DTreeExpandedEnumeration(DTree tree)
  {
    DTreeItem root = tree.getRoot();
    if ((root != null) && root.isExpanded())
      _next = root;
    _root = root;
  }

  public boolean hasMoreElements()
  {
    return _next != null;
  }

  public Object nextElement()
  {
    if (_next == null)
      throw new NoSuchElementException();

    DTreeItem current = _next;
    _next = _getNext(current);
    return current;
  }

  // Depth first: the first expanded child, else the next expanded
  // sibling of the item or of its nearest ancestor.
  private DTreeItem _getNext(DTreeItem item)
  {
    DTreeItem next = item.getNextExpandedChild(null);
    while ((next == null) && (item != _root))
    {
      DTreeItem parent = item.getParent();
      next = parent.getNextExpandedChild(item);
      item = parent;
    }
    return next;
  }

  private DTreeItem _root;
  private DTreeItem _next;
}
