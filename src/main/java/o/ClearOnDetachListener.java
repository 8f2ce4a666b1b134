/*
 * Detaches the drawable callbacks from a TextView's spans once the observed view leaves the
 * window. It then unregisters itself and clears the scheduler tag, so the cleanup runs only once.
 */
package o;

import android.view.View;
import android.widget.TextView;

public final class ClearOnDetachListener implements View.OnAttachStateChangeListener {
    private TextView view;

    public ClearOnDetachListener(TextView textView) {
        this.view = textView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // The stored TextView is cleared here, while the parameter, which shadows the field name,
        // is the view the listener is removed from.
        DrawableScheduler.clearSpans(this.view);
        view.removeOnAttachStateChangeListener(this);
        view.setTag(com.lpl.lpleventsv2.R.id.markwon_drawables_scheduler, null);
    }
}
