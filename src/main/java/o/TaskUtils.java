/*
 * Helpers over Google Play services Tasks for racing two tasks, starting a task-producing callable
 * on an executor, and blocking for a result. The race methods share one continuation and
 * TaskCompletionSource between both tasks; await waits on a latch released from the private
 * single-thread EXECUTOR.
 */
package o;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskUtils {
    /**
     * Single worker thread that runs await's latch continuations; a main-thread caller is blocked
     * inside await, so those continuations cannot run there.
     */
    private static final ExecutorService EXECUTOR = createExecutor();

    private static ExecutorService createExecutor() {
        AtomicLong atomicLong = new AtomicLong(1L);
        String str = "awaitEvenIfOnMainThread task continuation executor";
        ThreadFactory namedThreadFactory = new NamedThreadFactory(str, atomicLong);
        java.util.concurrent.RejectedExecutionHandler discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), namedThreadFactory, discardPolicy));
        ExecutorUtils.addShutdownHook(str, unconfigurableExecutorService);
        return unconfigurableExecutorService;
    }

    // Completes with the outcome of whichever task finishes first.
    public static <T> Task<T> firstOf(Task<T> task, Task<T> task2) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        Continuation continuation = completed -> {
            if (completed.isSuccessful()) {
                // trySetResult and trySetException do nothing once the source is set, so the
                // slower task's outcome is dropped, and a failure that finishes first wins over a
                // later success.
                taskCompletionSource.trySetResult(completed.getResult());
            } else {
                taskCompletionSource.trySetException(Objects.requireNonNull(completed.getException()));
            }
            return null;
        };
        // Without an executor argument the continuation runs on the main thread.
        task.continueWith(continuation);
        task2.continueWith(continuation);
        return taskCompletionSource.getTask();
    }

    public static <T> Task<T> firstOfOn(Executor executor, Task<T> task, Task<T> task2) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        Continuation continuation = completed -> {
            if (completed.isSuccessful()) {
                taskCompletionSource.trySetResult(completed.getResult());
            } else {
                taskCompletionSource.trySetException(Objects.requireNonNull(completed.getException()));
            }
            return null;
        };
        // Same race as firstOf, but both continuations run on the given executor.
        task.continueWith(executor, continuation);
        task2.continueWith(executor, continuation);
        return taskCompletionSource.getTask();
    }

    public static <T> Task<T> runAsync(Executor executor, Callable<Task<T>> callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The callable runs on the executor thread; its exceptions reach the returned task instead
        // of the caller.
        executor.execute(new CallableTaskRunner(callable, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    // On the main thread the wait is limited to 4 seconds.
    public static <T> T await(Task<T> task) throws InterruptedException, TimeoutException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        task.continueWith(EXECUTOR, new CountDownContinuation(countDownLatch));
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(4, TimeUnit.SECONDS);
        } else {
            countDownLatch.await();
        }
        // After a timed-out wait the task may still be running, so the checks below tell success,
        // cancellation, failure and timeout apart in that order.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            // A failed task's exception is wrapped rather than rethrown, so callers see
            // IllegalStateException with the cause attached.
            throw new IllegalStateException(task.getException());
        } else {
            // Reached when the task is still incomplete after the wait, as when the 4-second limit
            // lapses.
            throw new TimeoutException();
        }
    }

    static Object releaseLatch(CountDownLatch latch) throws Exception {
        latch.countDown();
        return null;
    }
}
