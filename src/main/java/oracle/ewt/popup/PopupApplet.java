/*
 * An applet that can hold popup children over its normal content. Each popup call is forwarded,
 * with this applet as the container, to a PopupHandler that is created on first use. The handler
 * also wraps any layout manager set here, and it tells invalidate when to skip invalidation
 * because a popup is being changed.
 */
package oracle.ewt.popup;

import java.applet.Applet;
import java.awt.Component;
import java.awt.LayoutManager;

/**
 * Used internally by <CODE>PopupUtils</CODE> to display popups.  Client
 * code should use the <CODE>PopupUtils</CODE> API instead of using this
 * class.
 *
 * @see oracle.ewt.popup.PopupUtils
 */
public class PopupApplet  extends Applet implements PopupOwner
{
  public void addPopup(Component popup)
  {
    _getPopupHandler().addPopup(this, popup);
  }

  public void showPopup(Component popup, int x, int y)
  {
    _getPopupHandler().showPopup(this, popup, x, y);
  }

  public void removePopup(Component popup)
  {
    _getPopupHandler().removePopup(this, popup);
  }

  public void setPopupBounds(Component popup, int x, int y, int width, int height)
  {
    _getPopupHandler().setPopupBounds(this, popup, x, y, width, height);
  }

  public void invalidate()
  {
    // Invalidation is skipped while the handler is adding, moving, showing or removing a popup, so
    // those changes do not mark the applet for relayout.
    if (_getPopupHandler().shouldInvalidate())
    {
      super.invalidate();
    }
  }

  public void setLayout(LayoutManager layout)
  {
    PopupHandler handler = _getPopupHandler();
    // A non-null layout is wrapped: the handler becomes the real layout manager and delegates to
    // the given one. Null gives absolute positioning, and it is still recorded in the handler.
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
}
