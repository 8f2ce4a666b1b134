package o

import android.app.Activity
import android.view.WindowManager

/** Marks the activity's window secure (no screenshots, hidden in recents) before a lock shows. */
object WindowSecurity {
    @JvmStatic
    fun apply(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
