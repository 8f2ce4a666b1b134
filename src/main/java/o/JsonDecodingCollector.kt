/*
 * Adapts a typed collector so it accepts raw JSON strings, parsing each with the shared mapper
 * before passing it on.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mapper = EventRepository.mapper
        @Suppress("UNCHECKED_CAST")
        val decoded = mapper.readValue(value as String, reference) as T
        val downstream = collector
        downstream.emit(decoded)
    }
}
