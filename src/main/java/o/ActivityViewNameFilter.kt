/*
 * Names activities for Datadog RUM: an activity implementing ViewNameProvider supplies its own
 * name, and any other activity gets the inherited default.
 */
package o

import android.app.Activity
import com.datadog.android.rum.tracking.AcceptAllActivities
import common.ViewNameProvider

internal class ActivityViewNameFilter : AcceptAllActivities() {

    override fun getViewName(component: Activity): String? {
        return if (component is ViewNameProvider) component.viewName else super.getViewName(component)
    }

}
