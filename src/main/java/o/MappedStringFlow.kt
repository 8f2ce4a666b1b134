package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the raw JSON strings of a source, handed on to the collector.
 */
class MappedStringFlow(private val source: Flow<String>) : Flow<String> {
    /**
     * Forwards every string of the source to the collector unchanged.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(collector)
    }
}
