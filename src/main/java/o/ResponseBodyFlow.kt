/*
 * Maps cached responses to their JSON bodies, dropping null responses and null bodies.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseBodyFlow(private val upstream: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ResponseBodyCollector(collector))
    }
}
