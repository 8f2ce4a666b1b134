package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

// Parses each emitted JSON string into a map and passes it on
class MappingCollector<T>(private val collector: FlowCollector<Map<String, Any?>>,private val reader : TypeReference<Map<String, Any?>>) :
    FlowCollector<T> {
    /**
     * Every value must be a String. Otherwise the cast throws, and a parse error also propagates
     * and ends collection.
     */
    override suspend fun emit(value: T) {
        val realValue = value as String
        val data = EventRepository
            .mapper
            .readValue<Map<String, Any?>>(realValue, reader)

        collector.emit(data)
    }
}
