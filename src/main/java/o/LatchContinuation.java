/*
 * Adapts a CountDownLatch into a task Continuation, passing the stored latch to TaskAwaiter
 * whenever a task completes.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchContinuation implements Continuation {

    private CountDownLatch latch;

    public LatchContinuation(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TaskAwaiter.access$5100(latch);
    }
}
