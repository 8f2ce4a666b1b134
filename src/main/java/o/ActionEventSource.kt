/*
 * Declares a contract that combines a float transform, a suspending animation and an enabled
 * check. It also nests a key/value change listener and a form view that shows per-field errors,
 * toasts, clears errors and hides itself.
 */
package o

import androidx.compose.foundation.MutatePriority
import com.prirero.android.lock.data.LockFieldType

interface ActionEventSource {

    interface Listener {
        fun onChanged(
                key: String,
                value: String
        )
    }

    interface FormView {
        fun showError(
                item: LockFieldType,
                errorCode: String
        )

        fun showToastMessage(errorDescription : String)

        fun clearErrors()

        fun hideView()
    }

    fun transform(damping : Float): Float

    /**
     * Runs under the given MutatePriority and hands each SlideOffset to the suspending callback.
     */
    suspend fun animate(
            key : MutatePriority,
            isEnabled : suspend (update : SlideOffset) -> Unit
    )

    fun isEnabled(): Boolean
}
