package oracle.ewt.spinBox;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a SpinBox when its value changed (id 2000).
 */
public class SpinBoxEvent extends EwtEvent
{
  public static final int VALUE_CHANGED = 2000;

  public SpinBoxEvent(SpinBox source, int id, Object value)
  {
    super(source, id);
    _value = value;
  }

  /**
   * Returns the new value.
   */
  public Object getValue()
  {
    return _value;
  }

  private Object _value;
}
