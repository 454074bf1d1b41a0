/*
 * Exercises a SpreadTable inside a BufferedFrame: painting of data-source cells, row selection
 * events and their veto, sorting through a header select listener, starting a cell edit, and
 * single delivery of mouse presses. _show builds each table with black-on-white grid colours and
 * shows the frame on the event thread; _paint renders the frame into an image, _inkIn counts black
 * pixels in a cell, and _cellOrigin maps a cell to frame coordinates. Every mouse event and edit
 * goes through invokeAndWait, so each assertion sees its effect. The @After method disposes
 * whichever frame _show created.
 */
package oracle.ewt.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.grid.TextFieldInputHandler;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.lwAWT.BufferedFrame;

import org.junit.After;
import org.junit.Test;

public class SpreadTableTest
{
  @After
  public void dispose()
  {
    if (_frame != null)
      _frame.dispose();
  }

  @Test
  public void showsTheCellsOfItsDataSource() throws Exception
  {
    // Two columns and no rows at first; the two rows come from addRows after construction.
    ArrayTwoDDataSource data = new ArrayTwoDDataSource(2, 0);
    data.addRows(0, 2);
    data.setData(0, 0, "WWW");
    SpreadTable table = _show(data);
    Grid grid = table.getGrid();
    assertEquals(2, grid.getVisibleRowCount());

    BufferedImage image = _paint();
    // Only cell (0,0) holds text, so only it should contain black pixels.
    assertTrue(_inkIn(image, grid, 0, 0) > 0);
    assertEquals(0, _inkIn(image, grid, 1, 0));
    assertEquals(0, _inkIn(image, grid, 1, 1));

    // a cell set later is shown too
    data.setData(1, 1, "WWW");
    // A fresh image is painted so the later change is seen.
    image = _paint();
    assertTrue(_inkIn(image, grid, 1, 1) > 0);
  }

  @Test
  public void selectingARowReachesTheTableRowSelectListeners() throws Exception
  {
    ArrayTwoDDataSource data = new ArrayTwoDDataSource(2, 3);
    SpreadTable table = _show(data);
    Grid grid = table.getGrid();
    grid.setGridSelection(new SingleRowSelection());
    final Vector events = new Vector();
    // A one-element array lets the anonymous listener read a flag the test flips later.
    final boolean[] veto = new boolean[1];
    table.addRowSelectListener(new TableRowSelectListener()
    {
      public void rowSelecting(TableEvent e) {}
      public void rowSelected(TableEvent e) { events.addElement("+" + e.getRow()); }
      public void rowDeselecting(TableEvent e)
      {
        if (veto[0])
          ((TableValidateEvent) e).cancel();
      }
      public void rowDeselected(TableEvent e) { events.addElement("-" + e.getRow()); }
    });

    // Arguments are column then row, so this presses row 1.
    _pressCell(grid, 1, 1);
    assertEquals("[+1]", events.toString());
    assertArrayEquals(new int[] { 1 }, grid.getGridSelection().getSelectedRows());

    // another row replaces the selected one
    _pressCell(grid, 0, 2);
    // Switching rows reports the new selection of 1, its deselection, then the selection of 2, in
    // that order.
    assertEquals("[+1, -1, +2]", events.toString());

    // a listener can veto giving up the selected row
    veto[0] = true;
    _pressCell(grid, 0, 0);
    // A vetoed deselection adds no events, not even a selection of row 0, and row 2 stays
    // selected.
    assertEquals("[+1, -1, +2]", events.toString());
    assertArrayEquals(new int[] { 2 }, grid.getGridSelection().getSelectedRows());
  }

  @Test
  public void clickingAColumnHeaderSortsTheRows() throws Exception
  {
    final SortableTwoDDataSource data = new SortableTwoDDataSource(2, 3);
    String[] names = { "pear", "apple", "fig" };
    for (int row = 0; row < 3; row++)
    {
      data.setData(0, row, names[row]);
      // Column 1 holds each row's original index, so after sorting it shows where each name came
      // from: apple was row 1, pear row 0.
      data.setData(1, row, new Integer(row));
    }
    SpreadTable table = _show(data);
    final Header header = table.getColumnHeader();
    // sort on a header click, as the VSM panels do
    header.addSelectListener(new HeaderSelectListener()
    {
      public void itemSelecting(HeaderEvent e) {}
      public void itemSelected(HeaderEvent e)
      {
        assertSame(header, e.getSource());
        // Sorts on the clicked column; with true the expected order is apple, fig, pear.
        data.sort(e.getHeaderItem(), true);
      }
      public void itemDeselecting(HeaderEvent e) {}
      public void itemDeselected(HeaderEvent e) {}
    });

    // Five pixels into header item 0, halfway down.
    final int x = header.getItemPosition(0) + 5;
    final int y = header.getHeight() / 2;
    _dispatch(header, MouseEvent.MOUSE_PRESSED, x, y);
    _dispatch(header, MouseEvent.MOUSE_RELEASED, x, y);
    assertEquals("apple", data.getData(0, 0));
    assertEquals("fig", data.getData(0, 1));
    assertEquals("pear", data.getData(0, 2));
    assertEquals(new Integer(1), data.getData(1, 0));
    assertEquals(new Integer(0), data.getData(1, 2));
  }

  @Test
  public void editingACellMovesTheFocusToIt() throws Exception
  {
    ArrayTwoDDataSource data = new ArrayTwoDDataSource(2, 2);
    data.setData(0, 0, "pear");
    data.setData(1, 1, "fig");
    Grid grid = _show(data).getGrid();
    grid.setDefaultInputHandler(TextFieldInputHandler.getCellInputHandler());
    _startEdit(grid, 1, 1);
    assertTrue(grid.isEditing());
    assertEquals(1, grid.getFocusCell().column);
    assertEquals(1, grid.getFocusCell().row);
    // Starting an edit leaves the data source unchanged.
    assertEquals("pear", data.getData(0, 0));
  }

  @Test
  public void editingANumberCellShowsTheNumber() throws Exception
  {
    ArrayTwoDDataSource data = new ArrayTwoDDataSource(2, 2);
    data.setData(0, 0, new Integer(42));
    Grid grid = _show(data).getGrid();
    TextFieldInputHandler handler =
      (TextFieldInputHandler) TextFieldInputHandler.getCellInputHandler();
    grid.setDefaultInputHandler(handler);
    _startEdit(grid, 0, 0);
    // The edit field shows the Integer as its decimal text.
    assertEquals("42", handler.getLWTextField().getText());
  }

  @Test
  public void aMouseListenerGetsEachPressOnce() throws Exception
  {
    SpreadTable table = _show(new ArrayTwoDDataSource(2, 3));
    final Vector events = new Vector();
    table.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e) { events.addElement(e); }
    });

    _dispatch(table, MouseEvent.MOUSE_PRESSED, 2, 2);
    // A single press dispatched to the table must reach its listener exactly once.
    assertEquals(1, events.size());
  }

  private SpreadTable _show(TwoDDataSource data) throws Exception
  {
    String[] titles = { "Name", "Value" };
    // The titles become the column headers.
    final SpreadTable table =
      new SpreadTable(data, new ArrayOneDDataSource(titles), null);
    // Black text on white lets _inkIn count black pixels as text.
    table.getGrid().setForeground(Color.black);
    table.getGrid().setBackground(Color.white);
    _frame = new BufferedFrame();
    _frame.setLayout(new GridLayout(1, 1));
    _frame.add(table);
    _frame.setSize(300, 200);
    EventQueue.invokeAndWait(new Runnable()
    {
      public void run()
      {
        _frame.setVisible(true);
        _frame.validate();
      }
    });
    return table;
  }

  private BufferedImage _paint() throws Exception
  {
    final BufferedImage image = new BufferedImage(_frame.getWidth(),
      _frame.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painting runs on the event thread, like the other frame work in these tests.
    EventQueue.invokeAndWait(new Runnable()
    {
      public void run()
      {
        _frame.paint(image.getGraphics());
      }
    });
    return image;
  }

  /** Counts the black pixels inside a cell (inset by a pixel). */
  private int _inkIn(BufferedImage image, Grid grid, int column, int row)
  {
    // Spans x from 1 to width minus 2 and the same for y, skipping the cell's edge pixels; a
    // 60-pixel column checks x from 1 to 58.
    Point p = _cellOrigin(grid, column, row);
    int count = 0;
    for (int x = 1; x < grid.getColumnWidth(column) - 1; x++)
      for (int y = 1; y < grid.getRowHeight(row) - 1; y++)
        if (image.getRGB(p.x + x, p.y + y) == Color.black.getRGB())
          count++;
    return count;
  }

  private Point _cellOrigin(Grid grid, int column, int row)
  {
    // Inner origin plus column and row positions give the cell in grid coordinates; each parent's
    // offset up to the frame is then added, the frame being the image's coordinate space.
    Point p = grid.getInnerOrigin();
    p.translate(grid.getColumnPosition(column), grid.getRowPosition(row));
    // The walk stops at _frame, so the grid must lie inside the frame _show created.
    for (Component c = grid; c != _frame; c = c.getParent())
      p.translate(c.getX(), c.getY());
    return p;
  }

  private void _pressCell(Grid grid, int column, int row) throws Exception
  {
    Point p = grid.getInnerOrigin();
    // Three pixels inside the cell's top-left, in grid coordinates, since the events go to the
    // grid itself.
    int x = p.x + grid.getColumnPosition(column) + 3;
    int y = p.y + grid.getRowPosition(row) + 3;
    _dispatch(grid, MouseEvent.MOUSE_PRESSED, x, y);
    _dispatch(grid, MouseEvent.MOUSE_RELEASED, x, y);
  }

  private static void _startEdit(final Grid grid, final int column,
                                 final int row) throws Exception
  {
    EventQueue.invokeAndWait(new Runnable()
    {
      public void run()
      {
        grid.startCellEdit(column, row);
      }
    });
  }

  private static void _dispatch(final Component c, final int id,
                                final int x, final int y) throws Exception
  {
    EventQueue.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Left button with a click count of 1, at the given component-relative point.
        c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_MASK,
                                       x, y, 1, false));
      }
    });
  }

  private BufferedFrame _frame;
}
