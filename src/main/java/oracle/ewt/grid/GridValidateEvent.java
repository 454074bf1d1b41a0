package oracle.ewt.grid;

import oracle.ewt.event.Cancelable;

/**
 * A Grid event announcing a change that a listener can veto by calling
 * <code>cancel()</code>.
 */
public class GridValidateEvent extends GridEvent implements Cancelable
{
  public GridValidateEvent(
    Object source,
    int    id)
  {
    super(source, id);
  }

  public GridValidateEvent(
    Object source,
    int    id,
    int    column,
    int    row)
  {
    super(source, id, column, row);
  }

  /**
   * Vetoes the change.
   */
  public void cancel()
  {
    _cancelled = true;
  }

  /**
   * Returns whether a listener vetoed the change.
   */
  public boolean isCancelled()
  {
    return _cancelled;
  }

  private boolean _cancelled;
}
