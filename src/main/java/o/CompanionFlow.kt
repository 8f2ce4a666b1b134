/*
 * Turns a flow of cached responses into a flow of JSON strings, dropping null entries.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompanionFlow(
	private val flow: Flow<DBCachedResponse?>
) : Flow<String> {

	override suspend fun collect(collector: FlowCollector<String>) {
		flow.collect(
			CompanionFilterCollector<String>(collector)
		)
	}

}
