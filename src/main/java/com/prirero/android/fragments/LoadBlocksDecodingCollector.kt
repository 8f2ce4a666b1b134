/*
 * Turns each incoming JSON string into a BlockInfo list through the shared mapper and hands it to
 * the wrapped collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.FlowCollector


class LoadBlocksDecodingCollector<T>(private val collector: FlowCollector<List<BlockInfo<*, *>>>, private val reference: TypeReference<List<BlockInfo<*, *>>>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not Strings fail the cast, and malformed JSON makes readValue throw.
        collector.emit(EventRepository.mapper.readValue<List<BlockInfo<*, *>>>(value as String, reference))
    }
}
