/*
 * Recovers from a failed flow by reading cached agenda rows from the local database. The stored
 * response for the endpoint and event id is unwrapped to JSON by CompanionWriteCollector, then
 * parsed into a row list by ReadValueCollector, and only the first result reaches the collector.
 */
package com.prirero.android.models.agenda

import o.DBCachedResponse
import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform


class LoadSlotsFromDsCatch(
    private val dataSource: EventRepository,
    private val endpoint: String
) {
    // Emits the first stored slots list, or null when nothing is stored.
    suspend operator fun invoke(collector: FlowCollector<List<BaseAgendaRowInfo>?>, e: Throwable) {
        // Falls back to an empty id when the event is uninitialized or has no id, so the lookup
        // still runs.
        val id = if (dataSource.isEventInitialized)
            dataSource.event.appEIDPID ?: ""
        else
            ""
        // The anonymous subclass keeps the generic list type available to Jackson at runtime.
        val reference = object : TypeReference<List<BaseAgendaRowInfo>>() {}
        dataSource
            .db
            .prireRoDao()
            .observeResponse(endpoint, 0, id)
            .distinctUntilChanged()
            .transform<DBCachedResponse?, String> { value -> CompanionWriteCollector<DBCachedResponse?>(this).emit(value) }
            .transform<String, List<BaseAgendaRowInfo>> { value -> ReadValueCollector(this, reference).emit(value) }
            .flowOn(dataSource.dispatcher)
            .firstOrNull()
            .let { collector.emit(it) }
    }
}
