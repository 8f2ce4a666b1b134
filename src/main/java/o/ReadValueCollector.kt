/*
 * Parses each emitted String as JSON with EventRepository's shared mapper and forwards the result
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class ReadValueCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(EventRepository.mapper.readValue(value as String, reference) as T)
    }
}

/**
 * Collects cached responses from upstream through ReadValueFlowCollector and exposes them as a
 * flow of strings.
 */
internal class CachedResponseJsonFlow(
    private val upstream: Flow<DBCachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReadValueFlowCollector<String>(collector))
    }
}
