package util

import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity

/** The activity this view is shown in, or null. */
fun View.findActivity(): FragmentActivity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context
        context = context.baseContext
    }
    return null
}

/** Runs onClick on a tap, ignoring taps that come within intervalMillis of the last one run. */
fun onClickThrottled(view: View, intervalMillis: Long, onClick: () -> Unit) {
    var last = 0L
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= intervalMillis) {
            last = now
            onClick()
        }
    }
}
