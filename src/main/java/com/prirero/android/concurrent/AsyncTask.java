package com.prirero.android.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import o.ExecutorProvider;
import app.AppLog;

/**
 * <p>
 * When an error occurs in the background operation, instead of throwing the exception, this class
 * provides {@link #onError(Throwable)} callback method that is called from the UI thread to
 * update the user. When an error occurs, no other callbacks except {@link #onError(Throwable)} are
 * called from UI thread.
 * </p>
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Tag for this class's log entries, including the default onError logging.
     */
    private static final String LOG_TAG = AsyncTask.class.getSimpleName();

    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_EXECUTION_FAILED = 3;

    /**
     * Created lazily by getHandler() and shared by every task; all result, progress and error
     * messages go through this one handler.
     */
    private static InternalHandler sHandler;

    private final WorkerCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    /**
     * Volatile because executeOnExecutor writes it on the calling thread while finish() writes
     * FINISHED on the main thread.
     */
    private volatile Status mStatus = Status.PENDING;

    /**
     * Kept apart from the future's own cancelled state, so isCancelled() turns true as soon as
     * cancel() is called, even when the future has already completed.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set when the worker starts; tells done() whether the worker has already posted, or will
     * post, the result itself.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * Synchronized so worker threads posting at the same time still create only one handler; it is
     * bound to the main looper whichever thread creates it.
     */
    private static Handler getHandler() {
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    /**
     * Indicates the current status of the task. Each status will be set only once during the
     * lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onSuccess(Object)} or
         * {@link AsyncTask#onCancelled(Object)} has finished.
         */
        FINISHED,
    }

    /**
     * The worker posts its own result; the future's done() covers cancellation before start and
     * any failure.
     */
    public AsyncTask() {
        final AsyncTask<Params, Progress, Result> self = this;
        mWorker = new WorkerCallable<Params, Result> () {
            @Override
            public final Result call() throws Exception {
                // Must be set before doInBackground runs, otherwise done() would post a second
                // result after a normal completion.
                self.mTaskInvoked.set(true);
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Posted from the worker thread and also returned so the future holds it for
                // get(). If doInBackground throws after cancel(), a null result is posted here;
                // otherwise nothing is posted here and done() reports the error instead.
                try {
                    return self.postResult(self.doInBackground(params));
                } catch (Exception e) {
                    if (!self.isCancelled()) throw e;
                    return self.postResult(null);
                }
            }
        };

        mFuture = new FutureTask<Result> (mWorker) {
            // Runs once, on whichever thread completes or cancels the future. A normal completion
            // posts nothing here because the worker already did.
            @Override
            protected final void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    postThrowable(e);
                } catch (ExecutionException e) {
                    // The posted Throwable is the ExecutionException wrapper, so onError receives
                    // it with the exception from doInBackground as its cause.
                    postThrowable(e);
                } catch (CancellationException e) {
                    // Cancelled before the worker ran: a null result is posted so
                    // onCancelled(null) still runs. Cancelled while running: the worker posts its
                    // own result when doInBackground returns.
                    postResultIfNotInvoked(null);
                } catch (Throwable t) {
                    postThrowable(t);
                }
            }
        };
    }

    private void postResultIfNotInvoked(Result result) {
        // True only when the future was cancelled before call() started.
        if (!mTaskInvoked.get()) postResult(result);
    }

    private Result postResult(Result result) {
        // Returns the result unchanged so the worker can return it from call().
        getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result)).sendToTarget();
        return result;
    }

    private Throwable postThrowable(Throwable t) {
        getHandler().obtainMessage(MESSAGE_EXECUTION_FAILED,
                new AsyncTaskResult<Throwable>(this, t)).sendToTarget();
        return t;
    }

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final Status getStatus() {
        return mStatus;
    }

    /**
     * Override this method to perform a computation on a background thread. The specified
     * parameters are the parameters passed to {@link #executeOnExecutor} by the caller of this
     * task.
     * <p>
     * This method can call {@link #publishProgress} to publish updates on the UI thread.
     * <p>
     * It is allowed to throw an exception from this method. When it does so, execution of the task
     * is terminated, {@link #onSuccess(Object)} is never called and {@link #onError(Throwable)} is
     * called instead.
     * </p>
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onSuccess(Object)
     * @see #onError(Throwable)
     * @see #publishProgress(Object[])
     */
    protected abstract Result doInBackground(Params... params) throws Exception;

    /**
     * Runs on the thread that calls {@link #executeOnExecutor} before {@link #doInBackground}.
     *
     * @see #onError(Throwable)
     * @see #onSuccess(Object)
     * @see #doInBackground
     */
    protected void onPreExecute() {
    }

    /**
     * <p>
     * Should be called from {@link #doInBackground(Object[])} to publish updates on the UI thread
     * while the background computation is still running. Each call to this method will trigger the
     * execution of {@link #onProgressUpdate(Object[])} on the UI thread if {@link #isCancelled()}
     * returns false. If {@link #isCancelled} returns true, no subsequent callbacks except
     * {@link #onCancelled(Object)} are triggered.
     * </p>
     *
     * @param values The progress values to update the UI with.
     * @see #onProgressUpdate(Object[])
     * @see #doInBackground(Object[])
     */
    protected final void publishProgress(Progress... values) {
        // Progress published after cancel() is dropped, but a progress message already queued is
        // still delivered.
        if (isCancelled()) return;
        getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                new AsyncTaskResult<Progress>(this, values)).sendToTarget();
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked. The specified values are the
     * values passed to {@link #publishProgress}.
     *
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground(Object[])
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground} succeeds. The specified result is the
     * value returned by {@link #doInBackground(Object[])} unless the task was cancelled.
     * </p>
     *
     * @param result The result of the operation computed by {@link #doInBackground(Object...)}.
     * @see #onPreExecute
     * @see #doInBackground(Object[])
     * @see #onCancelled(Object)
     * @see #onError(Throwable)
     */
    protected void onSuccess(Result result) {

    }

    /**
     * Runs on the UI thread after an exception is thrown from {@link #doInBackground(Object[])}.
     *
     * @see #onPreExecute
     * @see #doInBackground(Object[])
     */
    public void onError(Throwable t) {
        AppLog.error(LOG_TAG, "An error has been thrown by the background operation", t);
    }

    /**
     * Runs on the UI thread instead of {@link #onSuccess(Object)} when the task has been cancelled.
     *
     * @param result The returned value of {@link #doInBackground(Object[])} that has been cancelled
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    /**
     * Applications should preferably override {@link #onCancelled(Object)} instead of this callback
     * if possible.
     *
     * @see #onCancelled(Object)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    protected void onCancelled() {
    }

    /**
     * Returns <code>true</code> if {@link #cancel(boolean)} has been called on this task. If you are
     * calling {@link #cancel(boolean)} on the task, the value returned by this method should be
     * checked periodically from {@link #doInBackground(Object[])} to end the task as soon as
     * possible.
     *
     * @return <code>true</code> if task was cancelled
     * @see #cancel(boolean)
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * <p>
     * Attempts to cancel execution of this task. This attempt will fail if the task has already
     * completed, already been cancelled, or could not be cancelled for some other reason. If
     * successful, and this task has not started when <tt>cancel</tt> is called, this task should
     * never run. If the task has already started, then the <tt>mayInterruptIfRunning</tt> parameter
     * determines whether the thread executing this task should be interrupted in an attempt to stop
     * the task.
     * </p>
     * <p>
     * Calling this method will cause a subsequent call to {@link #isCancelled()} to return
     * <tt>true</tt>. After invoking this method, {@link #onSuccess(Object)} will not be called.
     * </p>
     *
     * @param mayInterruptIfRunning <code>true</code> if the thread executing this
     *                              task should be interrupted; otherwise, in-progress tasks are
     *                              allowed to complete.
     * @return <code>false</code> if the task could not be cancelled, typically because it has
     * already completed normally; <code>true</code> otherwise
     * @see #isCancelled()
     * @see #onSuccess(Object)
     * @see #onError(Throwable)
     */
    @SuppressWarnings("unused")
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a result already queued to the main
        // thread goes to onCancelled rather than onSuccess. The return value reflects only the
        // future.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Waits if necessary for the computation to complete, and then retrieves its result.
     *
     * @return The computed result.
     * @throws java.util.concurrent.CancellationException If the computation was cancelled.
     * @throws java.util.concurrent.ExecutionException If the computation threw an exception.
     * @throws InterruptedException If the current thread was interrupted while waiting.
     */
    @SuppressWarnings("unused")
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    /**
     * Waits if necessary for no more than the given timeout for the computation to complete, and
     * then retrieves its result, if available.
     *
     * @param timeout the maximum time to wait.
     * @param unit the time unit of the timeout argument.
     * @return the computed result.
     * @throws java.util.concurrent.CancellationException if the computation was cancelled.
     * @throws java.util.concurrent.ExecutionException if the computation threw an exception.
     * @throws InterruptedException if the current thread was interrupted while waiting.
     * @throws java.util.concurrent.TimeoutException if the wait timed out.
     */
    @SuppressWarnings("unused")
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Executes the task with the specified parameters. The task returns itself (this) so that the
     * caller can keep a reference to it.
     *
     * @param params The parameters of the task.
     *
     * @return This instance of AsyncTask.
     *
     * @throws IllegalStateException If {@link #getStatus()} returns either
     *         {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
     */
    @SuppressWarnings("unchecked")
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(ExecutorProvider.getThreadPoolExecutor(), params);
    }

    /**
     * Executes the task with the specified parameters on the serial executor. The task returns
     * itself (this) so that the caller can keep a reference to it.
     *
     * @param params The parameters of the task.
     *
     * @return This instance of AsyncTask.
     *
     * @throws IllegalStateException If {@link #getStatus()} returns either
     *         {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
     */
    @SuppressWarnings("unchecked")
    public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
        return executeOnExecutor(ExecutorProvider.getSerialExecutor(), params);
    }

    /**
     * Executes the task with the specified parameters. The task returns itself (this) so that the
     * caller can keep a reference to it.
     *
     * @param executor The executor to use.
     * @param params The parameters of the task.
     *
     * @return This instance of AsyncTask.
     *
     * @throws IllegalStateException If {@link #getStatus()} returns either
     *         {@link AsyncTask.Status#RUNNING} or {@link AsyncTask.Status#FINISHED}.
     */
    @SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // A task runs at most once; the default branch would only see PENDING, which never reaches
        // the switch.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
            }
        }

        // Set before onPreExecute, so a second execute call, including one made from onPreExecute,
        // throws.
        mStatus = Status.RUNNING;

        // Runs on the calling thread and finishes before the task is handed to the executor.
        onPreExecute();

        // Assigned before submission; handing the task to the executor makes this write visible to
        // the worker thread.
        mWorker.params = params;
        try {
            // If the executor rejects the task, the status stays RUNNING, no callback runs, and
            // the task cannot be executed again.
            executor.execute(mFuture);
        } catch (RejectedExecutionException rex) {
            // The executor rejected the task; log it and continue without crashing.
            AppLog.warn(LOG_TAG, "Unable to execute AsyncTask", rex);
        }

        return this;
    }

    /**
     * Runs on the main thread. FINISHED is set only after the callback returns, so getStatus()
     * reads RUNNING inside onSuccess and onCancelled.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onSuccess(result);
        }
        mStatus = Status.FINISHED;
    }

    /**
     * Message payload: the posting task plus its data as an array. Results and errors have one
     * element; progress carries the array given to publishProgress.
     */
    static final class AsyncTaskResult<Data> {

        final AsyncTask task;
        final Data[] data;

        AsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread posts the
     * message.
     */
    static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_EXECUTION_FAILED:
                    // data[0] is the Throwable handed to postThrowable.
                    result.task.onError((Throwable)result.data[0]);
                    break;
            }
        }
    }

    /**
     * params is written once in executeOnExecutor, before the task is submitted.
     */
    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }
}
