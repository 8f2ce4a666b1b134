package shared

import common.EventBusProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import o.BusEvent
import o.EventBus

/** A request to select a tab of the bottom bar: the first one, or the one with a title. */
sealed class TabSelection {
    object First : TabSelection()
    data class ByTitle(val title: String) : TabSelection()
}

/**
 * The tab selection requests of the app: a tab's title sent on the app's event bus (as the offline
 * home's tab rows send it) selects that tab.
 */
class TabSelectionEvents(bus: EventBus = EventBusProvider.eventBus()) {
    val events: Flow<TabSelection> = bus.flow.mapNotNull { event ->
        (event as? BusEvent.FlagWithText)?.let { TabSelection.ByTitle(it.text) }
    }
}
