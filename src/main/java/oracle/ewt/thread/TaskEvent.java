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
  }

  public Task getTask()
  {
    return _task;
  }

  private Task _task;
}
