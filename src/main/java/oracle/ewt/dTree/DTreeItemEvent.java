package oracle.ewt.dTree;

/**
 *  Event about one item of a DTree: its expansion or activation.
 *  The source is the tree.<p>
 */
public
class DTreeItemEvent
  extends DTreeEvent
{
  private DTreeItem _item;

  public
  DTreeItemEvent(Object source, int id, DTreeItem item)
  {
    super(source, id);
    _item = item;
  }

  /**
   * Returns the item the event is about.<p>
   * @return the item
   */
  public
  DTreeItem getItem()
  {
    return _item;
  }
}
