package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository

/**
 * A collector that passes the input JSON to the provided target, and deserializes it beforehand.
 */
class FiltersCollector<T>(
    private val target: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * A parse failure throws here, so target receives nothing and the exception goes back to
     * whoever emitted.
     */
    override suspend fun emit(value: String) {
        val deserialized = EventRepository.objectMapper().readValue(value, typeRef)
        target.emit(deserialized)
    }
}
