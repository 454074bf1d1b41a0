package oracle.ewt.header;

import oracle.ewt.event.EwtEvent;

/**
 * An event of a Header concerning one item, named by its data-source
 * index.  The ids are:
 * <pre>
 * 2001-2004 item selecting, selected, deselecting, deselected
 * 2005-2006 item resizing, resized
 * 2007-2008 item moving, moved
 * 2009-2010 item scrolling, scrolled
 * </pre>
 */
public class HeaderEvent extends EwtEvent
{
  public HeaderEvent(Object source, int id, int item)
  {
    super(source, id);
    _item = item;
  }

  /**
   * Returns the data-source index of the item.
   */
  public int
  getHeaderItem()
  {
    return _item;
  }

  private int _item;
}
