/*
 * Checks Periodic and TaskScheduler timing with real sleeps. A Periodic target that cancels its
 * own timer on the third run stops at three; a cancelled timer can be scheduled again while a
 * killed one ignores schedule; the delay given to schedule, not the constructor, sets the period.
 * A TaskScheduler runs tasks in order of their delays and skips one cancelled before it was due.
 */
package oracle.ewt.timer;

import static org.junit.Assert.*;

import java.util.Vector;

import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

import org.junit.Test;

public class TimerTest
{
  @Test
  public void periodicRepeatsUntilItsTargetCancelsIt() throws Exception
  {
    // One-element arrays let the anonymous target change the count and reach the timer that is
    // being built.
    final int[] runs = new int[1];
    final Periodic[] timer = new Periodic[1];

    // as MeterDemo: the target cancels the timer from inside run()
    timer[0] = new Periodic(new Runnable()
    {
      public void run()
      {
        if (++runs[0] == 3)
          timer[0].cancel();
      }
    }, 20);
    timer[0].schedule(20);

    Thread.sleep(400);
    // 400 ms is far more than three 20 ms periods, so a count of exactly 3 shows the cancel
    // stopped the repeats.
    assertEquals(3, runs[0]);

    // a cancelled timer can be scheduled again; a killed one cannot
    timer[0].schedule(10);
    Thread.sleep(150);
    timer[0].kill();
    Thread.sleep(30);
    // The count is taken 30 ms after kill and must not change over the 100 ms after the later
    // schedule call.
    int count = runs[0];
    assertTrue(count > 4);
    timer[0].schedule(10);
    Thread.sleep(100);
    assertEquals(count, runs[0]);
  }

  @Test
  public void periodicRepeatsWithTheDelayGivenToSchedule() throws Exception
  {
    final int[] runs = new int[1];

    // as MeterDemo: built with 500 ms, then scheduled with the speed field's value
    Periodic timer = new Periodic(new Runnable()
    {
      public void run()
      {
        runs[0]++;
      }
    }, 500);
    timer.schedule(20);

    Thread.sleep(300);
    timer.kill();
    // With 500 ms given to the constructor, more than three runs in 300 ms can come only from the
    // 20 ms passed to schedule.
    assertTrue(runs[0] > 3);
  }

  @Test
  public void taskSchedulerRunsItsTasksInTimeOrderOnOneTimer() throws Exception
  {
    Vector order = new Vector();
    TaskScheduler scheduler = new TaskScheduler();
    Task cancelled = _task(order, "cancelled");

    scheduler.schedule(_task(order, "late"), 120);
    // Scheduled out of time order; the 20 ms task must still run before the 120 ms one.
    scheduler.schedule(_task(order, "early"), 20);
    scheduler.schedule(cancelled, 60);
    scheduler.cancel(cancelled);

    Thread.sleep(400);
    assertEquals("[early, late]", order.toString());
  }

  /**
   * Builds a task that appends its name to order when run.
   */
  private static Task _task(final Vector order, final String name)
  {
    return new Task()
    {
      public void runTask(TaskEvent event)
      {
        order.addElement(name);
      }
    };
  }
}
