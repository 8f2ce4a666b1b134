package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.EventRepository

class TypedJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {
    /**
     * Each string is parsed with the shared EventRepository mapper, and a parse error skips the
     * downstream emit.
     */
    override suspend fun emit(value: String) {
        val parsed = EventRepository.mapper.readValue(value, typeRef)
        collector.emit(parsed)
    }
}
