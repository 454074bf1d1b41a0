package oracle.ewt.scrolling;

/**
 * Thrown when a Scrollable is asked for a scrolling operation it cannot
 * do: scrolling in a direction it does not scroll, attaching a second
 * adjustable, detaching one that is not attached.
 */
public class ScrollableException extends RuntimeException
{
    public ScrollableException()
    {
    }
}
