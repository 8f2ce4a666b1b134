package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the upstream cached items to their content, skipping items without one.
 */
class StringFlow(
    private val flow: Flow<Any?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection collects upstream again through a new StringCollector.
        flow.collect(StringCollector(collector))
    }
}
