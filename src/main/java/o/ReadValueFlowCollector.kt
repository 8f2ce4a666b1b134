/*
 * Unwraps cached responses into their JSON text, dropping null responses and responses without
 * JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueFlowCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
