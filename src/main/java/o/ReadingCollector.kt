/*
 * Parses each upstream value as a JSON string with the shared mapper and reference, then emits it.
 * A non-String value throws, and the cast to T is unchecked.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReadingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(EventRepository.mapper.readValue(value as String?, reference) as T)
    }
}
