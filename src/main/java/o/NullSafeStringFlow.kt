/*
 * Wraps a flow of nullable cached responses so collectors receive only their non-null JSON
 * strings.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullSafeStringFlow(
    private val source: Flow<DBCachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NullSafeStringCollector(collector))
    }
}
