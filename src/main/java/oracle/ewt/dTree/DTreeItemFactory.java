package oracle.ewt.dTree;

/**
 *  DTreeItemFactory makes the children of a deferring parent.<p>
 */
public interface DTreeItemFactory
{
  /**
   * Creates the child of parent at index; may return null.<p>
   * @param parent the parent to create the child for
   * @param index the index of the child
   * @return the new item
   */
  public DTreeItem createItem(DTreeDeferringParent parent, int index);
}
