package oracle.ewt.shuttle;

/**
 * A ToMultiItemPicker is the list of a Shuttle the items are moved to.
 * Its selection can be moved up and down when it is reorderable.
 *
 * @see Shuttle
 */
public interface ToMultiItemPicker extends MultiItemPicker
{
    /**
     * Returns true if the items of this picker can be reordered.
     */
    public boolean isReorderable();

    /**
     * Returns true if the selection can be moved up.
     */
    public boolean isSelectionUpwardlyMobile();

    /**
     * Returns true if the selection can be moved down.
     */
    public boolean isSelectionDownwardlyMobile();

    public void moveSelectionUp();

    public void moveSelectionDown();
}
