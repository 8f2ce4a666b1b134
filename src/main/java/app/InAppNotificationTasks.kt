package app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Dismisses the notification when its time is up. */
class DelayedDismissTask(private val source: BottomSheetInAppNotification) : Runnable {
    override fun run() = source.dismiss()
}

/** Dismisses the notification once its sheet has collapsed after a tap. */
class ClickDismissTask(private val source: BottomSheetInAppNotification) : Runnable {
    override fun run() = source.dismiss()
}

/** Hides the sheet once it has faded out. */
class DismissCompletionTask(private val source: BottomSheetInAppNotification) : Runnable {
    override fun run() {
        source.bottomSheetBehavior.isHideable = true
        source.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}

/** View animations of the in-app notification. */
object ViewTransitions {
    /** Fades the view out in 500 ms. */
    @JvmStatic
    fun hide(view: View) {
        view.animate().alpha(0f).setDuration(500L).start()
    }
}
