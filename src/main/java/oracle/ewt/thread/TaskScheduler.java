package oracle.ewt.thread;

import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;
import oracle.ewt.timer.Timer;

// ---------------------------------------------------------------------
/**
 * This service uses a separate timer thread to schedule Tasks after a 
 * specified delay.  It does not create a different thread for each task.
 * No new thread is created to call Task.runTask(), so if the task would
 * block this thread, it should utilize a separate thread to complete the
 * work.
 * t1 is guaranteed to run before t2 if:
 * 1) both tasks are ripe (and pending) and both have same runAfter
 * time, then the one scheduled first runs first. This is the first
 * come first served policy.
 * 2) both tasks are ripe (and pending) and one has
 * an earlier run after time then that one runs first.
 * 3) t1 is ripe and t2 is not then t1 runs first.
 */
public class TaskScheduler
{
  public static TaskScheduler getDefaultTaskScheduler()
  {
    if (_sTaskScheduler == null)
    {
      _sTaskScheduler = new TaskScheduler();
    }
    
    return _sTaskScheduler;
  }


  /** 
   * Create a scheduler with its own timer thread. */
  public TaskScheduler()
  {
    _timer.setName("TaskScheduler timer");
  }

  // Schedule a task for future execution after the specified delay.
  public void schedule(Task task, int delay)
  {
    // A zero delay is allowed and makes the task ripe at once.
    if (delay < 0)
    {
      throw new IllegalArgumentException();
    }

    // This is an absolute ripe time, not a delay, e.g. now 1000 and delay 250 gives 1250.
    final long nextDelay = System.currentTimeMillis() + delay;

    boolean allow = true;
    
    // 1 - task scheduled
    SchedulerEvent se = new SchedulerEvent(this, 
                                           1,
                                           task,
                                           nextDelay);

    // A listener may reject the task; a rejected task is not queued, and any earlier pending
    // schedule of it stays as it was.
    processSchedulerEvent(se);
    allow = !se.isTaskRejected();
    if (allow)
    {
      TaskQueue queue = _queue;
      
      synchronized(queue)
      {
        // Rescheduling a queued task replaces its old entry, so a task is in the queue at most
        // once.
        boolean oldRemoved = queue.remove(task);
        // add must stay first in the || so it always runs; the timer is rearmed only when the head
        // changes.
        boolean needToReschedule = (queue.add(task, nextDelay) || oldRemoved);
        if (needToReschedule)
          _timer.schedule(queue.getNextDelay());
      }
    }
  }

  // Cancel a pending task not yet executed.
  public void cancel(Task task)
  {
    TaskQueue queue = _queue;
    
    synchronized(queue)
    {
      // The timer is touched only when the head was removed; an empty queue cancels it.
      if (queue.remove(task))
      {
        if (queue.isEmpty())
          _timer.cancel();
        else
          _timer.schedule(queue.getNextDelay());
      }
    }
  }

  // Set the daemon flag of the timer thread 
  public void setDaemon(boolean daemon)
  {
    _timer.setDaemon(daemon);
  }

  // Return the daemon state of the timer thread.
  public boolean isDaemon()
  {
    return _timer.isDaemon();
  }

  // Set the name for the timer thread.
  public void setName(String name)
  {
    _timer.setName(name);
  }

  // Return the name of the timer thread.
  public String getName()
  {
    return _timer.getName();
  }

  // Set Thread Priority.
  public void setPriority(int priority)
  {
    _timer.setPriority(priority);
  }

  // Return the Thread priority.
  public int getPriority()
  {
    return _timer.getPriority();
  }

  public synchronized void addSchedulerListener(SchedulerListener listener)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();
    _listeners.addListener(listener);
  }

  public synchronized void removeSchedulerListener(SchedulerListener listener)
  {
    if (_listeners != null)
      _listeners.removeListener(listener);
  }

  // Run a task.  Derived classes may override this method to perform
  // additional processing.  If overlayed, this should ultimately
  // result in "task.runTask()" being invoked.
  protected void runTask(Task task, TaskEvent event)
  {
    // derived classes can handle the events however they see fit
    task.runTask(event);
  }

  protected void finalize() throws Throwable
  {
    _timer.kill();
    super.finalize();
  }

  /**
   * ID 1 reaches taskScheduled and ID 2 reaches taskRunning; other IDs notify no listener.
   */
  protected void processSchedulerEvent(SchedulerEvent se)
  {
    final int id = se.getID();
    ListenerManager lm = _listeners;
    if (lm != null)
    {
      Enumeration listeners = lm.getListeners();
      if (listeners != null)
      {
        while (listeners.hasMoreElements())
        {
          SchedulerListener proxy = (SchedulerListener)listeners.nextElement();
          switch (id)
          {
          case 1: // task scheduled
            proxy.taskScheduled(se);
            break;
          case 2: // task running
            proxy.taskRunning(se);
            break;
          }
        }
      }
    }
  }

  // Notify the listeners and run the task unless a listener rejects it.
  protected void processTask(Task task, long currTime)
  {
    try
    {
      // 2 - task running
      SchedulerEvent se = 
          new SchedulerEvent(this, 2, task, currTime);
      processSchedulerEvent(se);
      if (se.isTaskRejected())
        return;
      // When called from the queue, currTime is the task's scheduled ripe time, not the actual run
      // time.
      runTask(task, new TaskEvent(this, task, currTime));
    }
    catch (ThreadDeath exit)
    {
      // ThreadDeath is rethrown so the thread can still be stopped; other errors are swallowed so
      // the timer keeps serving later tasks.
      throw exit;
    }
    catch (Throwable t)
    {
      // errors from a task are ignored
    }
  }

  private class Element
  {
    public final Task  task;
    public final long  time;
    public Element     next;

    public Element(Task task, long time, Element next)
    {
      this.task = task;
      this.time = time;
      this.next = next;
    }
  }

  private class TaskQueue implements Runnable
  {
    /**
     * Runs on the timer thread and handles at most one ripe task per firing, outside the queue
     * lock so the task may schedule or cancel without blocking.
     */
    public void run()
    {
      // Process the next task if not empty
      Element element = null;
      
      synchronized(this)
      {
        if (isEmpty()) return; // canceled
        // An unripe head is left in place and the timer is rearmed below.
        if (getNextDelay() <= 0) // has ripened
          element = this.popFirstTask();
      }

      // Run the ripe task.
      if (element != null)
        processTask(element.task, element.time);
        
      // Reschedule if more tasks
      synchronized(this)
      {
        if (!isEmpty())
          _timer.schedule(getNextDelay());
      }
    }

    // Add a Task to the linked list.
    // Returns true if it was inserted in the head of the queue.
    public boolean add(Task task, long nextDelay)
    {
      // find where task should be inserted
      Element cursor = _head;
      Element prev   = null;
      // Using <= puts a task after existing ones with the same time, giving first come first
      // served for equal times.
      while (cursor != null && cursor.time <= nextDelay)
      {
        prev   = cursor;
        cursor = cursor.next;
      }

      // record the element
      Element element = new Element(task, nextDelay, cursor);
      
      if (prev == null)
      {
        // new head
        _head = element;
        return true;
      }
      else
      {
        // in the middle
        prev.next = element;
        return false;
      }
    }

    // Remove a Task from the linked list.
    // Returns true if it was removed from the head of the queue.
    public boolean remove(Task task)
    {
      Element cursor = _head;
      Element prev   = null;
      while (cursor != null)
      {
        // Matching is by identity, and only the first match is removed.
        if (cursor.task == task)
        {
          if (prev == null)
          {
            // new head
            _head = cursor.next;
            return true;
          }
          else
          {
            // in the middle; the head is unchanged
            prev.next = cursor.next;
            return false;
          }
        }
        else
        {
          // advance
          prev   = cursor;
          cursor = cursor.next;
        }
      }
      
      return false;
    }

    // Extract the first Task from the linked list.
    public Element popFirstTask()
    {
      // extract
      Element result = _head;

      // promote
      _head = result.next;

      return result;
    }

    // Compute the next time a task will ripen
    public long getNextDelay()
    {
      // Requires a non-empty queue; an overdue head gives 0, e.g. head 1250 at now 1300.
      long result = _head.time - System.currentTimeMillis();
      if (result < 0) result = 0;
      return result;
    }

    public boolean isEmpty()
    {
      return _head != null ? false : true;
    }

    private Element    _head;
  }

  // Members
  private static TaskScheduler _sTaskScheduler;
  private TaskQueue            _queue = new TaskQueue();
  /**
   * _queue must be initialized before this line, since the timer is built with it.
   */
  Timer                        _timer = new Timer(_queue);
  private ListenerManager      _listeners;
}
