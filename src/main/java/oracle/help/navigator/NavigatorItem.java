package oracle.help.navigator;

import java.awt.Image;
import java.awt.event.MouseEvent;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeDeferredParent;
import oracle.ewt.dTree.DTreeItemFactory;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.help.util.TreeNode;

/**
 * An item of the Contents tree, showing a node of a book's table of
 * contents (a book or a chapter).  Its children are made, when it is
 * expanded, from the children of the node.  The node refers back to the
 * item through its client data.
 */
public class NavigatorItem extends DTreeDeferredParent
{
  /**
   * Creates the item of a node.
   *
   * @param node node of a table of contents.
   */
  public NavigatorItem(TreeNode node)
  {
    super(new NodeDataSource(node));
    _node = node;
    node.setClientData(this);
  }

  /**
   * Returns the node of the table of contents shown by this item.
   */
  public TreeNode getNode()
  {
    return _node;
  }

  public String getLabel()
  {
    return _node.getLabel();
  }

  public Image getIcon()
  {
    return null;
  }

  public DTreeItemFactory getItemFactory()
  {
    return NavigatorItemFactory.getInstance();
  }

  public boolean isExpandable()
  {
    return _node.numChildren() > 0;
  }

  /**
   * A press of the right mouse button selects the item and opens the
   * tree's popup menu over it.
   */
  public void processMouseEvent(MouseEvent evt)
  {
    DTree tree = getTree();
    if (evt.getID() == MouseEvent.MOUSE_PRESSED && tree instanceof NavigatorTree &&
        (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3))
    {
      tree.getSelection().selectItem(this);
      ((NavigatorTree)tree).showPopupMenu(this, evt.getX() + getX(),
                                          evt.getY() + getY());
      evt.consume();
      return;
    }
    super.processMouseEvent(evt);
  }

  private TreeNode _node;

  /**
   * The children of a node, as the data source of the item's children.
   * A table of contents does not change once read.
   */
  private static class NodeDataSource implements OneDDataSource
  {
    NodeDataSource(TreeNode node)
    {
      _node = node;
    }

    public int getItemCount()
    {
      return _node.numChildren();
    }

    public Object getData(int index)
    {
      return _node.getChild(index);
    }

    public void setData(int index, Object data)
    {
    }

    public void addDataSourceListener(OneDDataSourceListener l)
    {
    }

    public void removeDataSourceListener(OneDDataSourceListener l)
    {
    }

    private TreeNode _node;
  }
}
