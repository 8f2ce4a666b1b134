/*
 * Loads one snapshot of the sessions matching a query for the current event, decoding the stored
 * JSON before emitting it.
 */
package com.prirero.android.fragments

import common.EventDataSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class SessionsLoadLambda(private val log: EventDataSource, private val query: String) {

    suspend fun load(c: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // The event id stays empty while no event has been set yet
        val event = log.event
        val appEIDPID = event?.appEIDPID ?: ""
        val typeRef = com.prirero.android.fragments.SessionsListTypeRef()
        // distinctUntilChanged drops consecutive identical store results before they are decoded.
        val raw = log.repository.localStore().fetchSessions(query, 0, appEIDPID).distinctUntilChanged()
        val decoded = TypedSessionsFlow(SessionsFlowWrapper(raw), typeRef)
        // firstOrNull collects only the first decoded list, with upstream work on log.dispatcher,
        // and yields null if the flow completes empty.
        val first = decoded
            .flowOn(log.dispatcher)
            .firstOrNull()
        // The collector receives null when nothing arrived.
        c.emit(first)
    }
}
