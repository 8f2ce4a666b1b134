/*
 * Wraps a flow so that each upstream value goes to a JsonDecodingCollector, built with the given
 * type reference, before it reaches the caller's collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultViewUpdatePredicateCompanion3JsonDecodingFlow(private val flow: Flow<*>, private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
