/*
 * Checks both ways a ScrollBox scrolls its content. A component that reports itself vertically
 * scrollable is attached to the vertical LWScrollbar and shifts its own canvas origin, while an
 * ordinary component keeps its preferred size and is moved inside the view port. Each case clicks
 * an arrow of the matching scrollbar on the event thread and compares the scrollbar value with the
 * content's offset. Replacing the content also detaches the first component's adjustable.
 */
package oracle.ewt.scrolling.scrollBox;

import static org.junit.Assert.*;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWScrollbar;

import org.junit.Test;

public class ScrollBoxTest
{
  /** Scrolls vertically itself, as DTree and SpreadTable do. */
  static class Tall extends EwtComponent
  {
    public boolean isVScrollable() { return true; }
    public void attachVAdjustable(Adjustable a) { _v = a; }
    public Adjustable getVAdjustable() { return _v; }
    public void detachAdjustable(Adjustable a) { _v = null; }
    public Dimension getPreferredSize() { return new Dimension(50, 50); }
    protected Dimension layoutCanvas() { return new Dimension(50, 1000); }
    Adjustable _v;
  }

  @Test
  public void contentLargerThanViewPortIsScrolledByTheScrollbar() throws Exception
  {
    final Tall tall = new Tall();
    final ScrollBox box = new ScrollBox(tall, 2, 2);
    box.setHDisplayPolicy(0);
    box.setVDisplayPolicy(0);
    final BufferedFrame frame = new BufferedFrame();
    frame.setLayout(new GridLayout(1, 1));
    frame.add(box);
    frame.setSize(150, 150);
    try
    {
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          frame.setVisible(true);
          frame.validate();
        }
      });
      // The adjustable the box attached is expected to be an LWScrollbar.
      LWScrollbar vBar = (LWScrollbar) tall.getVAdjustable();
      assertNotNull(vBar);
      assertTrue(vBar.isVisible());
      Dimension view = box.getViewPortSize();
      // The self-scrolling content is sized to the view port's height, not to its 1000-pixel
      // canvas.
      assertEquals(view.height, tall.getHeight());
      // The vertical scrollbar takes part of the box's width, so the view port is narrower than
      // the box.
      assertTrue(view.width < box.getWidth());
      assertEquals(view.height, box.getHeight() - box.getInsets().top
                   - box.getInsets().bottom);  // no horizontal bar needed

      // press and release the down arrow
      final Component down = vBar.getComponent(1);
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_PRESSED,
                                            0, 0, 2, 2, 1, false));
          down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_RELEASED,
                                            0, 0, 2, 2, 1, false));
        }
      });
      assertTrue(vBar.getValue() > 0);
      // Scrolling to value v moves the canvas origin to -v, so canvas row v shows at the top of
      // the view.
      assertEquals(-vBar.getValue(), tall.getCanvasOrigin().y);

      // a component that does not scroll itself is moved in the view port
      final EwtComponent big = new EwtComponent()
      {
        public Dimension getPreferredSize() { return new Dimension(400, 60); }
      };
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          box.setContent(big);
          box.validate();
        }
      });
      // setContent detaches the previous content, which clears its stored adjustable.
      assertNull(tall.getVAdjustable());
      // The content keeps its preferred width of 400, wider than the 150-pixel frame, so a
      // horizontal bar is needed.
      assertEquals(400, big.getWidth());
      // Child index 1 of the box is taken to be the horizontal scrollbar.
      LWScrollbar hBar = (LWScrollbar) box.getComponent(1);
      assertTrue(hBar.isVisible());
      final Component right = hBar.getComponent(1);
      EventQueue.invokeAndWait(new Runnable()
      {
        public void run()
        {
          right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_PRESSED,
                                             0, 0, 2, 2, 1, false));
          right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_RELEASED,
                                             0, 0, 2, 2, 1, false));
        }
      });
      assertTrue(hBar.getValue() > 0);
      // Here the content itself moves: its x is minus the horizontal scroll value.
      assertEquals(-hBar.getValue(), big.getX());
    }
    finally
    {
      frame.dispose();
    }
  }
}
