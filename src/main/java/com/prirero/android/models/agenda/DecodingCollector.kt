/*
 * Adapts a collector of T to accept JSON strings: each string is decoded with the shared Jackson
 * mapper and then forwarded downstream.
 */
package com.prirero.android.models.agenda

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class DecodingCollector<T>(private val collector: FlowCollector<T>,
                           private val typeRef: TypeReference<T>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
