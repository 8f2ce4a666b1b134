/*
 * Abstract front for enqueuing and cancelling work requests; getInstance delegates to
 * WorkQueueImpl.
 */
package o;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import java.util.Collections;
import java.util.List;

public abstract class WorkQueue {
    public abstract WorkOperation enqueue(List<? extends BaseWorkRequest> list);

    public abstract WorkOperation enqueueUniqueRequests(String name, ExistingWorkPolicy existingWorkPolicy, List<OneOffRequest> list);

    public abstract WorkOperation cancelWork(String name);

    public static WorkQueue getInstance(Context context) {
        return WorkQueueImpl.getInstance(context);
    }

    /**
     * Wraps the single request in an immutable one-element list and delegates, so implementations
     * only handle the list form.
     */
    public final WorkOperation enqueueUniqueRequest(String name, ExistingWorkPolicy existingWorkPolicy, OneOffRequest request) {
        return enqueueUniqueRequests(name, existingWorkPolicy, Collections.singletonList(request));
    }
}
