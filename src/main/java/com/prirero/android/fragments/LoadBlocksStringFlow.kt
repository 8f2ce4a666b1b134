/*
 * Maps a flow of possibly null cached responses to a flow of their non-null response JSON strings.
 */
package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector


class LoadBlocksStringFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(LoadBlocksStringCollector(collector))
    }
}
