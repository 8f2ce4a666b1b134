/*
 * Parses each emitted value as JSON into a map through the shared EventRepository.mapper and
 * passes it downstream; every value must be a String.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class TypedMappingCollector<T>(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val reference: TypeReference<Map<String, Any?>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = EventRepository
            .mapper
            .readValue<Map<String, Any?>>(value as String, reference)
        collector.emit(data)
    }
}
