/*
 * Blocks on a reference queue and calls cleanUp on each enqueued TrackedReference while the shared
 * set is non-empty. Interrupts are swallowed, so the loop keeps waiting.
 */
package o;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleaner
  implements Runnable
{
  private ReferenceQueue queue;
  /**
   * The loop exits only once this set is empty, and this class never modifies it. The check
   * happens between blocking waits, not during them.
   */
  private Set references;

  public ReferenceCleaner(ReferenceQueue queue, Set references)
  {
    this.queue = queue;
    this.references = references;
  }

  @Override
  public final void run()
  {
    ReferenceQueue referenceQueue = this.queue;
    Set set = this.references;
    // keeps draining the queue while any tracked reference is still registered
    while (!set.isEmpty())
      try
      {
        ((TrackedReference)referenceQueue.remove()).cleanUp();
      }
      catch (InterruptedException e)
      {
      }
  }
}
