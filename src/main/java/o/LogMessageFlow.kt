package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the message texts carried by the upstream logger values
 */
class LogMessageFlow(
    private val upstream: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Wraps the downstream collector, so null values and values whose message is null are
        // skipped.
        upstream.collect(LogMessageCollector(collector))
    }

}
