package oracle.help.navigator;

import oracle.help.util.TreeNode;

/**
 * An item of the Contents tree showing a topic: a node of a table of
 * contents without children.  Activating it displays the topic.
 */
public class NavigatorLeafItem extends NavigatorItem
{
  public NavigatorLeafItem(TreeNode node)
  {
    super(node);
  }

  public boolean isExpandable()
  {
    return false;
  }
}
