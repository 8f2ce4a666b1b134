package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingFlow(
    private val flow: Flow<String?>,
    private val reference: TypeReference<*>
) : Flow<Any?> {
    /**
     * Each upstream string is parsed with reference before reaching collector; parse errors
     * propagate.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConvertingCollector(collector, reference))
    }
}
