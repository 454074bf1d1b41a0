package oracle.ewt.dTree;

import oracle.ewt.dataSource.OneDDataSource;

/**
 *  DTreeDeferringParent is implemented by parents whose children are
 *  made lazily by a DTreeItemFactory from the entries of a
 *  OneDDataSource.<p>
 */
public interface DTreeDeferringParent
  extends DTreeItem
{
  /**
   * Returns the data source of the children, may be null.<p>
   */
  public OneDDataSource getDataSource();

  /**
   * Returns the factory which makes the children.<p>
   */
  public DTreeItemFactory getItemFactory();

  /**
   * Returns the data-source value for the child at index.<p>
   */
  public Object getChildData(int index);

  /**
   * Returns the height of a collapsed child row.<p>
   */
  public int getChildHeight();

  /**
   * Returns the canvas x-coordinate of the child at index.<p>
   */
  public int getChildX(int index);

  /**
   * Returns the canvas y-coordinate of the child at index.<p>
   */
  public int getChildY(int index);

  /**
   * Called by a child after its expansion state changed.<p>
   */
  public void childExpansionChanged(DTreeItem child);
}
