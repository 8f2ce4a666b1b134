package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream value is converted through the reference before the collector sees it.
 */
class ConvertingFlow(private val flow: Flow<Any?>,
                     private val reference: TypeReference<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
