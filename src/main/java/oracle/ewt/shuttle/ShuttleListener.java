package oracle.ewt.shuttle;

import java.util.EventListener;

/**
 * The listener interface for the events of a Shuttle.
 *
 * @see ShuttleEvent
 */
public interface ShuttleListener extends EventListener
{
    /**
     * Items were moved or copied to the right hand side picker
     * (MOVE, MOVE_ALL, COPY, COPY_ALL).
     */
    public void shuttleItemsMoved(ShuttleEvent event);

    /**
     * Items were removed from the right hand side picker
     * (REMOVE, REMOVE_ALL).
     */
    public void shuttleItemsRemoved(ShuttleEvent event);

    /**
     * The selection of the right hand side picker was moved
     * (REORDER_UP, REORDER_DOWN).
     */
    public void shuttleItemsReordered(ShuttleEvent event);
}
