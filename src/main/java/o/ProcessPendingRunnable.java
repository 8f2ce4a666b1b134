/*
 * When run, it has its owner process whatever item is pending on the owner at that moment.
 */
package o;

public final class ProcessPendingRunnable implements Runnable {
    private TaskOwner owner;

    @Override
    public final void run() {
        this.owner.process(this.owner.pendingItem);
    }

    public ProcessPendingRunnable(final TaskOwner owner) {
        this.owner = owner;
    }
}
