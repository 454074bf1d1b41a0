package oracle.ewt.popup;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * <P>Used internally by <CODE>PopupUtils</CODE> to display popups.  Client
 * code should use the <CODE>PopupUtils</CODE> API instead of using this
 * class.</P>
 *
 * @see oracle.ewt.popup.PopupUtils
 */
public class PopupPanel
  extends Panel
  implements PopupOwner
{
  /**
   *  Adds a popup child for this owner, without making it visible.
   *  @param popup The popup child
   *  @see #showPopup(Component, int, int)
   *  @see #removePopup
   */
  public void addPopup(Component popup)
  {
    _getPopupHandler().addPopup(this, popup);
  }

  /**
   *  Shows an already added popup child.
   *  @param popup The child to be shown
   *  @param x The new horizontal location of the child relative to his owner
   *  @param y The new vertical location of the child relative to his owner
   *  @see #addPopup
   */
  public void showPopup(Component popup, int x, int y)
  {
    _getPopupHandler().showPopup(this, popup, x, y);
  }

  /**
   *  Removes a popup child that had previously been added.
   *  @param popup The child to be removed
   *  @see #addPopup
   */
  public void removePopup(Component popup)
  {
    _getPopupHandler().removePopup(this, popup);
  }

  /**
   *  Sets the bounds of a popup child.
   *  @param popup The child to move to this location
   *  @param x The new horizontal location of the child
   *  @param y The new vertical location of the child
   *  @param width The new width of the child
   *  @param height The new height of the child
   *
   *  @see #addPopup
   */
  public void setPopupBounds(Component popup, int x, int y, int width, int height)
  {
    _getPopupHandler().setPopupBounds(this, popup, x, y, width, height);
  }

  /**
   *  Overrides <CODE>invalidate()</CODE>.
   *  @see PopupApplet
   */
  public void invalidate()
  {
    if (_getPopupHandler().shouldInvalidate())
    {
      super.invalidate();
    }
  }

  /**
   *  Overrides <CODE>setLayout()</CODE>.
   *  @see PopupApplet
   */
  public void setLayout(LayoutManager layout)
  {
    PopupHandler handler = _getPopupHandler();
    if (layout == null)
    {
      super.setLayout(null);
    }
    else
    {
      super.setLayout(handler);
    }
    handler.setLayout(layout);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Private stuff

  private PopupHandler _getPopupHandler()
  {
    if (_popper == null)
    {
      _popper = new PopupHandler();
    }
    return _popper;
  }

  private PopupHandler _popper;
  private boolean _dontInvalidate;
}
