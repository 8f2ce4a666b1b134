package o;

import android.view.MotionEvent;

/**
 * Decides for NoOpAdvancedRumMonitor whether a touch is consumed: that monitor records nothing, so
 * no touch is consumed and each goes on to its view.
 */
public final class TouchEventHandler {
    private TouchEventHandler() {
    }

    public static boolean handleTouchEvent(MotionEvent event) {
        return false;
    }
}
