package o

import android.view.View
import androidx.fragment.app.Fragment

/** Runs a toolbar button's tap events (function URLs) against the screen's fragment. */
class ToolbarButtonClickListener(
    private val events: List<String>,
    private val fragment: Fragment?
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (name in events) {
            try {
                PrireRoUri.parse(name).toFunction()?.execute(fragment)
            } catch (e: Exception) {
                ErrorReporter.report(ToolbarHelper.TAG, "Unable to execute event: $name")
            }
        }
    }
}
