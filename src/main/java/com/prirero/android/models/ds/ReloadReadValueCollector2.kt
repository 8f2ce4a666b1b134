package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReloadReadValueCollector2(
    private val collector: FlowCollector<Any?>,
    private val typeRef : TypeReference<out Any?>
) : FlowCollector<String?> {
    /**
     * Same as ReloadReadValueCollector: parses each string with the EventRepository mapper, then emits.
     */
    override suspend fun emit(value: String?) {
        val result = EventRepository.mapper.readValue(value, typeRef)
        collector.emit(result)
    }
}
