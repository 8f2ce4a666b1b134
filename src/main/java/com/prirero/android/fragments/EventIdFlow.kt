/*
 * Wraps a flow of nullable cached responses as a flow of their JSON strings, dropping nulls
 * through EventIdCollector.
 */
package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventIdFlow(
    private val flow: Flow<DBCachedResponse?>
): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(EventIdCollector(collector))
}
