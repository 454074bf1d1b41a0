/*
 * Manages the popup children of one container and serves as that container's layout manager,
 * delegating real layout to a wrapped manager. Popups are kept in a list and inserted near the
 * front of the container's child order. They are hidden when added, clamped into the container
 * when shown, and removed with a repaint of the area they covered. Each popup change sets
 * _dontInvalidate around its AWT calls, so the owner's invalidate, through shouldInvalidate, skips
 * them. Listed popups are never passed to the wrapped layout, and each layout pass with a wrapped
 * layout first removes every popup.
 */
package oracle.ewt.popup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Vector;

class PopupHandler
implements LayoutManager2
{
  public void setLayout(LayoutManager layout)
  {
    _wrappedLayout = layout;
  }

  public void addPopup(Container container, Component popup)
  {
    synchronized(container.getTreeLock())
    {
      synchronized(this)
      {
        // The popup joins the list before container.add, so the addLayoutComponent call that add
        // makes finds it and does not forward it to the wrapped layout.
        _popups.addElement(popup);
        popup.setVisible(false);
        _dontInvalidate = true;
        // Lower indexes are on top in AWT's z-order, so placing the popup at index size - 1 keeps
        // it ahead of the normal children that follow it.
        container.add(popup, _popups.size() - 1);
        _dontInvalidate = false;
      }
    }
  }

  public void showPopup(Container container, Component popup, int x, int y)
  {
    synchronized(container.getTreeLock())
    {
      synchronized(this)
      {
        Dimension containerSize = container.getSize();
        Dimension popupSize = popup.getSize();

        // Clamping keeps the popup inside the container. For example, with a width of 200 and a
        // popup 50 wide, x = 180 becomes 150. A popup 250 wide first gives x = -50, and the next
        // check raises that to 0 so its left edge stays visible.
        if (x + popupSize.width > containerSize.width)
        {
          x = containerSize.width - popupSize.width;
        }
        if (x < 0)
        {
          x = 0;
        }
        if (y + popupSize.height > containerSize.height)
        {
          y = containerSize.height - popupSize.height;
        }
        if (y < 0)
        {
          y = 0;
        }
        // the location is changed *before* setVisible(true) is called
        _dontInvalidate = true;
        popup.setLocation(x, y);
        popup.setVisible(true);
        _dontInvalidate = false;
      }
    }
  }

  public void removePopup(Container container, Component popup)
  {
    synchronized(container.getTreeLock())
    {
      synchronized(this)
      {
        // Removing a component that was never added, or was already removed, does nothing.
        if (_popups.contains(popup))
        {
          _popups.removeElement(popup);
          // The bounds are read before removal, so the area the popup covered can be repainted
          // once it is gone.
          Rectangle popupBounds = popup.getBounds();
          _dontInvalidate = true;
          container.remove(popup);
          _dontInvalidate = false;
          container.repaint(popupBounds.x, popupBounds.y,
                            popupBounds.width, popupBounds.height);
        }
      }
    }
  }

  public void setPopupBounds(Container container, Component popup, int x, int y, int width, int height)
  {
    synchronized(container.getTreeLock())
    {
      // The flag suppresses the owner's invalidation triggered by moving or resizing the popup.
      _dontInvalidate = true;
      popup.setBounds(x, y, width, height);
      _dontInvalidate = false;
    }
  }

  /**
   * Returns false only while a popup change in this handler is in progress.
   */
  public boolean shouldInvalidate()
  {
    if (_dontInvalidate)
    {
      return false;
    }
    return true;
  }

  /////////////////////////////////////////////////////////////////////////////
  // LayoutManager Interface
  /////////////////////////////////////////////////////////////////////////////

  public void addLayoutComponent(String name, Component comp)
  {
    // Popups are kept out of the wrapped layout, so it only ever sees the normal children.
    if (!_popups.contains(comp) && (_wrappedLayout != null))
    {
      _wrappedLayout.addLayoutComponent(name, comp);
    }
  }

  public void removeLayoutComponent(Component comp)
  {
    if (!_popups.contains(comp) && (_wrappedLayout != null))
    {
      _wrappedLayout.removeLayoutComponent(comp);
    }
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    if (_wrappedLayout != null)
    {
      return _wrappedLayout.preferredLayoutSize(parent);
    }
    else
    {
      // With no wrapped layout, the parent's current size is reported as its preferred size.
      return parent.getSize();
    }
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    if (_wrappedLayout != null)
    {
      return _wrappedLayout.minimumLayoutSize(parent);
    }
    else
    {
      return new Dimension(0, 0);
    }
  }

  public void layoutContainer(Container parent)
  {
    // Every popup is removed before delegating, so any layout pass closes open popups. With no
    // wrapped layout nothing happens and popups stay.
    if (_wrappedLayout != null)
    {
      _removeAllPopups(parent);
      _wrappedLayout.layoutContainer(parent);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // LayoutManager2 Interface
  /////////////////////////////////////////////////////////////////////////////

  public void addLayoutComponent(Component comp, Object constraints)
  {
    // When the wrapped layout is a plain LayoutManager, constraints are cast to String, so they
    // must be a String or null.
    if (!_popups.contains(comp) && (_wrappedLayout != null))
    {
      if (_wrappedLayout instanceof LayoutManager2)
      {
        ((LayoutManager2)_wrappedLayout).addLayoutComponent(comp, constraints);
      }
      else
      {
        // Wrapped layout manager does not implement LayoutManager2.  Call
        // LayoutManager.addLayoutComponent(String,Component) as the
        // mimumum effort at implementing LayoutManager2 on behalf of the
        // wrapped layout manager
        addLayoutComponent((String)constraints, comp);
      }
    }
  }

  public Dimension maximumLayoutSize(Container target)
  {
    // This branch is also taken when no layout is wrapped, because instanceof is false for null.
    if (_wrappedLayout instanceof LayoutManager2)
    {
      return ((LayoutManager2)_wrappedLayout).maximumLayoutSize(target);
    }
    else
    {
      // Wrapped layout manager does not implement LayoutManager2.  Return
      // maximum size.
      return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }
  }

  public float getLayoutAlignmentX(Container target)
  {
    if (_wrappedLayout instanceof LayoutManager2)
    {
      return ((LayoutManager2)_wrappedLayout).getLayoutAlignmentX(target);
    }
    else
    {
      // Wrapped layout manager does not implement LayoutManager2.  Return
      // X alignment as 50% across.
      return 0.5f;
    }
  }

  public float getLayoutAlignmentY(Container target)
  {
    if (_wrappedLayout instanceof LayoutManager2)
    {
      return ((LayoutManager2)_wrappedLayout).getLayoutAlignmentY(target);
    }
    else
    {
      // Wrapped layout manager does not implement LayoutManager2.  Return
      // Y alignment as 50% across.
      return 0.5f;
    }
  }

  public void invalidateLayout(Container target)
  {
    // Nothing is reset when the wrapped layout is absent or has no LayoutManager2 cache to clear.
    if (_wrappedLayout instanceof LayoutManager2)
    {
      ((LayoutManager2)_wrappedLayout).invalidateLayout(target);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Private Methods
  /////////////////////////////////////////////////////////////////////////////

  private void _removeAllPopups(Container container)
  {
    synchronized(container.getTreeLock())
    {
      synchronized(this)
      {
        _dontInvalidate = true;
        // The list is cleared only after the loop, so each container.remove calls
        // removeLayoutComponent while the popup is still listed, and the popup is not forwarded to
        // the wrapped layout.
        int size = _popups.size();
        for (int i = 0; i < size; i++)
        {
          container.remove((Component)_popups.elementAt(i));
        }
        _popups.removeAllElements();
        _dontInvalidate = false;
      }
    }
  }

  /**
   * Holds the popups added and not yet removed, in the order they were added.
   */
  private Vector _popups = new Vector(1);
  private LayoutManager _wrappedLayout;
  /**
   * Set only for the length of a popup change and read by shouldInvalidate.
   */
  private boolean _dontInvalidate;
}
