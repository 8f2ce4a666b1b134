package api

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/** Emits the first cached response stored for [path] and [body], or null when there is none. */
fun EventRepository.cachedResponseFallback(path: String, body: Map<String, Any>): suspend FlowCollector<Map<String, Any>?>.(Throwable) -> Unit = {
    val bodyHash = body.hashCode()
    // event is lateinit and may not be set yet
    val eventId = try {
        // The cache key uses body.hashCode(), so equal maps match whatever their entry order. An
        // unset event gives an empty id here instead of throwing.
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val typeReference = object : TypeReference<Map<String, Any>>() {}

    emit(
        db.prireRoDao().observeResponse(path, bodyHash, eventId)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { EventRepository.mapper.readValue(it, typeReference) }
            .flowOn(dispatcher)
            .firstOrNull()
    )
}
