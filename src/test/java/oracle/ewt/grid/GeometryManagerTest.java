/*
 * Checks GeometryManager's one-dimensional layout of items and separators. It covers sizes and
 * positions, hit testing with getItemAt, hiding and moving items, mapping between data-source and
 * visible indexes, and keeping the display order as items are inserted and removed.
 */
package oracle.ewt.grid;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeometryManagerTest
{
  @Test
  public void laysOutVisibleItemsInDisplayOrder()
  {
    GeometryManager gm = new GeometryManager(4);
    gm.setDefaultItemSize(10);
    gm.setSeparatorSize(1);
    gm.setItemSize(1, 20);
    // Items of 10, 20, 10 and 10, each followed by a separator of 1, total 54; item 1 starts after
    // 10 + 1.
    assertEquals(10 + 1 + 20 + 1 + 10 + 1 + 10 + 1, gm.doLayout());
    assertEquals(11, gm.getItemPosition(1));
    assertEquals(1, gm.getItemAt(30));   // last pixel of item 1's separator
    // Item 2 starts at 11 + 20 + 1 = 32.
    assertEquals(2, gm.getItemAt(32));
    assertEquals(-1, gm.getItemAt(-1));
    // Positions before 0, or at the total size, fall outside every item and give -1.
    assertEquals(-1, gm.getItemAt(gm.getTotalItemSize()));

    // hidden items take no space; moving an item shifts the others
    gm.setItemVisible(0, false);
    // Item 3 moves to visible slot 0 and item 0 is hidden, so item 3 starts at 0 and item 1
    // follows at 10 + 1.
    gm.setItemVisibleIndex(3, 0);
    gm.doLayout();
    assertEquals(3, gm.getVisibleItemCount());
    assertEquals(3, gm.convertVIndexToDSIndex(0));
    assertEquals(1, gm.convertDSIndexToVIndex(0));
    assertEquals(0, gm.getItemPosition(3));
    assertEquals(11, gm.getItemPosition(1));
    assertEquals(1, gm.getItemAt(11));
    assertEquals(-1, gm.convertVIndexToDSIndex(-1));
    assertEquals(-1, gm.convertDSIndexToVIndex(4));

    // new items are shown where the item they were inserted before was
    gm.itemsAdded(1, 1);
    gm.doLayout();
    assertEquals("[4, 0, 1, 2, 3]", _order(gm, 5).toString());
    assertEquals(10, gm.getItemSize(1));
    assertEquals(20, gm.getItemSize(2));
    gm.itemsRemoved(0, 2);
    // Removing data items 0 and 1 renumbers the rest, so the order 4, 2, 3 becomes 2, 0, 1.
    assertEquals("[2, 0, 1]", _order(gm, 3).toString());
    assertEquals(20 + 1 + 10 + 1 + 10 + 1, gm.doLayout());
  }

  @Test
  public void zeroSizeIsNoWidthNotTheDefault()
  {
    // the Program guide hides its sort-only column with a width of 0
    GeometryManager gm = new GeometryManager(3);
    gm.setDefaultItemSize(10);
    // The size of 0 is kept, and the item inserted at 0 takes the default, so with no separator
    // size set, three items of 10 and one of 0 total 30.
    gm.setItemSize(2, 0);
    gm.itemsAdded(0, 1);
    assertEquals(10 + 10 + 10, gm.doLayout());
    assertEquals(0, gm.getItemSize(3));
    // Position 30 lies past every item, because the zero-width item takes no space.
    assertEquals(-1, gm.getItemAt(30));
  }

  private static java.util.List _order(GeometryManager gm, int count)
  {
    java.util.List order = new java.util.ArrayList();
    for (int v = 0; v < count; v++)
      order.add(new Integer(gm.convertVIndexToDSIndex(v)));
    return order;
  }
}
