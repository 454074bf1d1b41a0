package oracle.ewt.dTree;

import java.awt.Image;

import oracle.ewt.dataSource.OneDDataSource;

/**
 *  DTreeDeferringRoot is a root item whose children are made lazily by
 *  an item factory from a OneDDataSource.  It can also be an ordinary
 *  (visible) child of another root.<p>
 */
public
class DTreeDeferringRoot
  extends DTreeDeferredParent
  implements DTreeRootItem
{
  /**
   * Constructs a deferring root.<p>
   * @param label the label text, may be null
   * @param icon the image drawn for the item, may be null
   * @param dataSource the source of the children's data
   * @param itemFactory the factory making the children
   */
  public
  DTreeDeferringRoot(String label, Image icon, OneDDataSource dataSource,
                     DTreeItemFactory itemFactory)
  {
    super(dataSource);
    _label   = label;
    _icon    = icon;
    _factory = itemFactory;
  }


  public
  Image getIcon()
  {
    return _icon;
  }


  public
  String getLabel()
  {
    return _label;
  }


  public
  DTreeItemFactory getItemFactory()
  {
    return _factory;
  }


  /**
   * Returns the tree of the parent, or the tree set on this root.<p>
   */
  public
  DTree getTree()
  {
    DTreeItem parent = getParent();
    if (parent != null)
      return parent.getTree();
    return _tree;
  }


  public
  void setTree(DTree tree)
  {
    _tree = tree;
  }

  private String           _label;
  private Image            _icon;
  private DTreeItemFactory _factory;
  private DTree            _tree;
}
