/*
 * Turns a flow of JSON strings into a flow of maps: each collect call wraps the downstream
 * collector in a TypedMappingCollector, so parsing happens item by item during collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedMappingFlow(
    private val flow: Flow<Any>,
    private val reference: TypeReference<Map<String, Any?>>,
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        return flow.collect(
            TypedMappingCollector(
                collector,
                reference
            )
        )
    }
}
