/*
 * Returns the activity's current window bounds, read from the window manager's metrics.
 */
package o

import android.app.Activity
import android.graphics.Rect

object WindowBounds {
    fun currentBounds(activity: Activity): Rect {
        return activity.windowManager.currentWindowMetrics.bounds
    }
}
