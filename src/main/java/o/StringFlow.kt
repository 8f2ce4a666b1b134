/*
 * Turns a flow of cached responses into a flow of their non-null JSON strings.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(private val flow: Flow<*>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(NonNullStringCollector<Any>(collector))
    }
}
