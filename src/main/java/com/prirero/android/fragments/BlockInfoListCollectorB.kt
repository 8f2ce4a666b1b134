/*
 * Casts each incoming value to String, parses it with the shared mapper into a BlockInfo list
 * using the given type reference, and emits the result to the wrapped collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoListCollectorB<T>(private val collector: FlowCollector<List<BlockInfo<*,*>>>,
                                          private val reference: TypeReference<List<BlockInfo<*,*>>>) :
    FlowCollector<T>{
    override suspend fun emit(value: T) {
        val rawString = value as String
        EventRepository.mapper.readValue(rawString, reference)
            .also { collector.emit(it) }
    }
}
