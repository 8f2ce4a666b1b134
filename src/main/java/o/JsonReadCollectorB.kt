/*
 * Behaves like JsonReadCollector: each value must be a JSON String, and malformed input makes
 * readValue throw out of emit.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonReadCollectorB<T>(private val collector: FlowCollector<Map<String, Any?>>, private val reference: TypeReference<Map<String, Any?>>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(EventRepository.mapper.readValue(value as String, reference))
    }
}
