/*
 * Turns a flow of cached responses into their JSON text, skipping null items and items whose
 * responseJson is null.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadFieldFlow15(private val source: Flow<Any?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // An item that is not a DBCachedResponse throws ClassCastException inside the wrapping
        // collector.
        source.collect(ReadFieldCollector15(
                collector = collector)
        )
    }
}
