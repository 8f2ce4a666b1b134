/*
 * Continuation that copies a finished task's outcome into the completion source of its
 * CallableTaskRunner, so the task that runAsync returns mirrors the inner one.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class ResultForwarder implements Continuation {
    private CallableTaskRunner runner;

    ResultForwarder(CallableTaskRunner callableTaskRunner) {
        this.runner = callableTaskRunner;
    }

    @Override
    public final Object then(Task task) throws Exception {
        if (task.isSuccessful()) {
            this.runner.completion.setResult(task.getResult());
        } else {
            this.runner.completion.setException(task.getException());
        }
        return null;
    }
}
