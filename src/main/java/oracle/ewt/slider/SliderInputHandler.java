/*
 * Declares the callbacks through which a slider passes its mouse, motion and key events, with
 * itself, to a handler.
 */
package oracle.ewt.slider;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public interface SliderInputHandler
{
    public void processMouseEvent(MouseEvent me, Slider s);
    public void processMouseMotionEvent(MouseEvent me, Slider s);
    public void processKeyEvent(KeyEvent ke, Slider s);
}
