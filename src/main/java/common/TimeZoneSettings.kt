package common

import o.ServiceLocator

/** Times show in the event's time zone when the active event has one. */
object TimeZoneSettings {

    @JvmStatic
    fun isEventTimeZoneEnabled(): Boolean {
        val repository = ServiceLocator.eventRepository()
        return repository.isEventInitialized && repository.event.timeZoneName != null
    }
}
