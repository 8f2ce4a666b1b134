package shared

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.prirero.android.PrireRoActivity

/** The view helpers the feed blocks call (styles, spacers, the activity a view is shown in). */

/** The app's activity this view is shown in; null when it is shown elsewhere. */
fun View.activityOf(): PrireRoActivity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is PrireRoActivity) return current
        current = current.baseContext
    }
    return null
}

/** Gives the text view a text appearance. */
fun applyStyle(textView: TextView, style: Int) {
    TextViewCompat.setTextAppearance(textView, style)
}

/** Takes the button look (background) off a text view, so it reads as a plain label. */
fun clearStyle(textView: TextView) {
    textView.background = null
}

/** Adds a one-pixel light divider, tagged with the given tag, at the end of the container. */
fun insertSpacer(container: ViewGroup, tag: String) {
    val spacer = View(container.context)
    spacer.tag = tag
    spacer.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
    val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, container.resources.displayMetrics).toInt()
    spacer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxOf(height, 1))
    container.addView(spacer)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Detaches the video player view from the player (it shows nothing until it gets one again). */
fun destroyPlayer(playerView: o.VideoPlayerView) {
    playerView.setController(null)
}

/** A feed block whose theme lacks its topic text colour: it is logged, and the block's default colour is used. */
object ReportMissingThemeCodeContract {
    fun reportMissing() {
        o.ErrorLogger.log("FeedTheme", "text_color_topic missing in the block theme")
    }
}
