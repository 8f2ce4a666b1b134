/*
 * Parses each JSON string into T with the repository's shared mapper and passes it downstream.
 */
package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        // A parse failure throws out of emit, ending collection.
        val sessionIds = EventRepository.mapper.readValue(value, reference)

        collector.emit(sessionIds)
    }
}
