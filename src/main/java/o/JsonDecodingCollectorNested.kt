/*
 * Casts each upstream value to a JSON String, decodes it with EventRepository.mapper using
 * reference, and emits the result to collector; a non-String value throws first.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollectorNested<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val data = EventRepository.mapper.readValue(value as String, reference) as T
        collector.emit(data)
    }
}
