/*
 * Waits for the first value of the database observation for this URL and params, decodes it as a
 * list of maps, and emits it once, or null if the flow ends without a value.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class SessionEventsLoader(
    private val api: EventRepository,
    private val url: String,
    private val params: Map<String, Any>
) {

    suspend fun collect(collector: FlowCollector<Any?>) {

        // The params' hashCode is the lookup key, so equal param maps query with the same key.
        val sessionIds = params.hashCode()

        // Empty when no event has been set yet
        val event = if (api.isEventInitialized) api.event else null
        val eventId = if (event != null) event.appEIDPID else ""

        val reference: TypeReference<List<Map<String, Any>>> = EventListTypeReference()

        val flow = api.db
            .prireRoDao()
            .observeResponse(url, sessionIds, eventId)
            .distinctUntilChanged()

        val data: Any? = EventIdFlow(flow)
            .let { ReadValueFlow(it, reference) }
            .flowOn(api.dispatcher)
            .firstOrNull()

        collector.emit(data)
    }
}
