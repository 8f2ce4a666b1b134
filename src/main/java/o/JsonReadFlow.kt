/*
 * Turns a flow of JSON strings into maps by collecting the source through JsonReadCollector with
 * the stored type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonReadFlow(private val flow: kotlinx.coroutines.flow.Flow<Any?>, private val reference: TypeReference<Map<String, Any?>>) : kotlinx.coroutines.flow.Flow<Map<String,Any?>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Map<String,Any?>>) =
        flow.collect(JsonReadCollector(collector, reference))
}
