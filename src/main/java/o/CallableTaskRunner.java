/*
 * Runs a callable that yields a Task and relays that task's outcome into a TaskCompletionSource
 * through a ResultForwarder continuation; failures while calling go straight to the same
 * completion.
 */
package o;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

final class CallableTaskRunner implements Runnable {
    final TaskCompletionSource completion;
    private Callable callable;

    CallableTaskRunner(Callable callable, TaskCompletionSource taskCompletionSource) {
        this.callable = callable;
        this.completion = taskCompletionSource;
    }

    @Override
    public final void run() {
        try {
            ((Task) this.callable.call()).continueWith(new ResultForwarder(this));
        } catch (Exception e) {
            this.completion.setException(e);
        }
    }
}
