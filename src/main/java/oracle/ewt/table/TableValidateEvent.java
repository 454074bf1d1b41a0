package oracle.ewt.table;

import oracle.ewt.event.Cancelable;

/**
 * A SpreadTable event announcing a change that a listener can veto by
 * calling <code>cancel()</code>.
 */
public class TableValidateEvent extends TableEvent implements Cancelable
{
  public TableValidateEvent(Object source, int id)
  {
    super(source, id);
  }

  public TableValidateEvent(Object source, int id, int row, int column)
  {
    super(source, id, row, column);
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
