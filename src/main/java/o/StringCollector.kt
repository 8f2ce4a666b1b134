package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the content of each cached item that has one.
 */
class StringCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null items are dropped; a non-null item of another type throws ClassCastException.
        val string = (value as DBCachedResponse?)?.responseJson
        if (string != null) {
            collector.emit(string)
        }
    }
}
