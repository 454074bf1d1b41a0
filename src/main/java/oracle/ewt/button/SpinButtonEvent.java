package oracle.ewt.button;

import oracle.ewt.event.EwtEvent;

/**
 * Event fired by a SpinButton while one of its arrows is spinning (id
 * 2000).
 */
public class SpinButtonEvent extends EwtEvent
{
  /**
   * Type of a spin of the increment (up) arrow.
   */
  public static final int SPIN_INCREMENT = 1;

  /**
   * Type of a spin of the decrement (down) arrow.
   */
  public static final int SPIN_DECREMENT = 2;

  public SpinButtonEvent(Object source, int id, int type)
  {
    super(source, id);
    _type = type;
  }

  /**
   * Returns SPIN_INCREMENT or SPIN_DECREMENT.
   */
  public int getType()
  {
    return _type;
  }

  private int _type;
}
