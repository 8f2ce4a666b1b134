/*
 * Parses each upstream JSON string with the shared mapper and forwards the typed result to the
 * wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

internal class BlockListDecoder<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A non-String value throws here; the cast to T is unchecked, so mismatches surface
        // downstream.
        collector.emit(EventRepository.mapper.readValue(value as String, reference) as T)
    }
}
