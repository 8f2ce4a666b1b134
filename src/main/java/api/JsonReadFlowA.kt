/*
 * Wraps a string flow so that collecting it yields each string parsed into a map, in upstream
 * order.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonReadFlowA(private val flow: Flow<String>, private val reference: TypeReference<Map<String, Any>>) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        // Upstream runs only when this flow is collected, once for each collector.
        flow.collect(
            JsonReadCollectorA(
                collector,
                reference
            )
        )
    }
}
