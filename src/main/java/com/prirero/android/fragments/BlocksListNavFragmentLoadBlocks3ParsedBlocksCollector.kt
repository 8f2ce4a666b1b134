/*
 * Turns each upstream item, taken as a JSON string, into the reference's type and emits it to the
 * wrapped collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class BlocksListNavFragmentLoadBlocks3ParsedBlocksCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val json = value as String
        // Jackson parse errors are thrown out of emit into the collecting flow.
        val blocks = EventRepository.mapper.readValue(json, reference)
        collector.emit(blocks)
    }
}
