package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the content of each cached item that has one.
 */
class StringMappingCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null item is skipped; any other non-CachedResource value throws ClassCastException.
        val string = (value as DBCachedResponse?)?.responseJson
        if (string != null) {
            collector.emit(string)
        }
    }
}
