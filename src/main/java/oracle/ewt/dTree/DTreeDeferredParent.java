package oracle.ewt.dTree;

import oracle.ewt.dataSource.OneDDataSource;

/**
 *  DTreeDeferredParent is a tree item whose children are made lazily,
 *  by the item factory, from the entries of a OneDDataSource.  No child
 *  exists before the parent is expanded: each is made the first time
 *  the expanded parent is asked for it (by layout, painting or
 *  navigation), and kept in a DTreeSparseChildManager.<p>
 *  Subclasses supply the label and icon.<p>
 */
public abstract
class DTreeDeferredParent
  extends DTreeBaseItem
  implements DTreeDeferringParent
{
  /**
   * Constructs a deferred parent.<p>
   * @param dataSource the source of the children's data, may be null
   */
  public
  DTreeDeferredParent(OneDDataSource dataSource)
  {
    _dataSource = dataSource;
  }


  /**
   * Returns the parent of this item as a deferring parent.<p>
   * @return the parent, or null if the parent is not a deferring parent
   */
  public
  DTreeDeferringParent getDeferringParent()
  {
    DTreeItem parent = getParent();
    if (parent instanceof DTreeDeferringParent)
      return (DTreeDeferringParent)parent;
    return null;
  }


  public
  OneDDataSource getDataSource()
  {
    return _dataSource;
  }


  /**
   * Returns the factory making the children; by default the factory of
   * the deferring parent.<p>
   */
  public
  DTreeItemFactory getItemFactory()
  {
    DTreeDeferringParent parent = getDeferringParent();
    return (parent == null) ? null : parent.getItemFactory();
  }


  public
  Object getChildData(int index)
  {
    return getDataSource().getData(index);
  }


  /**
   * Returns the height of a collapsed child row, the tree's row height.<p>
   */
  public
  int getChildHeight()
  {
    DTree tree = getTree();
    return (tree == null) ? 0 : getRowHeight(tree);
  }


  public
  int getChildX(int index)
  {
    return _getChildManager().getChildX(index);
  }


  public
  int getChildY(int index)
  {
    return _getChildManager().getChildY(index);
  }


  public
  void childExpansionChanged(DTreeItem child)
  {
    _getChildManager().childExpansionChanged(child);
  }


  /**
   * Returns the child at index, making it on first use.<p>
   */
  public
  DTreeItem getItem(int index)
  {
    if (index < 0 || index >= getItemCount())
      return null;
    return _getChildManager().getItem(index);
  }


  public
  int getItemCount()
  {
    OneDDataSource dataSource = getDataSource();
    return (dataSource == null) ? 0 : dataSource.getItemCount();
  }


  public
  DTreeItem getItemAt(int x, int y)
  {
    if (!isExpanded() || _manager == null)
      return super.getItemAt(x, y);
    return _manager.getItemAt(x, y);
  }


  public
  DTreeItem getNextExpandedChild(DTreeItem child)
  {
    if (_manager == null)
      return null;
    return _manager.getNextExpandedChild(child);
  }


  public
  int getSubTreeHeight()
  {
    if (!isExpanded() || _manager == null)
      return getHeight();
    return _manager.getSubTreeHeight();
  }


  /**
   * Returns true if there are children.<p>
   */
  public
  boolean isExpandable()
  {
    return getItemCount() > 0;
  }


  public
  boolean isExpanded()
  {
    return _expanded;
  }


  /**
   * Records the item's position and lays out its expanded children.<p>
   */
  public
  void layout(int x, int y)
  {
    super.layout(x, y);
    _getChildManager().layout(x, y);
  }


  /**
   * Expands or collapses the item.  The tree may veto the change; the
   * deferring parent is told after the state changed.<p>
   */
  public
  void setExpanded(boolean isExpanded)
  {
    if (isExpanded == isExpanded())
      return;

    DTree tree = getTree();
    if (tree != null && tree.itemExpansionChanging(this, isExpanded))
      return;

    _expanded = isExpanded;

    DTreeDeferringParent parent = getDeferringParent();
    if (parent != null)
      parent.childExpansionChanged(this);

    if (tree != null)
      tree.itemExpansionChanged(this, isExpanded);
  }


  private DTreeChildManager _getChildManager()
  {
    if (_manager == null)
      _manager = new DTreeSparseChildManager(this);
    return _manager;
  }

  private OneDDataSource    _dataSource;
  private DTreeChildManager _manager;
  private boolean           _expanded;
}
