/*
 * Checks the layout of button rows into cells of one size. AlertRowLayout must order its
 * constrained buttons and skip hidden ones, and EqualRowLayout must shrink the cells when the row
 * is too narrow.
 */
package oracle.ewt.layout;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import oracle.ewt.alert.AlertRowLayout;
import oracle.ewt.lwAWT.LWComponent;

import org.junit.Test;

public class EqualRowLayoutTest
{
  @Test
  public void alertRowPlacesButtonsInEqualCellsInItsOrder()
  {
    LWComponent row = new LWComponent();
    row.setLayout(new AlertRowLayout());
    Component cancel = _button(60, 20);
    Component user = _button(120, 24);
    Component yes = _button(40, 20);
    Component hidden = _button(300, 30);
    row.add(AlertRowLayout.CONSTRAINT_CANCEL, cancel);
    row.add(user);
    row.add(hidden);
    row.add(AlertRowLayout.CONSTRAINT_YES, yes);
    hidden.setVisible(false);

    // Yes first, Cancel last, cells of the largest size, 13 apart, centred
    assertEquals(new Dimension(3 * 120 + 2 * 13, 24), row.getPreferredSize());
    row.setSize(500, 40);
    row.doLayout();
    // In a 500 by 40 row the 386-wide block starts at (500 - 386) / 2 = 57, each cell sits at (40
    // - 24) / 2 = 8, and the cells step by 120 + 13 = 133.
    assertEquals(new Rectangle(57, 8, 120, 24), yes.getBounds());
    assertEquals(new Rectangle(190, 8, 120, 24), user.getBounds());
    assertEquals(new Rectangle(323, 8, 120, 24), cancel.getBounds());
  }

  @Test
  public void rowShrinksItsCellsWhenItDoesNotFit()
  {
    LWComponent row = new LWComponent();
    row.setLayout(new EqualRowLayout(10));
    Component a = _button(100, 20);
    Component b = _button(50, 20);
    row.add(a);
    row.add(b);

    row.setSize(110, 20);
    row.doLayout();
    // Width 110 less the gap of 10 leaves 100 for two equal cells of 50 each.
    assertEquals(new Rectangle(0, 0, 50, 20), a.getBounds());
    assertEquals(new Rectangle(60, 0, 50, 20), b.getBounds());
  }

  private static Component _button(final int width, final int height)
  {
    return new Component()
    {
      public Dimension getPreferredSize()
      {
        return new Dimension(width, height);
      }
    };
  }
}
