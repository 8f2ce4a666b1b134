/*
 * Unwraps cached responses to their JSON text and passes it downstream.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class CompanionFilterCollector<T>(
	private val collector: FlowCollector<String>
): FlowCollector<DBCachedResponse?> {

	override suspend fun emit(value: DBCachedResponse?) {
		// A null response or null JSON emits nothing.
		value?.responseJson?.let {
			this@CompanionFilterCollector.collector.emit(it)
		}
	}

}
