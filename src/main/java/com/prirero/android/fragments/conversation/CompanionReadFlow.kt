package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

/**
 * Maps the query results of [source] to their JSON text
 */
internal class CompanionReadFlow(private val source: Flow<DBCachedResponse?>) :
    Flow<String> {
    /**
     * This emits fewer items than the source when results lack text, and keeps the source order.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CompanionReadCollector(collector))
    }
}
