package app

import com.prirero.android.utils.analytics.events.Event

/** The analytics monitor screens send their view events to (the app's AnalyticsTracker). */
object RumMonitorHolder {
    @JvmStatic
    fun get(): AnalyticsTracker = AnalyticsTracker.getInstance()

    @JvmStatic
    fun isTrackable(event: Event?): Boolean = AnalyticsTracker.isValid(event)

    @JvmStatic
    fun isTrackingDisabled(): Boolean = AnalyticsTracker.doNotTrack()
}
