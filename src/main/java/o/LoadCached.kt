package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion

// Once the upstream completes, emits the first cached response for the request, or null if none is stored.
inline fun <reified T> EventRepository.invoke(upstream: Flow<T?>, path: String, query: Map<String, Any?>): Flow<T?> =
    upstream.onCompletion {
        // Equal query maps hash alike, so identical parameters find the same stored response.
        val timestamp = query.hashCode()
        // An event that was never set counts as an empty id.
        val eventId = try {
            event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Built here so the reified T reaches Jackson as a full generic type.
        val type = object : TypeReference<T>() {}
        // firstOrNull stops observing after one parsed body instead of following later changes.
        emit(
            db.prireRoDao().observeResponse(path, timestamp, eventId)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { EventRepository.mapper.readValue(it, type) }
                .flowOn(dispatcher)
                .firstOrNull()
        )
    }
