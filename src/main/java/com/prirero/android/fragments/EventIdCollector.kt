/*
 * Adapts a string collector to cached responses, forwarding each response's JSON text.
 */
package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventIdCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {

        // Nulls emit nothing, so downstream never sees them.
        value?.responseJson?.let { eventId ->
            collector.emit(eventId)
        }
    }
}
