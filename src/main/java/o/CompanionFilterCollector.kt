package o

import kotlinx.coroutines.flow.FlowCollector

class CompanionFilterCollector<T>(
	private val collector: FlowCollector<String>
): FlowCollector<Logger.Companion?> {

	override suspend fun emit(value: Logger.Companion?) {
		// Null values and null responses are dropped, not forwarded downstream.
		value?.response?.let {
			this@CompanionFilterCollector.collector.emit(it)
		}
	}

}
