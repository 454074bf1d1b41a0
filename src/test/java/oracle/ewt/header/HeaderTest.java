/*
 * Tests the header's per-item painters across inserts and removals in the data source, and its
 * scrolling after items are moved or hidden. _show puts ten 50-pixel items without separators into
 * a shown frame, sized so the visible width holds exactly three items. dispose closes the frame
 * after each test.
 */
package oracle.ewt.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import oracle.ewt.dataSource.ArrayOneDDataSource;

import org.junit.After;
import org.junit.Test;

public class HeaderTest
{
  private Frame _frame;

  @After
  public void dispose()
  {
    if (_frame != null)
      _frame.dispose();
  }

  @Test
  public void anItemPainterStaysWithItsItem() throws Exception
  {
    ArrayOneDDataSource data = new ArrayOneDDataSource(new Object[] { "a", "b" });
    Header header = new Header(data, true);
    HeaderItemPainter painter = new TextHeaderItemPainter();
    header.setItemPainter(1, painter);

    // Inserting x at 0 moves b from 1 to 2. Appending y at 3 adds an item that gets the default
    // painter.
    data.addItems(0, new Object[] { "x" });
    data.addItems(3, new Object[] { "y" });
    assertSame(painter, header.getItemPainter(2));
    assertSame(header.getDefaultItemPainter(), header.getItemPainter(3));

    // Removing x and a moves b to index 0, and its painter goes with it.
    data.removeItems(0, 2);
    assertSame(painter, header.getItemPainter(0));
  }

  @Test
  public void anItemScrolledIntoViewAfterTheItemsWereMovedIsShown() throws Exception
  {
    // ten items of one size, three to a view; item 3 is moved to the end
    Header header = _show(10);
    // The display order becomes 0,1,2,4,5,6,7,8,9,3, so item 7 sits at place 6, pixels 300 to 350.
    header.setItemVisibleIndex(3, 9);

    // an item after the view ends the view
    header.scrollItemIntoView(7);
    // To end at pixel 350, the 150-pixel view starts at 200, which is place 4, item 5.
    assertEquals(5, header.getFirstItemOnScreen());
    assertTrue(header.isItemOnScreen(7));

    // the first item, partly scrolled out, is scrolled in at the start
    header.setCanvasOrigin(-(header.getItemPosition(4) + 10), 0);
    header.scrollItemIntoView(4);
    assertEquals(4, header.getFirstItemOnScreen());
    assertTrue(header.isItemOnScreen(4));
  }

  @Test
  public void scrollingByItemCountsOnlyTheShownItems() throws Exception
  {
    Header header = _show(10);
    header.setScrollByItem(true);
    header.setItemVisible(0, false);
    assertEquals(9, header.getHMaximum());

    // With item 0 hidden, item 3 starts at pixel 100, after two shown items, so its scroll value
    // is 2. The offset is negative because the canvas moves left.
    int offset = -header.getItemPosition(3);
    assertEquals(2, header.getHValueOfOffset(offset));
    assertEquals(offset, header.getHOffsetOfValue(2));
  }

  private Header _show(int count)
  {
    Object[] items = new Object[count];
    for (int i = 0; i < count; i++)
      items[i] = "item " + i;
    Header header = new Header(new ArrayOneDDataSource(items), true);
    header.setSeparatorsVisible(false);
    for (int i = 0; i < count; i++)
      header.setItemSize(i, 50);
    _frame = new Frame();
    _frame.setLayout(null);
    _frame.add(header);
    _frame.setSize(400, 200);
    _frame.setVisible(true);
    // The first setSize measures the border b, since the inner width is 150-b. Resizing to
    // 300-(150-b), which is 150+b, makes the inner width exactly 150.
    header.setSize(150, 30);
    header.setSize(300 - header.getInnerSize().width, 30);
    assertEquals(150, header.getInnerSize().width);
    return header;
  }
}
