/*
 * Turns each received JSON string into a T via the shared mapper, then emits it onward.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector


class ReadValueCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Nothing catches parse failures here.
        return collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
