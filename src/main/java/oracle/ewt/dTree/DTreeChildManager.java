package oracle.ewt.dTree;

/**
 *  DTreeChildManager holds and positions the children of a deferring
 *  parent.<p>
 *  @see DTreeSparseChildManager
 */
public interface DTreeChildManager
{
  public void childExpansionChanged(DTreeItem child);

  public int getChildX(int index);

  public int getChildY(int index);

  public DTreeItem getItem(int index);

  public DTreeItem getItemAt(int x, int y);

  public DTreeItem getNextExpandedChild(DTreeItem child);

  public int getSubTreeHeight();

  public void layout(int x, int y);
}
