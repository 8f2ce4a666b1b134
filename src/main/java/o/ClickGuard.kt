package o

import android.view.View
import util.onClickThrottled

/** Click listener that ignores clicks coming sooner than the given interval after the last one taken. */
object ClickGuard {
    @JvmStatic
    fun guard(view: View, intervalMillis: Long, onClick: () -> Unit) = onClickThrottled(view, intervalMillis, onClick)
}
