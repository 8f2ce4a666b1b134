/*
 * Declares a progress contract: setProgress pushes a value directly, while mutate runs a suspend
 * block in a ProgressScope at a given MutatePriority. The nested LockView lists a lock screen's
 * display operations, and Feedback shows or clears a titled message.
 */
package app

import androidx.compose.foundation.MutatePriority
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

interface ProgressState {

    interface LockView {
        fun showSubtitleText(text: String)
        fun showTitleText(text: String)
        fun showKeyboard(currentLockType: LockType)
        fun showPasswordHint(nextScreenTitle: String)
        fun showPasswordConfirmHint(nextScreenTitle: String)
        fun showError(fieldType: LockFieldType, message: String?)
        fun clearErrors()
        fun showToastMessage(message: String)
        /**
         * The callback is nullable, so callers can pass null when nothing should run afterward.
         */
        fun dismiss(callback: CloseCallback?)

        interface DismissCallback {
            fun onDismiss()
        }

        interface CloseCallback {
            fun onDismiss()
        }
    }

    interface Feedback {

        fun show(message: String, title: String)

        fun clear()
    }

    fun setProgress(progress: Float)

    suspend fun mutate(
        priority: MutatePriority,
        block: suspend ProgressScope.() -> Unit,
    )
}
