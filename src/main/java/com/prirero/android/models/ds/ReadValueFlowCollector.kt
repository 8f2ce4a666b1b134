/*
 * Decodes JSON strings to T with the shared mapper; emitFirstSource chains it after
 * CacheEntryDataCollector.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector


class ReadValueFlowCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Awaits the downstream collector before returning.
        collector.emit(EventRepository.mapper.readValue(value, typeRef))
    }
}
