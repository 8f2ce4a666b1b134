/*
 * Turns a flow of cached responses into a flow of their JSON bodies by wrapping each downstream
 * collector in BodyExtractor.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

internal class BodyFlow(
    private val upstream: Flow<DBCachedResponse>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BodyExtractor(collector))
    }
}
