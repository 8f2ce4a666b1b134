package shared

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of participant avatars: initials or pictures, with a "+" marker once more participants
 * than it shows are loaded.
 */
class AvatarContainer(val containerContext: Context) : LinearLayout(containerContext) {
    var avatarCount = 0
    var lastAvatarId = 0
    private var overflowShown = false

    init {
        orientation = HORIZONTAL
    }

    /** Square layout params of one avatar (30dp). */
    fun createLayoutParams(): LayoutParams {
        val size = (30 * resources.displayMetrics.density).toInt()
        return LayoutParams(size, size)
    }

    fun addInitials(initials: String) {
        addView(TextView(containerContext).apply {
            text = initials
            gravity = Gravity.CENTER
            layoutParams = createLayoutParams()
        })
    }

    fun showOverflow() {
        if (overflowShown) return
        overflowShown = true
        addInitials("+")
    }
}
