/*
 * Decodes each incoming JSON string into T with the shared Jackson mapper and forwards it, so
 * parse errors reach the emitter.
 */
package com.prirero.android.models.agenda

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class TypedDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
