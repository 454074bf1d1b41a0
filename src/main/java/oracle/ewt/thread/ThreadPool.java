package oracle.ewt.thread;

// ---------------------------------------------------------------------
/**
 * Interface for threadpools.
 */
public interface ThreadPool
{
  // Submit a Runnable to the threadpool
  public void submit(Runnable run);

  // Submit a Task to the thread pool
  public void submit(Task task);

  /**
   * Submit a Task together with the TaskEvent it will be run with.
   */
  public void submit(Task task, TaskEvent event);
}
