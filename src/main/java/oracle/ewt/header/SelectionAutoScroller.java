package oracle.ewt.header;

/**
 * The AutoScroller used while the mouse drags out a selection: after each
 * step the selection grows to the item brought into view.
 */
class SelectionAutoScroller extends AutoScroller
{
  /**
   * Returns the shared instance.
   */
  public static SelectionAutoScroller
  getSelectionAutoScroller()
  {
    if (_sSelectionAutoScroller == null) {
      _sSelectionAutoScroller = new SelectionAutoScroller();
    }

    return _sSelectionAutoScroller;
  }

  void
  itemScrolled(Header header, int item)
  {
    header.growItemSelection(item);
  }

  private SelectionAutoScroller()
  {
  }

  private static SelectionAutoScroller _sSelectionAutoScroller;
}
