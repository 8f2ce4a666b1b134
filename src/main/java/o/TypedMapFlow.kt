/*
 * Flow of maps over a string flow; each collect wraps the downstream collector and the map type
 * reference in a new ReadValueCollector, which receives every source string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedMapFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        source.collect(ReadValueCollector(collector, reference))
    }
}
