package oracle.ewt.thread;

import java.util.EventObject;

/**
 * Event handed to a Task when it is run.
 */
public class TaskEvent extends EventObject
{
  /**
   * @param source the scheduler or pool running the task
   * @param task   the task
   * @param time   the time, in milliseconds, the task is run at
   */
  public TaskEvent(Object source, Task task, long time)
  {
    super(source);
    _task = task;
    _time = time;
  }

  public Task getTask()
  {
    return _task;
  }

  public long getTime()
  {
    return _time;
  }

  private Task _task;
  private long _time;
}
