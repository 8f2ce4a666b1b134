/*
 * Casts each upstream value to a String, parses it with the shared object mapper, and forwards the
 * resulting list downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

class JsonValueCollector<T>(
    private val collector: FlowCollector<List<FilterCategory>>,
    private val typeRef: TypeReference<List<FilterCategory>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String throws ClassCastException here.
        val json: String = value as String
        val filters: List<FilterCategory> =
            EventRepository.objectMapper().readValue(json, typeRef)
        collector.emit(filters)
    }
}
