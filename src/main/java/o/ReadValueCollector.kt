package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReadValueCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream values must be JSON strings; anything else fails the String cast.
        @Suppress("UNCHECKED_CAST")
        collector.emit(EventRepository.mapper.readValue(value as String, reference) as T)
    }
}
