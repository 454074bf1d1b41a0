package oracle.ewt.slider;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Sorts events by ID into protected hooks that do nothing here, so a subclass overrides only the
 * hooks it needs.
 */
public class BaseSliderInputHandler implements SliderInputHandler
{
    /** Relays a mouse event to be processed.
     *  @param me The mouse event to be processed.
     *  @param s The slider that received the mouse event.
     **/
    public void processMouseEvent(MouseEvent me, Slider s)
    {
        int id = me.getID();

        // Mouse event IDs not listed here are ignored without error.
        switch (id)
        {
            case MouseEvent.MOUSE_CLICKED:
                mouseClicked(me, s);
                break;

            case MouseEvent.MOUSE_PRESSED:
                mousePressed(me, s);
                break;

            case MouseEvent.MOUSE_RELEASED:
                mouseReleased(me, s);
                break;

            case MouseEvent.MOUSE_ENTERED:
                mouseEntered(me, s);
                break;

            case MouseEvent.MOUSE_EXITED:
                mouseExited(me, s);
                break;
        }
    }

    /** Relays a mouse motion event to be processed.
     *  @param me The mouse motion event to be processed.
     *  @param s The slider that received the mouse motion event.
     **/
    public void processMouseMotionEvent(MouseEvent me, Slider s)
    {
        int id = me.getID();

        // Motion events come in separately from button and crossing events, so drags and moves are
        // handled only here.
        switch (id)
        {
            case MouseEvent.MOUSE_DRAGGED:
                mouseDragged(me, s);
                break;

            case MouseEvent.MOUSE_MOVED:
                mouseMoved(me, s);
                break;
        }
    }

    /** Relays a key event to be processed.
     *  @param ke The key event to be processed.
     *  @param s The slider that received the key event.
     **/
    public void processKeyEvent(KeyEvent ke, Slider s)
    {
        int id = ke.getID();

        // Typed, pressed and released keys each go to their own hook; any other key event ID is
        // dropped.
        switch (id)
        {
            case KeyEvent.KEY_PRESSED:
                keyPressed(ke, s);
                break;

            case KeyEvent.KEY_RELEASED:
                keyReleased(ke, s);
                break;

            case KeyEvent.KEY_TYPED:
                keyTyped(ke, s);
                break;
        }
    }

    /**
     * Protected, so only subclasses create instances.
     */
    protected BaseSliderInputHandler()
    {
    }

    protected void mousePressed(MouseEvent me, Slider s)
    {
    }

    protected void mouseClicked(MouseEvent me, Slider s)
    {
    }

    protected void mouseReleased(MouseEvent me, Slider s)
    {
    }

    protected void mouseEntered(MouseEvent me, Slider s)
    {
    }

    protected void mouseExited(MouseEvent me, Slider s)
    {
    }

    protected void mouseDragged(MouseEvent me, Slider s)
    {
    }

    protected void mouseMoved(MouseEvent me, Slider s)
    {
    }

    protected void keyPressed(KeyEvent ke, Slider s)
    {
    }

    protected void keyTyped(KeyEvent ke, Slider s)
    {
    }

    protected void keyReleased(KeyEvent ke, Slider s)
    {
    }
}
