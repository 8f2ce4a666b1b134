/*
 * Parses each JSON string into the TypeReference's type with the shared Jackson mapper and emits
 * it; parse errors propagate into the flow.
 */
package com.prirero.android.models.agenda

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector


class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
