package oracle.ewt.thread;

import java.util.EventListener;

/**
 * Listener of the tasks of a TaskScheduler.
 */
public interface SchedulerListener extends EventListener
{
  public void taskScheduled(SchedulerEvent e);

  public void taskRunning(SchedulerEvent e);
}
