/*
 * Checks two EWT borders on a bare EwtComponent. A FrameBorder that wraps another border must
 * report the sum of both insets and paint its frame outside the inner one. A GroupBoxBorder's top
 * inset must grow to fit its label, and shrink back, invalidating the component, when the label is
 * emptied.
 */
package oracle.ewt.border;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import oracle.ewt.EwtComponent;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.lwText.LWTextComponent;

import org.junit.Test;

public class FrameBorderTest
{
  @Test
  public void nestedBordersAddTheirInsetsAndPaintInsideEachOther()
  {
    EwtComponent c = new EwtComponent();

    // the text fields' default: FrameBorder(1, Lowered, FrameBorder(1, Plain))
    c.setBorder(LWTextComponent.getDefaultBorder());
    // Each one-pixel frame adds 1 on every side, so the lowered frame around the plain one gives 2
    // all round.
    assertEquals(new Insets(2, 2, 2, 2), c.getInsets());

    // the tooltips' border
    c.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter(),
                                new MarginBorder(0, 2, 0, 2)));
    // The frame's 1 plus the margin's 0, 2, 0, 2 gives top 1, left 3, bottom 1, right 3.
    assertEquals(new Insets(1, 3, 1, 3), c.getInsets());

    // a plain frame is drawn in the foreground, the margin paints nothing
    c.setForeground(Color.red);
    c.setBackground(Color.white);
    BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    // The corners at 0,0 and 19,9 lie on the one-pixel frame, while 1,1 lies inside it, where the
    // margin leaves the new image's black untouched.
    c.getBorder().paint(g, 0, 0, 20, 10, c);
    assertEquals(Color.red.getRGB(), image.getRGB(0, 0));
    assertEquals(Color.red.getRGB(), image.getRGB(19, 9));
    assertEquals(Color.black.getRGB(), image.getRGB(1, 1));
  }

  @Test
  public void groupBoxMakesRoomForItsLabel()
  {
    EwtComponent c = new EwtComponent();
    GroupBoxBorder border =
      new GroupBoxBorder("From: ", LoweredFramePainter.getFramePainter(), 2);
    c.setBorder(border);

    int labelled = c.getInsets().top;
    assertTrue(labelled > 2);

    c.validate();
    // Emptying the label changes the insets, so the component must become invalid, and the top
    // falls back to the frame's width of 2.
    border.setLabel("");
    assertFalse(c.isValid());
    assertEquals(new Insets(2, 2, 2, 2), c.getInsets());
  }
}
