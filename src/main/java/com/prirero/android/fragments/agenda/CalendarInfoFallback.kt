/*
 * Reads the locally stored response for the endpoint from the database, decodes its JSON into
 * CalendarInfo on the repository's dispatcher, and emits the first decoded value, or null if the
 * flow ends with none.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import o.EventRepository

private suspend fun FlowCollector<CalendarInfo?>.CalendarInfoFallback(
    client: EventRepository,
    endpoint: String,
) {
    // The event is a lateinit property; fall back to an empty id while it is not set yet
    val EID = try {
        client.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // The anonymous subclass keeps the generic type so Jackson knows the target class.
    val typeRef = object : TypeReference<CalendarInfo>() {}
    // Rows without responseJson are skipped, and firstOrNull stops collecting after the first
    // match, so later database changes are never emitted.
    client.db.prireRoDao().observeResponse(
        endpoint,
        0,
        EID,
    )
        .distinctUntilChanged()
        .mapNotNull { it?.responseJson }
        .map<String, CalendarInfo> { EventRepository.objectMapper().readValue(it, typeRef) }
        .flowOn(client.dispatcher)
        .firstOrNull()
        .let { emit(it) }
}
