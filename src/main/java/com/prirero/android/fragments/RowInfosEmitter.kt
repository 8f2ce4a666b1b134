package com.prirero.android.fragments

import com.prirero.android.domain.data.model.PrireRoEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

import common.NavDataLoader

/**
 * Emits one snapshot, not live updates: firstOrNull takes the first value and emits null if the
 * query completes without one.
 */
internal suspend inline fun FlowCollector<List<Map<String, Any?>>?>.emitRowInfos(loader: NavDataLoader, query: String) {
    val eventPid = loader.event?.appEIDPID ?: ""
    // flowOn moves only the upstream query onto loader.dispatcher; the emit still runs in the
    // caller's context.
    RowInfosFlow(
        flow = RowInfosRelay(loader.repository.dataSource().query(query, tableId = 0, eventPid = eventPid)
            .distinctUntilChanged()),
        reference = RowInfosTypeReference()
    ).flowOn(loader.dispatcher).firstOrNull().also { this.emit(it) }
}
