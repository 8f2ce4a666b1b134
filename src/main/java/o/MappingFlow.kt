/*
 * Turns a flow of JSON strings into a flow of maps: each collect wraps the downstream collector in
 * a MappingCollector, so every item must be a String.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val flow: Flow<Any>,
    private val reader: TypeReference<Map<String, Any?>>,
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        return flow.collect(
            MappingCollector(
                collector,
                reader,
            )
        )
    }
}
