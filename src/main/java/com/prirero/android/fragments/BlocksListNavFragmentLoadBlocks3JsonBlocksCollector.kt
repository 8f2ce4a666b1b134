/*
 * Parses each upstream item with the shared EventRepository mapper and the given type token, then
 * forwards the result downstream.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class BlocksListNavFragmentLoadBlocks3JsonBlocksCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An item that is not a String fails here with ClassCastException, before any parsing.
        val json = value as String
        val blocks = EventRepository.mapper.readValue(json, reference)
        collector.emit(blocks)
    }
}
