package shared

import o.EventRepository

/** Where the app's navigation stands: reselecting the home tab returns to home only once an event is open. */
class NavigationState(private val events: EventRepository) {
    fun canResetHome(): Boolean = events.isEventInitialized
}
