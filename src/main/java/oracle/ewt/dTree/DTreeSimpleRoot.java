package oracle.ewt.dTree;

/**
 * The root holds its tree directly, unless it is nested under a parent.
 */
public
class DTreeSimpleRoot
  extends DTreeSimpleParent
  implements DTreeRootItem
{
  private DTree _tree;

  /**
   * Constructs a root item with no label and no icon.<p>
   */
  public
  DTreeSimpleRoot()
  {
    super(null, null);
  }


  /**
   * Returns a clone of this item.  The item will be recursively cloned,
   * ie, its children will be cloned.<p>
   * @return a clone of this item
   */
  public 
  Object clone()
    throws CloneNotSupportedException
  {
    DTreeSimpleRoot newitem = (DTreeSimpleRoot)super.clone();
    // The clone is detached from the tree; its children were already cloned recursively.
    newitem.setTree(null);
    return newitem;
  }


  /**
   * Returns the tree associated with this item.<p>
   * @return the tree associated with this item, or null if this
   *         item is not attached to a tree
   */
  public 
  DTree getTree() 
  { 
    // A root placed under another item reports the parent's tree, not its own field.
    DTreeItem parent = getParent();
    if (parent != null)
      return parent.getTree();
    else
      return _tree;
  }


  /**
   * Sets the tree associated with this item.<p>
   * @param tree the tree associated with this item
   */
  public
  void setTree(DTree tree)
  {
    _tree = tree;
  }
}
