/*
 * Casts each value to String, parses it into a map with EventRepository.mapper and the given type
 * reference, and emits the map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonReadCollector<T>(private val collector: FlowCollector<Map<String, Any?>>, private val reference: TypeReference<Map<String, Any?>>): kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(EventRepository.mapper.readValue(value as String, reference))
    }
}
