package o

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import util.findActivity as activityOf

/** Finds the activity a view or a context belongs to. */
object ActivityFinder {
    @JvmStatic
    fun findActivity(view: View): FragmentActivity? = view.activityOf()

    @JvmStatic
    fun findPrireRoActivity(context: Context): PrireRoActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is PrireRoActivity) return current
            current = current.baseContext
        }
        return null
    }
}

/** Colours the status bar as the nav's style says (its "status_bar" background colour), when it says so. */
fun PrireRoActivity.applyNavStyle(navStyle: JsonNode) {
    ThemeHelper.getInstance().parseColorOrNull(navStyle.path("status_bar").path("background_color").asText(null))
        ?.let { updateStatusBarColor(it) }
}
