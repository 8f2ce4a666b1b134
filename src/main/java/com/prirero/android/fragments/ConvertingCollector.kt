/*
 * Decodes each upstream value, which must be a string, into T with the shared mapper and forwards
 * the result to the wrapped collector.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as String
        collector.emit(EventRepository.mapper.readValue(value, reference))
    }
}
