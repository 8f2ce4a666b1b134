package analytics

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** A destination for analytics events. */
interface EventTracker {
    /** True when the event was taken to be sent. */
    fun track(event: Event): Boolean

    fun initialize(context: Context): Boolean

    fun reset(): Boolean
}
