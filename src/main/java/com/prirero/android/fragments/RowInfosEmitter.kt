/*
 * Emits one snapshot of row data for a query. It observes the stored response, parses it into a
 * list of maps, and forwards only the first parsed value, or null if the flow ends without one.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn


internal suspend inline fun FlowCollector<List<Map<String, Any?>>?>.emitRowInfos(loader: EventRepository, query: String) {
    // appEIDPID is read only when the event is initialized, so an uninitialized event is never
    // accessed.
    val eventPid = if (loader.isEventInitialized) loader.event.appEIDPID ?: "" else ""
    RowInfosFlow(
        flow = CompanionTextFlow(loader.db.prireRoDao().observeResponse(query, 0, eventPid)
            .distinctUntilChanged()),
        reference = RowInfosRead()
    ).flowOn(loader.dispatcher).firstOrNull().also { this.emit(it) }
}
