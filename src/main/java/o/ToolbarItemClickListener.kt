/*
 * Each event string is parsed as a PrireRoUri and, when that yields a function, executed with the
 * fragment, which may be null.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Selects the tapped segment and runs its tap events.
 */
class ToolbarItemClickListener(
    private val segment: SelectableGroup.SelectableItem,
    private val events: List<String>,
    private val fragment: Fragment?
) : View.OnClickListener {

    override fun onClick(v: View) {
        (segment.parent as SelectableGroup).select(segment)
        for (name in events) {
            // A failing event is reported under ToolbarHelper's tag and the loop continues, so
            // later events still run.
            try {
                PrireRoUri.parse(name).toFunction()?.execute(fragment)
            } catch (e: Exception) {
                ErrorReporter.report(ToolbarHelper.TAG, "Unable to execute event: $name")
            }
        }
    }

}
