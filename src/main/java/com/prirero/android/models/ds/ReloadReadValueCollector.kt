/*
 * Parses each incoming JSON string into the given type with the EventRepository mapper and
 * forwards the result downstream.
 */
package com.prirero.android.models.ds

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReloadReadValueCollector(
    private val collector: FlowCollector<Any?>,
    private val typeRef : TypeReference<out Any?>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A parse failure propagates and ends the collection.
        val result = EventRepository.mapper.readValue(value, typeRef)
        collector.emit(result)
    }
}
