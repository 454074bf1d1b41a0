package oracle.ewt.scrolling;

import java.awt.Adjustable;

/**
 * A component that scrolls its own canvas.  The container holding it
 * (a ScrollBox, an ArrowBox) attaches its adjustables to it, the
 * component configures them when it is laid out, and the container
 * hands the adjustments back to <code>handleHScroll</code> and
 * <code>handleVScroll</code>.
 *
 * @see oracle.ewt.scrolling.scrollBox.ScrollBox
 * @see oracle.ewt.scrolling.arrowBox.ArrowBox
 */
public interface Scrollable
{
    /**
     * Returns true if the component scrolls horizontally itself.
     */
    public boolean isHScrollable();

    /**
     * Returns true if the component scrolls vertically itself.
     */
    public boolean isVScrollable();

    /**
     * Attaches the adjustable that scrolls the component horizontally.
     */
    public void attachHAdjustable(Adjustable adjustable)
	throws ScrollableException;

    /**
     * Attaches the adjustable that scrolls the component vertically.
     */
    public void attachVAdjustable(Adjustable adjustable)
	throws ScrollableException;

    /**
     * Detaches an adjustable attached before.
     */
    public void detachAdjustable(Adjustable adjustable)
	throws ScrollableException;

    /**
     * Scrolls horizontally to the given value of the horizontal
     * adjustable; maxValue is the largest value it can take.
     */
    public void handleHScroll(int value, int maxValue)
	throws ScrollableException;

    /**
     * Scrolls vertically to the given value of the vertical adjustable;
     * maxValue is the largest value it can take.
     */
    public void handleVScroll(int value, int maxValue)
	throws ScrollableException;
}
