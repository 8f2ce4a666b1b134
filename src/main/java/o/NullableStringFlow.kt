/*
 * Wraps a flow of cached responses as a string flow, delegating conversion to
 * NullableStringCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullableStringFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(NullableStringCollector(collector))
    }
}
