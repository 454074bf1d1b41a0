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

  @Test
  public void qSortSortsOnlyTheFirstCountElements()
  {
    Comparator byValue = new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return ((Integer)a).intValue() - ((Integer)b).intValue();
      }
    };
    Integer[] array = new Integer[40];
    for (int i = 0; i < 38; i++)
      array[i] = Integer.valueOf((i * 17) % 11);
    array[38] = Integer.valueOf(-1);
    array[39] = Integer.valueOf(-2);

    Sort.qSort(array, 38, byValue);

    for (int i = 1; i < 38; i++)
      assertTrue(array[i - 1].intValue() <= array[i].intValue());
    assertEquals(-1, array[38].intValue());
    assertEquals(-2, array[39].intValue());
  }
}
