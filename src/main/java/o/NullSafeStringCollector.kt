/*
 * Passes on the JSON text of each cached response, dropping null responses and those without JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NullSafeStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        val text = value?.responseJson
        if (text != null) {
            val downstream = collector
            downstream.emit(text)
        }
    }
}
