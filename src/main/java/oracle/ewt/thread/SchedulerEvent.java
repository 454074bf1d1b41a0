package oracle.ewt.thread;

import java.util.EventObject;

/**
 * Event fired by a TaskScheduler when a task is scheduled and when it is
 * about to run.  A listener can reject the task, which then is not queued,
 * or not run.
 */
public class SchedulerEvent extends EventObject
{
  /**
   * @param source the scheduler
   * @param id     1 when the task is being scheduled, 2 when it is about
   *               to run
   * @param task   the task
   * @param time   the time, in milliseconds, the task is to run at
   */
  public SchedulerEvent(Object source, int id, Task task, long time)
  {
    super(source);
    _id = id;
  }

  public int getID()
  {
    return _id;
  }

  /**
   * Rejects the task: it is not scheduled, or not run.
   */
  public void rejectTask()
  {
    _rejected = true;
  }

  public boolean isTaskRejected()
  {
    return _rejected;
  }

  private int     _id;
  private boolean _rejected;
}
