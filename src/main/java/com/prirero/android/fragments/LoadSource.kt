/*
 * Emits one parsed response for a named source, or null if the flow ends without a value. The
 * name, the params hash and the event id select a database observation. Its values pass through
 * MappedFlow and JsonParsingFlow on the repository's dispatcher.
 */
package com.prirero.android.fragments

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<Any?>.loadSource(
    source: EventRepository,
    name: String,
    params: Map<String, String>
) {

    val hash = params.hashCode()

    // The event id is only used once the event has been set
    val eventId = try {
        source.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    // Get the JSON result
    val sourceFlow = source.db.prireRoDao().observeResponse(

        name,
        hash,
        eventId

    ).distinctUntilChanged()

    val resultFlow = JsonParsingFlow(MappedFlow(sourceFlow), ListOfMapsTypeRef())

        .flowOn(source.dispatcher)

    // Only the first value is taken, so later database changes are never emitted.
    val obj = resultFlow.firstOrNull()

    emit(obj)
}
