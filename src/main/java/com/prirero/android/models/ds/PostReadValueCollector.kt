/*
 * Parses each JSON string into T with the shared mapper and passes it downstream.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector


class PostReadValueCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Parse errors propagate to the emitter.
        collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
