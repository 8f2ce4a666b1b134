package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * The open event's stored menu rows as MenuItemsUpdate reaches them: loadingState.event (null while
 * no event is open) and loadingState.save(event) (stores the event).
 */
class EventMenuController(private val repository: EventRepository) {
    val loadingState: EventMenuController
        get() = this

    val event: PrireRoEvent?
        get() = if (repository.isEventInitialized) repository.event else null

    suspend fun save(event: PrireRoEvent) = repository.updateEvent(event)
}
