package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the upstream cached items to their content, skipping items without one.
 */
class DistinctStringFlow(
    private val flow: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collection collects upstream anew through a fresh mapping collector.
        flow.collect(StringMappingCollector(collector))
    }
}
