/*
 * Casts each value to DBCachedResponse and passes its responseJson string on; any other non-null
 * type throws ClassCastException.
 */
package o

class BodyStringCollector<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<String>): kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values without a message are skipped.
        (value as DBCachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }
    }
}
