/*
 * When the watched task finishes, whether it succeeded or not, this completes the holder's source
 * with null; trySetResult leaves an already completed source unchanged.
 */
package o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class TaskCompletionListener implements OnCompleteListener {
    private final TaskUtils.CompletionHolder source;

    TaskCompletionListener(TaskUtils.CompletionHolder holder) {
        this.source = holder;
    }

    @Override
    public final void onComplete(Task task) {
        this.source.completionSource.trySetResult(null);
    }
}
