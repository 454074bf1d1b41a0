package oracle.ewt.thread;

/**
 * A piece of work run by a TaskScheduler or a ThreadPool.
 */
public interface Task
{
  public void runTask(TaskEvent event);
}
