/*
 * Looks up a cached response by key, parameter hash and current event id, parses its JSON on the
 * repository dispatcher, and emits only the first value, or null.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Any?>.emitFirstEvent(source: EventRepository, key: String, params: Map<String, String>) {
    // Equal maps hash the same regardless of entry order, so the lookup depends only on the map's
    // contents.
    val paramHash = params.hashCode()
    val event = if (source.isEventInitialized) source.event else null
    val eventId = if (event != null) event.appEIDPID else ""
    val typeRef = object : TypeReference<Any?>() {}
    val eventFlow = source.db.prireRoDao().observeResponse(key, paramHash, eventId)
    // Cached entries are reduced to their JSON text and parsed into the requested type
    val events = flow<Any?> {
        CompanionTextFlow(eventFlow.distinctUntilChanged()).collect(JsonParsingCollector(this, typeRef))
    }.flowOn(source.dispatcher)

    // Collection stops after the first element, and a flow that completes empty yields null.
    val first = events.firstOrNull()
    emit(first)
}
