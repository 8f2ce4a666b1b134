package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

// Reads each JSON string with the type reference and emits the result downstream.
internal class TypeParsingCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<*>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The cast is unchecked, so a result not matching T fails later, where downstream code
        // uses it.
        @Suppress("UNCHECKED_CAST")
        val result = EventRepository.mapper.readValue(value, typeRef) as T
        collector.emit(result)
    }
}
