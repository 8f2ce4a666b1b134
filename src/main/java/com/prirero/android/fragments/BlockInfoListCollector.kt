/*
 * Adapts a BlockInfo list collector to raw upstream values: each value is parsed as JSON with the
 * shared mapper and forwarded downstream.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoListCollector<T>(private val collector: FlowCollector<List<BlockInfo<*,*>>>,
                                         private val reference: TypeReference<List<BlockInfo<*,*>>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String throws here, before any parsing happens.
        val rawString = value as String
        EventRepository.mapper.readValue(rawString, reference)
            .also {
                collector.emit(it)
            }
    }
}
