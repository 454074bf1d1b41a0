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
  }

  /**
   * Creates a periodic timer; as with the other constructor, the period
   * is the delay given to <code>schedule</code>.
   */
  public Periodic(Runnable target, int period)
  {
    super(target);
  }

  public void schedule(long delayMillis)
  {
    _repeatDelay = delayMillis;
    super.schedule(delayMillis);
  }

  long getRepeatDelay()
  {
    return Math.max(_repeatDelay, 0);
  }

  private volatile long _repeatDelay;
}
