package oracle.ewt.dTree;

/**
 *  DTreeExplicitParent is implemented by parents whose children are
 *  added and removed explicitly, as opposed to deferred parents which
 *  make their children from a data source.<p>
 */
public interface DTreeExplicitParent
  extends DTreeItem
{
  /**
   * Adds the given children at the given index (-1 appends).<p>
   */
  public void addItems(DTreeItem[] items, int index);

  /**
   * Removes count children starting at startIndex.<p>
   */
  public void removeItems(int startIndex, int count);
}
