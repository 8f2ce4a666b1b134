/*
 * Adapts a string collector into a typed one: each incoming JSON string is parsed with the shared
 * repository mapper and forwarded downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.EventRepository

class JsonStringCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parsed = EventRepository.mapper.readValue(value, typeRef)
        collector.emit(parsed)
    }
}
