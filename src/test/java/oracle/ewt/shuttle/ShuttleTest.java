/*
 * Drives a Shuttle with two in-memory pickers to check that a picker's action event moves its
 * selected item to the other picker and reports one MOVE event. It also checks that layout gives
 * the two picker components equal widths on opposite sides of the buttons, swapped when the layout
 * is reversed. The Picker stub keeps a vector of strings and a single selected index, and the
 * shuttle is expected to move an item through getSelectedItems, addSelectedItems and
 * removeSelectedItems. Listener notification here is synchronous, so the asserts follow
 * doubleClick directly.
 */
package oracle.ewt.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import org.junit.Test;

public class ShuttleTest
{
  // A list of strings with at most one selected item; it asks the
  // shuttle to move its selection with an ActionEvent, as on a
  // double-click.
  static class Picker implements ToMultiItemPicker
  {
    Vector items = new Vector();
    /**
     * -1 means nothing is selected; isItemSelected and deselectAll rely on it.
     */
    int selected = -1;
    Vector actionListeners = new Vector();
    Component component = new Canvas()
    {
      public Dimension getPreferredSize() { return new Dimension(60, 80); }
    };

    Picker(String[] strings)
    {
      for (int i = 0; i < strings.length; i++)
        items.addElement(strings[i]);
    }

    /**
     * Sets the selection, then calls each registered action listener on the calling thread; no
     * mouse event is involved.
     */
    void doubleClick(int index)
    {
      selected = index;
      ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
      for (int i = 0; i < actionListeners.size(); i++)
        ((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
    }

    public Component getComponent() { return component; }
    public void addItemListener(ItemListener l) {}
    public void removeItemListener(ItemListener l) {}
    public void addActionListener(ActionListener l) { actionListeners.addElement(l); }
    public void removeActionListener(ActionListener l) { actionListeners.removeElement(l); }
    /**
     * Every item is selectable, so any non-empty list has a selectable item.
     */
    public boolean isSelectableItemPresent() { return !items.isEmpty(); }
    public boolean isItemSelected() { return selected >= 0; }
    public DataFlavor[] getSupportedDataFlavors() { return null; }
    public boolean canAcceptFlavors(DataFlavor[] flavors) { return true; }
    /**
     * Valid only while an item is selected, since selected must index items.
     */
    public Transferable getSelectedItems() { return new StringSelection((String)items.elementAt(selected)); }
    public Transferable getAllSelectableItems() { return null; }
    /**
     * The selection is cleared because the old index would now point at another item or past the
     * end.
     */
    public void removeSelectedItems() { items.removeElementAt(selected); selected = -1; }
    public void removeAllSelectableItems() { items.removeAllElements(); }
    public void deselectAll() { selected = -1; }
    public boolean isReorderable() { return false; }
    public boolean isSelectionUpwardlyMobile() { return false; }
    public boolean isSelectionDownwardlyMobile() { return false; }
    public void moveSelectionUp() {}
    public void moveSelectionDown() {}

    /**
     * Takes the string flavour of the transfer and makes the added item the selection; if the data
     * can't be read, the list is left unchanged and false is returned.
     */
    public boolean addSelectedItems(Transferable t)
    {
      try
      {
        items.addElement(t.getTransferData(DataFlavor.stringFlavor));
        selected = items.size() - 1;
        return true;
      }
      catch (Exception e)
      {
        return false;
      }
    }
  }

  @Test
  public void shuttleMovesAnItemAcross()
  {
    Shuttle shuttle = new Shuttle();
    Picker from = new Picker(new String[] { "a", "b" });
    Picker to = new Picker(new String[0]);
    shuttle.setFromPicker(from);
    shuttle.setToPicker(to);
    final Vector events = new Vector();
    shuttle.addShuttleListener(new ShuttleListener()
    {
      public void shuttleItemsMoved(ShuttleEvent e) { events.addElement("moved " + e.getID()); }
      public void shuttleItemsRemoved(ShuttleEvent e) { events.addElement("removed"); }
      public void shuttleItemsReordered(ShuttleEvent e) { events.addElement("reordered"); }
    });

    // Double-clicking index 1 moves "b", leaving "[a]" in the source and "[b]" in the target.
    from.doubleClick(1);
    assertEquals("[a]", from.items.toString());
    assertEquals("[b]", to.items.toString());
    assertEquals("[moved " + ShuttleEvent.MOVE + "]", events.toString());

    // The lists share the width on either side of the buttons; a
    // reversed layout swaps them
    shuttle.setSize(400, 120);
    // doLayout is called directly at 400 by 120, without showing the shuttle.
    shuttle.doLayout();
    Component fromList = from.getComponent();
    Component toList = to.getComponent();
    assertEquals(fromList.getWidth(), toList.getWidth());
    // Strict less-than: a gap, where the buttons sit, separates the two lists.
    assertTrue(fromList.getX() + fromList.getWidth() < toList.getX());
    shuttle.setLayoutReversed(true);
    shuttle.doLayout();
    assertTrue(toList.getX() + toList.getWidth() < fromList.getX());
  }
}
