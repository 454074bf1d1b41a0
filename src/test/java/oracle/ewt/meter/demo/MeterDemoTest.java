/*
 * Runs the meter demo's main method and checks on the real screen that its Meter fills to the
 * model's maximum and clears again when the value is reset. The frame is found by polling
 * Frame.getFrames for a showing frame titled "Meter Demo", and the Meter by a depth-first search
 * of its containers. Pixel colours are read with a Robot near the right end of the bar, so the
 * frame must be on top and repainted before each read. tearDown disposes every frame the demo
 * opened.
 */
package oracle.ewt.meter.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;

import org.junit.After;
import org.junit.Test;

import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.Meter;

public class MeterDemoTest
{
    @After
    public void tearDown()
    {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    /** The timer runs the model to its maximum and the bar follows. */
    @Test
    public void meterFollowsModel() throws Exception
    {
        MeterDemo.main(new String[0]);
        Meter meter = null;
        // Polls up to 100 times, 50 ms apart, so about five seconds, for the demo's frame to show.
        for (int i = 0; i < 100 && meter == null; i++)
        {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames())
                if ("Meter Demo".equals(f.getTitle()) && f.isShowing())
                {
                    // no window manager: raise it over the demo's controls
                    f.toFront();
                    meter = _findMeter(f);
                }
        }
        BoundedRangeModel model = meter.getModel();
        Robot robot = new Robot();
        Point p = meter.getLocationOnScreen();
        int y = p.y + meter.getHeight() / 2;
        // Eight pixels in from the bar's right edge, a point that is filled only when the value is
        // near the maximum.
        int right = p.x + meter.getWidth() - 8;

        // Waits up to 100 times 100 ms for the demo's timer to bring the value to the maximum.
        for (int i = 0; i < 100 && model.getValue() < model.getMaximum(); i++)
            Thread.sleep(100);
        assertEquals(model.getMaximum(), model.getValue());
        // waitForIdle and a short sleep let the repaint reach the screen before the pixel is read.
        robot.waitForIdle();
        Thread.sleep(200);
        assertEquals(Color.blue, robot.getPixelColor(right, y));

        model.setValue(model.getMinimum());
        robot.waitForIdle();
        Thread.sleep(200);
        assertTrue(!Color.blue.equals(robot.getPixelColor(right, y)));
    }

    /**
     * Depth-first search in component order; returns the first Meter found, or null when the tree
     * holds none.
     */
    private static Meter _findMeter(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof Meter)
                return (Meter) child;
            if (child instanceof Container)
            {
                Meter m = _findMeter((Container) child);
                if (m != null)
                    return m;
            }
        }
        return null;
    }
}
