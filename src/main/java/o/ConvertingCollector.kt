/*
 * Parses each incoming JSON string with the shared mapper and type reference, then forwards the
 * result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val list = EventRepository.mapper.readValue(value as String?, reference) as T
        collector.emit(list)
    }
}
