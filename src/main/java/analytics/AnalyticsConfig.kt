package analytics

import o.ServiceLocator

/** The analytics settings of the current event: the path (on its node) events are posted to. */
class AnalyticsConfig(val eventsPath: String?) {
    companion object {
        /** Read from the current event's config ("analytics" -> "eventsPath"); no path before an event is open. */
        @JvmStatic
        fun current(): AnalyticsConfig {
            val repository = ServiceLocator.eventRepository()
            val analytics = if (repository.isEventInitialized) repository.event.config["analytics"] as? Map<*, *> else null
            return AnalyticsConfig(analytics?.get("eventsPath") as? String)
        }
    }
}
