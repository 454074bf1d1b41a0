/*
 * Sorting a combo box with a US collator orders the items without regard to case, putting
 * lowercase first among equal letters ("banana" before "Banana"), and the selection stays on
 * "apple" although it moves from index 2 to index 0.
 */
package oracle.ewt.util;

import static org.junit.Assert.*;

import java.text.Collator;
import java.util.Locale;

import oracle.ewt.comboBox.ComboBox;

import org.junit.Test;

public class SortTest
{
  @Test
  public void comboBoxSortsItsItemsInCollatorOrderKeepingTheSelection()
  {
    ComboBox box = new ComboBox();
    box.setItems(new String[] { "cherry", "Banana", "apple", "banana", "Date" });
    box.select("apple");

    box.sort(new StringComparator(Collator.getInstance(Locale.US)));

    assertArrayEquals(new String[] { "apple", "banana", "Banana", "cherry", "Date" },
                      box.getItems());
    assertEquals("apple", box.getSelectedItem());
  }
}
