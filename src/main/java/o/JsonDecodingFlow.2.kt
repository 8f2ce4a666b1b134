package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(private val flow: kotlinx.coroutines.flow.Flow<Any?>, private val reference: TypeReference<Map<String, Any?>>) : kotlinx.coroutines.flow.Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        // Every collect call starts the upstream again with a fresh wrapper, so separate
        // collections share no state.
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
