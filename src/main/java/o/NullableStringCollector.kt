package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps each cached response to its body for the wrapped collector.
 */
internal class NullableStringCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<DBCachedResponse?> {

    // Forwards only responses that carry a body
    override suspend fun emit(value: DBCachedResponse?) {
        (value?.responseJson as? T)?.let { collector.emit(it) }
    }
}
