package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueCollector(
    private val upstream: Flow<DBCachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream value is unwrapped to its json string, and nulls are dropped.
        upstream.collect(ReadValueFlowCollector<String>(collector))
    }
}
