package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Wrapper flow that collects values from another flow
 * and emits them converted to the passed reference type. */
class ConvertingFlow
(private val flow: Flow<Any?>,
 private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    // Nothing is converted until collected, and each collection re-collects the upstream flow.
    override suspend fun collect(collector: FlowCollector<List<Map<String,Any?>>>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
