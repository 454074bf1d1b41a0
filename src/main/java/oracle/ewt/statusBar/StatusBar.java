/*
 * Lays out and paints a horizontal row of items inside a component canvas, keeping them in a
 * growable array whose first _nitems slots are filled in display order. Adding or removing an item
 * sets its parent link and invalidates the canvas when the item is visible. layoutCanvas then
 * sizes and places every visible item from its minimum size, and paintCanvasInterior draws each
 * item's frame and then the item clipped to its bounds. Items call back into the bar through their
 * parent link to request relayout or repaint.
 */
package oracle.ewt.statusBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import oracle.ewt.EwtComponent;
import oracle.ewt.graphics.frame.FramePainter;

public class StatusBar extends EwtComponent
{
  /**
   * Number of items held; slots from this index to the end of the array are null.
   */
  private int             _nitems;
  private StatusBarItem[] _items;
  static private final int ITEM_FRAMEWIDTH          = 1;
  static private final int ITEM_SPACING             = 2;
  static private final int _MINIMUM_WIDTH           = 10;
  
  public StatusBar()
  {
    this(4);
  }

  /**
   * The estimate only sets the initial array capacity; addItem grows the array as needed, so zero
   * is allowed.
   */
  public StatusBar(int nEstimatedItems)
  {
    _items   = new StatusBarItem[nEstimatedItems];
  }

  public final void addItem(StatusBarItem item)
  {
    addItem(item, null);
  }

  public final void addItem(StatusBarItem item, int itemIndex)
  {
    StatusBarItem beforeItem = null;
    // An index of -1, or one at or past the count, has no item to insert before, so the item is
    // appended.
    if (itemIndex != -1 && itemIndex < _nitems)
    {
      beforeItem = getItem(itemIndex);
    }
    addItem(item, beforeItem);
  }

  public void addItem(StatusBarItem item, StatusBarItem beforeItem)
  {
    // An item belongs to at most one bar, so it is first removed from its current one, which may
    // be this bar.
    if (item.getParent() != null)
      item.getParent().removeItem(item);
    int itemIndex = -1;
    if (beforeItem != null)
      itemIndex = getItemIndex(beforeItem);

    item.setParent(this);
    if (_nitems == _items.length)
    {
      StatusBarItem[] olditems = _items;
      // Doubling plus one keeps growth working from a zero capacity: 0 becomes 1, and 4 becomes 9.
      _items = new StatusBarItem[_nitems * 2 + 1];
      System.arraycopy(olditems, 0, _items, 0, _nitems);
    }
    if (itemIndex == -1)
      _items[_nitems] = item;
    else
    {
      // Shifts the tail one slot right to open a gap; with 3 items and index 1, slots 1..2 move to
      // 2..3.
      System.arraycopy(_items, itemIndex, _items, itemIndex + 1, _nitems - itemIndex);
      _items[itemIndex] = item;
    }
    _nitems++;
    if (item.isVisible())
      invalidateCanvas();
  }

  public int getItemCount()
  {
    return _nitems;
  }

  public StatusBarItem getItem(int itemIndex)
  {
    return _items[itemIndex];
  }

  public int getItemIndex(StatusBarItem item)
  {
    for (int i = 0; i < _nitems; ++i)
    {
      if (item == _items[i])
        return i;
    }
    // An item that is not found, including one held by another bar, is reported by this exception
    // rather than by -1.
    throw new IndexOutOfBoundsException();
  }

  public synchronized StatusBarItem[] getItems()
  {
    // Returns a new array sized to the count rather than the internal one.
    StatusBarItem[] items = new StatusBarItem[_nitems];
    System.arraycopy(_items, 0, items, 0, _nitems);
    return items;
  }

  public StatusBarItem getItemAt(int x, int y)
  {
    for (int i = 0; i < _nitems; ++i)
    {
      // contains is false for hidden items, so only visible ones are hit, and the first match in
      // array order wins.
      if (_items[i].contains(x, y))
        return _items[i];
    }
    return null;
  }

  public synchronized void removeItem(StatusBarItem item)
  {
    item.setParent(null);
    int itemIndex = getItemIndex(item);
    _items[itemIndex] = null;
    _nitems            -= 1;
    // Closes the gap by shifting later items left; the last filled slot is then cleared so no
    // stale reference remains.
    if (itemIndex < _nitems)
      System.arraycopy(_items, itemIndex + 1, _items, itemIndex, _nitems - itemIndex);
    _items[_nitems] = null;
    if (item.isVisible())
      invalidateCanvas();
  }

  public synchronized void removeAll()
  {
    for (int i = 0; i < _nitems; ++i)
    {
      _items[i].setParent(null);
      _items[i] = null;
    }
    _nitems = 0;
    invalidateCanvas();
  }

  protected Dimension layoutCanvas()
  {
    Dimension cs = getCanvasSize(); // this is current size
    int centerY = cs.height / 2;
    int maxh = 0;
    int x = 0;
    int totalMinWidth = 0;
    int expitems = 0;
    int expWidth = 0;
    for (int i = 0; i < _nitems; ++i)
    {
      StatusBarItem item = _items[i];
      if (item.isVisible())
      {
        Dimension itemSize = item.getMinimumSize();
        totalMinWidth += itemSize.width;
        if (itemSize.height > maxh)
          maxh = itemSize.height;
        if (item.isExpanding())
          expitems++;
      }
    }
    // For example, three items of minimum width 20, 30 and 10 give 60, plus 6 for a one-pixel
    // frame on both sides of each, plus 4 for the two-pixel gaps, for 70. The count used is
    // _nitems, which includes hidden items.
    int itemsWidth = totalMinWidth + 2 * _nitems + 2 * (_nitems - 1); // add item frames + spaces
    if (cs.width > itemsWidth && expitems > 0)
      expWidth = (cs.width - itemsWidth) / expitems;
    for (int i = 0; i < _nitems; ++i)
    {
      StatusBarItem item = _items[i];
      if (item.isVisible())
      {
        Dimension itemSize = item.getMinimumSize();
        if (item.isExpanding())
          itemSize.width += expWidth;
        item.setSize(itemSize.width, itemSize.height);
        // Each item starts one pixel in, past its left frame line, and is centred vertically in
        // the current canvas.
        item.setLocation(x + 1, centerY - itemSize.height / 2);
        // Advances past the item, its two frame pixels and the two-pixel gap.
        x += itemSize.width + 2 + ITEM_FRAMEWIDTH * 2;
      }
    }
    // Adds room for the top and bottom frame lines.
    maxh += 2;
    return new Dimension(itemsWidth, maxh);
  }

  protected void paintCanvasInterior(Graphics g)
  {
    Rectangle clip = g.getClipRect();
    int rightBound = clip.x + clip.width;
    for (int i = 0; i < _nitems; i++)
    {
      StatusBarItem item = _items[i];
      if (!item.isVisible())
        continue;
      Rectangle ir = item.getBounds();
      // Items sit left to right, so once one starts past the clip's right edge, all later ones do
      // too.
      if (ir.x - ITEM_FRAMEWIDTH >= rightBound) // beyond clip
        break;
      // Skips items lying wholly left of the clip, frame included.
      if (ir.x + ir.width + ITEM_FRAMEWIDTH >= clip.x)
      {
        // The clip is saved before it is narrowed to the item, so the next item is painted with
        // the full clip.
        Shape saveclip = g.getClip();
        _paintItemFrame(g, item, ir);

        Rectangle innerRect = ir;
        g.clipRect(innerRect.x, innerRect.y,
                   innerRect.width, innerRect.height);
        item.paint(g);              // paint item's interior graphics
        g.setClip(saveclip);
      }
    }
  }

  public Dimension getMinimumInnerSize()
  {
    // Keeps the preferred height but lets the width shrink to the insets plus a 10-pixel minimum.
    Dimension size = getPreferredSize();
    Insets insets = getInsets();
    size.width = insets.left + insets.right + _MINIMUM_WIDTH;
    return size;
  }

  public Dimension getPreferredSize()
  {
    Dimension d;
    int   width, height;
    width  = 0;
    height = 0;
    for (int i = 0; i < _nitems; i++)
    {
      // Unlike layoutCanvas, this counts hidden items too, and reserves the two-pixel spacing once
      // per item and again once per gap.
      d = _items[i].getMinimumSize();
      width += d.width;
      if (d.height > height)
        height = d.height;
    }
    width += (ITEM_SPACING + 2 * ITEM_FRAMEWIDTH) * _nitems;
    // Add spaces between items
    width += (ITEM_SPACING) * (_nitems - 1);
    Font f;
    FontMetrics fm;
    // With no items, or only zero-height ones, the bar takes one line of its font's height so that
    // it does not collapse.
    if ((height == 0) && ((f = getFont()) != null) &&
                         ((fm = getFontMetrics(f)) != null))
      height = fm.getHeight();
    height += 2 * ITEM_FRAMEWIDTH;
    return convertInnerToOuterSize(width, height);
  }

  private void _paintItemFrame(Graphics g, StatusBarItem item, Rectangle r)
  {
    FramePainter framePainter = item.getFramePainter();
    if (framePainter != null)
    {
      Color savecolor = g.getColor();
      // The frame is drawn in the bar's background or foreground colour, as the painter prefers,
      // and the caller's colour is restored afterwards.
      if (framePainter.prefersBackground())
      {
        g.setColor(getBackground());
      }
      else
      {
        g.setColor(getForeground());
      }
      // The frame rectangle is the item's bounds grown by the frame width on every side.
      framePainter.paint(g, r.x - ITEM_FRAMEWIDTH, r.y - ITEM_FRAMEWIDTH,
                            r.width + 2 * ITEM_FRAMEWIDTH, r.height + 2 * ITEM_FRAMEWIDTH,
                            ITEM_FRAMEWIDTH);
      g.setColor(savecolor);
    }
  }


}
