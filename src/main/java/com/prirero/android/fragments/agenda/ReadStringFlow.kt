/*
 * Reduces a flow of cached database responses to their JSON strings by collecting through a
 * ReadStringCollector.
 */
package com.prirero.android.fragments.agenda

import o.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadStringFlow(private val upstream: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReadStringCollector(collector))
    }
}
