package oracle.ewt.timer;

/**
 * A one-shot timer: after <code>schedule(delay)</code> the target's
 * <code>run()</code> is called once, on the timer's own thread, about
 * <code>delay</code> milliseconds later.
 * <p>
 * A new <code>schedule</code> replaces the pending one, also when called
 * from inside the target's <code>run()</code>.  <code>cancel()</code>
 * drops the pending run and leaves the timer usable; <code>kill()</code>
 * stops the timer for good.
 * <p>
 * The thread is started when a run is pending and ends when none is, so
 * the thread properties (name, daemon flag, priority) may be set at any
 * time; the daemon flag applies from the next start of the thread.  The
 * timer thread is a daemon thread unless set otherwise.
 */
public class Timer
{
  public Timer(Runnable target)
  {
    this(target, null);
  }

  public Timer(Runnable target, String name)
  {
    _target = target;
    _name   = (name != null) ? name : ("Timer-" + _sInstanceCounter++);
  }

  /**
   * Schedules the target to run once, <code>delayMillis</code> from now,
   * replacing a pending run.
   */
  public void schedule(long delayMillis)
  {
    synchronized (_lock)
    {
      if (_killed)
        return;

      _runAt = System.currentTimeMillis() + Math.max(delayMillis, 0);
      _pending = true;

      if (_thread == null)
      {
        _thread = new Thread(new Runner(), _name);
        _thread.setDaemon(_daemon);
        _thread.setPriority(_priority);
        _thread.start();
      }
      else
      {
        _lock.notifyAll();
      }
    }
  }

  /**
   * Drops the pending run, if any.
   */
  public void cancel()
  {
    synchronized (_lock)
    {
      _pending = false;
      _lock.notifyAll();
    }
  }

  /**
   * Drops the pending run and stops the timer for good.
   */
  public void kill()
  {
    synchronized (_lock)
    {
      _pending = false;
      _killed  = true;
      _lock.notifyAll();
    }
  }

  public void setName(String name)
  {
    synchronized (_lock)
    {
      _name = name;

      if (_thread != null)
        _thread.setName(name);
    }
  }

  public String getName()
  {
    return _name;
  }

  public void setDaemon(boolean daemon)
  {
    synchronized (_lock)
    {
      _daemon = daemon;
    }
  }

  public boolean isDaemon()
  {
    return _daemon;
  }

  public void setPriority(int priority)
  {
    synchronized (_lock)
    {
      _priority = priority;

      if (_thread != null)
        _thread.setPriority(priority);
    }
  }

  public int getPriority()
  {
    return _priority;
  }

  /**
   * Returns the delay after which the target runs again once it has run,
   * or a negative number if it does not run again.  Called on the timer
   * thread just before the target runs.
   */
  long getRepeatDelay()
  {
    return -1;
  }

  // The body of the timer thread: waits for the pending run and runs the
  // target outside the lock, so that the target may schedule or cancel.
  private class Runner implements Runnable
  {
    public void run()
    {
      try
      {
        while (true)
        {
          synchronized (_lock)
          {
            if (!_pending)
              return;

            long wait = _runAt - System.currentTimeMillis();

            if (wait > 0)
            {
              try
              {
                _lock.wait(wait);
              }
              catch (InterruptedException e)
              {
                // go round again
              }

              continue;
            }

            long repeat = getRepeatDelay();

            if (repeat >= 0)
              _runAt = System.currentTimeMillis() + repeat;
            else
              _pending = false;
          }

          _target.run();
        }
      }
      finally
      {
        synchronized (_lock)
        {
          _thread = null;

          // a run scheduled while the thread ended (or after the target
          // threw) gets a new thread
          if (_pending && !_killed)
            schedule(_runAt - System.currentTimeMillis());
        }
      }
    }
  }

  private final Object   _lock = new Object();
  private Runnable       _target;
  private Thread         _thread;
  private String         _name;
  private boolean        _daemon   = true;
  private int            _priority = Thread.NORM_PRIORITY;
  private long           _runAt;
  private boolean        _pending;
  private boolean        _killed;

  private static int     _sInstanceCounter = 0;
}
