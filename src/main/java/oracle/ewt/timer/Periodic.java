package oracle.ewt.timer;

/**
 * A repeating timer: after <code>schedule(delay)</code> the target runs
 * once the delay has passed, then again every period, until
 * <code>cancel()</code> or <code>kill()</code>.
 */
public class Periodic extends Timer
{
  /**
   * Creates a periodic timer whose period is the delay given to
   * <code>schedule</code>.
   */
  public Periodic(Runnable target, String name)
  {
    super(target, name);
    _period = -1;
  }

  /**
   * Creates a periodic timer running the target every
   * <code>period</code> milliseconds.
   */
  public Periodic(Runnable target, int period)
  {
    super(target);
    _period = period;
  }

  public void schedule(long delayMillis)
  {
    if (_period < 0)
      _repeatDelay = delayMillis;
    else
      _repeatDelay = _period;

    super.schedule(delayMillis);
  }

  long getRepeatDelay()
  {
    return Math.max(_repeatDelay, 0);
  }

  private int           _period;
  private volatile long _repeatDelay;
}
