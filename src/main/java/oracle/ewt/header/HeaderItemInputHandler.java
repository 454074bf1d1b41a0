package oracle.ewt.header;

import java.awt.event.MouseEvent;

/**
 * Handles the mouse input on the items of a Header.  The item argument is
 * the data-source index; the events arrive translated along the header
 * axis so that they are relative to the item.  Consuming a mouse press
 * stops the Header's own moving and selecting.  By default nothing is
 * done.
 */
public abstract class HeaderItemInputHandler
{
  public void
  mousePressed(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseReleased(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseClicked(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseEntered(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseExited(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseMoved(MouseEvent e, Header header, int item)
  {
  }

  public void
  mouseDragged(MouseEvent e, Header header, int item)
  {
  }
}
