/*
 * Tests of the toolbar items in two settings. The first test builds a bar in memory and lays it
 * out at its preferred size. It then sends synthetic presses and releases straight to the bar
 * through dispatchEvent, so the listeners run on the test thread and can be checked at once, and
 * goes on to check radio exclusion, tooltips and removal. The second test puts a bar in a shown
 * frame with an image whose size is delivered only on demand. It drains the event queue before
 * checking that the bar has grown. _click, _image and LateImage supply the input events and
 * images.
 */
package oracle.ewt.toolBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Vector;

import org.junit.Test;

import oracle.ewt.painter.ImagePainter;

public class ToolBarTest
{
    /**
     * Layout order with insertion, clicks reaching the button's and the
     * bar's listeners, disabled buttons staying silent, radio exclusion
     * and the per-item tooltip text.
     */
    @Test
    public void itemsLayoutClicksAndRadios()
    {
        // Both listeners append here, so the final string checks which listeners fired, in what
        // order and for which item.
        final Vector<String> log = new Vector<String>();
        ToolBar bar = new ToolBar();
        final ToolBarButton a = new ToolBarButton(1, _image());
        ToolBarButton b = new ToolBarButton(2, _image());
        ToolBarRadioGroup group = new ToolBarRadioGroup();
        ToolBarRadio r1 = new ToolBarRadio(3, _image(), group);
        // r1 and r2 share one group, which is what lets r2.setState(true) turn r1 off below.
        ToolBarRadio r2 = new ToolBarRadio(3, _image(), group);
        ToolBarSeparator sep = new ToolBarSeparator();
        bar.addItem(a);
        bar.addItem(sep);
        bar.addItem(r1);
        bar.addItem(r2);
        // b is inserted relative to sep; the location checks below expect the order a, b, sep, r1,
        // r2.
        bar.addItem(b, sep);
        a.setHelpText("Alpha");

        a.addToolBarActionListener(new ToolBarActionListener()
        {
            public void toolBarItemActionPerformed(ToolBarEvent e)
            {
                log.addElement("button");
            }
        });
        bar.addToolBarActionListener(new ToolBarActionListener()
        {
            public void toolBarItemActionPerformed(ToolBarEvent e)
            {
                log.addElement((e.getItem() == a ? "bar a " : "bar ")
                               + (e.getSource() == e.getItem().getParent()));
            }
        });

        Dimension d = bar.getPreferredSize();
        bar.setSize(d);
        bar.doLayout();
        assertTrue(b.getLocation().x > a.getLocation().x);
        assertTrue(sep.getLocation().x > b.getLocation().x);
        // The preferred width is exactly four item widths plus the separator, so every button and
        // radio is as wide as a and the bar adds no horizontal margin; with items w wide and a
        // separator s wide, it is 4w + s.
        assertEquals(a.getSize().width * 4 + sep.getSeparatorSize(), d.width);

        // Expected log: a fires its own listener and then the bar's, disabled b fires nothing, and
        // r1 fires only the bar's; "true" shows that each event's source is the item's parent, the
        // bar.
        _click(bar, a);
        b.setEnabled(false);
        _click(bar, b);
        _click(bar, r1);
        assertEquals("[button, bar a true, bar true]", log.toString());
        // The click on r1 also set its state.
        assertTrue(r1.getState());
        r2.setState(true);
        assertFalse(r1.getState());

        // Tooltip lookups are one pixel inside an item's top-left corner, in bar coordinates; the
        // separator has no help text, so it gives null.
        Point p = a.getLocation();
        ToolBarToolTip tip = new ToolBarToolTip(bar);
        assertEquals("Alpha", tip.getToolTipValue(p.x + 1, p.y + 1));
        p = sep.getLocation();
        assertNull(tip.getToolTipValue(p.x + 1, p.y + 1));

        // A removed item loses its parent and is moved back to x 0, and b becomes the first item.
        bar.removeItem(a);
        assertNull(a.getParent());
        assertEquals(0, a.getLocation().x);
        assertSame(b, bar.getItems()[0]);
    }

    /**
     * A bar packed before its button's image size is known (as with the
     * help viewer's images) grows to fit the image once the size arrives.
     */
    @Test
    public void barGrowsWhenImageSizeArrives() throws Exception
    {
        LateImage late = new LateImage();
        ToolBar bar = new ToolBar();
        bar.addItem(new ToolBarButton(1, new ImagePainter(
            Toolkit.getDefaultToolkit().createImage(late), null)));
        Frame frame = new Frame();
        frame.add(bar, BorderLayout.NORTH);
        try
        {
            frame.pack();
            frame.setVisible(true);
            // Before produce runs the image has no size, so the packed bar is shorter than the
            // 16-pixel image.
            assertTrue(bar.getHeight() < 16);

            // Delivers the size and pixels to the consumer that the toolkit registered when it
            // began loading the image.
            late.produce(16, 16);
            // Each empty invokeAndWait returns only after the events queued ahead of it have run;
            // the second round also covers events posted while the first ones ran.
            for (int i = 0; i < 2; i++)
                EventQueue.invokeAndWait(new Runnable() { public void run() {} });
            assertEquals(bar.getPreferredSize().height, bar.getHeight());
            assertTrue(bar.getHeight() >= 16);
        }
        finally
        {
            // The frame is disposed in finally so that a failed assert still releases the native
            // window.
            frame.dispose();
        }
    }

    /** An image whose size is known only when produce() is called. */
    private static class LateImage implements ImageProducer
    {
        /**
         * Only the most recent consumer is kept; addConsumer replaces it and removeConsumer does
         * nothing.
         */
        private ImageConsumer _consumer;

        public synchronized void addConsumer(ImageConsumer ic) { _consumer = ic; }
        public synchronized boolean isConsumer(ImageConsumer ic) { return ic == _consumer; }
        public void removeConsumer(ImageConsumer ic) { }
        /**
         * Starting production only registers the consumer, so no size reaches it until produce is
         * called.
         */
        public void startProduction(ImageConsumer ic) { addConsumer(ic); }
        public void requestTopDownLeftRightResend(ImageConsumer ic) { }

        /**
         * A consumer must be registered first; this then sends the dimensions, one blank pixel
         * block and completion, for example 16 by 16 gives 256 ints with a scan width of 16.
         */
        synchronized void produce(int w, int h)
        {
            ColorModel cm = ColorModel.getRGBdefault();
            _consumer.setDimensions(w, h);
            _consumer.setPixels(0, 0, w, h, cm, new int[w * h], 0, w);
            // STATICIMAGEDONE marks the image as complete, so the consumer expects no further
            // frames.
            _consumer.imageComplete(ImageConsumer.STATICIMAGEDONE);
        }
    }

    /**
     * Presses and releases button 1 two pixels inside the item's top-left corner; the item's
     * location is relative to the bar, which is the event source, so the point lands on the item.
     */
    private static void _click(ToolBar bar, ToolBarItem item)
    {
        Point p = item.getLocation();
        int x = p.x + 2, y = p.y + 2;
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0,
                                         InputEvent.BUTTON1_MASK, x, y, 1, false));
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0,
                                         InputEvent.BUTTON1_MASK, x, y, 1, false));
    }

    private static BufferedImage _image()
    {
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
}
