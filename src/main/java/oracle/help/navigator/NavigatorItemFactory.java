package oracle.help.navigator;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemFactory;
import oracle.help.util.TreeNode;

/**
 * Makes the items of the Contents tree from the nodes of the books'
 * tables of contents: a NavigatorItem for a node with children, a
 * NavigatorLeafItem for a topic.
 * <p>
 * The factory is a singleton, retrieved via <code>getInstance()</code>.
 */
public class NavigatorItemFactory implements DTreeItemFactory
{
  private NavigatorItemFactory()
  {
  }

  public static DTreeItemFactory getInstance()
  {
    if (_sFactory == null)
      _sFactory = new NavigatorItemFactory();
    return _sFactory;
  }

  public DTreeItem createItem(DTreeDeferringParent parent, int index)
  {
    TreeNode node = (TreeNode)parent.getChildData(index);
    if (node.isBranch())
      return new NavigatorItem(node);
    return new NavigatorLeafItem(node);
  }

  private static DTreeItemFactory _sFactory;
}
