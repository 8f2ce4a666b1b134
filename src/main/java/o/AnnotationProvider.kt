package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

/** The current event and its node requests, for a list that pages through a node URL. */
class AnnotationProvider(private val repository: EventRepository = ServiceLocator.eventRepository()) {

    /** [block] on the current event; null without one. */
    fun <T> resolveEvent(block: (PrireRoEvent) -> T): T? =
        if (repository.isEventInitialized) block(repository.event) else null

    companion object {
        /** GETs a JSON object from the node with the event's auth headers. */
        @Suppress("UNCHECKED_CAST")
        suspend fun fetch(provider: AnnotationProvider, url: String): NetworkResult<Map<String, Any?>> =
            FetchWithHeaders(provider.repository, url, provider.repository.event.serverAuthHeaders) as NetworkResult<Map<String, Any?>>
    }
}
