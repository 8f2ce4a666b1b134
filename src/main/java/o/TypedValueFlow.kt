/*
 * Parses each JSON string of the wrapped flow with reference during collection, so reference must
 * yield List<Map<String, Any?>>, the type downstream expects.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedValueFlow(private val flow: Flow<Any?>, private val reference: TypeReference<*>) :
    Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(TypedValueCollector(collector, reference))
    }
}
