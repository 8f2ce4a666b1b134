/*
 * Same as JsonReadFlow but routes through JsonReadCollectorB; parsing runs once per value each
 * time the flow is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonReadFlowB(private val flow: Flow<Any?>, private val reference: TypeReference<Map<String, Any?>>) : Flow<Map<String,Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String,Any?>>) =
        flow.collect(JsonReadCollectorB(collector, reference))
}
