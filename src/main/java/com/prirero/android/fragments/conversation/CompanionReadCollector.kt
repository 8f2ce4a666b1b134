package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse as QueryResult

/**
 * Forwards the JSON text of each query result, skipping results without one
 */
internal class CompanionReadCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<QueryResult?> {
    override suspend fun emit(companion: QueryResult?) {
        // Both a null result and a result with null text are dropped, so downstream may receive
        // nothing.
        companion?.responseJson?.let { json ->
            collector.emit(json)
        }
    }
}
