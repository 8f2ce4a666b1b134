/*
 * Presents a flow of cached responses as a flow of their JSON strings, mapped lazily on each
 * collect.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFieldFlow(private val flow: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringFieldCollector<Any?>(collector))
    }
}
