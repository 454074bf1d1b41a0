/*
 * Places up to seven named children of a container, each held in its own slot field and chosen by
 * the String name it was added under. layoutContainer sets their bounds from their preferred
 * sizes. The preferred size is three columns across (list, optional reorder arrows, interactive
 * area), and its height is the tallest of those plus one row of buttons. The minimum size is the
 * same. A child that is absent or hidden counts as zero size through _size.
 */
package oracle.ewt.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Lays out the list panel of an IterativeWizardPage.  The subpage list
 * ("List") is on the left with the "Add" and "Delete" buttons under it
 * and the optional reorder arrows ("Reorder") beside it; the
 * interactive area ("Interactive") takes the rest of the width, with
 * the "Back" and "Forward" buttons under it on the right.
 */
class SubpageLayout implements LayoutManager2
{
  public SubpageLayout()
  {
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    if (!(constraints instanceof String))
      return;

    String name = (String) constraints;

    // Adding a second component under a name already in use replaces the first in that slot, and
    // the first is no longer laid out; an unknown name leaves the component without a slot.
    if ("List".equals(name))
      _list = comp;
    else if ("Add".equals(name))
      _add = comp;
    else if ("Delete".equals(name))
      _delete = comp;
    else if ("Back".equals(name))
      _back = comp;
    else if ("Forward".equals(name))
      _forward = comp;
    else if ("Interactive".equals(name))
      _interactive = comp;
    else if ("Reorder".equals(name))
      _reorder = comp;
  }

  public void addLayoutComponent(String name, Component comp)
  {
    addLayoutComponent(comp, name);
  }

  public void removeLayoutComponent(Component comp)
  {
    // Only the first slot holding comp is cleared; a component held in no slot changes nothing.
    if (comp == _list)
      _list = null;
    else if (comp == _add)
      _add = null;
    else if (comp == _delete)
      _delete = null;
    else if (comp == _back)
      _back = null;
    else if (comp == _forward)
      _forward = null;
    else if (comp == _interactive)
      _interactive = null;
    else if (comp == _reorder)
      _reorder = null;
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Insets insets = parent.getInsets();
    Dimension list = _size(_list);
    Dimension reorder = _size(_reorder);
    Dimension inter = _size(_interactive);
    int buttons = _buttonHeight();

    // Example: list 100 wide, Add 40 and Delete 50 give a list column of max(100, 40+5+50) = 100;
    // with an interactive area 200 wide the width is 100+5+200 = 305, or 330 with 20-wide reorder
    // arrows.
    int width = _listWidth() + _GAP + inter.width;
    if (reorder.width > 0)
      width += reorder.width + _GAP;

    int height = Math.max(Math.max(list.height, inter.height),
                          reorder.height) + _GAP + buttons;

    return new Dimension(width + insets.left + insets.right,
                         height + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container parent)
  {
  }

  public void layoutContainer(Container parent)
  {
    Insets insets = parent.getInsets();
    Dimension size = parent.getSize();

    int left = insets.left;
    int top = insets.top;
    int right = size.width - insets.right;
    int bottom = size.height - insets.bottom;

    int buttons = _buttonHeight();
    // Clamped at zero so a container shorter than the button row gives no negative heights; the
    // buttons always sit at the bottom edge.
    int areaHeight = Math.max(0, bottom - top - buttons - _GAP);
    int buttonY = bottom - buttons;

    // the list with Add and Delete under it
    int listWidth = _listWidth();

    if (_list != null)
      _list.setBounds(left, top, listWidth, areaHeight);

    int x = left;
    if (_add != null)
    {
      Dimension d = _add.getPreferredSize();
      _add.setBounds(x, buttonY, d.width, buttons);
      x += d.width + _GAP;
    }
    if (_delete != null)
    {
      Dimension d = _delete.getPreferredSize();
      _delete.setBounds(x, buttonY, d.width, buttons);
    }

    // The interactive column starts after the list column even when _list is missing, since
    // listWidth then comes from the buttons alone.
    x = left + listWidth + _GAP;

    // the reorder arrows beside the list
    if (_reorder != null && _reorder.isVisible())
    {
      Dimension d = _reorder.getPreferredSize();
      // Centred vertically in the area: with areaHeight 200 and arrows 60 high, y is top + 70.
      _reorder.setBounds(x, top + (areaHeight - d.height) / 2,
                         d.width, d.height);
      x += d.width + _GAP;
    }

    // the interactive area with < and > under it on the right
    if (_interactive != null)
      _interactive.setBounds(x, top, Math.max(0, right - x), areaHeight);

    // Forward is placed flush right first and Back to its left: with right at 400, Forward 60 wide
    // and Back 50, Forward starts at 340 and Back at 285.
    x = right;
    if (_forward != null)
    {
      Dimension d = _forward.getPreferredSize();
      x -= d.width;
      _forward.setBounds(x, buttonY, d.width, buttons);
      x -= _GAP;
    }
    if (_back != null)
    {
      Dimension d = _back.getPreferredSize();
      x -= d.width;
      _back.setBounds(x, buttonY, d.width, buttons);
    }
  }

  private int _listWidth()
  {
    // The gap is counted even when Add or Delete is missing, so with no list and no buttons the
    // column is still 5 wide.
    int buttons = _size(_add).width + _GAP + _size(_delete).width;

    return Math.max(_size(_list).width, buttons);
  }

  private int _buttonHeight()
  {
    // Height of the single button row, shared by all four buttons; 0 when all are absent or
    // hidden.
    int height = 0;

    height = Math.max(height, _size(_add).height);
    height = Math.max(height, _size(_delete).height);
    height = Math.max(height, _size(_back).height);
    height = Math.max(height, _size(_forward).height);

    return height;
  }

  private static Dimension _size(Component c)
  {
    // A hidden child takes no room in the preferred size, yet layoutContainer still sets its
    // bounds, except for the reorder arrows.
    if (c == null || !c.isVisible())
      return new Dimension(0, 0);

    return c.getPreferredSize();
  }

  private static final int _GAP = 5;

  private Component _list;
  private Component _add;
  private Component _delete;
  private Component _back;
  private Component _forward;
  private Component _interactive;
  private Component _reorder;
}
