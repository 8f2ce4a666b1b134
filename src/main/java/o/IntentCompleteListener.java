/*
 * Completion callback for a Play Services Task that hands a stored Intent to a dispatcher. It
 * ignores the task's outcome.
 */
package o;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class IntentCompleteListener implements OnCompleteListener {
    private final dispatchRemoveFinished dispatcher;
    private final Intent intent;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Runs on any completion, successful or not; the task argument is never read.
        this.dispatcher.RemoteActionCompatParcelizer(this.intent);
    }

    IntentCompleteListener(dispatchRemoveFinished dispatchremovefinished, Intent intent) {
        this.dispatcher = dispatchremovefinished;
        this.intent = intent;
    }
}
