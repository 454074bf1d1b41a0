package oracle.ewt.dTree;

/**
 *  DTreeRootItem is implemented by items which can be the root of a
 *  DTree.  The tree tells its root about itself through setTree().<p>
 */
public interface DTreeRootItem
  extends DTreeItem
{
  /**
   * Sets the tree this root is attached to; null detaches it.<p>
   * @param tree the tree
   */
  public void setTree(DTree tree);
}
