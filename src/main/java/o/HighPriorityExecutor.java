/*
 * Lazily creates one shared Executor that sends every task to a single thread at maximum priority,
 * named "CameraX-camerax_high_priority". Tasks therefore run one at a time, in the order they were
 * submitted. getInstance uses double-checked locking on the volatile INSTANCE.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class HighPriorityExecutor implements Executor {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built executor.
     */
    private static volatile Executor INSTANCE = null;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setName("CameraX-camerax_high_priority");
            return thread;
        }
    });

    HighPriorityExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    public static Executor getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (HighPriorityExecutor.class) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two executors.
            if (INSTANCE == null) {
                INSTANCE = new HighPriorityExecutor();
            }
        }
        return INSTANCE;
    }
}
