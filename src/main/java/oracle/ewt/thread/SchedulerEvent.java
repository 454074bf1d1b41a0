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
   * A task is being scheduled.
   */
  public static final int TASK_SCHEDULED = 1;

  /**
   * A task is about to run.
   */
  public static final int TASK_RUNNING = 2;

  /**
   * @param source the scheduler
   * @param id     TASK_SCHEDULED or TASK_RUNNING
   * @param task   the task
   * @param time   the time, in milliseconds, the task is to run at
   */
  public SchedulerEvent(Object source, int id, Task task, long time)
  {
    super(source);
    _id   = id;
    _task = task;
    _time = time;
  }

  public int getID()
  {
    return _id;
  }

  public Task getTask()
  {
    return _task;
  }

  public long getTime()
  {
    return _time;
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
  private Task    _task;
  private long    _time;
  private boolean _rejected;
}
