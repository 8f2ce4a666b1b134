package o

import android.os.SystemClock
import android.view.View

/** Click listener that ignores clicks coming sooner than the given interval after the last one taken. */
object ClickGuard {
    @JvmStatic
    fun guard(view: View, intervalMillis: Long, onClick: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= intervalMillis) {
                last = now
                onClick()
            }
        }
    }
}
