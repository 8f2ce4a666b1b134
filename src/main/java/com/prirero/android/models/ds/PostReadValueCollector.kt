package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import core.Loader

/**
 * Parses each JSON string into T and emits it downstream.
 */
class PostReadValueCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String?> {
    /**
     * A parse failure throws here and nothing reaches the wrapped collector.
     */
    override suspend fun emit(value: String?) {
        collector.emit(Loader.objectMapper.readValue(value, typeRef))
    }
}
