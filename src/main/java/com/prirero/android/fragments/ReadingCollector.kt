/*
 * Casts each upstream value to a string, decodes it into T with the shared mapper and emits the
 * result to the wrapped collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as String
        collector.emit(EventRepository.mapper.readValue(value, reference))
    }
}
