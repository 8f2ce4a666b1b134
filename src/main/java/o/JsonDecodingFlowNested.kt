/*
 * Collecting this flow collects the wrapped flow through JsonDecodingCollectorNested, so each
 * upstream JSON string reaches the collector already decoded with reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlowNested(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonDecodingCollectorNested(collector, reference))
    }
}
