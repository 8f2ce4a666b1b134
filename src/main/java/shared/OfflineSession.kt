package shared

import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventRepository

/** The open event's offline state: the event its offline tab menu is stored with (null while no event is open). */
class OfflineSession(private val events: EventRepository) {
    val offlineMenu: PrireRoEvent? get() = if (events.isEventInitialized) events.currentEvent else null
}
