/*
 * Click listener that passes every click to the gestures tracker's click handler, bound to the
 * tracker given at construction.
 */
package o;

import android.view.View;

public final class NoOpWindowCallback implements View.OnClickListener {
    private GesturesTracker tracker;

    public NoOpWindowCallback(GesturesTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(View view) {
        GesturesTracker.ClickHandler.handle(this.tracker);
    }
}
