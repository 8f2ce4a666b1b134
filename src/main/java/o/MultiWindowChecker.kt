package o

import android.app.Activity

/**
 * Utility object to check if the [Activity] is in multi-window mode.
 *
 * @see [Activity.isInMultiWindowMode]
 */
object MultiWindowChecker {

    /**
     * Checks if the current [Activity] is in multi-window mode.
     *
     * @param [activity] The current [Activity].
     *
     * @return [Boolean] indicating whether the activity is in multi-window mode.
     */
    fun isInMultiWindow(activity: Activity): Boolean {
        // Requires API level 24 or higher, where Activity.isInMultiWindowMode was added.
        return activity.isInMultiWindowMode
    }
}
