package o;

/**
 * Owns a pending item and processes items; ProcessPendingRunnable processes the pending one.
 */
public abstract class TaskOwner {
    public Object pendingItem;

    public abstract void process(Object item);
}
