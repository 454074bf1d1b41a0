/*
 * Checks that a lightweight button placed in a BufferedFrame turns a press and release into an
 * action event carrying its label, also passes on an ActionEvent dispatched to it directly, and is
 * painted by the frame over the frame's background. The frame is built and sized on the test
 * thread, then shown and driven inside one invokeAndWait call so that layout and event handling
 * run on the event thread. Painting into an offscreen image lets pixels be compared without
 * reading the screen.
 */
package oracle.ewt.lwAWT;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class BufferedFrameTest
{
  @Test
  public void clickedButtonInFrameFiresActionAndFramePaintsIt() throws Exception
  {
    final BufferedFrame frame = new BufferedFrame("test");
    final LWButton button = new LWButton("Reset");
    // Collects action commands in arrival order; the asserts expect exactly the click's "Reset"
    // followed by the dispatched "Startup".
    final Vector commands = new Vector();
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        commands.addElement(e.getActionCommand());
      }
    });
    frame.setLayout(new FlowLayout());
    frame.add(button);
    frame.setBackground(Color.white);
    frame.setSize(200, 100);
    try
    {
      // invokeAndWait blocks until the runnable finishes, so the commands vector is complete when
      // the assertions read it.
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          frame.setVisible(true);
          // Validating lays out the FlowLayout, giving the button the bounds that the mouse events
          // and the later pixel reads rely on.
          frame.validate();
          // a click: press and release inside the button
          button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED,
                                              0, 0, 5, 5, 1, false));
          button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED,
                                              0, 0, 5, 5, 1, false));
          // as VSManagerPanel simulates a press
          button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED,
                                               "Startup"));
        }
      });
      assertEquals(2, commands.size());
      assertEquals("Reset", commands.elementAt(0));
      assertEquals("Startup", commands.elementAt(1));

      // The frame paints the button (through its buffer) over its background
      BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      // The frame paints through its own buffer into this image, starting at the image's origin.
      frame.paint(g);
      g.dispose();
      // inside the button's border, left of its label
      int x = button.getX() + 3;
      int y = button.getY() + button.getHeight() / 2;
      assertTrue(button.getWidth() > 0);
      assertEquals(button.getBackground().getRGB(), image.getRGB(x, y));
      // Pixel (1,1) is expected to show the frame's white background rather than any part of the
      // button.
      assertEquals(Color.white.getRGB(), image.getRGB(1, 1));
    }
    finally
    {
      // Disposing in finally releases the frame even when an assertion fails.
      frame.dispose();
    }
  }
}
