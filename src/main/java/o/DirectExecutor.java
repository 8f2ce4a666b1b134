/*
 * Supplies one shared Executor that runs each task synchronously on the calling thread, so execute
 * returns only after the task finishes; getInstance creates it lazily with double-checked locking.
 */
package o;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    private static volatile DirectExecutor sInstance;

    public static Executor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (DirectExecutor.class) {
            if (sInstance == null) {
                sInstance = new DirectExecutor();
            }
        }
        return sInstance;
    }

    DirectExecutor() { }

    /** Runs the task on the calling thread. */
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
