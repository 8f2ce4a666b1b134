package common

import app.ProgressState
import o.AppLockManager

/** Runs when the app-lock setup screen closes after a saved code: the app lock reports the dismissal. */
class LockDismissAction(private val validator: AppLockSetupPresenter.PasswordValidator) : ProgressState.LockView.CloseCallback {
    override fun onDismiss() {
        AppLockManager.getInstance().onLockDismissed()
    }
}
