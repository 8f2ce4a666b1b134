/*
 * Passes every touch to TouchEventHandler.handleTouchEvent, ignoring the view, and returns its
 * result as whether the touch was consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpAdvancedRumMonitor implements View.OnTouchListener {
    @Override
    public boolean onTouch(
        final View view,
        final MotionEvent event
    ) {
        return TouchEventHandler.handleTouchEvent(event);
    }
}
