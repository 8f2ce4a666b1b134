/*
 * Keeps one process-wide runner, created lazily on the first getInstance call, whose handler is
 * bound to the looper of a dedicated background HandlerThread. submit does not use that handler:
 * it wraps the callable with a new TaskCompletionSource, runs the wrapper on the shared executor
 * that getExecutor also returns, and gives the caller the source's Task at once. getHandler reads
 * the looper-bound handler from a given runner.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_common.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.sdkinternal.zzh;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MlTaskRunner {

    private static final Object LOCK = new Object();
    private static MlTaskRunner instance;
    private Handler handler;

    private MlTaskRunner(Looper looper) {
        handler = new zza(looper);
    }

    public static MlTaskRunner getInstance() {
        MlTaskRunner result;
        // Holding the lock across the null check and the creation means concurrent first callers
        // start only one thread and share one instance.
        synchronized (LOCK) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                instance = new MlTaskRunner(looper);
            }
            result = instance;
        }
        return result;
    }

    public static Executor getExecutor() {
        return zzh.INSTANCE;
    }

    public final <ResultT> Task<ResultT> submit(Callable<ResultT> callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        TaskRunnable data = new TaskRunnable(callable, taskCompletionSource);
        zzh.INSTANCE.execute(data);
        return taskCompletionSource.getTask();
    }

    public static Handler getHandler(MlTaskRunner runner) {
        return runner.handler;
    }

}
