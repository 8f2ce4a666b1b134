/*
 * Parses each upstream string into a map with the shared EventRepository mapper, then passes that
 * map to the wrapped collector.
 */
package api

import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonReadCollectorA<T>(private val collector: FlowCollector<Map<String, Any>>, private val reference: TypeReference<Map<String, Any>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String upstream value throws ClassCastException here.
        val json = value as String
        val result: Map<String, Any> = EventRepository.mapper.readValue(json, reference)
        collector.emit(result)
    }
}
