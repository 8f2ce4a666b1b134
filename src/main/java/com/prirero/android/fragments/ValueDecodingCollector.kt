/*
 * Adapts a typed collector to accept strings: each emitted string is decoded by
 * EventRepository.mapper against the given TypeReference and emitted downstream in order.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ValueDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val decoded = EventRepository.mapper.readValue<T>(value, reference)
        collector.emit(decoded)
    }
}
