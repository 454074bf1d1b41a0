package oracle.ewt.thread;

import java.util.Vector;

// ---------------------------------------------------------------------
/**
 * FixedThreadPool runs tasks in a set number of threads.  Tasks are
 * executed in the order that they are submitted.
 *
 * @see ThreadPool
 */
public class FixedThreadPool implements ThreadPool
{
  /**
   * A negative max makes the Vector constructor throw; a max of 0 still gets one thread, since a
   * thread is made whenever none exist.
   */
  public FixedThreadPool(int max)
  {
    _max = max;
    _tasks = new Vector(max, max);
    _alive = true;
    // Threads are started on this inner Runnable, so the pool itself need not implement Runnable.
    _runProxy = new RunProxy();
  }
  
  // -----------------------------------------------------------------------------
  /**
   * Submit a Runnable to the ThreadPool.
   * @param  run                 Runnable to run
   */
  public final void submit(Runnable run)
  {
    submit(new Runner(run));
  }
    
  // -----------------------------------------------------------------------------
  /**
   * Submit a Task to the ThreadPool.
   * @param  task                Task to run
   */
  public final void submit(Task task)
  {
    TaskEvent event = new TaskEvent(this, task, System.currentTimeMillis());
    submit(task, event);
  }

  /**
   * Submit a Task and an about-to-be run event to the thread pool.
   * @param  task                Task to run
   * @param  event               event passed to the task when it runs
   */
  public void submit(Task task, TaskEvent event)
  {
    if (!_alive)
    {
      throw new IllegalStateException("Pool is terminated");
    }

    // Workers run event.getTask(), so a mismatched pair would run a different task than the one
    // submitted.
    if (event.getTask() != task)
    {
      throw new IllegalArgumentException();
    }

    synchronized(this)
    {
      boolean create = false;

      // See if no threads exist,
      if (_created == 0 ||
          // or if there are no waiting threads, but we can create more
          (_waiting == 0 && _created < _max))
      {
        // create a new thread
        _created++;
        // A new thread is started only when none exist, or when none are idle and the cap is not
        // reached; threads are never stopped here while the pool is alive.
        new Thread(_runProxy).start();
      }

      // Record it on the queue
      _tasks.addElement(event);

      // Prime the pump
      this.notify();
    }
  }

  /**
   * Terminate the task pool
   */
  public void terminate()
  {
    synchronized(this)
    {
      _alive = false;
      // Wake every waiting worker so each sees _alive is false; workers still drain queued tasks
      // before exiting.
      this.notifyAll();
    }
  }

  protected void finalize() throws Throwable
  {
    terminate();
  }


  /**
   * This method is the main thread pool runner.
   */
  private void _run()
  {
    Vector tasks;
    tasks = _tasks;

    // Carry on until we're not alive and no tasks pending
    while (_alive || !tasks.isEmpty())
    {      
      TaskEvent  event;
      event = null;

      synchronized(this)
      {
        // One more waiting thread
        _waiting++;
          
        // Loop while no tasks
        while (tasks.size() == 0 && _alive)
        {
          try
          {
            this.wait();
          }
          catch (InterruptedException e)
          {}
        }

        // Extract the first task from queue
        if (!tasks.isEmpty())
        {
          event = (TaskEvent)tasks.firstElement();
          tasks.removeElementAt(0);
        }
          
        // One less waiting thread (because one is currently running)
        _waiting--;
      }

      // Run outside synchronized block.
      if (event != null)
      {
        try
        {
          // A failing task is reported and the worker moves on to the next one.
          event.getTask().runTask(event);
        }
        catch (Throwable ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  // Task for submitting Runnables to queue
  private class Runner implements Task
  {
    public Runner(Runnable run)
    {
      _run = run;
    }

    /**
     * The event is not passed on to the wrapped Runnable.
     */
    public void runTask(TaskEvent event)
    {
      _run.run();
    }

    private Runnable  _run;
  }

  // Thread proxy
  private class RunProxy implements Runnable
  {
    public void run()
    {
      _run();
    }
  }

  private int        _created;  // number of threads created
  private int        _waiting;  // waiting
  private Vector     _tasks;    // queue of tasks
  private int        _max;      // maximum number of threads
  private boolean    _alive;
  private Runnable   _runProxy; // proxy instance for Runnable, *not = this*
}
