package o

import kotlinx.coroutines.flow.FlowCollector

class ReadStringCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {
    /**
     * Values must be DBCachedResponse or null. Null values and null json are skipped.
     */
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
