/*
 * Supplies a shared bounded thread pool and a serial executor that runs its tasks one at a time on
 * that pool. The pool keeps a core of at least 3 threads and allows at least 5; with 4 processors
 * that is 4 and 8. When the 256-slot queue and all threads are full, the rejection handler shuts
 * the pool down, builds a new one on the same queue and resubmits the waiting tasks. Shutting down
 * tells the serial executor which of its tasks were dropped, so its chain can restart.
 */
package o;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutors {
    private static final int corePoolSize = Math.max(Runtime.getRuntime().availableProcessors(), 3);
    private static final int maxPoolSize = Math.max(Runtime.getRuntime().availableProcessors() << 1, 5);
    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static ThreadPoolExecutor threadPool;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable) {
            AppLog.debug("Threads: actives: " + AsyncTaskExecutors.threadPool.getActiveCount() + ", pool size: " + AsyncTaskExecutors.threadPool.getPoolSize());
            StringBuilder sb = new StringBuilder();
            sb.append("AsyncTask #");
            sb.append(this.counter.getAndIncrement());
            return new Thread(runnable, sb.toString());
        }
    };
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(256);

    static {
        ensurePool();
    }

    public static Executor threadPool() {
        return threadPool;
    }

    public static Executor serialExecutor() {
        return SERIAL_EXECUTOR;
    }

    public static void ensurePool() {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedTaskHandler("App"));
        }
    }

    public static void shutdown() throws InterruptedException {
        // shutdownNow returns queued tasks that never started; if the serial executor's active
        // task is among them it would never call scheduleNext, so release clears it.
        List<Runnable> dropped = threadPool.shutdownNow();
        ((SerialExecutor) SERIAL_EXECUTOR).release(dropped);
        // Waits at most one second; the queue stays in place for the pool that ensurePool builds
        // next.
        threadPool.awaitTermination(1, TimeUnit.SECONDS);
    }

    static final class RejectedTaskHandler implements RejectedExecutionHandler {
        private String appName = null;

        RejectedTaskHandler(String appName) {
            this.appName = appName;
        }

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            AppLog.warn(this.appName + " executor's work queue is full. Re-starting event");
            // Once the queue and all max threads are saturated, every queued task is set aside
            // along with the rejected one. The pool is then rebuilt and they are submitted again.
            List<Runnable> pending = new ArrayList<>();
            AsyncTaskExecutors.workQueue.drainTo(pending);
            pending.add(runnable);
            try {
                AsyncTaskExecutors.shutdown();
            } catch (InterruptedException e) {
                AppLog.error(e, "Unable to shutdown executors");
            }
            AsyncTaskExecutors.ensurePool();
            // Tasks go to the new pool built by ensurePool, not the one that rejected them.
            for (Runnable task : pending) {
                AsyncTaskExecutors.threadPool.execute(task);
            }
        }
    }

    static final class SerialExecutor implements Executor {
        private Runnable active;
        private ArrayDeque<Runnable> tasks = new ArrayDeque();

        SerialExecutor() {
        }

        @Override
        public final void execute(Runnable command) {
            synchronized (this) {
                final SerialExecutor outer = this;
                this.tasks.offer(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            command.run();
                        } finally {
                            outer.scheduleNext();
                        }
                    }
                });
                // A chain already running pulls this task from its finally block, so only an idle
                // executor starts one here.
                if (this.active == null) {
                    scheduleNext();
                }
            }
        }

        protected final void scheduleNext() {
            synchronized (this) {
                // An empty deque leaves active null, which tells the next execute call to start a
                // new chain.
                Runnable poll = this.tasks.poll();
                this.active = poll;
                if (poll != null) {
                    AsyncTaskExecutors.threadPool.execute(this.active);
                }
            }
        }

        private synchronized void release(List<Runnable> dropped) {
            if (this.active != null && dropped.contains(this.active)) {
                this.active = null;
            }
        }
    }
}
