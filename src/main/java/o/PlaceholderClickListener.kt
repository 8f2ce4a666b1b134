/*
 * Forwards a click on a view to the event type's onPlaceholderClick, passing the placeholder given
 * at construction. The nested CrashFlags holds two independent booleans, enabled and active. Each
 * starts false and can be set directly or through its update method.
 */
package o

import android.view.View
import com.prirero.android.models.NoDataPlaceholder

class PlaceholderClickListener(
    private val type: EventType,
    private val placeholder: NoDataPlaceholder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        type.onPlaceholderClick(placeholder)
    }

    class CrashFlags : UiEvent() {
        private var enabledInner: Boolean = false
        var enabled: Boolean
            get() = enabledInner
            set(value) {
                enabledInner = value
            }
        private var activeInner: Boolean = false
        var active: Boolean
            get() = activeInner
            set(value) {
                activeInner = value
            }

        fun updateEnabled(value: Boolean) {
            enabled = value
        }

        fun updateActive(value: Boolean) {
            active = value
        }
    }
}
