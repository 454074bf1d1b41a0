package oracle.ewt.shuttle;

import oracle.ewt.event.EwtEvent;

/**
 * This is an event corresponding to modifications of the shuttle components.
 */
public class ShuttleEvent extends EwtEvent
{
    /**
     * Base id. The eight shuttle ids run from 2000 (MOVE) to 2007 (REORDER_DOWN), and
     * processShuttleEvent routes them to three listener methods by these values.
     */
    private static final int _SHUTTLE_EVENT = 2000;

    /** Indicates the addition of the selected items to the right hand side picker **/
    public static final int MOVE       = _SHUTTLE_EVENT;

    /** Indicates the addition of the items to the right hand side picker **/
    public static final int MOVE_ALL   = MOVE + 1;

    /** Indicates the addition of the selected items to the right hand side picker in COPY mode **/
    public static final int COPY       = MOVE + 2;

    /** Indicates the addition of the items to the right hand side picker in COPY mode**/
    public static final int COPY_ALL   = MOVE + 3;

    /** Indicates the removal of the selected items from the right hand side picker **/
    public static final int REMOVE     = MOVE + 4;

    /** Indicates the removal of all the items from the right hand side picker **/
    public static final int REMOVE_ALL = MOVE + 5;

    /** Indicates the movement of the selected item up in the right hand side picker **/
    public static final int REORDER_UP = MOVE + 6;

    /** Indicates the movement of the selected item down in the right hand side picker **/
    public static final int REORDER_DOWN = MOVE + 7;

    /**
     * Any id is accepted here. processShuttleEvent skips ids outside MOVE through REORDER_DOWN
     * without calling a listener.
     */
    public ShuttleEvent(Object source, int id)
    {
        super(source, id);
    }
}
