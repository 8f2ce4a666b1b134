package shared

import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import o.EventRepository

/** The open event's offline state: its stored offline tab menu (null while no event is open). */
class OfflineSession(private val events: EventRepository) {
    val offlineMenu: OfflineMenu? get() = if (events.isEventInitialized) OfflineMenu(events) else null
}

/** The tabs the open event offers offline, stored with the event under its bottom-bar items. */
class OfflineMenu(private val events: EventRepository) {
    suspend fun update(rows: List<TabBarItemRow>) {
        val event = events.currentEvent
        event.bottomBarItems = mapOf("items" to rows.map {
            ObjectMapperFactory.getObjectMapper().convertValue(it, com.prirero.android.bottombar.MenuItemsTypeReference())
        })
        events.updateEvent(event)
    }
}
