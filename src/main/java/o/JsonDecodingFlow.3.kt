package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {
    /**
     * Decoding happens per element during collect; reference should describe List<Map<String,
     * Any?>>.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
