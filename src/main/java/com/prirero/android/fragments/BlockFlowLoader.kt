/*
 * Reads one stored response for a key built from the string, the params map's hash and the event
 * id, then decodes it to a BlockInfo list and emits it once.
 */
package com.prirero.android.fragments

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class BlockFlowLoader(
    private val repository: EventRepository,
    private val s: String,
    private val map: MutableMap<*, *>,
) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        request: Any?
    ) {
        // Equal maps give the same hash, so they hit the same stored response.
        val paramsHashCode = map.hashCode()
        // Falls back to an empty id while no event is set
        val eidpid = if (repository.isEventInitialized) repository.event.appEIDPID ?: "" else ""
        val reader = BlockInfoListType()
        val store = repository.db
        val token = store.prireRoDao()
        val blocks = token.observeResponse(s, paramsHashCode, eidpid)
        val flow = blocks.distinctUntilChanged()
        val loaded = DecodedFlow(
            MappedFlow(flow),
            reader
        )
        val flow1 = loaded.flowOn(repository.dispatcher)
        // Only the first value is taken; null is emitted if the flow ends empty.
        val result = flow1.firstOrNull()

        collector.emit(
            result
        )
    }
}
