package oracle.ewt.thread;

/**
 * This extends TaskScheduler to use a specified ThreadPool 
 * to run tasks. 
 */
public class SpawningTaskScheduler extends TaskScheduler
{
  /** 
   * Create a SpawningTaskScheduler with a specified ThreadPool 
   * to run tasks.
   */
  public SpawningTaskScheduler(ThreadPool pool)
  {
     _pool = pool;
  }
  
  /**
   * Set the thread pool that is used to execute tasks
   */
  public void setThreadPool(ThreadPool pool)
  {
    // The new pool applies only to tasks run after this call.
    _pool = pool;
  }

  public ThreadPool getThreadPool()
  {
    return _pool;
  }

  protected void runTask(Task task, TaskEvent event)
  {
    // Tasks run on pool threads instead of the timer thread, so a blocking task does not delay
    // later scheduled ones.
    _pool.submit(task, event);
  }

  private ThreadPool _pool;
}
