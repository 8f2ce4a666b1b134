/*
 * Looks up the cached response for a key, an argument map and the current event id, then emits the
 * first block list built from it, or null.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Any?>.loadBlocks(state: EventRepository, key: String, map: Map<*, *>) {
    // Map hashCode depends on the map's entries, so maps with equal content give the same lookup
    // value.
    val hashCode = map.hashCode()
    // Falls back to an empty id when no event has been set yet.
    val eventEidPid = if (state.isEventInitialized) state.event.appEIDPID ?: "" else ""
    val reference = object : TypeReference<List<BlockInfo<*, *>>>() {}

    val flow = state.db
            .prireRoDao()
            .observeResponse(key, hashCode, eventEidPid)
            .distinctUntilChanged()
    // Stored JSON strings are read first, then mapped to block lists, all on the repository's
    // dispatcher.
    val output = MappedBlockFlow(ReadFieldFlow(flow), reference)
            .flowOn(state.dispatcher)

    // firstOrNull stops collecting after one value.
    emit(output.firstOrNull())
}
