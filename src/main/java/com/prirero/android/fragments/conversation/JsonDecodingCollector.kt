/*
 * Collector that parses each incoming JSON string into T with the repository's mapper and forwards
 * the result to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

internal class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(EventRepository.mapper.readValue(value, reference))
    }
}
