package app

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** An analytics service the tracker hands events to. */
interface AnalyticsBackend {
    /** True when the backend is ready to take events. */
    fun init(context: Context): Boolean

    fun track(event: Event?)

    /** Sends what the backend holds; true when it could. */
    fun flush(): Boolean
}
