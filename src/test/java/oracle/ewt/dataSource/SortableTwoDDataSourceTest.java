/*
 * Checks SortableTwoDDataSource. Sorting a column must reorder whole rows and report one
 * invalidateRows event over all the rows, and a column comparator must replace the default order.
 * Removal must report rowsRemoved, and writes past the last row are dropped.
 */
package oracle.ewt.dataSource;

import static org.junit.Assert.*;

import java.util.Vector;

import oracle.ewt.util.Comparator;

import org.junit.Test;

public class SortableTwoDDataSourceTest
{
  @Test
  public void sortsRowsByAColumnAndTellsTheListeners()
  {
    final SortableTwoDDataSource data = new SortableTwoDDataSource(2, 0);
    final Vector events = new Vector();
    data.addDataSourceListener(new Recorder(events));
    data.addRows(0, 4);
    // Column 0 mixes a null with numbers to show where the default order puts nulls.
    Object[] values = { new Integer(10), null, new Integer(9), new Integer(2) };
    for (int row = 0; row < 4; row++)
    {
      data.setData(0, row, values[row]);
      data.setData(1, row, "r" + row);
    }
    // The rows added above were also reported, so the vector is cleared before the sort.
    events.removeAllElements();

    // default order: nulls first, numbers by value; whole rows move
    data.sort(0, true);
    assertEquals("[invalidateRows 0 4]", events.toString());
    assertNull(data.getData(0, 0));
    assertEquals(new Integer(2), data.getData(0, 1));
    assertEquals(new Integer(10), data.getData(0, 3));
    // Row r3 held 2, so after sorting it sits in row 1, just after the row holding null.
    assertEquals("r3", data.getData(1, 1));

    // a column comparator decides the order
    data.setColumnComparator(1, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        // Reverse string order, so an ascending sort on column 1 puts r3 first and r0 last.
        return ((String) b).compareTo((String) a);
      }
    });
    data.sort(1, true);
    assertEquals("r3", data.getData(1, 0));
    assertEquals("r0", data.getData(1, 3));

    events.removeAllElements();
    data.removeRows(1, 2);
    // After two rows are removed from index 1 only two remain, so row 5 is out of range and the
    // count stays 2.
    data.setData(0, 5, "ignored");  // rows that do not exist are not written
    assertEquals("[rowsRemoved 1 2]", events.toString());
    assertEquals(2, data.getRowCount());
  }

  static class Recorder implements TwoDDataSourceListener
  {
    Recorder(Vector events) { _events = events; }
    public void rowsAdded(TwoDDataSourceEvent e) { _add("rowsAdded", e); }
    public void rowsRemoved(TwoDDataSourceEvent e) { _add("rowsRemoved", e); }
    public void invalidateRows(TwoDDataSourceEvent e) { _add("invalidateRows", e); }
    public void columnsAdded(TwoDDataSourceEvent e) {}
    public void columnsRemoved(TwoDDataSourceEvent e) {}
    public void invalidateColumns(TwoDDataSourceEvent e) {}
    public void invalidateCells(TwoDDataSourceEvent e) {}
    private void _add(String name, TwoDDataSourceEvent e)
    {
      // Each event is recorded as its name, start row and row count.
      _events.addElement(name + " " + e.getRowStartIndex() + " " + e.getRowCount());
    }
    private Vector _events;
  }
}
