package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import shared.EventState

suspend fun FlowCollector<Any?>.loadBlocks(state: EventState, key: String, map: Map<*, *>) {
    // Equal maps give equal hash codes, so they observe the same rows.
    val hashCode = map.hashCode()
    // Falls back to an empty id when no event has been set yet.
    val eventEidPid = state.event?.appEIDPID ?: ""
    val reference = object : TypeReference<List<BlockInfo<*, *>>>() {}

    val flow = state.repository
            .blockDao()
            .observe(key, hashCode, eventEidPid)
            .distinctUntilChanged()
    val output = MappedBlockFlow(ReadFieldFlow(flow), reference)
            .flowOn(state.context)

    // Only the first result is emitted, or null if the flow ends without one.
    emit(output.firstOrNull())
}
