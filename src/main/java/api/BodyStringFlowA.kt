package api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the non-null bodies of upstream DBCachedResponse values.
 */
class BodyStringFlowA(private val flow: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(BodyStringCollectorA(collector))
    }
}
