/*
 * Declares a DTree's selection model: bound to one tree, it answers which items are selected,
 * changes the selection per item or as a range set, and takes notices of collapses and of added or
 * removed items.
 */
package oracle.ewt.dTree;

/**
 *  DTreeSelection governs which items of a DTree are selected.<p>
 *  @see DTreeSingleSelection
 *  @see DTreeMultipleSelection
 */
public interface DTreeSelection
{
  public void setTree(DTree tree);

  public DTree getTree();

  public boolean getHasSelection();

  public boolean isSelected(DTreeItem item);

  public boolean selectItem(DTreeItem item);

  public boolean toggleItem(DTreeItem item);

  public boolean extendSelection(DTreeItem item);

  public DTreeRangeSet getSelectionRanges();

  public boolean setSelectionRanges(DTreeRangeSet ranges);

  public void itemCollapsing(DTreeItemEvent evt);

  public void itemsAdded(DTreeItem parent, int startIndex, int count);

  public void itemsRemoved(DTreeItem parent, int startIndex, int count);
}
