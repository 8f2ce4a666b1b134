/*
 * Parses each incoming JSON string with the shared mapper into the reference's type and forwards
 * it downstream.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts String result to typed object in [collector].
 */
internal class TypedCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<Any>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val result: Any? = EventRepository.mapper.readValue<Any>(value, typeRef)
        // The cast is unchecked, so T must match what typeRef yields.
        @Suppress("UNCHECKED_CAST")
        collector.emit(result as T)
    }
}
