package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

// Reads each JSON string with the type reference and emits the result downstream.
@Suppress("UNCHECKED_CAST")
internal class JsonReadingCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<*>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Unchecked cast: a result not matching T fails only later, where downstream code uses it.
        val result = EventRepository.mapper.readValue(value, typeRef) as T
        collector.emit(result)
    }
}
