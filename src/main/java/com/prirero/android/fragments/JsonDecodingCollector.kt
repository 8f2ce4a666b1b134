package com.prirero.android.fragments

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each JSON string into the given type before passing it on.
 */
class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val type: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A string that does not decode as T throws out of emit, ending the whole collection.
        collector.emit(EventRepository.mapper.readValue(value, type))
    }
}
