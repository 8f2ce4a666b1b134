/*
 * Runs a wrapped Runnable inside a ResourceScope built from a ManagedResource; try-with-resources
 * closes the scope after the run, whether it returns normally or throws.
 */
package o;

public final class ClosingRunnable implements Runnable {
  private ManagedResource closeable;
  private Runnable runnable;

  @Override
  public final void run() {
    ManagedResource closeable = this.closeable;
    Runnable runnable = this.runnable;
    try (ResourceScope scope = new ResourceScope(closeable)) {
      runnable.run();
    }
  }



  public ClosingRunnable(ManagedResource closeable, Runnable runnable) {
    this.closeable = closeable;
    this.runnable = runnable;
  }
}
