/*
 * Turns a flow of cached responses into a flow of their responseJson strings by wrapping each
 * downstream collector in an EventIdCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventIdFlow(
    private val sourceFlow: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(EventIdCollector(collector))
    }
}
