/*
 * Pairs the component a mouse press occurred on with that press, for PopupListener.showPopup.
 */
package oracle.help.htmlBrowser;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class PopupEvent 
{
  private MouseEvent _event;
  private Component _component;

  public PopupEvent(Component c, MouseEvent e)
  {
    _component = c;
    _event = e;
  }

  public MouseEvent getMouseEvent()
  {
    return _event;
  }

  public Component getComponent()
  {
    return _component;
  }
}
