/*
 * Reads each emitted value as a JSON string with the shared mapper and passes the typed result to
 * the wrapped collector; values that are not String fail the cast.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reader: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val json = value as String
        val result: T = EventRepository.mapper.readValue(json, reader)
        collector.emit(result)

    }
}
