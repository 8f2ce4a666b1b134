package common

import core.AppComponent

/** Times show in the event's time zone when the active event has one. */
object TimeZoneSettings {

    @JvmStatic
    fun isEventTimeZoneEnabled(): Boolean {
        val repository = AppComponent.repository()
        return repository.isActivePrireRoEventInitialized && repository.activePrireRoEvent.timeZoneName != null
    }
}
