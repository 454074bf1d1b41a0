package oracle.ewt.popup;

import java.awt.Component;

/**
 * Used internally by <CODE>PopupUtils</CODE> to display popups.  Client
 * code should use the <CODE>PopupUtils</CODE> API instead of using this
 * interface directly.
 *
 * @see oracle.ewt.popup.PopupUtils
 */
public interface PopupOwner
{
  /**
   * Adds a popup child for an owner, without making it visible
   * @param popup The popup child
   * @see #showPopup
   * @see #removePopup
   */
  public void addPopup(Component popup);

  /**
   * Shows an already added popup child
   * @param popup The child to be shown
   * @param x The new horizontal location of the child relative to this owner
   * @param y The new vertical location of the child relative to this owner
   * @see #addPopup
   */
  public void showPopup(Component popup, int x, int y);
  /**
   * Removes a popup child that had previously been added
   * @param popup The child to be removed
   * @see #addPopup
   */
  public void removePopup(Component popup);

  /**
   * Sets the bounds of a popup child
   * @param popup The child to move to this location
   * @param x The new horizontal location of the child
   * @param y The new vertical location of the child
   * @param width The new width of the child
   * @param height The new height of the child
   * @see #addPopup
   */
  public void setPopupBounds(Component popup, int x, int y, int width, int height);
}
