/*
 * Runs tasks one at a time. When idle, execute dispatches a task at once; otherwise it queues the
 * task with its executor. Each task is wrapped in a SerialRunnable. scheduleNext hands the next
 * queued task to its executor, or clears running when none remain.
 */
package o;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

// Runs submitted tasks one after another, each on the executor it was submitted with.
public class SerialExecutor
{
  /**
   * Set under lock when a task is dispatched, and cleared only when scheduleNext finds the queue
   * empty.
   */
  private boolean running;
  private final Object lock = new Object();
  private final Queue tasks = new ArrayDeque();
  private final AtomicReference tracker = new AtomicReference();

  final void scheduleNext()
  {
    while (true)
    {
      ExecutorTask task;
      synchronized (this.lock)
      {
        if (this.tasks.isEmpty())
        {
          this.running = false;
          return;
        }
        task = (ExecutorTask)this.tasks.remove();
      }
      Runnable serialRunnable = new SerialRunnable(this, task.runnable);
      try
      {
        // Dispatch happens outside the lock, so an executor that runs the task inline does not
        // hold it.
        task.executor.execute(serialRunnable);
        return;
      }
      catch (RejectedExecutionException e)
      {
        // rejected tasks are dropped; try the next queued one
      }
    }
  }

  public final void execute(Executor executor, Runnable runnable)
  {
    synchronized (this.lock)
    {
      if (this.running)
      {
        this.tasks.add(new ExecutorTask(executor, runnable));
        return;
      }
      this.running = true;
    }
    Runnable serialRunnable = new SerialRunnable(this, runnable);
    try
    {
      executor.execute(serialRunnable);
      return;
    }
    catch (RejectedExecutionException e)
    {
      // The rejected first task is dropped, and scheduleNext tries any task queued meanwhile or
      // resets running.
      scheduleNext();
      return;
    }
  }

  static AtomicReference getTracker(SerialExecutor serialExecutor)
  {
    return serialExecutor.tracker;
  }
}
