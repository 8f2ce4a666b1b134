package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

/**
 * Forwards the JSON text of each query result, skipping results without one
 */
internal class CompanionReadCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(companion: DBCachedResponse?) {
        // Both a null result and a result with null text are dropped, so downstream may receive
        // nothing.
        companion?.responseJson?.let { json ->
            collector.emit(json)
        }
    }
}
