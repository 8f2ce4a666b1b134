package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFlow(private val flow: Flow<CachedResponse?>) : Flow<String?> {
    /**
     * Null responses and responses without a body are skipped, never emitted as null.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(NullableStringCollector(collector))
    }
}
