/*
 * Receives raw upstream values, casts each one to String, and parses it with the shared mapper
 * into the BlockInfo list described by the supplied type reference.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoListItemCollector<T>(private val collector: FlowCollector<List<BlockInfo<*, *>>>,
                                             private val reference: TypeReference<List<BlockInfo<*, *>>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String, including null, fails this cast.
        val rawString = value as String
        EventRepository.mapper.readValue(rawString, reference)
            .also {
                collector.emit(it)
            }
    }
}
