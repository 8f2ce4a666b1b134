package common

import app.ProgressState
import o.AppLockManager

/** Runs when the app-lock setup screen closes after a saved code (validator: the check that saved it): the app lock reports the dismissal. */
class LockDismissAction(private val validator: Any) : ProgressState.LockView.CloseCallback {
    override fun onDismiss() {
        AppLockManager.getInstance().onLockDismissed()
    }
}
