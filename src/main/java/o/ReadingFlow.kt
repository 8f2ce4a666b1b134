/*
 * Turns each upstream JSON string into the declared list-of-maps type through ReadingCollector.
 * The cast is unchecked, so the reference must describe that type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingFlow(private val flow: Flow<*>, private val reference: TypeReference<*>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(ReadingCollector(collector, reference))
    }
}
