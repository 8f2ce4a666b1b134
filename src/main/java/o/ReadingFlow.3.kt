package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingFlow(
    private val source: Flow<String?>,
    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {

    /**
     * Unchecked: emitted items are lists of maps only if reference decodes to that type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        source.collect(ReadingCollector(collector as FlowCollector<Any?>, reference))
    }

}
